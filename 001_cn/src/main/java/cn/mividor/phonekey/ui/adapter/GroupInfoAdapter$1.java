package cn.mividor.phonekey.ui.adapter;

import android.view.View;

import cn.mividor.phonekey.bean.GroupListBean;

// Toggles a group's checked state and keeps the adapter's selected list in step
class GroupInfoAdapter$1 implements View.OnClickListener {
    final GroupInfoAdapter adapter;
    final int position;
    final GroupListBean groupListBean;

    GroupInfoAdapter$1(GroupInfoAdapter adapter,
            GroupListBean groupListBean, int position) {
        this.adapter = adapter;
        this.groupListBean = groupListBean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Flip first, because the branches below read the new state.
        groupListBean.setChecked(!groupListBean.isChecked());
        if (groupListBean.isChecked()) {
            if (!GroupInfoAdapter.access$100(adapter).contains(groupListBean)) {
                GroupInfoAdapter.access$100(adapter).add(groupListBean);
            } else {
                GroupInfoAdapter.access$100(adapter).remove(groupListBean);
            }
        } else {
            GroupInfoAdapter.access$100(adapter).remove(groupListBean);
        }
        // Only this row is redrawn, since only this bean's flag changed.
        adapter.notifyItemChanged(this.position);
    }
}
