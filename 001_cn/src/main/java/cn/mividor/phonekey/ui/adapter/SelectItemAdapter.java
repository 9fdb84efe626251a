/*
 * Shows a single-choice list in a RecyclerView and marks one row through the selected state of its
 * image view. setDatas fills an internal list, and binding writes each item's value and marks the
 * row at selectedPosition. A click clears the mark on every attached child, records the clicked
 * position and marks that row. It then starts a thread that hands a SelectItemRunnable to
 * UIThreadUtil.runRunable, which calls the listener with the item and its code.
 */
package cn.mividor.phonekey.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.SelectItemBean;
import cn.mividor.phonekey.ui.listener.RecyelerItemClickListener;
import cn.mividor.phonekey.util.project.UIThreadUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义对话框列表adapter
 */

public class SelectItemAdapter extends RecyclerView.Adapter<SelectItemAdapter.SelectDialogViewHolder> {

    private Context context;
    private LayoutInflater mInflater;
    /**
     * Used by the click handler and getHolder to reach the rows currently attached as child views.
     */
    private RecyclerView recyclerView;
    private List<SelectItemBean.ItemBean> mItems = new ArrayList<>();
    private RecyelerItemClickListener<SelectItemBean.ItemBean> listener;
    /**
     * Adapter position of the marked row. It starts at 0 and is changed only by a click.
     */
    private int selectedPosition = 0;

    public SelectItemAdapter(Context context, RecyclerView recyclerView, RecyelerItemClickListener<SelectItemBean.ItemBean> listener) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.listener = listener;
        this.recyclerView = recyclerView;
    }

    /**
     * Copies the given items into the adapter's own list, replacing the old ones. No notify call
     * is made here, so the shown rows change only when the caller refreshes the view.
     */
    public void setDatas(List<SelectItemBean.ItemBean> datas) {
        mItems.clear();
        mItems.addAll(datas);
    }

    @NonNull
    @Override
    public SelectDialogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.item_accountdialog, parent, false);

        return new SelectDialogViewHolder(view);
    }


    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull final SelectDialogViewHolder holder, final int position) {
        final String value = mItems.get(position).getValue();
        holder.tvTitle.setText(value);
        // Holders are reused, so the mark is reset first. Only the selected row (position 0
        // until a row is clicked) is marked.
        holder.setSelected(false);
        if (position == selectedPosition) {
            holder.setSelected(true);
        }
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every attached child is cleared because the previously marked holder is not
                // tracked. Rows outside the view are compared against selectedPosition when they
                // are bound again.
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    getHolder(i).setSelected(false);
                }
                selectedPosition = position;
                holder.setSelected(true);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        UIThreadUtil.runRunable(context, new SelectItemRunnable(position));
                    }
                }).start();

            }
        });
    }

    class SelectItemRunnable implements Runnable {

        private int position;

        public SelectItemRunnable(int position) {
            this.position = position;
        }

        @Override
        public void run() {

            // The item is looked up when the runnable runs, so it comes from the list as it stands
            // then. For example, clicking the third row passes mItems.get(2) and that item's code.
            listener.itemClickCallBack(mItems.get(position), mItems.get(position).getCode());

        }
    }

    /**
     * Takes a child index as laid out in the RecyclerView, counted from the first attached view,
     * not an adapter position, and returns that view's holder.
     */
    public SelectDialogViewHolder getHolder(int position) {
        View view = recyclerView.getChildAt(position);
        SelectDialogViewHolder holder = (SelectDialogViewHolder) recyclerView.getChildViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class SelectDialogViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private ImageView imgView;
        private View itemView;

        public SelectDialogViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_item_account);
            imgView = itemView.findViewById(R.id.img_item_account);
            this.itemView = itemView;
        }

        public void setOnClickListener(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }

        public void setSelected(boolean flag) {
            imgView.setSelected(flag);
        }

    }
}
