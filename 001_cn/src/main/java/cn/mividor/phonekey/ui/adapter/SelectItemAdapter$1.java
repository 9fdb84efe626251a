package cn.mividor.phonekey.ui.adapter;

import android.view.View;

import org.jacoco.agent.rt.internal_8ff85ea.Offline;

/**
 * Single-choice click handler for the select dialog.
 */
class SelectItemAdapter$1 implements View.OnClickListener {
    private static transient boolean[] $jacocoData;
    final SelectItemAdapter adapter;
    final SelectItemAdapter.SelectDialogViewHolder holder;
    final int position;

    SelectItemAdapter$1(SelectItemAdapter selectItemAdapter, SelectItemAdapter.SelectDialogViewHolder selectDialogViewHolder, int n) {
        boolean[] $jacocoInit = $jacocoInit();
        this.adapter = selectItemAdapter;
        this.holder = selectDialogViewHolder;
        this.position = n;
        $jacocoInit[0] = true;
    }

    @Override
    public void onClick(View view) {
        boolean[] $jacocoInit = $jacocoInit();
        int n = 0;
        $jacocoInit[1] = true;
        // 先取消所有项的选中，再选中当前项
        while (n < this.adapter.getItemCount()) {
            $jacocoInit[2] = true;
            // getHolder must return a holder for every index below getItemCount, or this loop
            // fails.
            this.adapter.getHolder(n).setSelected(false);
            ++n;
            $jacocoInit[3] = true;
        }
        // Selecting after the loop leaves exactly this holder selected, even though the loop
        // cleared it too.
        this.holder.setSelected(true);
        $jacocoInit[4] = true;
        // The callback work starts on a new thread only after the selection state is updated.
        Thread thread = new Thread(new SelectItemAdapter$1$1(this));
        $jacocoInit[5] = true;
        thread.start();
        $jacocoInit[6] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] $jacocoData2 = $jacocoData;
        if ($jacocoData2 != null) {
            return $jacocoData2;
        }
        boolean[] probes = Offline.getProbes(-889668464235154702L, "cn/mividor/phonekey/ui/adapter/SelectItemAdapter$1", 7);
        $jacocoData = probes;
        return probes;
    }
}
