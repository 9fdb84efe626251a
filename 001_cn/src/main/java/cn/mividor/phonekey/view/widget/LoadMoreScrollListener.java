package cn.mividor.phonekey.view.widget;

import androidx.recyclerview.widget.RecyclerView;

import org.jacoco.agent.rt.internal_8ff85ea.Offline;

/**
 * Scroll listener that starts a load-more on the owning LoadMoreRecyclerView once the last item is
 * visible during a downward scroll.
 */
class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    private static transient boolean[] $jacocoData;
    final LoadMoreRecyclerView loadMoreRecyclerView;

    LoadMoreScrollListener(LoadMoreRecyclerView loadMoreRecyclerView) {
        boolean[] zArr = $jacocoInit();
        this.loadMoreRecyclerView = loadMoreRecyclerView;
        zArr[0] = true;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        boolean[] zArr = $jacocoInit();
        super.onScrolled(recyclerView, dx, dy);
        zArr[1] = true;
        // Each guard ends the callback early. Loading starts only when access$000 is non-null,
        // access$100 and access$200 are true, access$300 is false and dy is positive.
        if (LoadMoreRecyclerView.access$000(this.loadMoreRecyclerView) == null) {
            zArr[2] = true;
        } else if (!LoadMoreRecyclerView.access$100(this.loadMoreRecyclerView)) {
            zArr[3] = true;
        } else if (!LoadMoreRecyclerView.access$200(this.loadMoreRecyclerView)) {
            zArr[4] = true;
        } else if (LoadMoreRecyclerView.access$300(this.loadMoreRecyclerView)) {
            zArr[5] = true;
        } else if (dy <= 0) {
            zArr[6] = true;
        } else {
            zArr[7] = true;
            int lastVisibleItem = LoadMoreRecyclerView.access$400(this.loadMoreRecyclerView);
            zArr[8] = true;
            // Item positions are zero-based. With 20 items the last index is 19, and 19 + 1 == 20
            // matches.
            if (lastVisibleItem + 1 != LoadMoreRecyclerView.access$500(this.loadMoreRecyclerView).getItemCount()) {
                zArr[9] = true;
            } else {
                zArr[10] = true;
                // The loading flag is set before onLoadMore runs, so the state is already updated
                // inside that callback.
                this.loadMoreRecyclerView.setLoadingMore(true);
                zArr[11] = true;
                LoadMoreRecyclerView.access$602(this.loadMoreRecyclerView, lastVisibleItem);
                zArr[12] = true;
                LoadMoreRecyclerView.access$000(this.loadMoreRecyclerView).onLoadMore();
                zArr[13] = true;
            }
        }
        zArr[14] = true;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        boolean[] zArr = $jacocoInit();
        super.onScrollStateChanged(recyclerView, newState);
        zArr[15] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] zArr = $jacocoData;
        if (zArr == null) {
            boolean[] probes = Offline.getProbes(-3980670942564631394L, "cn/mividor/phonekey/view/widget/LoadMoreRecyclerView$1", 16);
            $jacocoData = probes;
            return probes;
        }
        return zArr;
    }
}
