/*
 * Shows accounts as numbered rows where at most one row carries a selection mark, and reports
 * clicks to a listener. setDatas replaces the rows and, in its two-argument form, also sets the
 * token of the account to mark. Binding compares each row's token with that token and records the
 * marked holder in currentHolder. A click moves the mark from currentHolder to the clicked holder,
 * stores the clicked account's token so rebinding keeps the mark, then passes the item and its
 * position to the listener. setDatas does not notify RecyclerView, so a refresh must be requested
 * after it.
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

public class QrloginAdapter extends RecyclerView.Adapter<QrloginAdapter.QrViewHolder> {
    /**
     * The adapter's own list: setDatas copies entries into it rather than keeping the caller's
     * list, so it is never null.
     */
    private List<AccountInfo> mItems = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;
    private RecyelerItemClickListener<AccountInfo> listener;
    /**
     * Token of the marked account; while it is null, equals returns false for every row and no row
     * is marked.
     */
    private String accountToken;
    /**
     * Holder currently showing the mark; null until a row has been marked by a bind or a click.
     */
    private QrViewHolder currentHolder;

    /**
     * 构造方法
     * @param context 上下文对象
     * @param listener 监听对象
     */
    public QrloginAdapter(Context context, RecyelerItemClickListener<AccountInfo> listener) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /**
     * Replaces the rows but leaves accountToken alone, so a previously marked account stays marked
     * if it is still in the new data.
     */
    public void setDatas(List<AccountInfo> datas) {
        mItems.clear();
        mItems.addAll(datas);
    }

    public void setDatas(List<AccountInfo> datas, String accountToken) {
        mItems.clear();
        // A null list simply leaves the adapter empty; the token is still stored.
        if (datas!=null){
            mItems.addAll(datas);
        }
        this.accountToken = accountToken;
    }

    @Override
    public QrViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_qrlogin_account, parent, false);
        QrViewHolder qrViewHolder = new QrViewHolder(view);
        return qrViewHolder;
    }

    @Override
    public void onBindViewHolder(final QrViewHolder holder, final int position) {
        String accountName = PhoneUtil.jointRemarkAccount(mItems.get(position).getAccountsubname(),
                mItems.get(position).getRemarkName());
        String accountToken = mItems.get(position).getAccountToken();
        // The label is the resource text plus the 1-based row number, so position 0 shows the
        // prompt followed by "1:".
        holder.tvAccountPrompt.setText(mContext.getResources().getText(R.string.txt_text_account_prompt).toString()
                + (position + 1) + ":");
        holder.tvAccount.setText(accountName);
        // Cleared on every bind because holders are recycled; without it a reused row could keep
        // another account's mark.
        holder.setSelected(false);
        if (accountToken.equals(this.accountToken)) {
            holder.setSelected(true);
            // The holder now showing the matching row is recorded, so a later click can clear its mark.
            currentHolder = holder;
        }
        //itemview点击事件
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the previous holder before marking this one keeps at most one row
                // marked.
                // With no row marked yet, currentHolder is null and there is nothing to clear.
                if (currentHolder != null) {
                    currentHolder.setSelected(false);
                }
                holder.setSelected(true);
                // Stored after marking, so the next click can clear this holder.
                currentHolder = holder;
                // Saving the clicked token lets the mark survive scrolling, since each rebind
                // compares against it.
                QrloginAdapter.this.accountToken = mItems.get(position).getAccountToken();
                // The item is read from mItems with the position captured at bind time.
                listener.itemClickCallBack(mItems.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    //自定义ViewHolder
    public class QrViewHolder extends RecyclerView.ViewHolder {
        private TextView tvAccountPrompt;
        private TextView tvAccount;
        private ImageView ivAccountSelect;

        public QrViewHolder(View itemView) {
            super(itemView);
            tvAccountPrompt = itemView.findViewById(R.id.tv_item_account_prompt);
            tvAccount = itemView.findViewById(R.id.tv_item_qraccount);
            ivAccountSelect = itemView.findViewById(R.id.img_item_qraccount);
        }

        public void setOnClickListener(View.OnClickListener onClickListener) {
            itemView.setOnClickListener(onClickListener);
        }

        /**
         * The mark is the selected state of the row's image view.
         */
        public void setSelected(boolean selected) {
            ivAccountSelect.setSelected(selected);
        }

        public boolean getSelected() {
            return ivAccountSelect.isSelected();
        }
    }
}
