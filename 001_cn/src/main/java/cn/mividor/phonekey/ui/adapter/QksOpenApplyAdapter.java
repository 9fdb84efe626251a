/*
 * Shows one row per OpenApplyBean with its masked account. Rows that can be managed show a switch
 * that reflects isOpen, and the other rows show a reason text instead. Each switch change is
 * reported to the RecyelerItemClickListener as the checked state together with the row position.
 * The list is held by reference, not copied, so caller edits appear after a notify call.
 */
package cn.mividor.phonekey.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.QksOpenApplyBean;
import cn.mividor.phonekey.ui.listener.RecyelerItemClickListener;
import cn.mividor.phonekey.util.project.LogUtil;

import java.util.List;

public class QksOpenApplyAdapter extends RecyclerView.Adapter<QksOpenApplyAdapter.MyViewHolder> {
    private Context context;
    private List<QksOpenApplyBean.OpenApplyBean> data;
    private RecyelerItemClickListener<Boolean> listener;

    public QksOpenApplyAdapter(Context context, List<QksOpenApplyBean.OpenApplyBean> data,RecyelerItemClickListener<Boolean> listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder=new MyViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_open_apply,parent,false));

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final QksOpenApplyBean.OpenApplyBean bean = data.get(position);
        holder.mTvAccount.setText(bean.getAccountMask());
        if (bean.isIsManage()){
            holder.swQksSwitch.setVisibility(View.VISIBLE);
            holder.mTvAccountReason.setVisibility(View.GONE);
            // Removes the listener left by a previous bind, so the setChecked calls below do not
            // report a change for the old item.
            holder.swQksSwitch.setOnCheckedChangeListener(null);
            if (bean.isIsOpen()){
                holder.swQksSwitch.setChecked(true);//打开
            }else {
                holder.swQksSwitch.setChecked(false);//关闭
            }
        }else {
            // Only the visibility changes here, so a hidden switch keeps whatever checked state
            // the row had before.
            holder.swQksSwitch.setVisibility(View.GONE);
            holder.mTvAccountReason.setVisibility(View.VISIBLE);
            holder.mTvAccountReason.setText(bean.getReason());
        }
        // Attached after setChecked, so only later toggles, such as a user's tap, trigger the
        // callback. For example, tapping an open switch calls itemClickCallBack(false, position).
        holder.swQksSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                LogUtil.i("isChecked : "+isChecked);
                // Guards against a null listener passed to the constructor.
                if (listener==null)return;
                listener.itemClickCallBack(isChecked,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than throwing.
        return data == null ? 0 : data.size();
    }

    /**
     * Holds the row's three views, found once, for reuse across binds.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvAccountReason;
        TextView mTvAccount;
        Switch swQksSwitch;
        public MyViewHolder(View itemView) {
            super(itemView);
            mTvAccountReason = (TextView) itemView.findViewById(R.id.tv_account_reason);
            mTvAccount = (TextView) itemView.findViewById(R.id.tv_account);
            swQksSwitch = (Switch) itemView.findViewById(R.id.sw_qks_switch);

        }
    }
}
