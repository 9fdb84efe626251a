/*
 * Extends RecyclerView so that scrolling down to the last adapter position asks a listener for the
 * next page. Whatever adapter is set gets wrapped in an inner adapter that can add a header row
 * and a loading footer row. The scroll listener installed in init reads the shared flags
 * mIsFooterEnable, mIsLoadingMore and isCanLoadMoreData. The caller clears mIsLoadingMore through
 * setLoadMoreFinish, notifyMoreFinish, notifyMoreLoadText or showNoMoreData once a page arrives,
 * which allows the next trigger. The wrapper keeps the footer holder after binding, so the outer
 * methods can change the footer's text and visibility directly.
 */
package cn.mividor.phonekey.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.mividor.phonekey.R;

public class LoadMoreRecyclerView extends RecyclerView {

    /**
     * Receives each touch event in onTouchEvent before RecyclerView handles it; it is built in
     * init, which all three constructors call.
     */
    private ViewPagerSlideConflictUtil viewPagerSlideConflictUtil;

    /**
     * View types reported by the wrapping adapter. The wrapper inflates header and footer rows
     * itself and passes every other type to the wrapped adapter's onCreateViewHolder, so that
     * adapter receives TYPE_LIST, TYPE_STAGGER or TYPE_NORMAL depending on the layout manager.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_LIST = 3;
    public static final int TYPE_STAGGER = 4;
    /**
     * 当尾部条目不在显示状态时，不自动加载下一页
     */
    private boolean mIsFooterEnable = false;

    /**
     * Wrapper built in setAdapter around the caller's adapter and null until then. An adapter must
     * be set before scrolling with a listener registered and before addHeaderView or
     * setHeaderEnable, since those read this field directly.
     */
    private AutoLoadAdapter mAutoLoadAdapter;

    /**
     * 是否正在加载下一页
     */
    private boolean mIsLoadingMore;

    /**
     * 加载更多监听
     */
    private LoadMoreListener mListener;
    /**
     * Last visible position recorded when a load is triggered; notifyMoreFinish reports an item
     * removal at this position.
     */
    private int mLoadMorePosition;
    /**
     * Separate gate from mIsFooterEnable: showNoMoreData or setCanLoadMoreData(false) clears it,
     * and only setCanLoadMoreData(true) sets it again.
     */
    private boolean isCanLoadMoreData = true;

    /**
     * 加载更多回调
     */
    public interface LoadMoreListener {
        void onLoadMore();
    }

