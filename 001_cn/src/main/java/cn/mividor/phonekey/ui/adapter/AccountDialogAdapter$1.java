package cn.mividor.phonekey.ui.adapter;

import android.view.View;

class AccountDialogAdapter$1 implements View.OnClickListener {
    final AccountDialogAdapter this$0;
    final int val$position;
    final AccountDialogAdapter.AccountDialogViewHolder val$viewHolder;

    AccountDialogAdapter$1(AccountDialogAdapter accountDialogAdapter, AccountDialogAdapter.AccountDialogViewHolder accountDialogViewHolder, int i) {
        this.this$0 = accountDialogAdapter;
        this.val$viewHolder = accountDialogViewHolder;
        this.val$position = i;
    }

    public void onClick(View view) {
        // Every holder is deselected before the clicked one is selected, so at most one row shows
        // as selected after a click.
        for (int i = 0; i < this.this$0.getItemCount(); i++) {
            this.this$0.getHolder(i).setSelected(false);
        }
        this.val$viewHolder.setSelected(true);
        AccountDialogAdapter.access$200(this.this$0).itemClickCallBack(AccountDialogAdapter.access$100(this.this$0).get(this.val$position), this.val$position);
    }
}
