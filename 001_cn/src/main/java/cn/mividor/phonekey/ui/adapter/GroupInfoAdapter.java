/*
 * Shows a checkable list of groups, each labelled with its name and account count, and tracks
 * which groups are checked. setDatas loads the groups and pre-checks those whose group id appears
 * in a second list, and row taps toggle the check. Checked beans are held in accountViews, which
 * getSelectGroup returns by reference, so the caller also sees later taps. The check state is also
 * written into each GroupListBean, and the row image reflects it on every bind.
 */
package cn.mividor.phonekey.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.GroupListBean;

import java.util.ArrayList;
import java.util.List;

public class GroupInfoAdapter extends RecyclerView.Adapter<GroupInfoAdapter.QrViewHolder> {
    /**
     * Rows shown, in the order given to setDatas.
     */
    private List<GroupListBean> mItems = new ArrayList<>();
    private LayoutInflater mInflater;
    /**
     * Checked groups; these are the same bean objects as in mItems, so contains and remove match
     * them.
     */
    private List<GroupListBean> accountViews = new ArrayList<>();

    public GroupInfoAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    public void setDatas(List<GroupListBean> groupInfoBeans,List<GroupListBean> groupIdList) {
        // Both lists are cleared first, so a null groupInfoBeans leaves the adapter empty rather
        // than keeping old rows; nothing here notifies the view.
        mItems.clear();
        accountViews.clear();
        if (groupInfoBeans == null) {
            return;
        }
        // Pre-checking compares group id strings. A bean whose id appears twice in groupIdList is
        // added twice to accountViews. Beans with no match are not unchecked here and keep the
        // flag they already carry.
        if (groupIdList != null&&!groupIdList.isEmpty()) {
            for (int i = 0; i < groupInfoBeans.size(); i++) {
                String groupId= groupInfoBeans.get(i).getGroupId();
                for (int j = 0; j < groupIdList.size(); j++) {
                    if (groupId.equals(groupIdList.get(j).getGroupId())){
                        groupInfoBeans.get(i).setChecked(true);
                        accountViews.add(groupInfoBeans.get(i));
                    }
                }

            }
        }
        // The caller's bean objects are added, so the setChecked calls above are also visible
        // through the caller's list.
        mItems.addAll(groupInfoBeans);
    }


    @Override
    public QrViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.dialog_item_group, parent, false);
        return new QrViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QrViewHolder holder, final int position) {
        final GroupListBean groupListBean = mItems.get(position);
        if (groupListBean.isChecked()) {
            holder.setSelected(true);
        } else {
            holder.setSelected(false);
        }
        // The label is the name plus the account count; for example, a group with three accounts
        // reads Name(3).
        holder.tvGroupName.setText(mItems.get(position).getGroupName() + "(" + mItems.get(position).getAccountBean().size() + ")");
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is toggled first and then accountViews is synced: a newly checked bean
                // is added once, and an unchecked bean is removed.
                groupListBean.setChecked(!groupListBean.isChecked());
                if (groupListBean.isChecked() && !accountViews.contains(groupListBean)) {
                    accountViews.add(groupListBean);
                } else {
                    accountViews.remove(groupListBean);
                }
                // Only this row is redrawn, since no other row's state changes.
                notifyItemChanged(position);
            }
        });
    }

    public List<GroupListBean> getSelectGroup() {
        return accountViews;
    }


    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class QrViewHolder extends RecyclerView.ViewHolder {

        private TextView tvGroupName;
        private ImageView ivSelect;
        private RelativeLayout llGroup;

        public QrViewHolder(View itemView) {
            super(itemView);
            tvGroupName = itemView.findViewById(R.id.tv_item_group);
            ivSelect = itemView.findViewById(R.id.img_item_group);
            llGroup = itemView.findViewById(R.id.rl_group);
        }

        public void setOnClickListener(View.OnClickListener listener) {
            llGroup.setOnClickListener(listener);
        }

        /**
         * The image's selected state is what shows the check mark for the row.
         */
        public void setSelected(boolean isSelected) {
            ivSelect.setSelected(isSelected);
        }

        public boolean getSelected() {
            return ivSelect.isSelected();
        }
    }
}
