/*
 * Callbacks to move on to the next screen or to show a message.
 */
package cn.mividor.phonekey.view.interfaces;

public interface IAboutView {
    public void nextView();

    void showToast(String msg);
}
