package com.bytedance.labcv.bytedcertsdk.liveness.prompt;

/**
 * Prompts of a liveness run: the action the user is asked for and the tip for the current frame.
 */
public final class PromptDispatcher {

    private PromptDispatcher() {
    }

    public interface PromptListener {
        void onPrompt(String action, String tips);
    }
}
