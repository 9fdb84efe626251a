/*
 * Shows complaint sub-types as text rows in a dialog and marks the selected one by text colour.
 * isClicks holds one Boolean flag per row position. setData builds the flags with the first row
 * marked. A click clears all flags, marks the clicked row, refreshes every row and then passes the
 * chosen bean to the listener. Row text comes from each bean's getValue.
 */
package cn.mividor.phonekey.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.ComplaintSecondTypeBean;
import cn.mividor.phonekey.ui.listener.RecyelerItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ComplaintSendDialogAdapter extends RecyclerView.Adapter<ComplaintSendDialogAdapter.ComplaintDialogViewHolder>{
    private RecyelerItemClickListener<ComplaintSecondTypeBean.ComplaintSecondBean> listener;
    private List<ComplaintSecondTypeBean.ComplaintSecondBean> menuDatas;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Selection flags, read by position in onBindViewHolder and rewritten on each click.
     */
    private List<Boolean> isClicks;

    public ComplaintSendDialogAdapter(Context context, RecyelerItemClickListener<ComplaintSecondTypeBean.ComplaintSecondBean> listener)
    {
       mContext = context;
       this.listener = listener;
       mInflater = LayoutInflater.from(context);
    }
    /**
     * Keeps the caller's list without copying. data must not be null, because its size drives the
     * flag loop. The flags are rebuilt on every call, so any earlier choice is lost and row 0
     * starts marked.
     */
    public void setData( List<ComplaintSecondTypeBean.ComplaintSecondBean> data)
    {
        this.menuDatas = data;
        notifyDataSetChanged();
        isClicks = new ArrayList<>();
        for(int i = 0 ;i<menuDatas.size();i++)
        {
            // Row 0 gets a true flag so the first sub-type shows as chosen before any click.
            if (i == 0) {
                isClicks.add(true);
            }
            isClicks.add(false);
        }
    }

    List<Boolean> getSelections() {
        return isClicks;
    }

    List<ComplaintSecondTypeBean.ComplaintSecondBean> getItems() {
        return menuDatas;
    }

    RecyelerItemClickListener<ComplaintSecondTypeBean.ComplaintSecondBean> getListener() {
        return listener;
    }

    @Override
    public ComplaintDialogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.layout_complaint_second_item,parent,false);
        return new ComplaintDialogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ComplaintDialogViewHolder holder, final int position) {

        holder.tvName.setText(menuDatas.get(position).getValue());
        // dialog_text_color marks the chosen row and tishi marks the rest.
        if(isClicks.get(position)){
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.dialog_text_color));
        }else {
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.tishi));
        }
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing every flag before setting the clicked one leaves exactly that row
                // marked.
                for(int i =0;i<isClicks.size();i++)
                {
                    isClicks.set(i,false);
                }
                isClicks.set(position,true);
                // Here the refresh is requested before the listener runs.
                notifyDataSetChanged();
                if(null != listener)
                {
                    listener.itemClickCallBack(menuDatas.get(position),position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Reports no rows until setData supplies a list.
        return menuDatas == null? 0 :menuDatas.size();
    }

    public class ComplaintDialogViewHolder extends RecyclerView.ViewHolder
    {
        private TextView tvName;
        private View itemView;

        public ComplaintDialogViewHolder(View itemView) {
            super(itemView);
            tvName= (TextView) itemView.findViewById(R.id.menu_item_textview);
            this.itemView = itemView;
        }

        public void setOnClickListener(View.OnClickListener listener)
        {
            itemView.setOnClickListener(listener);
        }
    }
}
