/*
 * Lists detail records of a game activity log, one row per GenDetailList entry, with a name, a
 * total and a variable-length column of text lines. Each bind rebuilds that column: it empties the
 * holder's LinearLayout and then inflates one description view for each string in the entry's
 * array. The list is fixed at construction, and the adapter reads the given reference for both
 * binding and item count.
 */
package cn.mividor.phonekey.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.GameActiveLogInfoBean;

import java.util.List;

/**
 * 游戏日志二级界面副本刷本记录详情列表adapter
 */

public class GameLogForActiveLogDetailAdapter extends RecyclerView.Adapter<GameLogForActiveLogDetailAdapter.MyViewHolder> {

    /**
     * Inflater kept for the per-line description views that are built again on every bind.
     */
    private LayoutInflater inflater;
    private Context context;
    private List<GameActiveLogInfoBean.GenDetailList> data;

    public GameLogForActiveLogDetailAdapter(Context context, List<GameActiveLogInfoBean.GenDetailList> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public GameLogForActiveLogDetailAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GameLogForActiveLogDetailAdapter.MyViewHolder(LayoutInflater.from(context).
                inflate(R.layout.game_log_active_log_detail_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GameLogForActiveLogDetailAdapter.MyViewHolder holder, int position) {
        GameActiveLogInfoBean.GenDetailList item = data.get(position);
        holder.tvListItem1.setText(item.getName());
        // Appending an empty string makes the sum a String, so setText shows it as text instead of
        // treating a number as a resource id.
        holder.tvListItem2.setText(item.getSum() + "");
        // The column is cleared before the empty check, so a recycled row never keeps lines from
        // the previous entry, even when this entry has none.
        holder.llListItem3Array.removeAllViews();
        if (item.getList() == null || item.getList().length < 1) {
            return;
        }
        for (int i = 0; i < item.getList().length; i++) {
            // Inflated with no parent, so XML root layout params are not applied; the TextView
            // found in it is what gets added. For example, an array of three strings yields three
            // stacked lines.
            View view = inflater.inflate(R.layout.game_log_active_item_desc, null);
            TextView textView = view.findViewById(R.id.tv_game_log_desc);
            textView.setText(item.getList()[i]);
            holder.llListItem3Array.addView(textView);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        //第一项
        TextView tvListItem1;
        //第二项
        TextView tvListItem2;
        //数组
        LinearLayout llListItem3Array;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvListItem1 = itemView.findViewById(R.id.tv_item1);
            tvListItem2 = itemView.findViewById(R.id.tv_item2);
            llListItem3Array = itemView.findViewById(R.id.ll_item3_list);

        }
    }
}
