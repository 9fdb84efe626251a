package cn.mividor.phonekey.view.interfaces;

import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.GroupListBean;

import java.util.List;

/**
 * Describe:账户管理View接口
 */

public interface IAccountManagerView extends IBaseView{

    /**
     * 通用弹Dialog界面
     */
    void showDialogList(final AccountInfo accountInfo);

    /**
     * 显示一个单数据分组
     * @param groupName
     */
    void showGroupDialog(List<GroupListBean> allGroupInfo);

    /**
     * 系统请求失败，显示没有添加分组
     * @param message
     */
    void showNotGroupDialog(String message);

    /**
     * 显示分组并将数据保存到数据源
     * @param groupName
     */
    void showJoinGroup(String groupName);

    /**
     *  显示一个退出账号Dialog界面
     */
    void showLogoutDialog(final AccountInfo accountInfo);

    /**
     * 界面数据改变
     */
    void showNotifyDataSetChanged();

    /**
     * 获取需要核验的accountToken
     * @return
     */
    String getAccountToken();

    /**
     * ListView传入的Data数据
     * @param accountInfoList
     */
    void showAccountListData(final List<AccountInfo> accountInfoList, final String currentAccountToken);

    /**
     * 利用BaseAdapter加载ListView界面
     *
     * @param accountInfoList
     */
    void showAccountLvAdapter(final List<AccountInfo> accountInfoList);

    /**
     * 跳转到分组界面
     */
    void showAccountGroupFragment();

    /**
     * 跳转游戏账号绑定界面
     */
    void showIntentBoundAccount();

    /**
     * 跳转账号管理界面
     */
    void showIntentAccountCenter();

    /**
     * 用Toast显示一个文本
     * @param message
     */
    void showMsgToast(String message);

    /**
     * 用一个红色的字体显示一个文本
     * @param errorText
     */
    void showErrorText(String errorText);

    /**
     * 显示page返回界面，显示加载动画和回调数据
     * @param errorText
     */
    void showErrorMessage(String errorText);

    /**
     * 获取界面上传输的数据值
     * @return
     */
    List<GroupListBean> getGroupAccount();

}
