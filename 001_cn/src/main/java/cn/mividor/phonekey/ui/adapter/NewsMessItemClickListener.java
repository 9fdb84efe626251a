/*
 * Passes a tap on a NewsMessAdapter row to the adapter's listener through itemOnClick, along with
 * the row's MessageSingleBean and position. Both values are captured when the listener is built.
 */
package cn.mividor.phonekey.ui.adapter;

import android.view.View;

import cn.mividor.phonekey.bean.netresponsebean.MessageBean;

import org.jacoco.agent.rt.internal_8ff85ea.Offline;

class NewsMessItemClickListener implements View.OnClickListener {
    private static transient boolean[] $jacocoData;
    final NewsMessAdapter adapter;
    final MessageBean.MessageSingleBean info;
    /**
     * Fixed at construction, so this is the row's position when this listener was created, not
     * when it is clicked.
     */
    final int position;

    NewsMessItemClickListener(NewsMessAdapter newsMessAdapter, MessageBean.MessageSingleBean messageSingleBean, int position) {
        boolean[] $jacocoInit = $jacocoInit();
        this.adapter = newsMessAdapter;
        this.info = messageSingleBean;
        this.position = position;
        $jacocoInit[0] = true;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        boolean[] $jacocoInit = $jacocoInit();
        // getListener() must return a non-null listener, or the tap throws.
        this.adapter.getListener().itemOnClick(this.info, this.position);
        $jacocoInit[1] = true;
    }

    /**
     * Lazily fetches and caches a two-flag probe array under a fixed id.
     */
    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        probes = Offline.getProbes(584671100331268232L, "cn/mividor/phonekey/ui/adapter/NewsMessAdapter$1", 2);
        $jacocoData = probes;
        return probes;
    }
}
