// Stand-in for the QQ Open SDK's com.tencent.tauth.IUiListener: the result of a QQ / Qzone share.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
