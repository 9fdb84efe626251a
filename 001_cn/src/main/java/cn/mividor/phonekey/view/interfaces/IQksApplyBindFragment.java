/*
 * Qks bind request: reads account, remarks and server name; shows error or success.
 */
package cn.mividor.phonekey.view.interfaces;

public interface IQksApplyBindFragment extends IBaseView {

    void showErrorMessage(String errorMsg);

    void showSuccessMessage(String message);

    String getAccountName();

    String getApplyRemarks();

    String getServerName();

}
