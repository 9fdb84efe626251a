package cn.mividor.phonekey.view.interfaces;

import cn.mividor.phonekey.bean.GroupInfoBean;
import cn.mividor.phonekey.bean.GroupListBean;

import java.util.List;

/**
 * Describe:分组界面回调接口
 */

public interface IAccountGroupView extends IBaseView {

    /**
     * 请求失败，重新刷新数据view接口
     */
    void showUpdateView();

    /**
     * 刷新分组界面，显示分组数据View接口
     * @param groupListBeans
     */
    void showExistGroupView(List<GroupListBean> groupListBeans);

    /**
     * 刷新没有分组界面，显示数据View接口
     * @param currentAccountTokenInfoList
     */
    void showNotGroupView(List<GroupInfoBean> currentAccountTokenInfoList);
}
