/*
 * Lists accounts in a RecyclerView popup and marks the row whose account token equals the stored
 * token. setDatas copies the given accounts into the adapter's own list and stores that token.
 * Each bind sets the row's label and selection icon and wires a click that passes the row's
 * account and position to the RecyelerItemClickListener.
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

public class AccountPopAdapter extends RecyclerView.Adapter<AccountPopAdapter.AccountPopViewHolder> {


    /**
     * Owned by the adapter; setDatas refills it instead of replacing it.
     */
    private List<AccountInfo> mItems ;
    /**
     * Token of the account whose row shows as selected.
     */
    private String accountToken = "";
    private LayoutInflater mInflater;
    private RecyelerItemClickListener<AccountInfo> listener;
    public AccountPopAdapter(Context context,RecyelerItemClickListener<AccountInfo> listener){
        mItems = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
        this.listener=listener;
    }

    /**
     * Copies the entries, so later changes to the caller's list do not show here; the view
     * refreshes only after notifyDataSetChanged.
     */
    public void setDatas(List<AccountInfo> data,String token){
        mItems.clear();

        mItems.addAll(data);
        this.accountToken=token;
    }

    @Override
    public AccountPopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_account_pop,parent,false);
        AccountPopViewHolder viewHolder = new AccountPopViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final AccountPopViewHolder holder, final int position) {
        String accountText = PhoneUtil.jointRemarkAccount(mItems.get(position).getAccountsubname(),mItems.get(position).getRemarkName());
        String itemAccountToken = mItems.get(position).getAccountToken();
        holder.tvTitle.setText(accountText);
        // Resets the icon first because holders are reused; without it a recycled row could keep
        // an earlier row's mark.
        holder.setSelected(false);
        // The equals call is made on the item's token, so each account needs a non-null token.
        if(itemAccountToken.equals(accountToken)){
            holder.setSelected(true);
        }



        LogUtil.i("positino : "+position+"  ,itemSize : "+mItems.size());

        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks only this row; a row marked earlier stays marked until it is bound again.
                holder.setSelected(true);
                listener.itemClickCallBack(mItems.get(position),position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * imgView is the selection icon and line is the divider that setLineGone hides.
     */
    public  class AccountPopViewHolder extends RecyclerView.ViewHolder{

        private TextView tvTitle ;
        private ImageView imgView ,line;
        private View itemView ;
        public AccountPopViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_account_pop);
            imgView = (ImageView) itemView.findViewById(R.id.iv_account_pop);
            line = (ImageView) itemView.findViewById(R.id.iv_account_pop_line);
            this.itemView = itemView;

        }

        public void setOnClickListener(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }

        //设置imgView是否被选中
        public void setSelected(boolean isSelected){
            imgView.setSelected(isSelected);
        }

        //隐藏分割线
        public void setLineGone(){
            line.setVisibility(View.GONE);
        }

    }


}
