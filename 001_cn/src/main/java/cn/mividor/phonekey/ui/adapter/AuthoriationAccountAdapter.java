/*
 * Shows the accounts that can be picked for authorised login, one row each with the account name
 * and a selection image, and keeps one clicked row checked at a time. The checked state lives on
 * each AccountInfo's checked flag, which onBindViewHolder reads to set the image's selected state.
 * lastPosition remembers which row the last click checked, so the next click can uncheck it.
 * setDatas does not refresh the view, so callers must notify after loading rows. Package-level
 * getters let other classes in the package read the rows, the checked index and the listener.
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
import cn.mividor.phonekey.util.project.PhoneUtil;

import java.util.ArrayList;
import java.util.List;

/*
 *  授权登录 可选择的账号列表
 */
public class AuthoriationAccountAdapter extends RecyclerView.Adapter<AuthoriationAccountAdapter.AuthoriationAccountViewHolder> {

    private LayoutInflater mInflater;
    private List<AccountInfo> mItems = new ArrayList<>();
    /**
     * Position of the row last clicked through this adapter, or -1 before any click since the rows
     * were last set. It is used to clear that row's check when another row is clicked.
     */
    private  int lastPosition = -1;
    private RecyelerItemClickListener<AccountInfo> listener;

    public AuthoriationAccountAdapter(Context context, RecyelerItemClickListener<AccountInfo> listener) {
        mInflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /**
     * Copies the given rows into the adapter's own list, so later changes to the caller's list do
     * not reach it; a null list leaves no rows. lastPosition is reset because an old index would
     * point into the new rows.
     */
    public void setDatas(List<AccountInfo> items) {
        mItems.clear();
        lastPosition = -1;
        if (items != null) {
            mItems.addAll(items);
        }
    }


    /**
     * Loads rows exactly as the one-argument setDatas does.
     */
    public void setDatas(List<AccountInfo> items, String queryAccountStatus) {
        mItems.clear();
        lastPosition = -1;
        if (items != null) {
            mItems.addAll(items);
        }
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes made through it change what is
     * shown.
     */
    List<AccountInfo> getAccounts() {
        return mItems;
    }

    int getCheckedPosition() {
        return lastPosition;
    }

    /**
     * Only moves the index; it changes no AccountInfo flag and refreshes no row.
     */
    void setCheckedPosition(int position) {
        lastPosition = position;
    }

    RecyelerItemClickListener<AccountInfo> getListener() {
        return listener;
    }

    @Override
    public AuthoriationAccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_authoriation_account, parent, false);
        return new AuthoriationAccountViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AuthoriationAccountViewHolder holder, final int position) {
        AccountInfo accInfo = mItems.get(position);
        String accountName = PhoneUtil.jointRemarkAccount(accInfo.getAccountsubname(),accInfo.getRemarkName());
        holder.tvAccount.setText(accountName);

        // The image follows the bean's flag rather than the holder, so a recycled view shows the
        // right state for its new row.
        if(accInfo.isChecked()){
            holder.setSelected(true);
        }else {
            holder.setSelected(false);
        }

        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the row recorded in lastPosition is unchecked here; any other row whose
                // AccountInfo was already checked keeps its flag. Example: row 2 checked, then row
                // 5 clicked: row 2 is cleared, row 5 is set, and lastPosition becomes 5. Clicking
                // row 5 again skips the clearing and leaves it checked.
                if(lastPosition!=-1 && lastPosition!=position){
                    mItems.get(lastPosition).setChecked(false);
                }
                mItems.get(position).setChecked(true);
                // Two rows can change, so every row is refreshed.
                notifyDataSetChanged();
                lastPosition = position;
                if (null != listener) {
                    // The listener receives the clicked AccountInfo after its flag is already set.
                    listener.itemClickCallBack(mItems.get(position), position);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class AuthoriationAccountViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgView;
        private TextView tvAccount;
        private View itemView;

        public AuthoriationAccountViewHolder(View itemView) {
            super(itemView);
            this.tvAccount = (TextView) itemView.findViewById(R.id.tv_item_account);
            this.imgView = (ImageView) itemView.findViewById(R.id.img_item_account);
            this.itemView = itemView;
        }

        public void setOnClickListener(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }

        public void setSelected(boolean isSelected) {
            imgView.setSelected(isSelected);
        }

    }
}
