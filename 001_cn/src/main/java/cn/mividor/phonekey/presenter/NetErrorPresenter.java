/*
 * Turns the error code of a failed network response into recovery steps: refetching and decrypting
 * the DKey, wiping message data and sending the user to phone login, removing an expired account
 * and promoting another, or passing back a message. The constructor takes the request params,
 * whose context is used for strings, models and navigation, and the response bean, whose
 * getError() picks the branch. Results go back through ErrorProcessCallBack.finish, where isRetry
 * is true only after a fresh DKey is stored. The phone-token branches and unmatched codes never
 * call it. isSystemError lets callers check first whether a code is one of the seven handled here.
 */
package cn.mividor.phonekey.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.netresponsebean.DKeyBean;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.model.ProjectModel;
import cn.mividor.phonekey.model.datamanger.netmanger.NetDataManagerParams;
import cn.mividor.phonekey.util.crypto.AesUtil;
import cn.mividor.phonekey.util.crypto.Base64Util;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.activity.PhoneLoginActivity;
import cn.mividor.phonekey.view.activity.SplashActivity;

import java.util.List;

/**
 * 处理网络请求出错的逻辑
 **/
public class NetErrorPresenter {
    /**
     * Created lazily by getCryptoModel and used only by the DKeyExpired branch.
     */
    private ProjectModel cryptoModel;
    private NetBaseBean netBean;
    /**
     * Server error codes compared against netBean.getError(); being final and set from literals,
     * they are constant variables and so can serve as switch case labels.
     */
    private final String DKeyExpired = "DKeyExpired";
    private final String PhoneTokenExpired = "PhoneTokenExpired";
    private final String PhoneTokenReLogin = "PhoneTokenReLogin";
    private final String RequestLimit = "RequestLimit";
    private final String AccountTokenExpired = "AccountTokenExpired";
    private final String ServerError = "ServerError";
    private final String ClientError = "ClientError";
    /**
     * Its context must be an Activity, because intentView casts it in order to finish the current
     * screen.
     */
    private NetDataManagerParams managerParams;

    public NetErrorPresenter(NetDataManagerParams managerParams, NetBaseBean netBean) {
        this.managerParams = managerParams;
        this.netBean = netBean;
    }

