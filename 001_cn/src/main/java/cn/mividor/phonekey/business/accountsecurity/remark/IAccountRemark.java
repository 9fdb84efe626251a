/*
 * Declares what the presenter needs from the remark screen: showing and returning the editable
 * account list, short messages, the unsaved-changes dialog, and closing.
 */
package cn.mividor.phonekey.business.accountsecurity.remark;

import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.view.interfaces.IBaseView;

import java.util.List;

public interface IAccountRemark extends IBaseView {
    /**
     * 显示账号列表
     */
    void showAccountList(List<AccountInfo> accountInfoList);

    /**
     * 获取展示的账号列表帐号
     */
    List<AccountInfo> getAccountList();

    /**
     * 显示提示消息
     *
     * @param message
     */
    void showMessage(String message);
    /**
     * 是否需要显示，是否退出的dialog
     */
    void showExitDialog();

    /**
     * Closes the screen. The presenter calls it when the list is empty or no remark differs from
     * the stored one.
     */
    void pop();
}
