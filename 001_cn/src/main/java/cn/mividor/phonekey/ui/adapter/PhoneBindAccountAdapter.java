/*
 * Shows the phone's bound accounts in a RecyclerView, one row per entry of the list given to the
 * constructor. Each row, inflated from the item layout, gets a fixed account label from resources,
 * the entry's account and its status description. The list is held by reference, so changes the
 * caller makes to it appear once the adapter is notified, and a null list yields zero rows.
 */
package cn.mividor.phonekey.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.PhoneBindAccountBean;

import java.util.List;

/**
 * 手机绑定的账号adapter
 */
public class PhoneBindAccountAdapter extends RecyclerView.Adapter<PhoneBindAccountAdapter.MyViewHolder> {

    private Context context;
    private List<PhoneBindAccountBean.PhoneBindAccountSingleBean> data;

    public PhoneBindAccountAdapter(Context context, List<PhoneBindAccountBean.PhoneBindAccountSingleBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhoneBindAccountAdapter.MyViewHolder(
                LayoutInflater.from(context).inflate(R.layout.rc_phone_binding_account_item, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(final PhoneBindAccountAdapter.MyViewHolder holder, int position) {
        // position comes from RecyclerView and is below getItemCount, so data is non-null whenever
        // this runs.
        PhoneBindAccountBean.PhoneBindAccountSingleBean singleBean = data.get(position);
        // The label is the same resource text on every row; only the account and status vary per
        // entry.
        holder.mTvName.setText(context.getResources().getText(R.string.txt_text_account));
        holder.mTvAccount.setText(singleBean.getAccount());
        holder.mTvAccountType.setText(singleBean.getStatusDesc());
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows, so RecyclerView requests no binds and data.get is
        // never reached.
        if (data == null){
            return  0;
        }
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView mTvName;
        TextView mTvAccount;
        TextView mTvAccountType;

        public MyViewHolder(View view) {
            super(view);
            mTvName = view.findViewById(R.id.tv_bind_name);
            mTvAccount = view.findViewById(R.id.tv_bind_account);
            mTvAccountType = view.findViewById(R.id.tv_qks_type);
        }
    }
}
