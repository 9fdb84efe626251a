package cn.mividor.phonekey.ui.adapter;

import android.view.View;

import org.jacoco.agent.rt.internal_8ff85ea.Offline;

/**
 * Row click handler that keeps at most one selected holder across the list.
 */
class QrloginAdapter$1 implements View.OnClickListener {
    private static transient boolean[] $jacocoData;
    final QrloginAdapter adapter;
    final QrloginAdapter.QrViewHolder holder;
    final int position;

    QrloginAdapter$1(QrloginAdapter qrloginAdapter, QrloginAdapter.QrViewHolder holder, int position) {
        boolean[] $jacocoInit = $jacocoInit();
        this.adapter = qrloginAdapter;
        this.holder = holder;
        this.position = position;
        $jacocoInit[0] = true;
    }

    @Override
    public void onClick(View v) {
        boolean[] $jacocoInit = $jacocoInit();
        // There is no earlier holder on the first click, so nothing needs deselecting.
        if (QrloginAdapter.access$200(this.adapter) == null) {
            $jacocoInit[1] = true;
        } else {
            $jacocoInit[2] = true;
            QrloginAdapter.access$200(this.adapter).setSelected(false);
            $jacocoInit[3] = true;
        }
        this.holder.setSelected(true);
        $jacocoInit[4] = true;
        // Stored after selecting so the next click can clear this holder.
        QrloginAdapter.access$202(this.adapter, this.holder);
        $jacocoInit[5] = true;
        // Uses the position captured at bind time to read the item from access$300.
        QrloginAdapter.access$400(this.adapter).itemClickCallBack(QrloginAdapter.access$300(this.adapter).get(this.position), this.position);
        $jacocoInit[6] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] $jacocoData2 = $jacocoData;
        if ($jacocoData2 != null) {
            return $jacocoData2;
        }
        boolean[] probes = Offline.getProbes(-5706500150138850533L, "cn/mividor/phonekey/ui/adapter/QrloginAdapter$1", 7);
        $jacocoData = probes;
        return probes;
    }
}
