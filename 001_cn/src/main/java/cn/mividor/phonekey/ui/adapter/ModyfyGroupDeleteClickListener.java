/*
 * Forwards a tap on a row's delete button to the listener returned by
 * ModyfyGroupAdapter.getListener(), passing the row's AccountBean and the holder's position. The
 * adapter, holder and bean are fixed at construction. getListener() must not return null when the
 * click arrives.
 */
package cn.mividor.phonekey.ui.adapter;

import android.view.View;

import cn.mividor.phonekey.bean.GroupListBean;

import org.jacoco.agent.rt.internal_8ff85ea.Offline;

class ModyfyGroupDeleteClickListener implements View.OnClickListener {
    /**
     * Coverage probe flags, shared by all instances and filled once by $jacocoInit().
     */
    private static transient boolean[] $jacocoData;
    final ModyfyGroupAdapter adapter;
    final ModyfyGroupAdapter.AccountViewHolder holder;
    final GroupListBean.AccountBean info;

    ModyfyGroupDeleteClickListener(ModyfyGroupAdapter modyfyGroupAdapter, ModyfyGroupAdapter.AccountViewHolder accountViewHolder, GroupListBean.AccountBean info) {
        boolean[] $jacocoInit = $jacocoInit();
        this.adapter = modyfyGroupAdapter;
        this.holder = accountViewHolder;
        this.info = info;
        $jacocoInit[0] = true;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        boolean[] $jacocoInit = $jacocoInit();
        // The position is read when the click happens, so it follows the row's current place in
        // the list.
        int layoutPosition = this.holder.getLayoutPosition();
        $jacocoInit[1] = true;
        this.adapter.getListener().onDeleteBtnCilck(this.info, layoutPosition);
        $jacocoInit[2] = true;
    }

    /**
     * Returns the cached probe array. On the first call it fetches a three-flag array from the
     * JaCoCo runtime by a fixed id and name.
     */
    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        probes = Offline.getProbes(-6362654340335632866L, "cn/mividor/phonekey/ui/adapter/ModyfyGroupAdapter$2", 3);
        $jacocoData = probes;
        return probes;
    }
}
