/*
 * Toggles an account's selection in the create-group list and keeps the adapter's shared selected
 * list at five or fewer. It then logs the position, redraws that row and passes the whole selected
 * list and the position to the adapter's listener.
 */
package cn.mividor.phonekey.ui.adapter;

import android.view.View;

import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.util.project.LogUtil;

class CreateGroupAdapterClickListener implements View.OnClickListener {
    private final CreateGroupAdapter adapter;
    private final AccountInfo accInfo;
    private final int position;

    CreateGroupAdapterClickListener(CreateGroupAdapter adapter, AccountInfo accInfo, int position) {
        this.adapter = adapter;
        this.accInfo = accInfo;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        //最多只能选5个
        if (adapter.getSelectedAccounts().size()==5){
            if (!accInfo.isChecked()){
                adapter.getListener().itemClickCallBack( adapter.getSelectedAccounts(),57);
                return;
            }
        }
        // Unlike the add-group listener, every accepted click flips the flag. For example, an
        // unchecked account clicked while four are selected becomes checked and is appended, which
        // makes five.
        accInfo.setChecked(!accInfo.isChecked());
        if (!accInfo.isChecked()) {
            adapter.getSelectedAccounts().remove(accInfo);
        } else if (!adapter.getSelectedAccounts().contains(accInfo)) {
            adapter.getSelectedAccounts().add(accInfo);
        } else {
            adapter.getSelectedAccounts().remove(accInfo);
        }
        LogUtil.i("position : "+position);
        adapter.notifyItemChanged(position);
        adapter.getListener().itemClickCallBack( adapter.getSelectedAccounts(),position);
    }
}
