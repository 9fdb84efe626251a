// Stand-in for the face-liveness SDK's TTS model manager (manager.SpeechModelManager), which downloads the
// speech models into the app's files and loads them into the native engine. Nothing can be downloaded or
// loaded here: loading reports failure and the model path stays empty, so the page runs without speech.
package com.bytedance.labcv.bytedcertsdk.manager;

public final class SpeechModelManager {

    /** Folder of the loaded models; empty while none are loaded. */
    public static String modelDir = "";

    private SpeechModelManager() {
    }

    public static String getModelPath() {
        return modelDir;
    }

    public static void loadModels(String workSpace, LoadListener listener) {
        listener.onLoadFinish(-1, "speech models are not available");
    }

    public interface LoadListener {
        void onLoadFinish(int code, String msg);
    }
}
