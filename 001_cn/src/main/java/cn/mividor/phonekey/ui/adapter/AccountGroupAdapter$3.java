package cn.mividor.phonekey.ui.adapter;

import android.view.View;

import cn.mividor.phonekey.bean.GroupListBean;

class AccountGroupAdapter$3 implements View.OnClickListener {
    final AccountGroupAdapter this$0;
    final GroupListBean val$info;
    final AccountGroupAdapter.AccountGroupViewHolder val$viewholder;

    AccountGroupAdapter$3(AccountGroupAdapter accountGroupAdapter, AccountGroupAdapter.AccountGroupViewHolder accountGroupViewHolder, GroupListBean groupListBean) {
        this.this$0 = accountGroupAdapter;
        this.val$viewholder = accountGroupViewHolder;
        this.val$info = groupListBean;
    }

    public void onClick(View view) {
        // Without a listener the delete tap is ignored.
        if (AccountGroupAdapter.access$000(this.this$0) == null) {
            return;
        }
        // The index passed is layout position minus 2, matching the group list offset.
        AccountGroupAdapter.access$000(this.this$0).onDeleteBtnCilck(this.val$info, this.val$viewholder.getLayoutPosition() - 2);
    }
}
