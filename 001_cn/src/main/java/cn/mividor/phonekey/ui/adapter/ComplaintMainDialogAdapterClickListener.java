/*
 * Makes the complaint list single-choice: every flag in the adapter's selection list is cleared
 * and the clicked one is set. The listener, if present, gets the clicked item before the redraw is
 * requested.
 */
package cn.mividor.phonekey.ui.adapter;

import android.view.View;

class ComplaintMainDialogAdapterClickListener implements View.OnClickListener {
    private final ComplaintMainDialogAdapter adapter;
    private final int position;

    ComplaintMainDialogAdapterClickListener(ComplaintMainDialogAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < adapter.getSelections().size(); i++) {
            adapter.getSelections().set(i, false);
        }
        // The position must be below the size of the selection list, or set throws
        // IndexOutOfBoundsException.
        adapter.getSelections().set(position, true);
        if (adapter.getListener() == null) {
        } else {
            adapter.getListener().itemClickCallBack(adapter.getItems().get(position), position);
        }
        adapter.notifyDataSetChanged();
    }
}
