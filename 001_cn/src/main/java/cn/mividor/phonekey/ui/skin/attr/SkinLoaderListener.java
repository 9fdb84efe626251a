/*
 * Callback contract for skin loading: start, progress, success or failure message.
 */
package cn.mividor.phonekey.ui.skin.attr;

public interface SkinLoaderListener {
    void onStart();

    void onSuccess();

    void onFailed(String errMsg);

    void onProgress(int progress);
}
