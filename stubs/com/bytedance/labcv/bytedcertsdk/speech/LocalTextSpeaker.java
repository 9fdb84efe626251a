// Stand-in for the face-liveness SDK's on-device speaker (speech.LocalTextSpeaker), which speaks prompts with a
// downloaded TTS model through a native engine. There is no engine on the JVM: prompts are logged, not spoken.
package com.bytedance.labcv.bytedcertsdk.speech;

import android.util.Log;

public class LocalTextSpeaker implements TextSpeaker {

    private final String modelPath;

    public LocalTextSpeaker(String modelPath) {
        this.modelPath = modelPath;
    }

    @Override
    public void speak(String text) {
        Log.i("LocalTextSpeaker", "speak (model " + modelPath + "): " + text);
    }

    @Override
    public void release2() {
    }
}