    /**
     * The DKeyExpired branch reports back asynchronously, from the loadDKey listener; the other
     * branches that report do so before this method returns.
     */
    public void assignErrorTask(final ErrorProcessCallBack callBackListener) {
        switch (netBean.getError()) {
            case DKeyExpired:
                LogUtil.e("捕获到了DKeyExpired服务器返回错误" + managerParams.getBeanClass());
                // Fetches a new DKey from the server; on failure the app restarts at the splash
                // screen instead of calling back.
                getCryptoModel().loadDKey(new PhoneKeyListener<DKeyBean>() {
                    @Override
                    public void onSuccess(DKeyBean dKeyBean) {
                        AesUtil aesUtil = new AesUtil(UrlCommonParamters.L_key);
                        try {
                            // The server sends the DKey Base64-encoded and AES-encrypted with
                            // L_key; the decrypted value replaces the shared DKEY for every later
                            // request.
                            UrlCommonParamters.DKEY = aesUtil.decrypt(Base64Util.decode(dKeyBean.getD_key()));
                            // isRetry is true here so the caller repeats the request with the new
                            // key; the message passed is the raw error code rather than a
                            // localized string.
                            callBackListener.finish(netBean.getError(), true);
                        } catch (Exception e) {
                            LogUtil.e("DKeyExpired错误，重新获取Dkey时，LKey解密出错", e);
                            // A key that cannot be decrypted cannot be repaired here, so the flow
                            // falls back to the splash screen and the callback is never called.
                            intentView(SplashActivity.class);
                        }

                    }

                    @Override
                    public void onFail(DKeyBean error) {
                        intentView(SplashActivity.class);
                    }
                });

                break;
            case PhoneTokenExpired:
                // Both phone-token codes clear all stored messages, show their own toast and then
                // replace the current Activity with phone login.
                new PhoneModel(managerParams.getContext()).cleanAllMessage();
                UIThreadUtil.showToast(managerParams.getContext(),
                        managerParams.getContext().getString(R.string.net_error_phonetoken_expired));
                intentView(PhoneLoginActivity.class);
                break;
            case PhoneTokenReLogin:
                new PhoneModel(managerParams.getContext()).cleanAllMessage();
                UIThreadUtil.showToast(managerParams.getContext(),
                        managerParams.getContext().getString(R.string.net_error_phonetoken_relogin));
                intentView(PhoneLoginActivity.class);
                break;
            case AccountTokenExpired:
                // The caller is told to stop, without retry, before any local account cleanup
                // runs.
                callBackListener.finish(managerParams.getContext().getResources()
                        .getString(R.string.net_error_accounttoken_relogin), false);
                // The server puts the expired account token in error_message; if it is empty, no
                // local data is touched and no toast is shown.
                String expiredToken = netBean.getError_message();
                if (!TextUtils.isEmpty(expiredToken)) {
                    AccountModel accountModel = new AccountModel(managerParams.getContext());
                    // The current token is read before cleanAccount so it can still be compared
                    // with the expired one afterwards.
                    String currentToken = accountModel.loadAccountToken();
                    //移除本地过期的账号数据
                    accountModel.cleanAccount(expiredToken);
                    // With no current account, the toast is shown here and the method returns, so
                    // nothing is promoted.
                    if (TextUtils.isEmpty(currentToken)) {
                        UIThreadUtil.showToast(managerParams.getContext(),
                                managerParams.getContext().getString(R.string.net_error_accounttoken_relogin));
                        return;
                    } else if (currentToken.equals(expiredToken)) {
                        List<AccountInfo> accountInfos = accountModel.loadAccountInfos();
                        if (accountInfos != null && accountInfos.size() > 0) {
                            if (!TextUtils.isEmpty(accountInfos.get(0).getRemarkName())) {
                                accountModel.saveRemarkName(accountInfos.get(0).getRemarkName());
                            }
                            accountModel.saveAccountMask(accountInfos.get(0).getAccountsubname());
                            accountModel.saveAccountToken(accountInfos.get(0).getAccountToken());
                        } else {
                            // No accounts remain, so the selected token, mask and remark are all
                            // cleared.
                            accountModel.cleanAccountToken();
                            accountModel.cleanAccountMask();
                            accountModel.cleanAccountRemark();
                        }
                    }
                    UIThreadUtil.showToast(managerParams.getContext(),
                            managerParams.getContext().getString(R.string.net_error_accounttoken_relogin));
                }

                break;
            case ServerError:
                callBackListener.finish(managerParams.getContext().getResources()
                        .getString(R.string.net_error_phonetoken_server), false);
                break;
            case ClientError:
            // RequestLimit falls through and gets the same client-error message as ClientError.
            case RequestLimit:
                callBackListener.finish(managerParams.getContext().getResources()
                        .getString(R.string.net_error_phonetoken_client), false);
                break;
            // Unknown codes do nothing, and the callback is not called.
            default:
                break;
        }

    }

    /**
     * Lists the same seven codes as the switch in assignErrorTask; error must not be null, since
     * equals is called on it.
     */
    public boolean isSystemError(String error) {
        return error.equals(DKeyExpired) || error.equals(PhoneTokenExpired) ||
                error.equals(PhoneTokenReLogin) || error.equals(AccountTokenExpired)
                || error.equals(ServerError) || error.equals(ClientError)
                || error.equals(RequestLimit);
    }


    private ProjectModel getCryptoModel() {
        if (cryptoModel == null) {
            cryptoModel = new ProjectModel(managerParams.getContext());
        }
        return cryptoModel;
    }

    /**
     * Starts the target Activity, then finishes the current one so back does not return to it; a
     * context that is not an Activity causes a ClassCastException.
     */
    private void intentView(Class viewClass) {
        Intent intent = new Intent();
        intent.setClass(managerParams.getContext(), viewClass);
        managerParams.getContext().startActivity(intent);
        ((Activity) managerParams.getContext()).finish();
    }

    /**
     * errorMessage is shown to the user; isRetry asks the caller to send the request again.
     */
    public interface ErrorProcessCallBack {
        //描述错误和是否重试
        void finish(String errorMessage, boolean isRetry);
    }
}
