/*
 * Shows an array of address strings as rows and, when a row is tapped, passes that row's string
 * and position to the listener. Each click starts a new thread, which hands the callback to
 * UIThreadUtil.runRunable together with the context, so the listener is not called inside the
 * click handler itself. The array is held by reference and its length gives the row count.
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
import cn.mividor.phonekey.util.project.UIThreadUtil;

public class SelectAddressItemAdapter extends RecyclerView.Adapter<SelectAddressItemAdapter.SelectDialogViewHolder> {
    private LayoutInflater mInflater;
    private RecyelerItemClickListener<String> listener;
    /**
     * Held by reference and read by getItemCount without a null check, so it must be non-null from
     * construction on.
     */
    private String[] data;
    private Context context;

    /**
     * @param context 上下文对象
     * @param data 数据
     * @param listener 选中地址服务器
     */
    public SelectAddressItemAdapter(Context context, String[] data, RecyelerItemClickListener<String> listener) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.listener = listener;
        this.data = data;
    }

    @Override
    public void onBindViewHolder(SelectDialogViewHolder holder, final int position) {
        // position indexes data directly; RecyclerView keeps it below data.length.
        holder.tvTitle.setText(data[position]);
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //在新线程中切回UI线程回调
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        UIThreadUtil.runRunable(context, new Runnable() {
                            @Override
                            public void run() {
                                // data[position] is read when the callback runs, so it reflects
                                // the array contents at that moment rather than at the click.
                                listener.itemClickCallBack(data[position], position);
                            }
                        });
                    }
                }).start();
            }
        });
    }

    @Override
    public SelectDialogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_address_dialog, parent, false);
        return new SelectDialogViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return data.length;
    }

    //自定义ViewHolder
    public class SelectDialogViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        /**
         * Hides the inherited itemView field but holds the same view passed to the constructor.
         */
        private View itemView;

        public SelectDialogViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_item_address);
            this.itemView = itemView;
        }

        /**
         * 监听事件
         * @param onClickListener 监听事件
         */
        public void setOnClickListener(View.OnClickListener onClickListener) {
            itemView.setOnClickListener(onClickListener);
        }
    }

}
