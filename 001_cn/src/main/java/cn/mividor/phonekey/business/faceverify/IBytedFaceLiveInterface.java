/*
 * Callbacks through which the presenter hands credentials and result messages to the screen.
 */
package cn.mividor.phonekey.business.faceverify;

public interface IBytedFaceLiveInterface {
    void finishActivity();
    void showMessage(String message);

    void startBytedFaceLive(String sessionToken, String accessKeyId, String secretAccessKey);
}
