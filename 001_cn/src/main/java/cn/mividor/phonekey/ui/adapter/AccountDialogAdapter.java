/*
 * Lists accounts in a dialog with single selection and shows a row as selected when its token
 * equals the stored accountToken. Clicking a row deselects every attached row through the
 * RecyclerView passed in, selects the clicked row and reports the item and position to the
 * listener. Neither setDatas overload notifies the adapter, so the caller must request the redraw.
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

public class AccountDialogAdapter extends RecyclerView.Adapter<AccountDialogAdapter.AccountDialogViewHolder> {

    private RecyelerItemClickListener<AccountInfo> listener;
    private List<AccountInfo> mItems = new ArrayList<>();
    private LayoutInflater mInflater;
    /**
     * The list this adapter feeds; getHolder reads its attached children to reach the holders of
     * other rows.
     */
    private RecyclerView recyclerView;
    private String accountToken = "";


    public AccountDialogAdapter(Context context, RecyclerView recyclerView, RecyelerItemClickListener<AccountInfo> listener) {
        mInflater = LayoutInflater.from(context);
        this.listener = listener;
        this.recyclerView = recyclerView;
    }


    /**
     * Replaces the items but leaves accountToken as an earlier call set it.
     */
    public void setDatas(List<AccountInfo> accountDatas) {
        mItems.clear();
        mItems.addAll(accountDatas);
    }


    public void setDatas(List<AccountInfo> accountDatas, String token) {
        mItems.clear();
        mItems.addAll(accountDatas);
        accountToken = token;
    }


    @Override
    public AccountDialogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_accountdialog, parent, false);
        AccountDialogViewHolder viewHolder = new AccountDialogViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AccountDialogViewHolder holder, final int position) {
        // Row text joins the account subname and its remark name through
        // PhoneUtil.jointRemarkAccount.
        String title= PhoneUtil.jointRemarkAccount(mItems.get(position).getAccountsubname(),mItems.get(position).getRemarkName());

        String token = mItems.get(position).getAccountToken();

        holder.tvTitle.setText(title);
        // Reset first because holders are recycled; without it, a row could keep the selection of
        // the item it showed before.
        holder.setSelected(false);
        if (token.equals(accountToken)) {
            holder.setSelected(true);
        }
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every attached holder is deselected before the clicked one is selected, so at
                // most one row shows as selected after a click.
                // only attached children have a view to deselect
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    getHolder(i).setSelected(false);
                }
                // The click changes only the views and not accountToken, so rebound rows follow
                // the token again.
                holder.setSelected(true);
                listener.itemClickCallBack(mItems.get(position), position);
            }
        });
    }


    /**
     * The argument is an index among the currently attached child views, not an adapter position;
     * after scrolling, index 0 is the first visible row.
     */
    public AccountDialogViewHolder getHolder(int position) {
        View view = recyclerView.getChildAt(position);
        AccountDialogViewHolder viewHolder = (AccountDialogViewHolder) recyclerView.getChildViewHolder(view);
        return viewHolder;
    }


    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Row holder whose selection is shown by the image view's selected state.
     */
    public class AccountDialogViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;
        private ImageView imgView;
        private View itemView;

        public AccountDialogViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_item_account);
            imgView = (ImageView) itemView.findViewById(R.id.img_item_account);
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
