/*
 * Edit account group screen. It shows the group's members and an edit prompt, can move to the
 * add-account screen with the current members, closes itself, or shows an error toast. Callers
 * read from it the group id, the new and old names, and the accounts added. They also read the
 * strings of deleted accounts, the current string list and member count, and the member beans.
 */
package cn.mividor.phonekey.view.interfaces;

import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.GroupListBean;

import java.util.List;

/**
 * Describe:修改分组界面回调接口
 */

public interface IModifyGroupView {

    /**
     * Describe:Page显示内容
     * @param members
     */
    void showModifyAccount(List<GroupListBean.AccountBean> members);

    /**
     * Describe:关闭当前Page
     */
    void showCloseCurrentPager();

    /**
     * Describe:显示修改账户-提示Dialog
     */
    void showModifyPromptDialog();

    /**
     * Describe:跳转到添加分组界面
     */
    void startToAddGroupAccountFragment( List<GroupListBean.AccountBean>  groupAccountInfo);

    /**
     * Describe:弹出操作错误
     * @param errorMsg
     */
    void showErrorToast(String errorMsg);

    /**
     * Describe:获取分组的id
     * @return
     */
    String getGroupId();

    /**
     * Describe:获取分组的名称
     * @return
     */
    String getGroupName();

    /**
     * Describe:获取旧分组的名称
     * @return
     */
    String getOldGroupName();

    /**
     * Describe:获取修改分组添加的分组帐号
     * @return
     */
    List<AccountInfo> getChangeGroupInfo();

    /**
     * Describe:获取分组界面删除的账号
     * @return
     */
    List<String> getDeteleAccountInfo();

    /**
     * Describe:获取分组下面账号唯一标注的化字符串
     * @return
     */
    List<String> getCurrentList();

    /**
     * Describe:获取当前分组下面账号的个数
     * @return
     */
    int getCurrentGroupTokenSize();

    /**
     * Describe:获取分组下面账号数据
     * @return
     */
    List<GroupListBean.AccountBean> getGroupAccountInfo();

    /**
     * The single account token the screen holds, read alongside the group id and names.
     */
    String getAccountToken();
}
