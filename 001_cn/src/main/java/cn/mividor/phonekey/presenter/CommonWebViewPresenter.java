/*
 * Builds query strings for a web view page's URL and fetches a web-action token for a GM question
 * page. getCommonParameter combines the phone token, all linked account tokens and display names
 * joined by underscores, the index of the stored account, the decrypted phone number and device
 * details. getBaseParameter gives a shorter set with device and OS data. programGMAuthLogin
 * requests a web-action token for the stored account and ends each outcome by calling
 * loadGmQuestion on the base view. It passes an empty string when there is no account or no token.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.netresponsebean.AuthWebActionLoginBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.util.crypto.AesUtil;
import cn.mividor.phonekey.util.crypto.Base64Util;
import cn.mividor.phonekey.util.project.PhoneUtil;
import cn.mividor.phonekey.view.interfaces.IBaseView;

import java.util.List;

public class CommonWebViewPresenter extends BasePresenter {
    /**
     * Protected, so subclasses can reach the same model instances.
     */
    protected AccountModel accountModel;
    protected PhoneModel phoneModel;

    public CommonWebViewPresenter(IBaseView mBaseView, Context context) {
        super(mBaseView, context);
        this.phoneModel = new PhoneModel(context);
        this.accountModel = new AccountModel(context);
    }

    /**
     * Example: accounts t1 and t2 with names n1 and n2, where t2 is stored as current, give
     * ?phoneToken=P&accName=n1_n2&accToken=t1_t2&selectedIdx=1&phoneNo=…&deviceId=…&osType=android&appVersion=….
     */
    public String getCommonParameter() {
        StringBuilder encodeParameter = new StringBuilder();
        encodeParameter.append("?phoneToken=")
                .append(phoneModel.loadPhoneToken());

        List<AccountInfo> list = accountModel.loadAccountList();
        StringBuilder accountTokens = new StringBuilder();
        StringBuilder accountNames = new StringBuilder();
        // position stays 0 when the stored token matches no entry, so the first account counts as
        // selected.
        int position = 0;
        if (list != null) {
            String currentAccount = accountModel.loadAccountToken();
            for (int i = 0; i < list.size(); i++) {
                AccountInfo accountInfo = list.get(i);
                accountTokens.append(accountInfo.getAccountToken()).append("_");
                accountNames.append(PhoneUtil.jointRemarkAccount(accountInfo.getAccountsubname(), accountInfo.getRemarkName())).append("_");

                // equals is called on the stored token, so it must be non-null whenever the list
                // is non-null.
                if (currentAccount.equals(accountInfo.getAccountToken())) {
                    position = i;
                }
            }
            // 去掉末尾多余的分隔符
            if (accountTokens.length() > 0) {
                // Each entry adds a trailing underscore, and removing the last one leaves
                // separators only between entries. An empty list appends nothing, so nothing is
                // removed.
                accountTokens.deleteCharAt(accountTokens.length() - 1);
            }
            if (accountNames.length() > 0) {
                accountNames.deleteCharAt(accountNames.length() - 1);
            }
        }
        // Only the names pass through Uri.encode; the tokens are appended unchanged.
        encodeParameter.append("&accName=")
                .append(Uri.encode(accountNames.toString()))
                .append("&accToken=")
                .append(accountTokens)
                .append("&selectedIdx=")
                .append(position);

        // The phone number defaults to "0". If decoding or decryption throws, the trace is printed
        // and "0" goes into the URL.
        String phoneNo = "0";
        try {
            AesUtil localAes = new AesUtil(AesUtil.LOCAL_KEY, AesUtil.LOCAL_IV);
            phoneNo = localAes.decrypt(Base64Util.decode(phoneModel.loadPhoneNumberAes()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        encodeParameter
                .append("&phoneNo=")
                .append(phoneNo)
                .append("&deviceId=")
                .append(UrlCommonParamters.getDeviceId())
                .append("&osType=android&appVersion=")
                .append(UrlCommonParamters.getAppVersion());
        return encodeParameter.toString();
    }

    public String getBaseParameter() {
        StringBuilder encodeParameter = new StringBuilder();
        // The key here is deviceID, while getCommonParameter uses deviceId.
        encodeParameter
                .append("?phoneToken=")
                .append(phoneModel.loadPhoneToken())
                .append("&deviceID=")
                .append(UrlCommonParamters.getDeviceId())
                .append("&osType=android&appVersion=")
                .append(UrlCommonParamters.getAppVersion())
                .append("&macAddress=")
                .append(UrlCommonParamters.getMac())
                .append("&osVersion=")
                .append(UrlCommonParamters.getOsVersion());
        return encodeParameter.toString();
    }

    /**
     * Same Base64-then-AES decryption as in getCommonParameter, returning "0" on any exception.
     */
    public String getPhoneNumber() {
        String phoneNo = "0";
        try {
            AesUtil localAes = new AesUtil(AesUtil.LOCAL_KEY, AesUtil.LOCAL_IV);
            phoneNo = localAes.decrypt(Base64Util.decode(phoneModel.loadPhoneNumberAes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return phoneNo;
    }

    //Web动作授权登录
    public void programGMAuthLogin() {
        // Without a stored account, no request is sent and the page is loaded with an empty
        // string.
        if (TextUtils.isEmpty(accountModel.loadAccountToken())) {
            mBaseView.loadGmQuestion("");
        } else {
            accountModel.postWebActionAuthLogin(
                    accountModel.loadAccountToken(),
                    new PhoneKeyListener<AuthWebActionLoginBean>() {
                        @Override
                        public void onSuccess(AuthWebActionLoginBean data) {
                            // Success and failure are handled alike: the data's string form is
                            // passed when non-empty, otherwise an empty string.
                            if (TextUtils.isEmpty(data.getData().toString())) {
                                mBaseView.loadGmQuestion("");
                            } else {
                                mBaseView.loadGmQuestion(data.getData().toString());
                            }
                        }

                        @Override
                        public void onFail(AuthWebActionLoginBean data) {
                            if (TextUtils.isEmpty(data.getData().toString())) {
                                mBaseView.loadGmQuestion("");
                            } else {
                                mBaseView.loadGmQuestion(data.getData().toString());
                            }
                        }
                    });
        }
    }
}
