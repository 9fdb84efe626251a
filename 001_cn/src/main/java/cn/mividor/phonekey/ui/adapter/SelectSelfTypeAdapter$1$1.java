package cn.mividor.phonekey.ui.adapter;

import cn.mividor.phonekey.util.project.UIThreadUtil;

import org.jacoco.agent.rt.internal_8ff85ea.Offline;

/**
 * Runnable started on a new thread by the item click listener. It posts a SelectRunnable for the
 * clicked position through UIThreadUtil.runRunable.
 */
class SelectSelfTypeAdapter$1$1 implements Runnable {
  private static transient /* synthetic */ boolean[] $jacocoData;

  final SelectSelfTypeAdapter$1 this$1;

  SelectSelfTypeAdapter$1$1(SelectSelfTypeAdapter$1 clickListener) {
    boolean[] probes = $jacocoInit();
    this.this$1 = clickListener;
    probes[0] = true;
  }
  
  public void run() {
    boolean[] probes = $jacocoInit();
    UIThreadUtil.runRunable(SelectSelfTypeAdapter.access$100(this.this$1.this$0), this.this$1.this$0.new SelectRunnable(this.this$1.val$position));
    probes[1] = true;
  }
  
  /**
   * Fetches this class's two JaCoCo coverage probes once and caches them in $jacocoData.
   */
  private static boolean[] $jacocoInit() {
    boolean[] probes = $jacocoData;
    if (probes == null) {
      probes = Offline.getProbes(-7765610972625234010L, "cn/mividor/phonekey/ui/adapter/SelectSelfTypeAdapter$1$1", 2);
      $jacocoData = probes;
    } 
    return probes;
  }
}
