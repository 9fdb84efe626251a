package cn.mividor.phonekey.ui.adapter;

import android.view.View;

import org.jacoco.agent.rt.internal_8ff85ea.Offline;

/**
 * Click handler for an address row; it keeps only the adapter and the bound position.
 */
class SelectAddressItemAdapter$1 implements View.OnClickListener {
    private static transient boolean[] $jacocoData;
    final SelectAddressItemAdapter adapter;
    final int position;

    SelectAddressItemAdapter$1(SelectAddressItemAdapter selectAddressItemAdapter, int n) {
        boolean[] $jacocoInit = $jacocoInit();
        this.adapter = selectAddressItemAdapter;
        this.position = n;
        $jacocoInit[0] = true;
    }

    @Override
    public void onClick(View view) {
        boolean[] $jacocoInit = $jacocoInit();
        // Each click starts a new thread, so repeated taps start several, each reporting the same
        // position.
        Thread thread = new Thread(new SelectAddressItemAdapter$1$1(this));
        $jacocoInit[1] = true;
        thread.start();
        $jacocoInit[2] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] $jacocoData2 = $jacocoData;
        if ($jacocoData2 != null) {
            return $jacocoData2;
        }
        boolean[] probes = Offline.getProbes(-860716662130226807L, "cn/mividor/phonekey/ui/adapter/SelectAddressItemAdapter$1", 3);
        $jacocoData = probes;
        return probes;
    }
}
