package cn.mividor.phonekey.ui.adapter;

import android.view.View;

import cn.mividor.phonekey.util.project.UIThreadUtil;

class AccountAdapter$2 implements View.OnClickListener {
    final AccountAdapter this$0;
    final int val$position;

    AccountAdapter$2(AccountAdapter accountAdapter, int i) {
        this.this$0 = accountAdapter;
        this.val$position = i;
    }

    public void onClick(View view) {
        // The captured position from bind time is used, not one re-read at click time; the field
        // is cleared before the selection changes and the runnable is posted.
        AccountAdapter.access$002(this.this$0, "");
        this.this$0.selectChange(this.val$position);
        UIThreadUtil.runRunable(AccountAdapter.access$700(this.this$0), this.this$0.new AccountRunnable(this.val$position));
    }
}
