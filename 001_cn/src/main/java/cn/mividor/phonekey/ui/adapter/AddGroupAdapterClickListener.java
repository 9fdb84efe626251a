/*
 * Toggles an account's selection in the add-group list and keeps the adapter's shared selected
 * list at five or fewer. It then redraws the clicked row and reports the selected list and the
 * position to the adapter's listener.
 */
package cn.mividor.phonekey.ui.adapter;

import android.view.View;

import cn.mividor.phonekey.bean.AccountInfo;

class AddGroupAdapterClickListener implements View.OnClickListener {
    private final AddGroupAdapter adapter;
    private final AccountInfo accInfo;
    private final int position;

    AddGroupAdapterClickListener(AddGroupAdapter adapter, AccountInfo accInfo, int position) {
        this.adapter = adapter;
        this.accInfo = accInfo;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        //最多只能选5个
        if (adapter.getSelectedAccounts().size() == 5) {
            if (!accInfo.isChecked()) {
                adapter.getListener().itemClickCallBack(adapter.getSelectedAccounts(), 57);
                return;
            }
        }

        // Accounts whose status is true keep their checked flag. The branches below then drop them
        // if they are unchecked, or flip their list membership if they are checked.
        if (!accInfo.isStatus()) {
            accInfo.setChecked(!accInfo.isChecked());
        }
        if (!accInfo.isChecked()) {
            adapter.getSelectedAccounts().remove(accInfo);
        } else if (!adapter.getSelectedAccounts().contains(accInfo)) {
            adapter.getSelectedAccounts().add(accInfo);
        } else {
            adapter.getSelectedAccounts().remove(accInfo);
        }
        adapter.notifyItemChanged(position);
        adapter.getListener().itemClickCallBack(adapter.getSelectedAccounts(), position);
    }
}