    public LoadMoreRecyclerView(Context context) {
        super(context);
        init();
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        viewPagerSlideConflictUtil = new ViewPagerSlideConflictUtil(LoadMoreRecyclerView.this);
        // Runs the next-page check on every scroll step.
        super.addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls (dy > 0) count, and only while a listener is set, loading
                // is allowed, the footer is on and no load is pending, so each page triggers at
                // most once.
                if (mListener != null && isCanLoadMoreData && mIsFooterEnable && !mIsLoadingMore && dy > 0) {
                    int lastVisibleItemPosition = getLastVisiblePosition();
                    // Fires when the last visible position is the wrapper's final position, which
                    // is the footer when enabled. For example, 20 items plus a footer give a count
                    // of 21, so the load starts once position 20 is visible.
                    if (lastVisibleItemPosition + 1 == mAutoLoadAdapter.getItemCount()) {
                        // 加载下一页
                        setLoadingMore(true);

                        // The loading flag is raised just above, before onLoadMore runs, so scroll
                        // events during the request cannot trigger a second load.
                        mLoadMorePosition = lastVisibleItemPosition;
                        mListener.onLoadMore();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Forwards the event to the slide-conflict helper first, then lets RecyclerView handle it;
        // the return value is RecyclerView's own.
        viewPagerSlideConflictUtil.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.mListener = listener;
    }

    public void setLoadingMore(boolean isLoadingMore) {
        this.mIsLoadingMore = isLoadingMore;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Every non-null adapter is wrapped, so getAdapter returns the AutoLoadAdapter rather than
        // the one passed in; null clears the wrapper.
        if (adapter != null) {
            mAutoLoadAdapter = new AutoLoadAdapter(adapter);
        } else {
            mAutoLoadAdapter = null;
        }
        // Passing true to swapAdapter makes RecyclerView remove and recycle the existing views
        // instead of keeping them for the new adapter.
        super.swapAdapter(mAutoLoadAdapter, true);
    }

    /**
     * Captures the first visible position under the old layout manager, then scrolls the new one
     * to it. The same item therefore stays in view after switching between list, grid or staggered
     * layouts.
     */
    public void switchLayoutManager(LayoutManager layout) {
        int firstVisiblePosition = getFirstVisiblePosition();
        setLayoutManager(layout);
        getLayoutManager().scrollToPosition(firstVisiblePosition);
    }

    /**
     * Returns 0 when the layout manager is of any other type.
     */
    private int getFirstVisiblePosition() {
        int firstPosition = 0;
        if (getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layout = (LinearLayoutManager) getLayoutManager();
            firstPosition = layout.findFirstVisibleItemPosition();
        } else if (getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layout = (GridLayoutManager) getLayoutManager();
            firstPosition = layout.findFirstVisibleItemPosition();
        } else if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layout = (StaggeredGridLayoutManager) getLayoutManager();
            // Staggered grids report one first position per span, and the smallest is taken; for
            // example, spans at 4 and 3 give 3.
            int[] firstPositions = new int[layout.getSpanCount()];
            layout.findFirstVisibleItemPositions(firstPositions);
            firstPosition = getMinPositions(firstPositions);
        }
        return firstPosition;
    }

    /**
     * Returns Integer.MAX_VALUE for an empty array.
     */
    private int getMinPositions(int[] positions) {
        int size = positions.length;
        int minPosition = Integer.MAX_VALUE;
        for (int i = 0; i < size; i++) {
            minPosition = Math.min(minPosition, positions[i]);
        }
        return minPosition;
    }

    /**
     * Used only by the scroll listener. For an unrecognised layout manager it takes the last item
     * as visible, so any downward scroll can trigger a load.
     */
    private int getLastVisiblePosition() {
        int lastVisiblePosition = 0;
        if (getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layout = (LinearLayoutManager) getLayoutManager();
            lastVisiblePosition = layout.findLastVisibleItemPosition();
        } else if (getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layout = (GridLayoutManager) getLayoutManager();
            lastVisiblePosition = layout.findLastVisibleItemPosition();
        } else if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layout = (StaggeredGridLayoutManager) getLayoutManager();
            // The largest per-span last position is used; for example, spans ending at 18 and 19
            // give 19.
            int[] lastVisiblePositions = new int[layout.getSpanCount()];
            layout.findLastVisibleItemPositions(lastVisiblePositions);
            lastVisiblePosition = getMaxPosition(lastVisiblePositions);
        } else {
            lastVisiblePosition = getLayoutManager().getItemCount() - 1;
        }
        return lastVisiblePosition;
    }

    /**
     * Returns Integer.MIN_VALUE for an empty array.
     */
    private int getMaxPosition(int[] positions) {
        int size = positions.length;
        int maxPosition = Integer.MIN_VALUE;
        for (int i = 0; i < size; i++) {
            maxPosition = Math.max(maxPosition, positions[i]);
        }
        return maxPosition;
    }


    /**
     * 适配器包装类
     */
    public class AutoLoadAdapter extends Adapter<ViewHolder> {
        /**
         * 内部真实适配器
         */
        private Adapter mInternalAdapter;
        /**
         * While true, the header counts toward getItemCount and bound positions shift by one. The
         * header view type is reported only if mHeaderResId is also positive.
         */
        private boolean mIsHeaderEnable;
        /**
         * Layout resource inflated for the header row; it stays 0 until addHeaderView is called.
         */
        private int mHeaderResId;

