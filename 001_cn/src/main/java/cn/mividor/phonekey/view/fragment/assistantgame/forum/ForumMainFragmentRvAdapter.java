/*
 * A RecyclerView adapter for the forum post list. It keeps its own list of rows and adds later
 * pages to the end through addAllData. Each row shows its bean's id in the title view. On every
 * bind it gives the avatar and the title new click listeners built from this adapter, and the
 * caller's OnForumItemClickListener is reached through the iItemClickListener field.
 */
package cn.mividor.phonekey.view.fragment.assistantgame.forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.ForumTabBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 论坛帖子列表adapter
 */
public class ForumMainFragmentRvAdapter extends RecyclerView.Adapter<ForumMainFragmentRvAdapter.MyViewHolder> {

    private Context context;
    /**
     * The adapter owns this list. The constructor copies the caller's rows into it, so later
     * changes to the caller's list show only if they are passed to addAllData.
     */
    private List<ForumTabBean.DataBean> data = new ArrayList<>();
    /**
     * Read by HeadPortraitClickListener and ForumTabClickListener.
     */
    final OnForumItemClickListener iItemClickListener;

    public ForumMainFragmentRvAdapter(Context context, List<ForumTabBean.DataBean> data, OnForumItemClickListener listener) {
        this.context = context;
        // With null input the list stays empty and getItemCount returns 0.
        if (data != null) {
            this.data.addAll(data);
        }
        this.iItemClickListener = listener;
    }

    /**
     * 追加下一页数据
     */
    public void addAllData(List<ForumTabBean.DataBean> moreData) {
        if (moreData == null) {
            return;
        }
        // The insert starts at the old size. For example, 20 rows plus 10 more gives
        // notifyItemRangeInserted(20, 10), so only the new rows are bound.
        int start = data.size();
        data.addAll(moreData);
        notifyItemRangeInserted(start, moreData.size());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_forum_main_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ForumTabBean.DataBean dataBean = data.get(position);
        // String.valueOf turns the id into text. If the id is an int, passing it straight to
        // setText would be read as a string resource id.
        holder.tvForumTitle.setText(String.valueOf(dataBean.getId()));
        // Holders are reused for other positions, so both listeners are rebuilt on each bind. The
        // title listener gets the bean of the row being bound.
        holder.ivHeadPortrait.setOnClickListener(new HeadPortraitClickListener(this));
        holder.tvForumTitle.setOnClickListener(new ForumTabClickListener(this, dataBean));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView ivHeadPortrait;
        TextView tvForumTitle;

        public MyViewHolder(View view) {
            super(view);
            ivHeadPortrait = view.findViewById(R.id.iv_head_portrait);
            tvForumTitle = view.findViewById(R.id.tv_forum_title);
        }
    }

    public interface OnForumItemClickListener {

        void onHeadPortraitClick();

        void onItemTextClickListener(int id);
    }
}
