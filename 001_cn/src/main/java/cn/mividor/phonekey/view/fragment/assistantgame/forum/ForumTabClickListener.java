/*
 * Click handler that keeps the adapter and the DataBean it was built with, and on click passes
 * that bean's id to the adapter's iItemClickListener.
 */
package cn.mividor.phonekey.view.fragment.assistantgame.forum;

import android.view.View;

import cn.mividor.phonekey.bean.ForumTabBean;

class ForumTabClickListener implements View.OnClickListener {
    final ForumMainFragmentRvAdapter adapter;
    final ForumTabBean.DataBean dataBean;

    ForumTabClickListener(ForumMainFragmentRvAdapter innerClass, ForumTabBean.DataBean dataBean) {
        this.adapter = innerClass;
        this.dataBean = dataBean;
    }

    @Override
    public void onClick(View view) {
        // The id is read from dataBean when the click happens.
        adapter.iItemClickListener.onItemTextClickListener(dataBean.getId());
    }
}
