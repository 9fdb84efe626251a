/*
 * Shows a swipeable list of advert images, one page per entry in the supplied list, and reports
 * taps on a page back to the caller. The pager asks instantiateItem for a page; it inflates the
 * layout, attaches a click handler, posts the image load to the image view, adds the page to the
 * container and returns the view itself as the page key. That key is what isViewFromObject
 * compares against and what destroyItem removes again. The listener can be swapped later, and
 * existing pages pick up the new one on their next click.
 */
package cn.mividor.phonekey.ui.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AdvertImageBean;
import cn.mividor.phonekey.util.project.BitmapCut;

import java.util.List;

public class AdvertPagerAdapter extends PagerAdapter {
    /**
     * Read at click time rather than captured per page, so a listener set after pages exist still
     * receives their clicks.
     */
    private OnAdvertPagerItemListener<AdvertImageBean.DataBean> onPagerItemListener;
    //适配器数据
    List<AdvertImageBean.DataBean> imageList = null;

    private Context context;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param imageList      图片数据
     */
    public AdvertPagerAdapter(Context context, List<AdvertImageBean.DataBean> imageList, OnAdvertPagerItemListener<AdvertImageBean.DataBean> onPagerItemListener) {
        this.context = context;
        this.imageList = imageList;
        this.onPagerItemListener = onPagerItemListener;
    }

    /**
     * 返回图片数量
     */
    @Override
    public int getCount() {
        // A null list counts as no pages, the same as an empty list.
        return imageList == null ? 0 : imageList.size();
    }

    /**
     * 判断view是否与条目对象对应
     */
    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Works because instantiateItem returns the inflated view itself as the page object.
        return view == o;
    }

    /**
     * 销毁条目
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so the cast holds and removal undoes
        // its addView.
        View view = (View) object;
        container.removeView(view);

    }

    /**
     * 设置点击事件
     */
    public void setItemClickListener(OnAdvertPagerItemListener onPagerItemListener) {
        // Raw type here, so any listener is accepted regardless of its type argument.
        this.onPagerItemListener = onPagerItemListener;

    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = View.inflate(context, R.layout.advert_item_picture, null);
        ViewHolder holder = new ViewHolder();
        holder.ivAdvert = view.findViewById(R.id.iv_advert_item);//图片
        holder.rlLoadImage = view.findViewById(R.id.rl_image_load);//刷新控件
        holder.ivAdvert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made while no listener is set are dropped.
                if (onPagerItemListener == null) return;
                onPagerItemListener.onPagerItemClickListener(imageList.get(position));
            }
        });
        // Posting queues the network load on the image view's message queue, so it runs after this
        // method has returned and the page has been added.
        holder.ivAdvert.post(new Runable(position, holder));
        container.addView(view);
        return view;
    }

    private final static class ViewHolder{
        ImageView ivAdvert;
        RelativeLayout rlLoadImage;
    }

    /**
     * Carries the position and the views of one page so the posted load knows which URL and which
     * widgets to use.
     */
    class Runable implements Runnable {
        private ViewHolder viewHolder;
        private int position;

        public Runable(int position, ViewHolder viewHolder) {
            this.position = position;
            this.viewHolder = viewHolder;
        }

        @Override
        public void run() {
            // Looks up the entry when the task runs, not when it was posted; the load layout is
            // passed along with the image view.
            BitmapCut.loadNetImage(imageList.get(position).getImageUrl(), viewHolder.ivAdvert, viewHolder.rlLoadImage);
        }
    }

    public interface OnAdvertPagerItemListener<T> {
        void onPagerItemClickListener(T clickData);
    }
}
