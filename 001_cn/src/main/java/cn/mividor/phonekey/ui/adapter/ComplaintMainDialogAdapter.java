/*
 * Shows complaint main types as text rows in a dialog and marks the selected one by text colour.
 * Selection is kept in a parallel list of Boolean flags, isClicks, read by row position. setData
 * builds the flags with the first row marked. A click clears every flag, marks the clicked row,
 * tells the listener and then refreshes all rows. Row text comes from each bean's getValue.
 */
package cn.mividor.phonekey.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.ComplaintMainTypeBean;
import cn.mividor.phonekey.ui.listener.RecyelerItemClickListener;
import cn.mividor.phonekey.util.project.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ComplaintMainDialogAdapter extends RecyclerView.Adapter<ComplaintMainDialogAdapter.ComplaintDialogViewHolder>{
    private RecyelerItemClickListener<ComplaintMainTypeBean.ComplaintMainBean> listener;
    private List<ComplaintMainTypeBean.ComplaintMainBean> menuDatas;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Selection flags, looked up by adapter position in onBindViewHolder.
     */
    private List<Boolean> isClicks;
    public ComplaintMainDialogAdapter(Context context, RecyelerItemClickListener<ComplaintMainTypeBean.ComplaintMainBean> listener)
    {
       mContext = context;
       this.listener = listener;
       mInflater = LayoutInflater.from(context);
    }
    /**
     * Keeps the caller's list itself rather than a copy. data must not be null, since its size is
     * read to build the flags. The flags are rebuilt on every call, so an earlier selection is
     * dropped and row 0 starts marked.
     */
    public void setData( List<ComplaintMainTypeBean.ComplaintMainBean> data)
    {
        this.menuDatas = data;
        notifyDataSetChanged();
        isClicks = new ArrayList<>();
        for(int i = 0 ;i<menuDatas.size();i++)
        {
            // Row 0 gets a true flag so the first type shows as selected before any click.
            if (i == 0) {
                isClicks.add(true);
            }
            isClicks.add(false);
        }
    }

    List<Boolean> getSelections() {
        return isClicks;
    }

    List<ComplaintMainTypeBean.ComplaintMainBean> getItems() {
        return menuDatas;
    }

    RecyelerItemClickListener<ComplaintMainTypeBean.ComplaintMainBean> getListener() {
        return listener;
    }

    @Override
    public ComplaintDialogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.layout_complaint_main_item,parent,false);
        return new ComplaintDialogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ComplaintDialogViewHolder holder, final int position) {

        holder.tvWName.setText(menuDatas.get(position).getValue());
        // Selected rows use dialog_text_color, all others use tishi.
        if(isClicks.get(position)){
            LogUtil.i("position  : "+position);
            holder.tvWName.setTextColor(mContext.getResources().getColor(R.color.dialog_text_color));
        }else {
            holder.tvWName.setTextColor(mContext.getResources().getColor(R.color.tishi));
        }
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every flag is cleared first, so only the clicked row is true afterwards.
                for(int i =0;i<isClicks.size();i++)
                {
                    isClicks.set(i,false);
                }
                isClicks.set(position,true);
                if(null!= listener)
                {
                    // The listener runs before the refresh but already sees the updated flags.
                    listener.itemClickCallBack(menuDatas.get(position),position);
                }
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        // Before setData the list is null and the adapter reports no rows.
        return menuDatas == null? 0 : menuDatas.size();
    }

    public class ComplaintDialogViewHolder extends RecyclerView.ViewHolder
    {
        private TextView tvWName;

        public ComplaintDialogViewHolder(View itemView) {
            super(itemView);
            this.tvWName = (TextView)itemView.findViewById(R.id.menu_item_textview);
        }

        public void setOnClickListener(View.OnClickListener listener)
        {
            itemView.setOnClickListener(listener);
        }
    }
}
