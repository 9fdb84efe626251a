/*
 * Supplies the pages of a ViewPager carousel of forum images from a list of
 * ForumScrollImageBean.DataBean. Views of destroyed pages go into a LinkedList cache, and
 * instantiateItem reuses them before it inflates new ones, with each view keeping its ImageView in
 * a ViewHolder tag. Every page gets a click handler that reports its position and post URL, and a
 * posted task that loads its image URL through ImageCacheManager. Any exception from that load is
 * logged and passed to the listener's imageCacheManagerError.
 */
package cn.mividor.phonekey.view.widget.assistantgame.forum;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.ForumScrollImageBean;
import cn.mividor.phonekey.util.net.downloadpicture.ImageCacheManager;
import cn.mividor.phonekey.util.project.LogUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * 论坛轮播加载图片的adapter
 */
public class ForumPollPicturesPagerAdapter extends PagerAdapter {

    private Context context;
    List<ForumScrollImageBean.DataBean> forumPollPictureList;
    private OnPagerItemListener onPagerItemListener = null;
    private LinkedList<View> mViewCache = null;

    public interface OnPagerItemListener {
        /**
         * 当轮播图片Item点击时调用
         *
         * @param position 当前点击的图片的位置
         * @param url      条目被点击时，需要跳转的网页地址
         */
        void pagerItemListener(int position, String url);

        /**
         * 当图片加载出现异常时，调用
         *
         * @param e 加载图片时出现的异常
         */
        void imageCacheManagerError(Exception e);
    }

    public ForumPollPicturesPagerAdapter(Context context, List<ForumScrollImageBean.DataBean> list) {
        this.context = context;
        this.forumPollPictureList = list;
        mViewCache = new LinkedList<>();
    }


    @Override
    public int getCount() {
        // A null list still reports one page. Its image load fails inside the posted task's try
        // block and reaches imageCacheManagerError, and its clicks are ignored by the null check.
        // An empty list gives zero pages.
        return forumPollPictureList == null ? 1 : forumPollPictureList.size();

    }


    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view itself as its key, so matching is by identity.
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
        // Removed views are kept for reuse instead of being discarded; instantiateItem takes them
        // from the front of this list.
        mViewCache.add(view);
    }


    /**
     * The listener is read when a click or image load happens, so it can be set after pages have
     * been created.
     */
    public void setItemClickListener(OnPagerItemListener onPagerItemListener) {
        this.onPagerItemListener = onPagerItemListener;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View view;
        final ViewHolder forumPollPicturesViewHolder;
        if (mViewCache.isEmpty()) {
            view = View.inflate(context, R.layout.pager_item_for_poll_picture, null);
            ImageView pollPictureIv = view.findViewById(R.id.iv_poll_picture_item);
            forumPollPicturesViewHolder = new ViewHolder();
            forumPollPicturesViewHolder.mIvItem = pollPictureIv;
            view.setTag(forumPollPicturesViewHolder);
        } else {
            // A reused view keeps its ViewHolder tag, so no findViewById is needed; its old click
            // listener is replaced just below.
            view = mViewCache.removeFirst();
            forumPollPicturesViewHolder = (ViewHolder) view.getTag();
        }
        // Set on every instantiate because a recycled view would otherwise still report the
        // position it was last used for.
        forumPollPicturesViewHolder.mIvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPagerItemListener != null && forumPollPictureList != null) {
                    onPagerItemListener.pagerItemListener(position, forumPollPictureList.get(position).getPostUrl());
                }
            }
        });
        // Posting defers the load to the view's message queue, after the view has been added to
        // the container below.
        forumPollPicturesViewHolder.mIvItem.post(new Runnable() {
            @Override
            public void run() {
                try {
                    ImageCacheManager.getInstance().loadingImage(forumPollPicturesViewHolder.mIvItem, forumPollPictureList.get(position).getImgUrl());
                } catch (Exception e) {
                    LogUtil.e(e);
                    if (onPagerItemListener != null) {
                        onPagerItemListener.imageCacheManagerError(e);
                    }
                }
            }
        });
        container.addView(view);
        return view;
    }

    private static final class ViewHolder {
        ImageView mIvItem;
    }

}
