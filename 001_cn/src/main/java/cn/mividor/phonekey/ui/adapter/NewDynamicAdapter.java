/*
 * Shows a feed of items, each with a picture, title, time and type label, and reports taps to a
 * RecyelerItemClickListener with the bean and its position. setDatas either adopts the given list
 * or appends to the one already held. Rows are bound straight from that list, and the last row
 * gets no bottom margin.
 */
package cn.mividor.phonekey.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.NewDynamicBean;
import cn.mividor.phonekey.ui.listener.RecyelerItemClickListener;
import cn.mividor.phonekey.util.project.BitmapCut;
import cn.mividor.phonekey.util.project.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class NewDynamicAdapter extends RecyclerView.Adapter<NewDynamicAdapter.DynamicAdapterViewHolder> {

    private LayoutInflater mInflater;
    private RecyelerItemClickListener<NewDynamicBean.DynamicBean> listener;
    private List<NewDynamicBean.DynamicBean> dynamicList = new ArrayList<>();

    public NewDynamicAdapter(Context context,RecyelerItemClickListener<NewDynamicBean.DynamicBean> listener) {
        this.mInflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /**
     * Null or empty input is ignored, so this cannot clear the feed. When the adapter holds
     * nothing yet, it keeps the caller's list object itself, so later appends go into that same
     * object. No refresh is sent, so callers must notify the adapter.
     */
    public void setDatas(List<NewDynamicBean.DynamicBean> dynamicList) {
        if (dynamicList == null || dynamicList.isEmpty()) {
            return;
        }
        if (!this.dynamicList.isEmpty()) {//刷新
            this.dynamicList.addAll(dynamicList);
        } else {
            this.dynamicList = dynamicList;
        }
    }

    @Override
    public DynamicAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_dynamic, parent, false);
        return new DynamicAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DynamicAdapterViewHolder holder, final int position) {
        final NewDynamicBean.DynamicBean dynamicBean = dynamicList.get(position);
        // post defers the image load until the view's message queue runs, after this bind has
        // returned.
        holder.ivDynamic.post(new Runnable() {
            @Override
            public void run() {
                BitmapCut.loadHotNetImage(dynamicBean.getPictureUrl(), holder.ivDynamic);
            }
        });

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.llDynamicItem.getLayoutParams();
        // Only the last row drops its bottom margin: with 5 items, position 4 gets 0 and positions
        // 0 to 3 keep the layout's margin. After an append, the former last row keeps 0 until it
        // is bound again.
        layoutParams.bottomMargin = position == dynamicList.size() - 1 ? 0 : holder.defaultBottomMargin;
        holder.llDynamicItem.setLayoutParams(layoutParams);

        holder.tvContent.setText(dynamicBean.getTitle());
        holder.tvDayTime.setText(dynamicBean.getShowTime());
        holder.tvMessageType.setText(dynamicBean.getType());
        holder.llDynamicItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // Logs the item's url before passing the bean and its bind-time position to
                    // the listener.
                    LogUtil.i("url : " + dynamicBean.getUrl());
                    listener.itemClickCallBack(dynamicBean,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (dynamicList == null) {
            return 0;
        }
        return dynamicList.size();
    }

    public class DynamicAdapterViewHolder extends RecyclerView.ViewHolder {
        ImageView ivDynamic;
        TextView tvContent;
        TextView tvDayTime;
        TextView tvMessageType;
        LinearLayout llDynamicItem;
        int defaultBottomMargin;

        public DynamicAdapterViewHolder(View itemView) {
            super(itemView);

            ivDynamic = (ImageView) itemView.findViewById(R.id.iv_dynamic);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvDayTime = (TextView) itemView.findViewById(R.id.tv_daytime);
            tvMessageType = (TextView) itemView.findViewById(R.id.tv_message_type);
            llDynamicItem = (LinearLayout) itemView.findViewById(R.id.ll_dynamic_item);
            // Read once from the inflated layout so that later binds can restore the margin on a
            // recycled holder whose margin was set to 0 as the last row.
            defaultBottomMargin = ((ViewGroup.MarginLayoutParams) llDynamicItem.getLayoutParams()).bottomMargin;

        }
    }
}
