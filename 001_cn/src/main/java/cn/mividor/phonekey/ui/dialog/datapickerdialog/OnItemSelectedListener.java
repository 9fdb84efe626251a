/*
 * Callback that receives the LoopView instance on item selection.
 */
package cn.mividor.phonekey.ui.dialog.datapickerdialog;

public interface OnItemSelectedListener {
    void onItemSelected(LoopView loopView);
}
