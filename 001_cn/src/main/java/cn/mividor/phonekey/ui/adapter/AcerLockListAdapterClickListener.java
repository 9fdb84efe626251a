/*
 * Routes a click on a lock-list row to the adapter's presenter: button code 1 confirms and code 2
 * cancels, each with that row's server id, and any other code does nothing.
 */
package cn.mividor.phonekey.ui.adapter;

import android.view.View;

class AcerLockListAdapterClickListener implements View.OnClickListener {
    private final AcerLockListAdapter adapter;
    private final int position;

    AcerLockListAdapterClickListener(AcerLockListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The row is looked up by the stored index when the click happens, so that index must
        // still be inside the adapter's item list.
        if (adapter.getItems().get(position).getButtonDes() == 1) {
            adapter.getPresenter().confirmUnlock(adapter.getItems().get(position).getServerId());
        } else if (adapter.getItems().get(position).getButtonDes() == 2) {
            adapter.getPresenter().cancelUnlock(adapter.getItems().get(position).getServerId());
        }
    }
}
