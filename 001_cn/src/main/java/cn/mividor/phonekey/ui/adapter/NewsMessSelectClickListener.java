/*
 * On a tap, flips the checked flag of a NewsMessAdapter row's MessageSingleBean in place. It then
 * reports the bean and its construction-time position to the adapter's listener through
 * selectItemClick. The bean is changed before the callback, so the listener sees the new state.
 */
package cn.mividor.phonekey.ui.adapter;

import android.view.View;

import cn.mividor.phonekey.bean.netresponsebean.MessageBean;

import org.jacoco.agent.rt.internal_8ff85ea.Offline;

class NewsMessSelectClickListener implements View.OnClickListener {
    private static transient boolean[] $jacocoData;
    final NewsMessAdapter adapter;
    final MessageBean.MessageSingleBean info;
    final int position;

    NewsMessSelectClickListener(NewsMessAdapter newsMessAdapter, MessageBean.MessageSingleBean messageSingleBean, int position) {
        boolean[] $jacocoInit = $jacocoInit();
        this.adapter = newsMessAdapter;
        this.info = messageSingleBean;
        this.position = position;
        $jacocoInit[0] = true;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        boolean checked;
        boolean[] $jacocoInit = $jacocoInit();
        // An unchecked bean becomes checked and a checked one becomes unchecked. Each branch marks
        // its own probe.
        if (!this.info.isChecked()) {
            $jacocoInit[1] = true;
            checked = true;
        } else {
            checked = false;
            $jacocoInit[2] = true;
        }
        this.info.setChecked(checked);
        $jacocoInit[3] = true;
        // This runs after setChecked, so the listener reads the updated flag. Nothing in this
        // method redraws the row.
        this.adapter.getListener().selectItemClick(this.info, this.position);
        $jacocoInit[4] = true;
    }

    /**
     * Fetches five probe flags once and reuses them on later calls.
     */
    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        probes = Offline.getProbes(-4577686354104208568L, "cn/mividor/phonekey/ui/adapter/NewsMessAdapter$2", 5);
        $jacocoData = probes;
        return probes;
    }
}
