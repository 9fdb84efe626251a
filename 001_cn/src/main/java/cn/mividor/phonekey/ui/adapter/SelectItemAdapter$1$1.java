package cn.mividor.phonekey.ui.adapter;

import cn.mividor.phonekey.util.project.UIThreadUtil;

import org.jacoco.agent.rt.internal_8ff85ea.Offline;

/**
 * Thread step of the select-item click; it hands the selection work to UIThreadUtil.runRunable.
 */
class SelectItemAdapter$1$1 implements Runnable {
    private static transient boolean[] $jacocoData;
    final SelectItemAdapter$1 clickListener;

    SelectItemAdapter$1$1(SelectItemAdapter$1 selectItemClickListener) {
        boolean[] $jacocoInit = $jacocoInit();
        this.clickListener = selectItemClickListener;
        $jacocoInit[0] = true;
    }

    @Override
    public void run() {
        boolean[] $jacocoInit = $jacocoInit();
        // SelectItemRunnable is an inner class of the adapter, so it is created through that
        // instance with the captured position.
        UIThreadUtil.runRunable(SelectItemAdapter.access$100(this.clickListener.adapter), this.clickListener.adapter.new SelectItemRunnable(this.clickListener.position));
        $jacocoInit[1] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] $jacocoData2 = $jacocoData;
        if ($jacocoData2 != null) {
            return $jacocoData2;
        }
        boolean[] probes = Offline.getProbes(7609224509183027707L, "cn/mividor/phonekey/ui/adapter/SelectItemAdapter$1$1", 2);
        $jacocoData = probes;
        return probes;
    }
}
