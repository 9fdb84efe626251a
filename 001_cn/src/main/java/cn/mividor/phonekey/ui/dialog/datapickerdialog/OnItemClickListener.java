/*
 * Callback for an item click, given the item and its position.
 */
package cn.mividor.phonekey.ui.dialog.datapickerdialog;

public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
