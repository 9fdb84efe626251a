/*
 * Fetches signing credentials and posts liveness results through AccountModel, passing each
 * outcome to the view. programSetSignAccessKeySecretAccessKey must run first: on success it hands
 * sessionToken, accessKeyId and secretAccessKey to startBytedFaceLive, which leads to one of the
 * four post methods. Each post method shows the server's message on both success and failure, so
 * the view treats every reply as the end of the flow.
 */
package cn.mividor.phonekey.business.faceverify;

import android.content.Context;
import android.util.Log;

import cn.mividor.phonekey.bean.netresponsebean.BytedFaceLiveParamBean;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;

public class BytedFaceLivePresenter {

    /**
     * Built from the given context and used for every network call here.
     */
    private final AccountModel accountModel;
    /**
     * The activity passes itself as this view. It receives the credentials and all result
     * messages.
     */
    private final IBytedFaceLiveInterface view;

    public BytedFaceLivePresenter(Context activity, IBytedFaceLiveInterface view) {
        this.view = view;
        accountModel = new AccountModel(activity);
    }

    /**
     * On failure a fixed message is shown instead of the server's message, and the view then
     * closes.
     */
    public void programSetSignAccessKeySecretAccessKey() {
        accountModel.getSignAccessKeySecretAccessKey(new PhoneKeyListener<BytedFaceLiveParamBean>() {
            @Override
            public void onSuccess(BytedFaceLiveParamBean result) {
                // Reads the three values from the response's data object and passes them on
                // unchanged.
                String sessionToken = result.getData().getSessionToken();
                String accessKeyId = result.getData().getAccessKeyId();
                String secretAccessKey = result.getData().getSecretAccessKey();
                Log.d("----->ACME", "获取火山鉴权参数onSuccess");
                view.startBytedFaceLive(sessionToken, accessKeyId, secretAccessKey);
            }

            @Override
            public void onFail(BytedFaceLiveParamBean result) {
                Log.d("----->ACME", "获取火山鉴权参数onFail：");
                view.showMessage("获取火山鉴权参数失败");
            }
        });
    }

    //告知后台静默校验结果
    public void programPostSilentFaceVerifyData(String code, String status, String requestId, String byteToken) {
        // The code and status strings are forwarded as given; the activity sends "1" for success
        // and "0" for failure. The reply message is shown whatever the outcome.
        accountModel.postBytedSilentFaceVerifyData(code, status, requestId, byteToken, new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean result) {
                view.showMessage(result.getMessage());
            }

            @Override
            public void onFail(NetBaseBean result) {
                view.showMessage(result.getMessage());
            }
        });
    }

    //验证深度校验
    public void programPostDeepFaceVerifyData(String code, String status, String requestId, String byteToken) {
        // Same reply handling as the silent upload, but sent to the deep-check call.
        accountModel.postBytedDeepFaceVerifyData(code, status, requestId, byteToken, new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean result) {
                view.showMessage(result.getMessage());
            }

            @Override
            public void onFail(NetBaseBean result) {
                view.showMessage(result.getMessage());
            }
        });
    }

    //游戏请求告知后台静默校验结果
    public void programPostGameSilentFaceVerifyData(String code, String status, String requestId, String byteToken) {
        // Game-scene version of the silent upload, with the same reply handling.
        accountModel.postGameBytedSilentFaceVerifyData(code, status, requestId, byteToken, new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean result) {
                view.showMessage(result.getMessage());
            }

            @Override
            public void onFail(NetBaseBean result) {
                view.showMessage(result.getMessage());
            }
        });
    }

    //游戏请求验证深度校验
    public void programPostGameDeepFaceVerifyData(String code, String status, String requestId, String byteToken) {
        // Game-scene version of the deep upload. Both success and failure end in showMessage.
        accountModel.postGameBytedDeepFaceVerifyData(code, status, requestId, byteToken, new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean result) {
                view.showMessage(result.getMessage());
            }

            @Override
            public void onFail(NetBaseBean result) {
                view.showMessage(result.getMessage());
            }
        });
    }

}
