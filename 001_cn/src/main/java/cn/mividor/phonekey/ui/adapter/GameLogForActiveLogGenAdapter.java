/*
 * Lists name and value pairs of a game activity log, one row per GenList entry, with a divider
 * under each row except the last. The data list is given at construction and read directly for
 * binding and for the item count.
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
import cn.mividor.phonekey.bean.GameActiveLogInfoBean;

import java.util.List;

/**
 * 游戏日志二级界面 副本刷本记录列表adapter
 */

public class GameLogForActiveLogGenAdapter extends RecyclerView.Adapter<GameLogForActiveLogGenAdapter.MyViewHolder> {
    private Context context;
    private List<GameActiveLogInfoBean.GenList> data;

    public GameLogForActiveLogGenAdapter(Context context, List<GameActiveLogInfoBean.GenList> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public GameLogForActiveLogGenAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GameLogForActiveLogGenAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.game_log_active_log_gen_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GameLogForActiveLogGenAdapter.MyViewHolder holder, int position) {
        GameActiveLogInfoBean.GenList item = data.get(position);
        holder.tvListItemName.setText(item.getName());
        holder.tvListItemValue.setText(item.getValue());
        // The divider is hidden only on the final position and explicitly shown otherwise, because
        // a recycled holder may have been the last row before. With five entries, positions 0 to 3
        // show it and position 4 hides it.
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
     * Holds the name, value and divider views, looked up once per inflated row and reused across
     * binds.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        //项名字 eg.采集所得数量
        TextView tvListItemName;
        //值
        TextView tvListItemValue;
        View vwLine;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvListItemName = itemView.findViewById(R.id.tv_item_name);
            tvListItemValue = itemView.findViewById(R.id.tv_item_value);
            vwLine = itemView.findViewById(R.id.vw_line);
        }
    }
}
