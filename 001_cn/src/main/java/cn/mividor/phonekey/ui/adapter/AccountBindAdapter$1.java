package cn.mividor.phonekey.ui.adapter;

import android.view.View;

import cn.mividor.phonekey.bean.netresponsebean.QksBindAccountBean;
import cn.mividor.phonekey.util.project.DataTimeUtil;

class AccountBindAdapter$1 implements View.OnClickListener {
    final AccountBindAdapter this$0;
    final QksBindAccountBean.QksBindAccountSingleBean val$bean;
    final int val$position;

    AccountBindAdapter$1(AccountBindAdapter accountBindAdapter, QksBindAccountBean.QksBindAccountSingleBean qksBindAccountSingleBean, int i) {
        this.this$0 = accountBindAdapter;
        this.val$bean = qksBindAccountSingleBean;
        this.val$position = i;
    }

    public void onClick(View view) {
        // A click too soon after the previous one is dropped. Bean and position are the ones
        // captured when this row was bound.
        if (!DataTimeUtil.buttonIsDoubleClick()) {
            AccountBindAdapter.access$100(this.this$0).itemClickCallBack(this.val$bean, this.val$position);
        }
    }
}
