/*
 * Lists purchase records of a game log: each row shows the item name, quantity, unit price and
 * total from one ListBean, with a divider under every row but the last. The bean getters feed
 * setText directly, in the same order as the four text views. The data list passed to the
 * constructor is used as is for binding and counting.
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
import cn.mividor.phonekey.bean.GameBuyLogInfoBean;

import java.util.List;

/**
 * 游戏日志二级界面购物记录列表adapter
 */

public class GameLogForBuyLogAdapter extends RecyclerView.Adapter<GameLogForBuyLogAdapter.MyViewHolder> {
    private Context context;
    private List<GameBuyLogInfoBean.ListBean> data;

    public GameLogForBuyLogAdapter(Context context, List<GameBuyLogInfoBean.ListBean> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public GameLogForBuyLogAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GameLogForBuyLogAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.game_log_buy_log_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GameLogForBuyLogAdapter.MyViewHolder holder, int position) {
        // The four getters map to the four text columns in order, and setText takes their return
        // values as given.
        GameBuyLogInfoBean.ListBean item = data.get(position);
        holder.tvListItem1.setText(item.getBuy_item());
        holder.tvListItem2.setText(item.getTotal());
        holder.tvListItem3.setText(item.getUnit_gold());
        holder.tvListItem4.setText(item.getTotal_gold());
        // The last position hides its divider, and every other row resets it to visible so a
        // recycled former last row gets it back. With a single record, the only row has no
        // divider.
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
     * Caches the four column views and the divider so binding does no view lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        //第一项 eg.买入名称
        TextView tvListItem1;
        //第二项 eg.购买数量
        TextView tvListItem2;
        //第三项 eg.单价金额
        TextView tvListItem3;
        //第四项 eg.购买总额
        TextView tvListItem4;
        View vwLine;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvListItem1 = itemView.findViewById(R.id.tv_item1);
            tvListItem2 = itemView.findViewById(R.id.tv_item2);
            tvListItem3 = itemView.findViewById(R.id.tv_item3);
            tvListItem4 = itemView.findViewById(R.id.tv_item4);
            vwLine = itemView.findViewById(R.id.vw_line);
        }
    }
}
