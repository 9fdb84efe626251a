/*
 * View contract that the bind-account presenter drives: list loading states, toast messages, the
 * two unbind dialogs, and a wait dialog shown around the unbind request.
 */
package cn.mividor.phonekey.business.accountsecurity.queryaccount.qks;

import cn.mividor.phonekey.bean.netresponsebean.QksBindAccountBean;
import cn.mividor.phonekey.view.interfaces.IBaseView;

import java.util.List;

public interface IQueryQksBindAccount extends IBaseView {

    /**
     * 正在加载的ui
     */
    void showLoadingView();

    /**
     * 初始化失败的ui与显示
     */
    void showInitFail();

    /**
     * 无数据的ui与显示(暂无绑定的账号)
     */
    void showNoDataView(String msg);

    /**
     * 显示提示信息
     * @param msg
     */
    void showMessage(String msg);

    /**
     * 展示账号列表
     * @param list
     */
    void showAccountList(List<QksBindAccountBean.QksBindAccountSingleBean> list);


    /**
     * Asks for the account password; the presenter uses it when the account's ekeyType is 0.
     */
    void showVerificationAccountDialog(QksBindAccountBean.QksBindAccountSingleBean bean);

    /**
     * Asks only for confirmation; the presenter uses it for any other ekeyType.
     */
    void showConfirmDialog(QksBindAccountBean.QksBindAccountSingleBean bean);

    void showLoadingDialog();

    void hideLoadingDialog();
}
