/*
 * Watches scroll events for a LoadMoreRecyclerView and asks for more data when the user scrolls
 * down to the last item. Four checks on the view (access$000 through access$300) must all pass
 * before dy and the last visible position are looked at. Each branch marks a JaCoCo coverage
 * probe.
 */
package cn.mividor.phonekey.view.widget;

import androidx.recyclerview.widget.RecyclerView;

import org.jacoco.agent.rt.internal_8ff85ea.Offline;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    private static transient boolean[] $jacocoData;
    final LoadMoreRecyclerView loadMoreRecyclerView;

    LoadMoreScrollListener(LoadMoreRecyclerView loadMoreRecyclerView) {
        boolean[] probes = $jacocoInit();
        this.loadMoreRecyclerView = loadMoreRecyclerView;
        probes[0] = true;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        boolean[] probes = $jacocoInit();
        super.onScrolled(recyclerView, dx, dy);
        probes[1] = true;
        // Any failed check ends the call without loading, and this first check keeps the
        // onLoadMore call further down from running on null.
        if (LoadMoreRecyclerView.access$000(this.loadMoreRecyclerView) == null) {
            probes[2] = true;
        } else if (!LoadMoreRecyclerView.access$100(this.loadMoreRecyclerView)) {
            probes[3] = true;
        } else if (!LoadMoreRecyclerView.access$200(this.loadMoreRecyclerView)) {
            probes[4] = true;
        } else if (LoadMoreRecyclerView.access$300(this.loadMoreRecyclerView)) {
            probes[5] = true;
        } else if (dy <= 0) {
            probes[6] = true;
        } else {
            probes[7] = true;
            int lastVisibleItem = LoadMoreRecyclerView.access$400(this.loadMoreRecyclerView);
            probes[8] = true;
            // This fires only when the last visible position is the final index, for example
            // position 19 with 20 items.
            if (lastVisibleItem + 1 != LoadMoreRecyclerView.access$500(this.loadMoreRecyclerView).getItemCount()) {
                probes[9] = true;
            } else {
                probes[10] = true;
                this.loadMoreRecyclerView.setLoadingMore(true);
                probes[11] = true;
                // The position that triggered loading is stored through access$602 before the
                // callback runs.
                LoadMoreRecyclerView.access$602(this.loadMoreRecyclerView, lastVisibleItem);
                probes[12] = true;
                LoadMoreRecyclerView.access$000(this.loadMoreRecyclerView).onLoadMore();
                probes[13] = true;
            }
        }
        probes[14] = true;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        boolean[] probes = $jacocoInit();
        super.onScrollStateChanged(recyclerView, newState);
        probes[15] = true;
    }

    /**
     * Gets the 16-slot probe array from JaCoCo on the first call and keeps it in the static field
     * for later calls.
     */
    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = Offline.getProbes(-3980670942564631394L, "cn/mividor/phonekey/view/widget/LoadMoreRecyclerView$1", 16);
            $jacocoData = probes;
            return probes;
        }
        return probes;
    }
}
