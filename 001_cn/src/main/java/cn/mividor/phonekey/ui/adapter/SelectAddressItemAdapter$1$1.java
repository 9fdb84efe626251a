package cn.mividor.phonekey.ui.adapter;

import cn.mividor.phonekey.util.project.UIThreadUtil;

import org.jacoco.agent.rt.internal_8ff85ea.Offline;

/**
 * Runs on the thread started by the click and passes the callback step to UIThreadUtil.runRunable.
 */
class SelectAddressItemAdapter$1$1 implements Runnable {
    private static transient boolean[] $jacocoData;
    final SelectAddressItemAdapter$1 clickListener;

    SelectAddressItemAdapter$1$1(SelectAddressItemAdapter$1 selectAddressItemClickListener) {
        boolean[] $jacocoInit = $jacocoInit();
        this.clickListener = selectAddressItemClickListener;
        $jacocoInit[0] = true;
    }

    @Override
    public void run() {
        boolean[] $jacocoInit = $jacocoInit();
        // The callback is not called on this thread; it is handed on along with access$100 of the
        // adapter.
        UIThreadUtil.runRunable(SelectAddressItemAdapter.access$100(this.clickListener.adapter), new SelectAddressItemAdapter$1$1$1(this));
        $jacocoInit[1] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] $jacocoData2 = $jacocoData;
        if ($jacocoData2 != null) {
            return $jacocoData2;
        }
        boolean[] probes = Offline.getProbes(-25869048191730141L, "cn/mividor/phonekey/ui/adapter/SelectAddressItemAdapter$1$1", 2);
        $jacocoData = probes;
        return probes;
    }
}
