/*
 * Declares two no-argument click callbacks and, unlike most views here, does not extend IBaseView.
 */
package cn.mividor.phonekey.view.interfaces;

public interface IDynamicAddIcon {
    void addSelectItemViewClick();
    void onQrVcodeLoginClick();
}
