package com.bytedance.labcv.bytedcertsdk.dataprocess;

import android.content.Context;

/**
 * Turns the data a liveness run collected into the two byte blocks that are sent for
 * verification, and hands them to the callback.
 */
public interface DataInfoProcessor {

    void process(Context context, DataInfo dataInfo, ProcessCallback callback);

    interface ProcessCallback {
        void onProcessed(byte[] videoData, byte[] imageData);
    }

    /** What a liveness run collected. */
    final class DataInfo {
        public final VideoDataInfo videoDataInfo;

        public DataInfo(VideoDataInfo videoDataInfo) {
            this.videoDataInfo = videoDataInfo;
        }
    }

    /** Files a liveness run recorded: the video and the best frame. */
    final class VideoDataInfo {
        public final String videoPath;
        public final String imagePath;

        public VideoDataInfo(String videoPath, String imagePath) {
            this.videoPath = videoPath;
            this.imagePath = imagePath;
        }
    }
}