        /**
         * Last footer holder bound, which the outer widget uses to change the footer's text and
         * visibility; it stays null until a footer has been bound.
         */
        private FooterViewHolder viewHolder;

        /**
         * @param adapter 传入一个普通适配器的实现
         */
        public AutoLoadAdapter(Adapter adapter) {
            this.mInternalAdapter = adapter;
            mIsHeaderEnable = false;
        }

        @Override
        public int getItemViewType(int position) {
            // The header is checked before the footer, so position 0 is the header even when it is
            // also the last position.
            int lastPosition = getItemCount() - 1;
            if (position == 0 && mIsHeaderEnable && mHeaderResId > 0) {
                return TYPE_HEADER;
            }
            // The footer sits on the final position of the combined count; for example, 10 items
            // with a footer give positions 0 to 10, and position 10 is the footer.
            if (lastPosition == position && mIsFooterEnable) {
                return TYPE_FOOTER;
            }
            // Other rows take their type from the current layout manager instead of from the
            // wrapped adapter's own getItemViewType.
            if (LoadMoreRecyclerView.this.getLayoutManager() instanceof LinearLayoutManager) {
                return TYPE_LIST;
            } else if (LoadMoreRecyclerView.this.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                return TYPE_STAGGER;
            }
            return TYPE_NORMAL;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                // Inflated against the parent for its layout params but not attached; RecyclerView
                // attaches it.
                View headerView = LayoutInflater.from(parent.getContext()).inflate(mHeaderResId, parent, false);
                return new HeaderViewHolder(headerView);
            }

            if (viewType == TYPE_FOOTER) {
                View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foot_loading, parent, false);
                return new FooterViewHolder(footerView);
            }
            return mInternalAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Recomputes the type from the position rather than reading it from the holder.
            int viewType = getItemViewType(position);

            if (viewType == TYPE_FOOTER) {
                // Remembered so that notifyMoreLoadText, hideFooterView, showFooterView and
                // showNoMoreData can reach the footer's views.
                viewHolder = (FooterViewHolder) holder;
            }

