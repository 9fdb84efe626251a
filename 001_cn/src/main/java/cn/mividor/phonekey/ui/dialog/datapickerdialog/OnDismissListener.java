/*
 * Callback run on dismissal, given an untyped object.
 */
package cn.mividor.phonekey.ui.dialog.datapickerdialog;

/**
 * 退出
 */
public interface OnDismissListener {
    void onDismiss(Object o);
}
