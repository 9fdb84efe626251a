package com.bytedance.labcv.bytedcertsdk.dataprocess;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The processor used when the app sets none: it hands on the recorded video and best frame as
 * they are. A file that is missing or unreadable gives an empty block.
 */
public final class DefaultDataProcessor implements DataInfoProcessor {

    @Override
    public void process(Context context, DataInfo dataInfo, ProcessCallback callback) {
        callback.onProcessed(read(dataInfo.videoDataInfo.videoPath), read(dataInfo.videoDataInfo.imagePath));
    }

    private static byte[] read(String path) {
        if (path == null) {
            return new byte[0];
        }
        try {
            return Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            return new byte[0];
        }
    }
}
