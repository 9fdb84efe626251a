package cn.mividor.phonekey.ui.adapter;

import android.view.View;

import cn.mividor.phonekey.bean.GroupListBean;

import java.util.List;

class AccountGroupAdapter$2 implements View.OnClickListener {
    final AccountGroupAdapter this$0;
    final List val$viewList;
    final AccountGroupAdapter.AccountGroupViewHolder val$viewholder;

    AccountGroupAdapter$2(AccountGroupAdapter accountGroupAdapter, AccountGroupAdapter.AccountGroupViewHolder accountGroupViewHolder, List list) {
        this.this$0 = accountGroupAdapter;
        this.val$viewholder = accountGroupViewHolder;
        this.val$viewList = list;
    }

    public void onClick(View view) {
        // While a menu is open, a tap only closes it and never opens the modify screen.
        if (this.this$0.menuIsOpen()) {
            this.this$0.closeMenu();
        } else if (AccountGroupAdapter.access$000(this.this$0) == null) {
        } else {
            // The position is read at click time and offset by 2 into the group list, so layout
            // position 2 maps to entry 0.
            int layoutPosition = this.val$viewholder.getLayoutPosition();
            AccountGroupAdapter.access$000(this.this$0).toModifyGroup(this.val$viewList, ((GroupListBean) AccountGroupAdapter.access$500(this.this$0).get(layoutPosition - 2)).getGroupName(), ((GroupListBean) AccountGroupAdapter.access$500(this.this$0).get(layoutPosition - 2)).getGroupId());
        }
    }
}