            if (viewType == TYPE_FOOTER || viewType == TYPE_HEADER) {
                return;
            }
            // Subtracts one when a header is enabled so the wrapped adapter sees its own
            // positions; for example, wrapper position 1 becomes its item 0.
            mInternalAdapter.onBindViewHolder(holder, mIsHeaderEnable ? position - 1 : position);
        }

        @Override
        public int getItemCount() {
            // Combined count is the wrapped items plus one for an enabled footer and one for an
            // enabled header; for example, 10 items with both give 12.
            int itemCount = mInternalAdapter.getItemCount();
            // 添加尾部条目
            if (mIsFooterEnable) {
                itemCount += 1;
            }
            // 添加头部条目
            if (mIsHeaderEnable) {
                itemCount += 1;
            }
            return itemCount;
        }

        /**
         * Changes the flag only, without notifying RecyclerView; the row appears after a later
         * data notification.
         */
        public void setHeaderEnable(boolean mIsHeaderEnable) {
            this.mIsHeaderEnable = mIsHeaderEnable;
        }

        public void addHeaderView(int headerResId) {
            this.mHeaderResId = headerResId;
        }

        /**
         * holder, 这里使用方式和RecycleView.ViewHolder一样
         */
        public class HeaderViewHolder extends RecyclerView.ViewHolder {
            public HeaderViewHolder(View itemView) {
                super(itemView);
            }
        }

        /**
         * holder, 这里使用方式和RecycleView.ViewHolder一样
         */
        public class FooterViewHolder extends RecyclerView.ViewHolder {
            private TextView tvLoading;
            private ProgressBar pbLoading;
            private View rootView;

            public FooterViewHolder(View itemView) {
                super(itemView);
                // Looks up the text and progress views by id in the footer layout. rootView is the
                // whole footer row, which the show and hide methods toggle.
                tvLoading = (TextView) itemView.findViewById(R.id.iv_loding);
                pbLoading = (ProgressBar) itemView.findViewById(R.id.pb_loading);
                rootView = itemView;
            }
        }
    }

    /**
     * 方便外部接口调用
     */
    public void addHeaderView(int res) {
        // Requires an adapter to have been set first, since the wrapper exists only after
        // setAdapter.
        mAutoLoadAdapter.addHeaderView(res);
    }

    public void setHeaderEnable(boolean isHeaderEnable) {
        mAutoLoadAdapter.setHeaderEnable(isHeaderEnable);
    }

    public void setAutoLoadMoreEnable(boolean isLoadMoreEnable) {
        // Shared by the scroll trigger and the wrapper, which adds or drops the footer row from
        // its count and view types.
        mIsFooterEnable = isLoadMoreEnable;
    }

    /**
     * Turns the footer on or off for the next page and reports a removal at the position recorded
     * when the load started. It then clears the loading flag.
     */
    public void notifyMoreFinish(boolean hasMore) {
        setAutoLoadMoreEnable(hasMore);
        if (getAdapter() != null) {
            getAdapter().notifyItemRemoved(mLoadMorePosition);
        }
        mIsLoadingMore = false;
    }

    /**
     * Unlike notifyMoreFinish, this sends no adapter notification; it only updates the flags and
     * puts a fixed message in the bound footer's text view.
     */
    public void notifyMoreLoadText(boolean hasMore) {
        setAutoLoadMoreEnable(hasMore);
        mIsLoadingMore = false;
        if (mAutoLoadAdapter != null && mAutoLoadAdapter.viewHolder != null) {
            mAutoLoadAdapter.viewHolder.tvLoading.setText("\u6682\u65e0\u66f4\u591a\u6570\u636e...");
        }
    }

    /**
     * Hides the footer row and resets it to its loading look, with fixed text and the progress bar
     * shown, so a later showFooterView starts from that state.
     */
    public void hideFooterView() {
        if (mAutoLoadAdapter != null && mAutoLoadAdapter.viewHolder != null) {
            mAutoLoadAdapter.viewHolder.rootView.setVisibility(GONE);
            mAutoLoadAdapter.viewHolder.tvLoading.setText("\u52a0\u8f7d\u4e2d...");
            mAutoLoadAdapter.viewHolder.pbLoading.setVisibility(VISIBLE);
        }
    }

    public void showFooterView() {
        if (mAutoLoadAdapter != null && mAutoLoadAdapter.viewHolder != null) {
            mAutoLoadAdapter.viewHolder.rootView.setVisibility(VISIBLE);
        }
    }

    /**
     * Clears only the pending-load flag, so the next scroll to the end can trigger again.
     */
    public void setLoadMoreFinish() {
        mIsLoadingMore = false;
    }

    public void setCanLoadMoreData(boolean canLoadMoreData) {
        isCanLoadMoreData = canLoadMoreData;
    }

    /**
     * Blocks further triggers until setCanLoadMoreData(true) is called. It then shows the footer
     * with a fixed message and the progress bar hidden.
     */
    public void showNoMoreData() {
        mIsLoadingMore = false;
        isCanLoadMoreData = false;
        if (mAutoLoadAdapter != null && mAutoLoadAdapter.viewHolder != null) {
            mAutoLoadAdapter.viewHolder.rootView.setVisibility(VISIBLE);
            mAutoLoadAdapter.viewHolder.tvLoading.setText("\u6682\u65e0\u66f4\u591a\u6570\u636e...");
            mAutoLoadAdapter.viewHolder.pbLoading.setVisibility(GONE);
        }
    }

    /**
     * Notifies the wrapper, so header and footer rows are recounted along with the wrapped items.
     */
    public void notifyDataSetChanged() {
        if (mAutoLoadAdapter != null) {
            mAutoLoadAdapter.notifyDataSetChanged();
        }
    }

}
