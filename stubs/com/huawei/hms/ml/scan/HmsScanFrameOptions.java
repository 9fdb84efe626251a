// Stand-in for HMS Scan Kit's decode options (com.huawei.hms.ml.scan.HmsScanFrameOptions): which code types to look
// for, one code or all codes in the frame, and photo mode (a slower, more thorough search for still pictures).
package com.huawei.hms.ml.scan;

public class HmsScanFrameOptions {

    private final int scanTypes;
    private final boolean multiMode;
    private final boolean photoMode;

    private HmsScanFrameOptions(Creator creator) {
        this.scanTypes = creator.scanTypes;
        this.multiMode = creator.multiMode;
        this.photoMode = creator.photoMode;
    }

    public int getScanTypes() {
        return scanTypes;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public boolean isPhotoMode() {
        return photoMode;
    }

    public static class Creator {

        private int scanTypes = HmsScan.QRCODE_SCAN_TYPE;
        private boolean multiMode;
        private boolean photoMode;

        public Creator setHmsScanTypes(int scanTypes) {
            this.scanTypes = scanTypes;
            return this;
        }

        public Creator setMultiMode(boolean multiMode) {
            this.multiMode = multiMode;
            return this;
        }

        /** Results are always handed back as the plain text of the code. */
        public Creator setParseResult(boolean parseResult) {
            return this;
        }

        public Creator setPhotoMode(boolean photoMode) {
            this.photoMode = photoMode;
            return this;
        }

        public HmsScanFrameOptions create() {
            return new HmsScanFrameOptions(this);
        }
    }
}
