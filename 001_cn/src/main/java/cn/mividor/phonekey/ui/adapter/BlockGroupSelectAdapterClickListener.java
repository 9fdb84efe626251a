/*
 * Forwards a click on a group row to the adapter's listener with the group name stored at that
 * index of the adapter's name array; with no listener set, the click is ignored.
 */
package cn.mividor.phonekey.ui.adapter;

import android.view.View;

class BlockGroupSelectAdapterClickListener implements View.OnClickListener {
    private final BlockGroupSelectAdapter adapter;
    private final int position;

    BlockGroupSelectAdapterClickListener(BlockGroupSelectAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.getListener() == null) {
            return;
        }
        adapter.getListener().itemClickCallBack(adapter.getGroupNames()[position], position);
    }
}
