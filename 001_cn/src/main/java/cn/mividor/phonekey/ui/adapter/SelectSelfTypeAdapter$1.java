package cn.mividor.phonekey.ui.adapter;

import android.view.View;

import cn.mividor.phonekey.bean.SelfTypeBean;

import org.jacoco.agent.rt.internal_8ff85ea.Offline;

/**
 * Click listener for one row. The bean and position are fixed when the listener is built, so they
 * describe the row as it was at bind time.
 */
class SelectSelfTypeAdapter$1 implements View.OnClickListener {
  private static transient /* synthetic */ boolean[] $jacocoData;

  final SelectSelfTypeAdapter this$0;

  final SelfTypeBean val$info;

  final int val$position;
  
  SelectSelfTypeAdapter$1(SelectSelfTypeAdapter adapter, SelfTypeBean info, int position) {
    boolean[] probes = $jacocoInit();
    this.this$0 = adapter;
    this.val$info = info;
    this.val$position = position;
    probes[0] = true;
  }
  
  public void onClick(View view) {
    boolean[] probes = $jacocoInit();
    SelfTypeBean bean = this.val$info;
    boolean checked;
    // Toggle the checked state of the clicked item
    if (!bean.isChecked()) {
      probes[1] = true;
      checked = true;
    } else {
      checked = false;
      probes[2] = true;
    }
    // The state is flipped before notifyDataSetChanged so the rebind already shows the new value.
    bean.setChecked(checked);
    probes[3] = true;
    this.this$0.notifyDataSetChanged();
    probes[4] = true;
    // A fresh thread is started on every click, and only after the list refresh has been
    // requested.
    Thread thread = new Thread(new SelectSelfTypeAdapter$1$1(this));
    probes[5] = true;
    thread.start();
    probes[6] = true;
  }
  
  private static boolean[] $jacocoInit() {
    boolean[] probes = $jacocoData;
    if (probes == null) {
      probes = Offline.getProbes(5867952042345716173L, "cn/mividor/phonekey/ui/adapter/SelectSelfTypeAdapter$1", 7);
      $jacocoData = probes;
    } 
    return probes;
  }
}
