/*
 * View callbacks for messages, a failed initial load and the loading layout.
 */
package cn.mividor.phonekey.business.accountsecurity.childqksmanger;

public interface IBaseChildQksView {


    public void showMessage(String message);

    void showInitFail();
    void showLoadLayout();

}
