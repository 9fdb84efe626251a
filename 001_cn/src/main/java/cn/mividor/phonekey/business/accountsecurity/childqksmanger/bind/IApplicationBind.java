/*
 * Form view contract: read the reason and target account, and show loading, messages and the
 * chosen server.
 */
package cn.mividor.phonekey.business.accountsecurity.childqksmanger.bind;

public interface IApplicationBind {
    void showMessage(String message);

    void showLoading();

    void hideLoading();

    String getReason();

    String getBeApplicationAccount();

    void showGameServer(String serverName);
}
