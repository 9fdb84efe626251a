/*
 * Shows SMS sending options as a single-choice list. Each row is labelled with an item name
 * followed by its number, and the chosen row is marked through an image view's selected state. The
 * selected index is held in the adapter and read back through getSelectNum.
 */
package cn.mividor.phonekey.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.SendSmsItemBean;

import java.util.List;

public class SendSmsCodeListAdapter extends RecyclerView.Adapter<SendSmsCodeListAdapter.MyViewHolder> {
    /**
     * The caller's list is kept as given. A null list counts as no rows.
     */
    private List<SendSmsItemBean>data;
    private Context context;
    /**
     * Starts at 0, so the first row is selected before any click.
     */
    private int selectIndex = 0;

    public SendSmsCodeListAdapter(Context context, List<SendSmsItemBean> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MyViewHolder myViewHolder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.select_send_sms_type_item, parent, false));
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        SendSmsItemBean itemData = data.get(position);
        if(position == selectIndex){
            holder.ivSelectState.setSelected(true);
        }else{
            holder.ivSelectState.setSelected(false);
        }

        // Name and number are joined with no separator, so name "A" and number "123" show as
        // "A123".
        holder.tvSendNumText.setText(itemData.getItemName()+itemData.getItemNumber());

        holder.llSmsType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each bind compares its position with selectIndex, so updating the index and
                // rebinding every row moves the mark in one step.
                selectIndex = position;
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns the number of the selected row. It needs a non-empty list because
     * data.get(selectIndex) is called with no check.
     */
    public String getSelectNum(){
        return data.get(selectIndex).getItemNumber();
    }

    @Override
    public int getItemCount() {
        if(data == null){
            return 0;
        }else{
            return data.size();
        }

    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivSelectState;
        TextView tvSendNumText;
        LinearLayout llSmsType;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ivSelectState = itemView.findViewById(R.id.iv_sms_select_state_type);
            tvSendNumText = itemView.findViewById(R.id.tv_send_number_type);
            llSmsType = itemView.findViewById(R.id.ll_sms_type);
        }
    }
}
