package com.bytedance.labcv.bytedcertsdk.dialog;

/**
 * The loading indicator the SDK shows while it waits for the server or for models.
 */
public interface ICertLoadingDialog {

    void show();

    void dismiss();
}
