package cn.mividor.phonekey.view.interfaces;

import cn.mividor.phonekey.bean.AccountInfo;

import java.util.List;

/**
 * Describe:替换创建分组UI的回调接口
 */

public interface ICreateGroupView {

    /**
     * Describe:显示界面内容
     * @param cardType
     * @param accountInfoList
     */
    void showAccountList(String cardType, List<AccountInfo> accountInfoList);

    /**
     * Describe:返回传入groupName的值
     * @return
     */
    String getGroupName();

    /**
     * Describe:返回传入groupInfo的值
     * @return
     */
    List<AccountInfo> getGroupInfo();
}
