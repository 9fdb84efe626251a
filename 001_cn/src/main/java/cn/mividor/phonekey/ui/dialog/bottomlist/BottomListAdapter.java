/*
 * Binds a list of items to rows that show each item's toString() text and a round check box,
 * checking only the row whose index equals selectPosition. A tap on either the box or the row
 * reports that row's current position and item to the click listener. The adapter never moves the
 * check mark itself, so the caller must update selectPosition and refresh the list.
 */
package cn.mividor.phonekey.ui.dialog.bottomlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;

import java.util.List;

public class BottomListAdapter<T> extends RecyclerView.Adapter<BottomListAdapter.BottomListViewHolder> {
    private LayoutInflater mInflater;
    private List<T> list;
    /**
     * Starts at 0, so the first row shows as checked until a position is set. A value outside the
     * list checks no row.
     */
    private int selectPosition=0;//文本前的选择位置
    private BottomListDialog.BottomListClickListener<T> clickListener;

    BottomListAdapter(Context context){
        mInflater= LayoutInflater.from(context);
    }

    public void setList(List<T> list){
        this.list=list;
    }

    public void setClickListener(BottomListDialog.BottomListClickListener<T> clickListener) {
        this.clickListener = clickListener;
    }


    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }


    @Override
    public BottomListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_bottom_dialog,parent,false);
        return new BottomListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BottomListViewHolder holder, int position) {
        holder.tvValue.setText(list.get(position).toString());
        holder.cbSelect.setChecked(position==this.selectPosition);
        View.OnClickListener listener= new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition() is read at click time rather than taken from the bound
                // position, so the reported index stays correct after the list changes.
                // clickListener must be set before any tap.
                BottomListAdapter.this.clickListener.onSelect(holder.getAdapterPosition(),list.get(holder.getAdapterPosition()));
            }
        };

        holder.cbSelect.setOnClickListener(listener);
        holder.content.setOnClickListener(listener);

    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    static class BottomListViewHolder extends RecyclerView.ViewHolder{
        TextView tvValue;
        RoundCheckBox cbSelect;
        RelativeLayout content;
        BottomListViewHolder(View itemView) {
            super(itemView);
            tvValue = itemView.findViewById(R.id.tv_value);
            cbSelect = itemView.findViewById(R.id.cb_select);
            content = itemView.findViewById(R.id.rl_item_content);
        }
    }
}
