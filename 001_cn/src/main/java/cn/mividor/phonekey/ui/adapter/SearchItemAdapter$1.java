package cn.mividor.phonekey.ui.adapter;

import android.view.View;

import org.jacoco.agent.rt.internal_8ff85ea.Offline;

/**
 * Row click handler; the position is fixed when the listener is created.
 */
class SearchItemAdapter$1 implements View.OnClickListener {
    private static transient boolean[] $jacocoData;
    final SearchItemAdapter adapter;
    final int position;

    SearchItemAdapter$1(SearchItemAdapter searchItemAdapter, int n) {
        boolean[] $jacocoInit = $jacocoInit();
        this.adapter = searchItemAdapter;
        this.position = n;
        $jacocoInit[0] = true;
    }

    @Override
    public void onClick(View view) {
        boolean[] $jacocoInit = $jacocoInit();
        // With no callback set, the click does nothing.
        if (SearchItemAdapter.access$100(this.adapter) == null) {
            $jacocoInit[1] = true;
        } else {
            $jacocoInit[2] = true;
            // Reads the item at click time from access$200 at the captured position, so that index
            // must still exist.
            SearchItemAdapter.access$100(this.adapter).itemClickCallBack(SearchItemAdapter.access$200(this.adapter).get(this.position), this.position);
            $jacocoInit[3] = true;
        }
        $jacocoInit[4] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] $jacocoData2 = $jacocoData;
        if ($jacocoData2 != null) {
            return $jacocoData2;
        }
        boolean[] probes = Offline.getProbes(8520649584473808691L, "cn/mividor/phonekey/ui/adapter/SearchItemAdapter$1", 5);
        $jacocoData = probes;
        return probes;
    }
}
