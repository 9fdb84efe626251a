/*
 * Data repair screen: IBaseView plus one toast callback for messages.
 */
package cn.mividor.phonekey.view.interfaces;

/**
 * Describe:数据修复界面操作回调
 */

public interface IFixDataView extends IBaseView {

    void showToast(String msg);
}
