/*
 * Holds a single constant permission string in the nested permission class. Both classes record
 * their construction in a JaCoCo probe array that is fetched lazily from the offline agent.
 */
package cn.mividor.phonekey;

import org.jacoco.agent.rt.internal_b0d6a23.Offline;

public final class Manifest {

  private static transient boolean[] $jacocoData;
  public Manifest() {
    boolean[] probes = $jacocoInit();
    probes[0]=true;
  }

  private static boolean[] $jacocoInit() {
    boolean[] $jacocoData = Manifest.$jacocoData;
    if ($jacocoData == null) {
      // The array is fetched only while the static field is still null and is then cached, so the
      // agent lookup runs once per class.
      $jacocoData = Offline.getProbes(5972666220376718133L,"cn/mividor/phonekey/Manifest",1);
      Manifest.$jacocoData = $jacocoData;
    }
    return $jacocoData;
  }

  public static final class permission {

    private static transient boolean[] $jacocoData;
    /**
     * A static final String set from a literal is a compile-time constant, so code that reads it
     * gets the value inlined.
     */
    public static final java.lang.String phonekey="getui.permission.GetuiService.cn.gyyx.phonekey";;

    public permission() {
      boolean[] $jacocoInit = $jacocoInit();
      $jacocoInit[0] = true;
    }

    private static boolean[] $jacocoInit() {
      boolean[] $jacocoData = permission.$jacocoData;
      if ($jacocoData==null) {
        $jacocoData=Offline.getProbes(7867575491556586845L,"cn/mividor/phonekey/Manifest$permission",1);
        permission.$jacocoData=$jacocoData;
      }
      return $jacocoData;
    }
  }
}
