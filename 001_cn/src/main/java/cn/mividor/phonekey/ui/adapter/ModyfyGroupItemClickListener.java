/*
 * Handles a tap on a whole ModyfyGroupAdapter row. If the adapter reports an open menu, the tap
 * only closes it. Otherwise the tapped view and the holder's current layout position go to the
 * adapter's listener as an item click. A tap that dismisses a menu therefore never also opens the
 * row.
 */
package cn.mividor.phonekey.ui.adapter;

import android.view.View;

import org.jacoco.agent.rt.internal_8ff85ea.Offline;

class ModyfyGroupItemClickListener implements View.OnClickListener {
    private static transient boolean[] $jacocoData;
    final ModyfyGroupAdapter adapter;
    final ModyfyGroupAdapter.AccountViewHolder holder;

    ModyfyGroupItemClickListener(ModyfyGroupAdapter modyfyGroupAdapter, ModyfyGroupAdapter.AccountViewHolder accountViewHolder) {
        boolean[] $jacocoInit = $jacocoInit();
        this.adapter = modyfyGroupAdapter;
        this.holder = accountViewHolder;
        $jacocoInit[0] = true;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        boolean[] $jacocoInit = $jacocoInit();
        // An open menu swallows the tap, so onItemClick is not called on this touch.
        if (this.adapter.menuIsOpen()) {
            $jacocoInit[1] = true;
            this.adapter.closeMenu();
            $jacocoInit[2] = true;
        } else {
            // The position is taken at click time, not at construction.
            int layoutPosition = this.holder.getLayoutPosition();
            $jacocoInit[3] = true;
            this.adapter.getListener().onItemClick(view, layoutPosition);
            $jacocoInit[4] = true;
        }
        $jacocoInit[5] = true;
    }

    /**
     * Fetches six probe flags once, enough for both branches and the shared exit.
     */
    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        probes = Offline.getProbes(-775415023300900640L, "cn/mividor/phonekey/ui/adapter/ModyfyGroupAdapter$1", 6);
        $jacocoData = probes;
        return probes;
    }
}
