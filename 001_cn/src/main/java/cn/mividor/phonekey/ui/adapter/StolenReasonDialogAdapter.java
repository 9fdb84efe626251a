/*
 * Backs a RecyclerView single-choice list of reason items: each row shows an item's value beside a
 * `SmoothCheckBox`. `setDatas` replaces the items, and `onBindViewHolder` marks only the row at
 * `selectedPosition`. A click clears every attached row, records the new position and checks the
 * clicked row. After a 50 ms sleep on a new thread, it passes the item and its code to the
 * listener on the UI thread. `selectedPosition` starts at 0, so the first row shows as checked
 * before any click.
 */
package cn.mividor.phonekey.ui.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.StolenReasonBean;
import cn.mividor.phonekey.ui.listener.RecyelerItemClickListener;
import cn.mividor.phonekey.util.project.LOGGER;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.widget.SmoothCheckBox;

import java.util.ArrayList;
import java.util.List;

public class StolenReasonDialogAdapter extends RecyclerView.Adapter<StolenReasonDialogAdapter.SelectDialogViewHolder> {

    /**
     * Adapter-owned list; `setDatas` copies the given elements into it, so later changes to the
     * caller's list do not reach the adapter.
     */
    private List<StolenReasonBean.StolenReasonDataBean> mItems;
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Used only to reach the row views currently attached, when a click clears the old selection.
     */
    private RecyclerView recyclerView;
    /**
     * Adapter position of the checked row, shared by binding and click handling so rows bound
     * later show the right state.
     */
    private int selectedPosition = 0;

    public StolenReasonDialogAdapter(Context context, RecyclerView recyclerView,RecyelerItemClickListener<StolenReasonBean.StolenReasonDataBean> listener){
        this.mItems = new ArrayList<>();
        this.context = context ;
        this.mInflater = LayoutInflater.from(context);
        this.listener = listener ;
        this.recyclerView = recyclerView ;

    }

    /**
     * Does not notify the adapter, so the caller must trigger a refresh after replacing the items.
     */
    public void setDatas(List<StolenReasonBean.StolenReasonDataBean> items){
        mItems.clear();
        mItems.addAll(items);
    }

    @Override
    public StolenReasonDialogAdapter.SelectDialogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_checkdialog, parent, false);
        SelectDialogViewHolder holder = new SelectDialogViewHolder(view);
        return  holder ;
    }

    @Override
    public void onBindViewHolder(final StolenReasonDialogAdapter.SelectDialogViewHolder holder, final int position) {
        String problemType = mItems.get(position).getValue();
        int code = mItems.get(position).getCode();
        LogUtil.i("value  : " + problemType +   "   ,code : " + code);
        holder.tvTitle.setText(problemType);
        // Reset first because holders are recycled; only the selected row (position 0 until a
        // row is clicked) is marked.
        holder.imgView.setSelected(false);
        if (position == selectedPosition){
            holder.imgView.setSelected(true);
        }
        // `position` is captured at bind time, so the click reports the item that sat at that
        // index when the row was bound.
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every row that is currently laid out, by child index.
                for (int i = 0;i<recyclerView.getChildCount();i++){
                    // Visits each attached child by index: rows not attached keep no stale check,
                    // because binding resets them from `selectedPosition`.
                    getHolder(i).setSelected(false);
                }
                selectedPosition = position;
                holder.setSelected(true);
                // The callback fires about 50 ms after the click, posted to the UI thread through
                // `UIThreadUtil`; if the sleep is interrupted, the exception is logged and no
                // callback happens.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(50);
                            UIThreadUtil.runRunable(context, new Runnable() {
                                @Override
                                public void run() {
                                    listener.itemClickCallBack(mItems.get(position)
                                            ,mItems.get(position).getCode());
                                }
                            });
                        }catch (InterruptedException e) {
                            LOGGER.info(e);
                        }
                    }
                }).start();
            }
        });

    }

    /**
     * `position` is a child index among attached views, not an adapter position: after scrolling,
     * child 0 may show adapter row 5.
     */
    public SelectDialogViewHolder getHolder(int position)  {
        View itemView = recyclerView.getChildAt(position);
        SelectDialogViewHolder hodler = (SelectDialogViewHolder) recyclerView.getChildViewHolder(itemView);
        return hodler;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    private RecyelerItemClickListener<StolenReasonBean.StolenReasonDataBean> listener;

    /**
     * Wraps one row view and exposes only the click and check-state operations the adapter needs.
     */
    public  class SelectDialogViewHolder extends RecyclerView.ViewHolder{

        private TextView tvTitle ;
        private SmoothCheckBox imgView ;
        private EditText editText ;
        private View itemView ;

        public SelectDialogViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_item_account);
            imgView = (SmoothCheckBox) itemView.findViewById(R.id.img_item_account);
            editText = (EditText)itemView.findViewById(R.id.et) ;
            this.itemView = itemView ;
        }
        public void setOnClickListener(View.OnClickListener listener){
            itemView.setOnClickListener(listener);
        }
        /**
         * Sets the check state on the row's `SmoothCheckBox`.
         */
        public void setSelected(boolean isselected){
            imgView.setSelected(isselected);
        }
    }
}
