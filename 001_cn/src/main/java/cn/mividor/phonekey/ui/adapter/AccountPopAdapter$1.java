package cn.mividor.phonekey.ui.adapter;

import android.view.View;

class AccountPopAdapter$1 implements View.OnClickListener {
    final AccountPopAdapter this$0;
    final int val$position;
    final AccountPopAdapter.AccountPopViewHolder val$viewHolder;

    AccountPopAdapter$1(AccountPopAdapter accountPopAdapter, AccountPopAdapter.AccountPopViewHolder accountPopViewHolder, int i) {
        this.this$0 = accountPopAdapter;
        this.val$viewHolder = accountPopViewHolder;
        this.val$position = i;
    }

    public void onClick(View view) {
        // Only this holder is marked selected here. The item and position come from the captured
        // bind-time position.
        this.val$viewHolder.setSelected(true);
        AccountPopAdapter.access$200(this.this$0).itemClickCallBack(AccountPopAdapter.access$100(this.this$0).get(this.val$position), this.val$position);
    }
}
