/*
 * Lists PlayerHelperInfo entries by title and highlights at most one row, the one at
 * selectPosition. The highlight fills the row's underline view with a fixed color and recolors the
 * title. Only the constructor that takes a listener enables clicks; a click then records the row
 * and passes the entry's content, not its title, together with the position. The other
 * constructors leave the listener null, so clicks do nothing and no row is ever highlighted.
 */
package cn.mividor.phonekey.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.PlayerHelperInfo;
import cn.mividor.phonekey.ui.listener.RecyelerItemClickListener;

import java.util.List;

public class ServerSearchAdapter extends RecyclerView.Adapter<ServerSearchAdapter.MyViewHolder> {

    List<PlayerHelperInfo> data;

    Context context;
    RecyelerItemClickListener listener = null;
    /**
     * -1 matches no position, so every row starts with its normal look.
     */
    int selectPosition = -1;
    RecyclerView recyclerView;

    public ServerSearchAdapter(Context context, List<PlayerHelperInfo> data) {
        this.context = context;
        this.data = data;
    }

    public ServerSearchAdapter(Context context, List<PlayerHelperInfo> data, RecyclerView recyclerView) {
        this.context = context;
        this.data = data;
        this.recyclerView = recyclerView;
    }

    /**
     * Swaps in the new list without a notify call, so the caller decides when the rows are
     * redrawn.
     */
    public void setData(List<PlayerHelperInfo> data) {
        this.data = data;
    }

    public ServerSearchAdapter(Context context, List<PlayerHelperInfo> data, RecyelerItemClickListener listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MyViewHolder myViewHolder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.lv_player_helper_item, parent, false));
        return myViewHolder;
    }

    @Override
    public int getItemCount() {


        if (data == null) {
            return 0;
        } else {
            return data.size();
        }

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        final PlayerHelperInfo info = data.get(position);

        //内容
        holder.mTVHelperTitle.setText(info.getTitle());
        if (position == selectPosition) {
            holder.widgetEdittextLine.setBackground(new ColorDrawable(Color.parseColor("#12b7f5")));
            holder.mTVHelperTitle.setTextColor(context.getResources().getColor(R.color.setting_item_click_color));
        } else {
            // The underline's own drawable is put back instead of a fixed color, so a recycled
            // holder that was highlighted returns to the layout's look.
            holder.widgetEdittextLine.setBackground(holder.lineBackground);
            holder.mTVHelperTitle.setTextColor(context.getResources().getColor(R.color.tishi));
        }

        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (listener != null) {

                    // No rebind is requested here, so the new highlight, and the removal of the
                    // old one, appear only when rows are bound again.
                    selectPosition = position;
                    listener.itemClickCallBack(info.getContent(), selectPosition);
                }
            }
        });

    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTVHelperTitle;
        ImageView mIvSelected;
        View widgetEdittextLine;
        Drawable lineBackground;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mTVHelperTitle = (TextView) itemView.findViewById(R.id.tv_helper_title);
            mIvSelected = (ImageView) itemView.findViewById(R.id.iv_selected);
            widgetEdittextLine = itemView.findViewById(R.id.widget_edittext_line);
            // Saved once when the holder is created, before any bind can replace it, so unselected
            // rows can restore it.
            lineBackground = widgetEdittextLine.getBackground();
        }

        public void setOnClickListener(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }
    }
}
