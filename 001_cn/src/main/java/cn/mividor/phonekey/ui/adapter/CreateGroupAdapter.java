/*
 * Lists accounts with a selection image so the user can pick up to five accounts for a new group.
 * Each AccountInfo's checked flag drives its image, and the list field holds the picked accounts.
 * After each change that list is passed to the listener. setDatas loads rows without refreshing
 * the view and does not clear the picked list or any flag.
 */
package cn.mividor.phonekey.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.ui.listener.RecyelerItemClickListener;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.PhoneUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 创建组别时 选择账号
 */
public class CreateGroupAdapter extends RecyclerView.Adapter<CreateGroupAdapter.GroupViewHolder> {

    private LayoutInflater mInflater;
    private List<AccountInfo> mItems = new ArrayList<>();
    private RecyelerItemClickListener<List<AccountInfo>> listener;
    /**
     * The accounts picked so far, in click order. getSelectedAccounts and getSelectList both
     * return this list itself.
     */
    private List<AccountInfo> list = new ArrayList<>();
    private Context mContext;

    public CreateGroupAdapter(Context context, RecyelerItemClickListener<List<AccountInfo>> listener) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.listener = listener;

    }

    /**
     * Copies the rows; a null list leaves none. Flags and picked accounts from earlier rows stay
     * as they were.
     */
    public void setDatas(List<AccountInfo> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
    }

    List<AccountInfo> getSelectedAccounts() {
        return list;
    }

    RecyelerItemClickListener<List<AccountInfo>> getListener() {
        return listener;
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_group_account, parent, false);
        return new GroupViewHolder(view);
    }

    /**
     * 获取所有的选择的账号的列表集合
     */
    public List<AccountInfo> getSelectList() {

       return list;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public void onBindViewHolder(final GroupViewHolder holder, final int position) {
        final AccountInfo accInfo = mItems.get(position);
        String accountName = PhoneUtil.jointRemarkAccount(accInfo.getAccountsubname(), accInfo.getRemarkName());
        holder.tvQrAccount.setText(accountName);
        if (accInfo.isChecked()) {
            holder.setSelected(true);
        } else {
            holder.setSelected(false);
        }

        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With five picked, clicking an unpicked row changes nothing and the listener gets
                // the current list with 57 in place of a row index. A picked row still reaches the
                // else branch, so it can be unpicked at the cap.
                if (list.size() == 5 && !accInfo.isChecked()) {
                    listener.itemClickCallBack(list, 57);

                } else {
                    // The flag is flipped first and then the list is brought in line with it.
                    // Example: clicking a checked account sets its flag to false, so the add test
                    // fails and the account is removed.
                    accInfo.setChecked(!accInfo.isChecked());
                    if (accInfo.isChecked() && !list.contains(accInfo)) {
                        list.add(accInfo);
                    } else {
                        list.remove(accInfo);
                    }
                    LogUtil.i("position : " + position);
                    // Only this row's look changes, so only it is refreshed.
                    notifyItemChanged(position);
                    // The listener receives the whole picked list with the clicked row's index.
                    listener.itemClickCallBack(list, position);
                }

            }
        });
    }


    public class GroupViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivAccountSelect;
        private TextView tvQrAccount;


        public GroupViewHolder(View itemView) {
            super(itemView);
            this.ivAccountSelect = (ImageView) itemView.findViewById(R.id.img_item_status);
            this.tvQrAccount = (TextView) itemView.findViewById(R.id.tv_item_account);
        }

        public void setOnClickListener(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }

        public void setSelected(boolean isSelected) {
            ivAccountSelect.setSelected(isSelected);

        }

        /**
         * Reports the image's state, which matches the bean's flag once the row is bound.
         */
        public boolean getSelected() {
            return ivAccountSelect.isSelected();
        }
    }

}
