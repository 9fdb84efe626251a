/*
 * Shows groups of accounts as selectable rows, keeps at most one row checked and reports the
 * chosen group to a RecyelerItemClickListener. setDatas loads the list and an optional group id.
 * While that id is non-empty, binding the matching row checks it and fires the listener as if the
 * row were clicked. A click clears the id, moves the single check using lastPosition and the
 * beans' checked flags, then rebinds every row.
 */
package cn.mividor.phonekey.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.GroupListBean;
import cn.mividor.phonekey.ui.listener.RecyelerItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class GroupLoginAdapter extends RecyclerView.Adapter<GroupLoginAdapter.QrViewHolder> {

    private LayoutInflater mInflater;
    private List<GroupListBean> mItems = new ArrayList<>();
    /**
     * Index of the row clicked or preselected last, where -1 means none; setDatas resets it
     * because old indexes no longer apply to the new list.
     */
    private int lastPosition = -1;
    private RecyelerItemClickListener<GroupListBean> itemClickListener;
    private String groupMarker;

    public GroupLoginAdapter(Context context, RecyclerView rv, RecyelerItemClickListener<GroupListBean> itemClickListener) {
        this.mInflater = LayoutInflater.from(context);
        this.itemClickListener = itemClickListener;
    }

    /**
     * 设置数据
     *
     * @param items 数据源
     */
    public void setDatas(List<GroupListBean> items, String groupId) {
        this.groupMarker = groupId;
        lastPosition = -1;
        // Copies the items into the adapter's own list, so later changes to the caller's list are
        // not seen, and a null list leaves the adapter empty. Nothing is refreshed here, so
        // callers must notify the adapter.
        mItems.clear();
        if (items == null) {
            return;
        }
        mItems.addAll(items);
    }

    @Override
    public QrViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.group_login_item, parent, false);
        return new QrViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final QrViewHolder holder, final int position) {

        final GroupListBean groupListBean = mItems.get(position);

        // The icon state is set both ways on every bind because a recycled holder would otherwise
        // keep the previous row's state.
        if (groupListBean.isChecked()) {
            holder.setSelected(true);
        } else {
            holder.setSelected(false);
        }

        // Preselection happens inside binding, so the listener fires each time the matching row is
        // bound, for example when it scrolls back into view, until a click or cleanMarkerData
        // clears the marker.
        if (!TextUtils.isEmpty(groupMarker) && groupMarker.equals(groupListBean.getGroupId())) {
            mItems.get(position).setChecked(true);
            holder.setSelected(true);
            lastPosition = position;
            itemClickListener.itemClickCallBack(groupListBean, position);
        }

        //设置内容
        holder.tvGroupName.setText(mItems.get(position).getGroupName() +
                "(" + mItems.get(position).getAccountBean().size() + ")");
        holder.tvAccount.setText(getGroupAccount(groupListBean.getAccountBean()));

        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing the marker stops bind-time preselection from re-checking its row when
                // notifyDataSetChanged rebinds below.
                groupMarker = "";

                // Keeps at most one row checked: the previous row is unchecked. Clicking the same
                // row again toggles it off.
                // lastPosition -1 means no row has been chosen yet, so there is nothing to uncheck.
                if (lastPosition != -1 && lastPosition != position) {
                    mItems.get(lastPosition).setChecked(false);
                }

                mItems.get(position).setChecked(!mItems.get(position).isChecked());

                // Rebinds all rows, so the row unchecked above also loses its selected icon.
                notifyDataSetChanged();

                // Stored even when this click unchecked the row; a later click elsewhere then
                // unchecks it again, which has no effect.
                lastPosition = position;

                if (itemClickListener != null) {
                    // The listener gets the bean when the row ends up checked, and null when the
                    // click turned it off.
                    if (groupListBean.isChecked()) {
                        itemClickListener.itemClickCallBack(groupListBean, position);
                    } else {
                        itemClickListener.itemClickCallBack(null, position);
                    }

                }
            }

        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }


    public class QrViewHolder extends RecyclerView.ViewHolder {
        private TextView tvGroupName;
        private ImageView ivSelect;
        private TextView tvAccount;

        public QrViewHolder(View itemView) {
            super(itemView);
            tvGroupName = (TextView) itemView.findViewById(R.id.tv_group_name);
            ivSelect = (ImageView) itemView.findViewById(R.id.img_item_more_account);
            tvAccount = (TextView) itemView.findViewById(R.id.tv_group_account);
        }

        public void setOnClickListener(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }

        public void setSelected(boolean isSelected) {
            ivSelect.setSelected(isSelected);
        }

        public boolean getSelected() {
            return ivSelect.isSelected();
        }
    }

    public void notifyData() {

        // Unchecks every bean but keeps lastPosition and groupMarker; if the marker is still set,
        // the rebind checks its row again.
        for (int i = 0; i < mItems.size(); i++) {
            mItems.get(i).setChecked(false);
        }

        notifyDataSetChanged();

    }

    public void cleanMarkerData() {
        // Only clears the marker, which takes effect on the next bind.
        this.groupMarker = "";
    }

    /**
     * Joins account names with "、" and adds no trailing separator: names a, b, c give "a、b、c", a
     * single name gives just that name, and an empty list gives an empty string.
     */
    public String getGroupAccount(List<GroupListBean.AccountBean> accountBeanList) {
        StringBuilder accountSB = new StringBuilder();
        for (int i = 0; i < accountBeanList.size(); i++) {
            if (i == accountBeanList.size() - 1) {
                accountSB.append(accountBeanList.get(i).getAccountName());
            } else {
                accountSB.append(accountBeanList.get(i).getAccountName() + "、");
            }
        }
        return accountSB.toString();

    }
}
