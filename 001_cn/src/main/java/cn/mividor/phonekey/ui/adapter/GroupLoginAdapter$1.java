package cn.mividor.phonekey.ui.adapter;

import android.view.View;

import cn.mividor.phonekey.bean.GroupListBean;

// Single-choice click handler: unchecks the previous item and toggles the clicked one
class GroupLoginAdapter$1 implements View.OnClickListener {
    final GroupLoginAdapter adapter;
    final int position;
    final GroupListBean groupListBean;

    GroupLoginAdapter$1(GroupLoginAdapter adapter, int position,
            GroupListBean groupListBean) {
        this.adapter = adapter;
        this.position = position;
        this.groupListBean = groupListBean;
    }

    @Override
    public void onClick(View v) {
        GroupLoginAdapter.access$202(adapter, "");
        // -1 means no earlier click, so there is nothing to uncheck. On a repeat click of the same
        // row the uncheck is skipped, so the toggle below can turn it off.
        if (GroupLoginAdapter.access$300(adapter) == (-1)) {
        } else if (GroupLoginAdapter.access$300(adapter) == position) {
        } else {
            ((GroupListBean) GroupLoginAdapter.access$400(adapter).get(
                    GroupLoginAdapter.access$300(adapter))).setChecked(false);
        }
        ((GroupListBean) GroupLoginAdapter.access$400(adapter).get(position)).setChecked(
                !((GroupListBean) GroupLoginAdapter.access$400(adapter).get(position))
                        .isChecked());
        // Full refresh, since up to two rows changed.
        adapter.notifyDataSetChanged();
        // Stored even when the click left this row unchecked.
        GroupLoginAdapter.access$302(adapter, position);
        if (GroupLoginAdapter.access$500(adapter) == null) {
        } else {
            // The listener gets the bean when the row ended checked and null when it ended
            // unchecked. position is passed either way.
            if (groupListBean.isChecked()) {
                GroupLoginAdapter.access$500(adapter).itemClickCallBack(
                        groupListBean, position);
            } else {
                GroupLoginAdapter.access$500(adapter).itemClickCallBack(null,
                        position);
            }
        }
    }
}
