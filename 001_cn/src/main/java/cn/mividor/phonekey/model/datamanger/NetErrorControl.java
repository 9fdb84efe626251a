/*
 * Turns a failed server response (a status string, data and message) into an app reaction, and
 * reports back through ErrorProcessCallBack.finish. assignErrorTask is the entry point and picks a
 * branch by status. Branches may clear stored phone or account data, show a toast, switch screens
 * and finish the current one, or broadcast a logout. The Context is the activity that was current
 * at construction, and screen switches cast it to Activity. isRetry can be true only on the 401
 * path, after the clock offset has been resynced with the server.
 */
package cn.mividor.phonekey.model.datamanger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.mividor.phonekey.PhoneKeyApplication;
import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.netresponsebean.SystemTimeBean;
import cn.mividor.phonekey.business.login.phone.PhoneLoginActivity;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.model.ProjectModel;
import cn.mividor.phonekey.model.StatsModel;
import cn.mividor.phonekey.ui.receiver.UserStatusChangeNotifyReceiver;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.activity.SplashActivity;

import java.util.Date;
import java.util.List;

public class NetErrorControl {

    /**
     * Status strings compared in assignErrorTask and isSystemError. DKEY_EXPIRED has no case in
     * assignErrorTask, so it falls to the default branch.
     */
    public static final String REQUEST_LIMIT = "RequestLimit";
    public static final String CLIENT_ERROR = "ClientError";
    public static final String SERVER_ERROR = "ServerError";
    public static final String FACE_VERIFY_REQUIRED = "FaceVerifyRequired";
    public static final String ACCOUNT_TOKEN_EXPIRED = "AccountTokenExpired";
    public static final String PHONE_TOKEN_RE_LOGIN = "PhoneTokenReLogin";
    public static final String PHONE_TOKEN_EXPIRED = "PhoneTokenExpired";
    public static final String DKEY_EXPIRED = "DKeyExpired";
    public static final String NET_RESPONSE_401 = "netResponse401";//请求返回401

    private Context context;
    private String status;
    private String data;
    private String message;
    private ProjectModel cryptoModel;

    /**
     * PhoneKeyApplication.currentActivity is captured once, so later toasts and screen switches
     * use that activity even if another screen has come to the front since.
     */
    public NetErrorControl(String status, String data, String message) {
        this.status = status;
        this.data = data;
        this.message = message;
        this.context = PhoneKeyApplication.currentActivity;
    }

    public void assignErrorTask(String accountName, final ErrorProcessCallBack callBackListener) {


        // status must be non-null, because a switch on a null String throws NullPointerException.
        // Branches that report a message use a built-in or resource text when message is empty.
        switch (status) {
            case FACE_VERIFY_REQUIRED://需要人脸验证
                callBackListener.finish(!TextUtils.isEmpty(message) ? message : "需要进行人脸验证", status, false);
                break;
            case ACCOUNT_TOKEN_EXPIRED://账号失效
                // The response data is passed as the expired account name, and this method's
                // accountName is passed as the source written to the expiry log.
                accountExpirationError(callBackListener, data, status, accountName);
                break;
            case PHONE_TOKEN_RE_LOGIN://phoneToken在其他地方登录，请重新登录
                // Both phone-token branches clear phone data, open PhoneLoginActivity, finish the
                // current screen and broadcast a logout. Neither calls callBackListener, so the
                // caller gets no finish for these statuses.
                new PhoneModel(context).cleanAllMessage();
                UIThreadUtil.showToast(context, context.getString(R.string.net_error_phonetoken_relogin));
                intentView(PhoneLoginActivity.class);
                UserStatusChangeNotifyReceiver.sendPhoneLogoutNotify(PhoneKeyApplication.currentActivity);
                break;
            case PHONE_TOKEN_EXPIRED://手机token过期
                new PhoneModel(context).cleanAllMessage();
                UIThreadUtil.showToast(context, context.getString(R.string.net_error_phonetoken_expired));
                intentView(PhoneLoginActivity.class);
                UserStatusChangeNotifyReceiver.sendPhoneLogoutNotify(PhoneKeyApplication.currentActivity);
                break;
            case REQUEST_LIMIT:
            case CLIENT_ERROR:
                callBackListener.finish(
                        !TextUtils.isEmpty(message) ? message :
                                context.getResources().getString(R.string.net_error_phonetoken_client)
                        , status, false);
                break;
            case SERVER_ERROR:
                callBackListener.finish(
                        !TextUtils.isEmpty(message) ? message :
                                context.getResources().getString(R.string.net_error_phonetoken_server)
                        , status, false);
                break;
            case NET_RESPONSE_401:
                // A 401 is treated as a signature failure, and the callback fires only after the
                // server time request returns.
                reloadTimeAndDKey(callBackListener, !TextUtils.isEmpty(message) ? message : "签名错误");
                break;
            default:
                callBackListener.finish(!TextUtils.isEmpty(message) ? message : "网络请求失败", status, false);
                break;
        }
    }

