/*
 * Pager adapter for a row of promotion pictures, one page per HotActivitiesBean.HotDataBean. It
 * loads each page's image from its picture url and reports taps with the page position and action
 * url. Removed pages go into a cache list, and instantiateItem reuses them before inflating new
 * ones, keeping the ImageView in a ViewHolder stored as the view's tag. The listener set through
 * setItemClickListener receives both taps and image loading errors.
 */
package cn.mividor.phonekey.view.widget.assistantgame;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.HotActivitiesBean;
import cn.mividor.phonekey.util.project.BitmapCut;
import cn.mividor.phonekey.util.project.LogUtil;

import java.util.LinkedList;
import java.util.List;

public class PollPicturesPagerAdapter extends PagerAdapter {
    private Context context;
    List<HotActivitiesBean.HotDataBean> pollPictureList;
    private OnPagerItemListener pollPicturesOnPagerItemListener = null;
    /**
     * Holds views removed by destroyItem; instantiateItem reuses them first-in first-out.
     */
    private LinkedList<View> mViewCache = null;

    public PollPicturesPagerAdapter(Context context, List<HotActivitiesBean.HotDataBean> pollPictureList) {
        this.context = context;
        this.pollPictureList = pollPictureList;
        mViewCache = new LinkedList<>();
    }


    @Override
    public int getCount() {
        // A null list still yields one page, so a placeholder image can be shown.
        return pollPictureList != null ? pollPictureList.size() : 1; //默认赋值1显示占位图
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View item = (View) object;
        container.removeView(item);
        // Kept for reuse instead of being discarded.
        mViewCache.add(item);
    }

    public void setItemClickListener(OnPagerItemListener listener) {
        this.pollPicturesOnPagerItemListener = listener;
    }

    /**
     * 初始化item布局
     */

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = null;
        final ViewHolder pollPicturesViewHolder;
        // New views get a holder stored as their tag; cached views already carry one.
        if (mViewCache.isEmpty()) {
            view = View.inflate(context, R.layout.pager_item_for_poll_picture, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_poll_picture_item);
            pollPicturesViewHolder = new ViewHolder();
            pollPicturesViewHolder.mIvItem = imageView;
            view.setTag(pollPicturesViewHolder);
        } else {
            view = mViewCache.removeFirst();
            pollPicturesViewHolder = (ViewHolder) view.getTag();
        }
        // A fresh listener is set on every call, so a reused view reports its new position rather
        // than its earlier one.
        pollPicturesViewHolder.mIvItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 占位图没有对应的数据
                if (pollPicturesOnPagerItemListener != null && pollPictureList != null) {
                    pollPicturesOnPagerItemListener.pagerItemListener(position, pollPictureList.get(position).getActionUrl());
                }
            }
        });

        // Loading is posted to the image view, so it runs after this call returns.
        pollPicturesViewHolder.mIvItem.post(new Runnable() {

            @Override
            public void run() {
                // Any exception from the lookup or the load is logged and passed to
                // imageCacheManagerError when a listener is set.
                try {
                    BitmapCut.loadHotNetImage(pollPictureList.get(position).getPictureUrl(), pollPicturesViewHolder.mIvItem);
                } catch (Exception e) {
                    LogUtil.e(e);
                    if (pollPicturesOnPagerItemListener != null) {
                        pollPicturesOnPagerItemListener.imageCacheManagerError(e);
                    }
                }
            }
        });


        // The view itself is returned as the page key, which isViewFromObject compares against.
        container.addView(view);
        return view;
    }

    public interface OnPagerItemListener {
        void pagerItemListener(int position, String url);

        void imageCacheManagerError(Exception e);

    }

    public class ViewHolder {
        private ImageView mIvItem;
    }
}
