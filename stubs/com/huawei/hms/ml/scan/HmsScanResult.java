// Stand-in for HMS Scan Kit's decode result (com.huawei.hms.ml.scan.HmsScanResult): the codes found in one frame.
package com.huawei.hms.ml.scan;

public class HmsScanResult {

    private final HmsScan[] hmsScans;

    public HmsScanResult(HmsScan[] hmsScans) {
        this.hmsScans = hmsScans;
    }

    /** The codes found; empty when there were none. */
    public HmsScan[] getHmsScans() {
        return hmsScans;
    }
}
