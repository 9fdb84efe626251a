/*
 * Lists servers by name. Rows flagged by isClick are drawn larger and in a highlight color, and
 * all other rows smaller and in a muted color. A click passes the bean and its position to the
 * listener. The adapter changes no flag itself, so a new highlight appears only after the caller
 * updates the beans and refreshes the list.
 */
package cn.mividor.phonekey.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.ServerBean;
import cn.mividor.phonekey.ui.listener.RecyelerItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ServerRecycleAdapter extends RecyclerView.Adapter<ServerRecycleAdapter.ServerListViewHolder> {

    private LayoutInflater mInflater;
    private List<ServerBean> mItems = new ArrayList<>();
    private Context context;
    private RecyelerItemClickListener<ServerBean> itemClickListener;

    public ServerRecycleAdapter(Context context, RecyelerItemClickListener<ServerBean> itemClickListener) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Replaces the contents of the adapter's own list with the given beans. The view is not
     * notified here.
     */
    public void setDatas(List<ServerBean> datas) {
        mItems.clear();
        mItems.addAll(datas);
    }

    @Override
    public ServerListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_serverlist, parent, false);
        return new ServerListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ServerListViewHolder holder, final int position) {
        String serName = mItems.get(position).getServerName();
        holder.tvServerName.setText(serName);
        // Both branches set color and size because holders are reused. setTextSize with a single
        // float uses scaled-pixel units, giving 20 for a flagged row and 16 otherwise.
        if (mItems.get(position).isClick()) {
            holder.tvServerName.setTextColor(context.getResources().getColor(R.color.online_server_backgroud));
            holder.tvServerName.setTextSize(20f);
        } else {
            holder.tvServerName.setTextColor(context.getResources().getColor(R.color.tishi));
            holder.tvServerName.setTextSize(16f);
        }
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured when this row was bound.
                itemClickListener.itemClickCallBack(mItems.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    class ServerListViewHolder extends RecyclerView.ViewHolder {
        private TextView tvServerName;
        private View itemView;

        public ServerListViewHolder(View itemView) {
            super(itemView);

            tvServerName = itemView.findViewById(R.id.tv_servername);

            this.itemView = itemView;
        }

        public void setOnClickListener(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }

    }
}