    /**
     * 处理账号过期错误
     */
    public void accountExpirationError(ErrorProcessCallBack callBackListener, String errorAccountName, String status, String source) {
        // Failure is reported first, so the callback fires even when no account name is given. The
        // active token is read before cleanAccount runs. If that token equals the expired name,
        // the first remaining account becomes active (its remark name only when non-empty); if no
        // accounts remain, the token, mask and remark are cleared.
        callBackListener.finish(
                context.getResources().getString(R.string.net_error_accounttoken_relogin)
                , status, false);
        if (TextUtils.isEmpty(errorAccountName)) {
            return;
        }
        AccountModel accountModel = new AccountModel(context);
        String accountToken = accountModel.loadAccountToken();
        accountModel.cleanAccount(errorAccountName);//只清除过期账号的数据
        StatsModel statsModel = new StatsModel(context);
        statsModel.sendExpireAccountTokenLog(errorAccountName, source);//发送过期日志
        if (TextUtils.isEmpty(accountToken)) {
            UIThreadUtil.showToast(context, context.getString(R.string.net_error_accounttoken_relogin));
            return;
        }
        UIThreadUtil.showToast(context, context.getString(R.string.net_error_accounttoken_relogin));
        // Another account is active, so it stays selected.
        if (!accountToken.equals(errorAccountName)) {
            return;
        }
        List<AccountInfo> curList = accountModel.loadAccountInfos();
        if (curList == null || curList.isEmpty()) {
            accountModel.cleanAccountToken();
            accountModel.cleanAccountMask();
            accountModel.cleanAccountRemark();
        } else {
            if (!TextUtils.isEmpty(curList.get(0).getRemarkName())) {
                accountModel.saveRemarkName(curList.get(0).getRemarkName());
            }
            accountModel.saveAccountMask(curList.get(0).getAccountsubname());
            accountModel.saveAccountToken(curList.get(0).getAccountToken());
        }

    }

    /**
     * Stores offset = server time minus local time and asks the caller to retry with the original
     * message and status. For example, server 1,700,000,003,000 and local 1,700,000,000,000 store
     * 3,000.
     */
    private void reloadTimeAndDKey(final ErrorProcessCallBack callBackListener, final String message) {
        /**
         * 重新获取时间，重新获取dkey
         */
        getCryptoModel().loadNetSystemTime(new PhoneKeyListener<SystemTimeBean>() {
            @Override
            public void onSuccess(SystemTimeBean result) {
                long localTime = new Date().getTime();
                Long offsetTime = result.getSystemTime() - localTime;
                getCryptoModel().saveOffset(offsetTime);
                callBackListener.finish(message, status, true);
            }

            // On failure the callback gets an empty action name and no retry, and the app restarts
            // at SplashActivity, finishing the current screen.
            @Override
            public void onFail(SystemTimeBean result) {
                //请求失败重启app
                callBackListener.finish("再次请求时间错误", "", false);
                intentView(SplashActivity.class);


            }
        });
    }

    /**
     * Returns true for seven of the constants. FACE_VERIFY_REQUIRED, NET_RESPONSE_401 and any
     * null, empty or unknown string give false.
     */
    public boolean isSystemError(String string) {
        if (TextUtils.isEmpty(string)) {
            return false;
        }
        switch (string) {
            case DKEY_EXPIRED:
            case ACCOUNT_TOKEN_EXPIRED:
            case PHONE_TOKEN_RE_LOGIN:
            case SERVER_ERROR:
            case REQUEST_LIMIT:
            case CLIENT_ERROR:
            case PHONE_TOKEN_EXPIRED:
                return true;
        }
        return false;
    }

    /**
     * Built on first use and then reused, so loading the time and saving the offset go through one
     * ProjectModel.
     */
    private ProjectModel getCryptoModel() {
        if (cryptoModel == null) {
            cryptoModel = new ProjectModel(context);
        }
        return cryptoModel;
    }

    /**
     * actionName is the triggering status, or empty when the time resync failed.
     */
    public interface ErrorProcessCallBack {
        void finish(String message, String actionName, boolean isRetry);
    }

    /**
     * context must be an Activity, or the cast after startActivity throws ClassCastException.
     */
    private void intentView(Class<?> targetActivity) {
        Intent intentView = new Intent();
        intentView.setClass(context, targetActivity);
        context.startActivity(intentView);
        ((Activity) context).finish();
    }
}
