/*
 * Lists message summaries with a title, brief, time and cover image, and forwards row taps to a
 * MessageItemOnClickListener as positions. It works directly on the list passed to the
 * constructor. addData appends, showCurrentPushMessage inserts at the top and cleanData empties
 * the list, and each one then refreshes every row. All three do nothing when that list is null.
 */
package cn.mividor.phonekey.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.MessageBean;
import cn.mividor.phonekey.util.project.BitmapCut;

import java.util.List;

public class MessageNewsAdapter extends RecyclerView.Adapter<MessageNewsAdapter.MyViewHolder> {

    private Context context;
    private List<MessageBean.MessageSingleBean> data;
    private MessageItemOnClickListener messageItemOnClickListener;

    /**
     * context must be an Activity, because binding casts it to one in order to run the image load.
     */
    public MessageNewsAdapter(Context context, List<MessageBean.MessageSingleBean> data,
                              MessageItemOnClickListener listener) {
        this.data = data;
        this.messageItemOnClickListener = listener;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.lv_message_news_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        //点击操作
        holder.mLlcontiner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position from bind time; every change method refreshes all rows, so
                // the stored positions stay current.
                messageItemOnClickListener.onItemClick(position);
            }
        });

        //赋值
        holder.mTvContentMes.setText(data.get(position).getMsgBrief());
        holder.mTvDataTime.setText(data.get(position).getShowTime());
        holder.tvTitle.setText(data.get(position).getMsgTitle());
        // Rows without a cover image get the default picture, which also replaces any image left
        // in a recycled holder.
        if (!TextUtils.isEmpty(data.get(position).getCoverImg())) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BitmapCut.loadHotNetImage(data.get(position).getCoverImg(), holder.ivNewsImage);
                }
            });

        } else {
            holder.ivNewsImage.setImageResource(R.mipmap.wendao_poll_pictures_default);
        }
    }

    public void addData(List<MessageBean.MessageSingleBean> list) {
        if (data != null) {
            data.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return data == null ? 0 : data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView mTvContentMes;
        TextView mTvDataTime;
        LinearLayout mLlcontiner;
        ImageView ivNewsImage;
        TextView tvTitle;


        public MyViewHolder(View itemView) {
            super(itemView);
            //findview
            mTvContentMes = (TextView) itemView.findViewById(R.id.tv_content);
            mTvDataTime = (TextView) itemView.findViewById(R.id.tv_datatime);
            mLlcontiner = (LinearLayout) itemView.findViewById(R.id.layout_content);
            ivNewsImage = (ImageView) itemView.findViewById(R.id.iv_news_image);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }


    public interface MessageItemOnClickListener {
        void onItemClick(int position);
    }

    public void cleanData() {
        if (data != null) {
            data.clear();
            notifyDataSetChanged();
        }
    }

    public void showCurrentPushMessage(MessageBean.MessageSingleBean messageSingleBean) {
        if (data != null && messageSingleBean != null) {
            // Index 0 puts the pushed message at the top and shifts every other row down by one.
            data.add(0, messageSingleBean);
            notifyDataSetChanged();
        }
    }
}
