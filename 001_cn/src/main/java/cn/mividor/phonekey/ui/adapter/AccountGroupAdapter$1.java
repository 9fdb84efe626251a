package cn.mividor.phonekey.ui.adapter;

import android.view.View;

class AccountGroupAdapter$1 implements View.OnClickListener {
    final AccountGroupAdapter this$0;

    AccountGroupAdapter$1(AccountGroupAdapter accountGroupAdapter) {
        this.this$0 = accountGroupAdapter;
    }

    public void onClick(View view) {
        // Without a listener, tapping create does nothing.
        if (AccountGroupAdapter.access$000(this.this$0) != null) {
            AccountGroupAdapter.access$000(this.this$0).toCreateGroup();
        }
    }
}
