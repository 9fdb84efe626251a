package cn.mividor.phonekey.ui.adapter;

import android.view.View;

import org.jacoco.agent.rt.internal_8ff85ea.Offline;

/**
 * Row click listener. It sends the item at the position captured at bind time, along with that
 * position, to itemClickCallBack.
 */
class ServerRecycleAdapter$1 implements View.OnClickListener {
  private static transient /* synthetic */ boolean[] $jacocoData;

  final ServerRecycleAdapter this$0;

  final int val$position;
  
  ServerRecycleAdapter$1(ServerRecycleAdapter adapter, int position) {
    boolean[] probes = $jacocoInit();
    this.this$0 = adapter;
    this.val$position = position;
    probes[0] = true;
  }
  
  public void onClick(View view) {
    boolean[] probes = $jacocoInit();
    ServerRecycleAdapter.access$200(this.this$0).itemClickCallBack(ServerRecycleAdapter.access$100(this.this$0).get(this.val$position), this.val$position);
    probes[1] = true;
  }
  
  private static boolean[] $jacocoInit() {
    boolean[] probes = $jacocoData;
    if (probes == null) {
      probes = Offline.getProbes(2279368018758481710L, "cn/mividor/phonekey/ui/adapter/ServerRecycleAdapter$1", 2);
      $jacocoData = probes;
    } 
    return probes;
  }
}
