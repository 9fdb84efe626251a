/*
 * Lists death records of a game log: each ListBean row shows the death item and its total, and a
 * divider separates the rows but is hidden under the final one. The data list passed to the
 * constructor is used as is for both binding and counting.
 */
package cn.mividor.phonekey.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.GameDeadLogInfoBean;

import java.util.List;

/**
 * 游戏日志二级界面死亡数量列表adapter
 */

public class GameLogForDeadLogAdapter extends RecyclerView.Adapter<GameLogForDeadLogAdapter.MyViewHolder> {

    private Context context;
    private List<GameDeadLogInfoBean.ListBean> data;

    public GameLogForDeadLogAdapter(Context context, List<GameDeadLogInfoBean.ListBean> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public GameLogForDeadLogAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GameLogForDeadLogAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.game_log_dead_log_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GameLogForDeadLogAdapter.MyViewHolder holder, int position) {
        GameDeadLogInfoBean.ListBean item = data.get(position);
        holder.tvListItem1.setText(item.getDeath_item());
        holder.tvListItem2.setText(item.getTotal());
        // The check uses data.size() at bind time. With three records, rows 0 and 1 keep the
        // divider and row 2 hides it.
        if (position == data.size() - 1) {
            holder.vwLine.setVisibility(View.GONE);
        } else {
            holder.vwLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Caches the two text columns and the divider per inflated row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        //第一项 eg.死亡甲
        TextView tvListItem1;
        //第二项 eg.死亡数
        TextView tvListItem2;
        View vwLine;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvListItem1 = itemView.findViewById(R.id.tv_item1);
            tvListItem2 = itemView.findViewById(R.id.tv_item2);
            vwLine = itemView.findViewById(R.id.vw_line);
        }
    }
}
