/*
 * Draws each OpenApplyBean as a row showing the masked account. A manageable account also gets a
 * switch, or a progress bar while its request runs, and any other account gets its reason text
 * instead. Switch changes go out through RecyelerItemClickListener<Boolean> with the new state and
 * the row position. They are sent only when the new state differs from the bean's isOpen, so the
 * setChecked calls made during binding never send requests. The adapter only reads the beans; its
 * owner changes them and calls setData and notifyDataSetChanged.
 */
package cn.mividor.phonekey.business.accountsecurity.childqksmanger.open;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.QksOpenApplyBean;
import cn.mividor.phonekey.ui.listener.RecyelerItemClickListener;

import java.util.List;

public class QksOpenApplyAdapter extends RecyclerView.Adapter<QksOpenApplyAdapter.QksOpenApplyViewHolder> {

    /**
     * Null until setData or the full constructor supplies it, and getItemCount reports 0 for null.
     */
    private List<QksOpenApplyBean.OpenApplyBean> data;
    private RecyelerItemClickListener<Boolean> listener;
    /**
     * Supplies data and listener in one step; the no-argument constructor plus setData and
     * setListener does the same in stages.
     */
    public QksOpenApplyAdapter(Context context, List<QksOpenApplyBean.OpenApplyBean> data, RecyelerItemClickListener<Boolean> listener) {
        this.data=data;
        this.listener=listener;
    }

    public QksOpenApplyAdapter() {
        super();
    }

    public void setListener(RecyelerItemClickListener<Boolean> listener) {
        this.listener = listener;
    }

    public void setData(List<QksOpenApplyBean.OpenApplyBean> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public QksOpenApplyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final QksOpenApplyViewHolder holder=new QksOpenApplyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_open_apply, parent, false));
        // Attached once per holder. getAdapterPosition is read when the event fires, so a recycled
        // holder reports the row it currently shows.
        holder.swQksSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // onBindViewHolder calls setChecked with the bean's isOpen, which also fires this
                // listener, but then isChecked equals isOpen and nothing is sent. For example,
                // bean isOpen is false and the user turns the switch on: true differs from false,
                // so the callback gets (true, position).
                if(listener!=null&&isChecked!=data.get(holder.getAdapterPosition()).isIsOpen()){
                    listener.itemClickCallBack(isChecked,holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull QksOpenApplyViewHolder holder, int position) {
        QksOpenApplyBean.OpenApplyBean bean=data.get(position);
        holder.mTvAccount.setText(bean.getAccountMask());

        if(bean.isIsManage()){
            holder.swQksSwitch.setVisibility(View.VISIBLE);
            holder.mTvAccountReason.setVisibility(View.GONE);

            // The checked state is set before the loading check, so the switch already shows the
            // bean's state when it reappears.
            if(bean.isIsOpen()){
                holder.swQksSwitch.setChecked(true);
            }else{
                holder.swQksSwitch.setChecked(false);
            }

            // While a request runs, the progress bar replaces the switch, so the row can't be
            // toggled again until the presenter clears the flag.
            if(bean.isLoading()){
                holder.loading.setVisibility(View.VISIBLE);
                holder.swQksSwitch.setVisibility(View.GONE);
            }else{
                holder.loading.setVisibility(View.GONE);
                holder.swQksSwitch.setVisibility(View.VISIBLE);
            }
        }else{
            // A row that can't be managed shows only the reason text, with no switch or progress
            // bar.
            holder.swQksSwitch.setVisibility(View.GONE);
            holder.loading.setVisibility(View.GONE);
            holder.mTvAccountReason.setVisibility(View.VISIBLE);
            holder.mTvAccountReason.setText(bean.getReason());
        }
    }

    @Override
    public int getItemCount() {
        return data==null?0:data.size();
    }


    static class QksOpenApplyViewHolder extends RecyclerView.ViewHolder{
        TextView mTvAccountReason;
        TextView mTvAccount;
        Switch swQksSwitch;
        ProgressBar loading;
        QksOpenApplyViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvAccountReason=itemView.findViewById(R.id.tv_account_reason);
            mTvAccount=itemView.findViewById(R.id.tv_account);
            swQksSwitch=itemView.findViewById(R.id.sw_qks_switch);
            loading=itemView.findViewById(R.id.pb_load);

        }
    }
}
