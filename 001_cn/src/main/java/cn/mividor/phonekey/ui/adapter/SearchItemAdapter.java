/*
 * Lists search suggestions as rows showing each bean's text, and reports a click on a row to the
 * listener with that bean and its position. setDatas copies the entries into the adapter's own
 * list and does not notify RecyclerView, so a refresh must be requested after it.
 */
package cn.mividor.phonekey.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.SearchAssociationBean;
import cn.mividor.phonekey.ui.listener.RecyelerItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SearchItemAdapter extends RecyclerView.Adapter<SearchItemAdapter.SearchViewHolder> {
    /**
     * The adapter's own list, never reassigned, so getItemCount needs no null check.
     */
    private List<SearchAssociationBean> mItems = new ArrayList<>();
    private LayoutInflater mInflater;
    private RecyelerItemClickListener<SearchAssociationBean> listener;

    /**
     * 构造方法
     * @param context 上下文对象
     * @param listener 监听对象
     */
    public SearchItemAdapter(Context context, RecyelerItemClickListener<SearchAssociationBean> listener) {
        mInflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /**
     * Clearing before adding keeps rows from an earlier search from staying in the list.
     */
    public void setDatas(List<SearchAssociationBean> datas) {
        mItems.clear();
        mItems.addAll(datas);
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, final int position) {
        // position comes from RecyclerView and is below mItems.size(), so the get succeeds at bind
        // time.
        String tvTitle = mItems.get(position).getText();
        holder.tvTitle.setText(tvTitle);
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener a click does nothing.
                if (listener != null) {
                    // The item is read at click time, so the captured position must still be in
                    // the list.
                    listener.itemClickCallBack(mItems.get(position), position);
                }
            }
        });
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_search, parent, false);
        return new SearchViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    //自定义ViewHolder
    public class SearchViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        /**
         * Hides the inherited itemView field but holds the same view passed to the constructor.
         */
        private View itemView;

        public SearchViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_search);
            this.itemView = itemView;
        }

        /**
         * 监听对象
         * @param onClickListener 监听事件
         */
        public void setOnClickListener(View.OnClickListener onClickListener) {
            itemView.setOnClickListener(onClickListener);
        }
    }
}
