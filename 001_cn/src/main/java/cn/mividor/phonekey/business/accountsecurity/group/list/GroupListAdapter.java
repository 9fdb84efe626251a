/*
 * RecyclerView adapter that shows each group as a "name (count)" title and a line of its account
 * names, and sends row taps to a listener with the row's position and bean. setGroupInfoList only
 * swaps the list reference and does not notify, so the caller must call notifyDataSetChanged, as
 * GroupListFragment does on later updates. The listener is called without a check, so it must be
 * set before any row can be tapped.
 */
package cn.mividor.phonekey.business.accountsecurity.group.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.GroupListBean;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.GroupListHolder> {

    private LayoutInflater mInflater;
    /**
     * Starts empty so that getItemCount is 0 before any data is set.
     */
    private List<GroupListBean> groupInfoList = new ArrayList<>();
    private GroupListClickListener listener;

    public GroupListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setGroupInfoList(List<GroupListBean> groupInfoList) {
        this.groupInfoList = groupInfoList;
    }

    public void setGroupClickListener(GroupListClickListener listener) {
        this.listener = listener;
    }

    @Override
    public GroupListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = mInflater.inflate(R.layout.item_group_v5, parent, false);
        return new GroupListHolder(root);
    }

    @Override
    public void onBindViewHolder(final GroupListHolder holder, int position) {
        GroupListBean groupInfoBean = groupInfoList.get(position);
        // A group "Work" with 3 accounts shows as "Work (3)".
        holder.tvGroupName.setText(MessageFormat.format("{0} ({1})", groupInfoBean.getGroupName(), groupInfoBean.getAccountBean().size()));
        StringBuilder sb = new StringBuilder();
        // Each name is followed by "; ", so names A and B give "A; B; " with a trailing separator.
        for (GroupListBean.AccountBean accountInfo : groupInfoBean.getAccountBean()) {
            sb.append(accountInfo.getAccountName());
            sb.append("; ");
        }
        holder.tvAccount.setText(sb.toString());
        holder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind time, so the
                // bean matches the row's current place in the list.
                listener.onClick(holder.getAdapterPosition(), groupInfoList.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return groupInfoList.size();
    }

    public interface GroupListClickListener {
        void onClick(int position,
                     GroupListBean groupInfoBean);
    }

    /**
     * Caches the row's container and two text views from item_group_v5 so binding does not look
     * them up again.
     */
    static class GroupListHolder extends RecyclerView.ViewHolder {

        private TextView tvGroupName;
        private TextView tvAccount;
        private LinearLayout llContent;

        GroupListHolder(View itemView) {
            super(itemView);

            llContent = (LinearLayout) itemView.findViewById(R.id.ll_group_content);
            tvGroupName = (TextView) itemView.findViewById(R.id.tv_group_name);
            tvAccount = (TextView) itemView.findViewById(R.id.tv_group_account);
        }
    }
}
