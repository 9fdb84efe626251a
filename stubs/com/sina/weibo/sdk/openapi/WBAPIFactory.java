// Stand-in for the Weibo SDK's com.sina.weibo.sdk.openapi.WBAPIFactory: hands a share to the installed Weibo app
// through an explicit intent and turns Weibo's activity result into WbShareCallback calls.
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;

public class WBAPIFactory {

    private WBAPIFactory() {
    }

    public static IWBAPI createWBAPI(Context context) {
        return new ShareApi(context);
    }

    private static class ShareApi implements IWBAPI {
        /** Weibo's package; the share goes to it. */
        private static final String WEIBO_PACKAGE = "com.sina.weibo";
        private static final int REQUEST_SHARE = 10001;
        /** Result extra: 0 done, 1 cancelled, 2 failed (with "errMsg"). */
        private static final String EXTRA_ERRCODE = "_weibo_resp_errcode";

        private final Context context;
        private AuthInfo authInfo;

        ShareApi(Context context) {
            this.context = context;
        }

        /**
         * The context given here is ignored; only the AuthInfo is kept, for the app key that
         * shareMessage adds to the intent.
         */
        @Override
        public void registerApp(Context context, AuthInfo authInfo) {
            this.authInfo = authInfo;
        }

        @Override
        public boolean isWBAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        /**
         * clientOnly is ignored and the share only ever goes to the installed Weibo app, whereas
         * the real SDK can fall back to a web share when clientOnly is false.
         */
        @Override
        public void shareMessage(Activity activity, WeiboMultiMessage message, boolean clientOnly) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage(WEIBO_PACKAGE);
            if (authInfo != null) {
                intent.putExtra("appKey", authInfo.getAppKey());
            }
            if (message.textObject != null) {
                intent.putExtra(Intent.EXTRA_TEXT, message.textObject.text);
            }
            if (message.mediaObject != null) {
                intent.putExtra(Intent.EXTRA_SUBJECT, message.mediaObject.title);
                intent.putExtra("actionUrl", message.mediaObject.actionUrl);
            }
            if (message.imageObject != null) {
                intent.putExtra("imageData", message.imageObject.imageData);
            }
            try {
                activity.startActivityForResult(intent, REQUEST_SHARE);
            } catch (ActivityNotFoundException e) {
                // Nothing to share through; the caller checked isWBAppInstalled first.
            }
        }

        @Override
        public void doResultIntent(Intent data, WbShareCallback callback) {
            if (data == null) {
                callback.onCancel();
                return;
            }
            switch (data.getIntExtra(EXTRA_ERRCODE, 1)) {
                case 0:
                    callback.onComplete();
                    break;
                case 2:
                    callback.onError(new UiError(2, data.getStringExtra("errMsg"), null));
                    break;
                default:
                    callback.onCancel();
                    break;
            }
        }
    }
}
