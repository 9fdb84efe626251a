/*
 * Qks bound accounts list: the main verification dialog gets the item and its position, while the
 * son dialog gets only the item. The view then supplies account number and password, and either
 * dismisses with a message or shows errors.
 */
package cn.mividor.phonekey.view.interfaces;

import cn.mividor.phonekey.bean.netresponsebean.QksBindAccountBean;

import java.util.List;

public interface IQksBindAccountView extends IBaseView {
    void showBindAccount(List<QksBindAccountBean.QksBindAccountSingleBean> items);

    void showToast(String msg);

    void showVerificationMainQksDialog(QksBindAccountBean.QksBindAccountSingleBean item, int position);

    void showVerificationSonDialog(QksBindAccountBean.QksBindAccountSingleBean items);

    void showDialogDismiss(String msg);

    void showErrorToast(String message);

    void showErrorMessage(String msg);

    String getAccountNumber();

    String getPassword();

}
