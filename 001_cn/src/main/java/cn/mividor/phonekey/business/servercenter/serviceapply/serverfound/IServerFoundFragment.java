/*
 * Contract between ServerFoundPresenter and its form: the getters supply the five entered fields,
 * and the show methods report errors, a sent code or an accepted request.
 */
package cn.mividor.phonekey.business.servercenter.serviceapply.serverfound;

/**
 * 类描述：和ServerFoundFragment交互接口
 */
public interface IServerFoundFragment {
    void showErrorToast(String message);

    void showRedErrorMsg(String msg);

    void showCodeLoginSuccess(String msg);

    String getIDNumber();

    String getAccount();

    String getName();

    String getVerfityCode();

    String getPhoneNumber();

    void showWorkOrderSuccessDialog(String message);
}
