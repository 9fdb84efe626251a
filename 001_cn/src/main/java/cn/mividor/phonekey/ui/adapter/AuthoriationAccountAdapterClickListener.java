/*
 * Makes the account list single-choice: a click clears the previously checked account, checks the
 * clicked one and stores its position in the adapter. It then passes that account to the listener
 * if one is set.
 */
package cn.mividor.phonekey.ui.adapter;

import android.view.View;

class AuthoriationAccountAdapterClickListener implements View.OnClickListener {
    private final AuthoriationAccountAdapter adapter;
    private final int position;

    AuthoriationAccountAdapterClickListener(AuthoriationAccountAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // -1 means nothing is checked yet, and a click on the row that is already checked needs no
        // clearing, so only a different earlier row is unchecked.
        if (adapter.getCheckedPosition() == -1) {
        } else if (adapter.getCheckedPosition() == position) {
        } else {
            adapter.getAccounts().get(adapter.getCheckedPosition()).setChecked(false);
        }
        adapter.getAccounts().get(position).setChecked(true);
        adapter.notifyDataSetChanged();
        adapter.setCheckedPosition(position);
        if (adapter.getListener() == null) {
            return;
        }
        adapter.getListener().itemClickCallBack(adapter.getAccounts().get(position), position);
    }
}
