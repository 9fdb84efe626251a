/*
 * Makes the send-dialog list single-choice: all selection flags are cleared, the clicked one is
 * set and the list is redrawn. The listener, if present, then receives the clicked item and its
 * position.
 */
package cn.mividor.phonekey.ui.adapter;

import android.view.View;

class ComplaintSendDialogAdapterClickListener implements View.OnClickListener {
    private final ComplaintSendDialogAdapter adapter;
    private final int position;

    ComplaintSendDialogAdapterClickListener(ComplaintSendDialogAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < adapter.getSelections().size(); i++) {
            adapter.getSelections().set(i, false);
        }
        adapter.getSelections().set(position, true);
        // Here the redraw is requested before the callback, the reverse of the order used by the
        // main complaint dialog's listener.
        adapter.notifyDataSetChanged();
        if (adapter.getListener() == null) {
        } else {
            adapter.getListener().itemClickCallBack(adapter.getItems().get(position), position);
        }
    }
}
