// Stand-in for the face-liveness SDK's prompt speaker (speech.TextSpeaker), the interface of its on-device
// text-to-speech engine.
package com.bytedance.labcv.bytedcertsdk.speech;

public interface TextSpeaker {

    void speak(String text);

    void release2();
}
