/*
 * Lists block-group names from a String array, one text row each, and reports a tapped row's name
 * and index to the listener. The array is kept as given, not copied, and no method replaces it, so
 * the rows stay fixed after construction.
 */
package cn.mividor.phonekey.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.ui.listener.RecyelerItemClickListener;

public class BlockGroupSelectAdapter extends RecyclerView.Adapter<BlockGroupSelectAdapter.BlockGroupViewHolder>{

    private RecyelerItemClickListener<String> listener;
    private String[] data;
    private LayoutInflater mInflater;

    public BlockGroupSelectAdapter(Context context, String[] dataSource, RecyelerItemClickListener<String> listener)
    {
        mInflater = LayoutInflater.from(context);
        this.listener = listener;
        // dataSource must not be null, since getItemCount reads its length.
        data = dataSource;

    }

    /**
     * Returns the same array the rows are read from, so writing into it changes row text on the
     * next bind.
     */
    String[] getGroupNames() {
        return data;
    }

    RecyelerItemClickListener<String> getListener() {
        return listener;
    }

    @Override
    public BlockGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.item_block_group_layout, parent, false);
        return new BlockGroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BlockGroupViewHolder holder, final int position) {

        holder.tvTitle.setText(data[position]);
        // position is captured when the row is bound. With a null listener, clicks do nothing.
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(null != listener)
                {
                    listener.itemClickCallBack(data[position], position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.length;
    }

    public class BlockGroupViewHolder extends RecyclerView.ViewHolder
    {
        private TextView tvTitle;
        private View itemView;

        public BlockGroupViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_block_group);
            this.itemView = itemView;
        }

        public void setOnClickListener(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }
    }
}
