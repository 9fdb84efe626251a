/*
 * Callback that receives the chosen content as a string.
 */
package cn.mividor.phonekey.ui.dialog.datapickerdialog;

/**
 * 确定
 */
public interface OnConfirmeListener {
    void result(String chooseContent);
}
