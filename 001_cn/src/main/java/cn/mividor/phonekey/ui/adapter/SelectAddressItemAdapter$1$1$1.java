package cn.mividor.phonekey.ui.adapter;

import org.jacoco.agent.rt.internal_8ff85ea.Offline;

/**
 * Last step of the address click: reports the chosen entry to the callback.
 */
class SelectAddressItemAdapter$1$1$1 implements Runnable {
    private static transient boolean[] $jacocoData;
    final SelectAddressItemAdapter$1$1 parentRunnable;

    SelectAddressItemAdapter$1$1$1(SelectAddressItemAdapter$1$1 selectAddressItemAdapterRunnable) {
        boolean[] $jacocoInit = $jacocoInit();
        this.parentRunnable = selectAddressItemAdapterRunnable;
        $jacocoInit[0] = true;
    }

    @Override
    public void run() {
        boolean[] $jacocoInit = $jacocoInit();
        // Indexes the access$200 array with the position captured in the outer click listener.
        // That index must still be in range when this runs.
        SelectAddressItemAdapter.access$300(this.parentRunnable.clickListener.adapter).itemClickCallBack(SelectAddressItemAdapter.access$200(this.parentRunnable.clickListener.adapter)[this.parentRunnable.clickListener.position], this.parentRunnable.clickListener.position);
        $jacocoInit[1] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] $jacocoData2 = $jacocoData;
        if ($jacocoData2 != null) {
            return $jacocoData2;
        }
        boolean[] probes = Offline.getProbes(3558183901040119479L, "cn/mividor/phonekey/ui/adapter/SelectAddressItemAdapter$1$1$1", 2);
        $jacocoData = probes;
        return probes;
    }
}
