/*
 * A response bean whose NetBaseBean payload type is String. It adds no fields or accessors; its
 * only code is a constructor that marks coverage probe 0 as hit.
 */
package cn.mividor.phonekey.bean;

import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;

import org.jacoco.agent.rt.internal_8ff85ea.Offline;

public class IMOnlineServiceBean extends NetBaseBean<String> {
    private static transient boolean[] $jacocoData;


    public IMOnlineServiceBean() {
        boolean[] probes = $jacocoInit();
        probes[0] = true;
    }

    // Lazily fetches the coverage probe array for this class.
    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            // The probe count of 1 matches the single index the constructor uses.
            probes = Offline.getProbes(3296578455475556752L, "cn/mividor/phonekey/bean/IMOnlineServiceBean", 1);
            $jacocoData = probes;
        }
        return probes;
    }
}
