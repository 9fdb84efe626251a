/*
 * Manages Qks bindings: it shows the bound list or an empty state and an account picker, supplies
 * a number, operation type and token, then shows the outcome.
 */
package cn.mividor.phonekey.view.interfaces;

import cn.mividor.phonekey.bean.AccountBindQksBean;
import cn.mividor.phonekey.bean.AccountInfo;

import java.util.List;

public interface IBindManagerFragment extends IBaseView {

    void showBindQksView(List<AccountBindQksBean.DataBean> data);

    void showNoBindQksView();

    void showAccountDialog(String cardType, List<AccountInfo> accountList);

    int getNumber() ;

    String getOperateType() ;

    String getAccountToken();

    void showOperateSuccessView(String msg);

    void showErrorMessage(String errorMsg);

}
