/*
 * View contract for the security-level screen: the presenter calls these methods to show loading
 * or reload states, to pick one of three level displays, and to set the auth, bind and Qks rows.
 */
package cn.mividor.phonekey.business.accountsecurity.level;

import cn.mividor.phonekey.view.interfaces.IBaseView;

public interface ISecurityLevel extends IBaseView {



    void showReloadView();
    void showLoading();
    void hideLoading();


    void showSecurityLevelSafe();
    void showSecurityLevelUnSafe();
    void showSecurityLevelDanger();


    void showBindUnAuth();
    void showUnBindUnAuth();
    void showAccountAuthing();
    void showPhoneAuthing();
    void showAuthFinish();


    void showBindPhone();
    void showUnBindPhone();


    void showHasOpenQks();
    void showUnOpenQks();

}
