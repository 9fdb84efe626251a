/*
 * Shows a web page for changing or recovering a game password inside the shared web-view screen.
 * The toolbar's back arrow goes through the base class's back handling, and when no earlier web
 * page remains, back closes the activity. The page address is built from several parts: the stored
 * phone token, the phone number decrypted from local storage, device and app details, and a
 * timestamp.
 */
package cn.mividor.phonekey.business.accountsecurity.password;

import android.view.View;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.business.webview.BaseWebViewActivity;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.util.crypto.AesUtil;
import cn.mividor.phonekey.util.crypto.Base64Util;

import java.security.GeneralSecurityException;

/**
 * Func:    修改/找回游戏密码
 *
 */
public class ChangePasswordActivity extends BaseWebViewActivity {
    @Override
    protected void initBarAndPresenter() {
        getGyToolBar().setTitleAndColor(getText(R.string.modify_find_back_password).toString());
        getGyToolBar().setClickLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
    }

    @Override
    protected String getWebViewLoadUrl() {
        PhoneModel phoneModel=new PhoneModel(this);
        //拼接web地址
        StringBuilder stringUrl=new StringBuilder();
        stringUrl.append("https://api.vendor.example/").append("account/findPwd")
                .append("?phoneToken=").append(phoneModel.loadPhoneToken());
        // The phone number stays "0" when decryption throws a GeneralSecurityException, so an
        // address is still built and loaded.
        String number="0";
        try {
            AesUtil aesUtil=new AesUtil(AesUtil.LOCAL_KEY, AesUtil.LOCAL_IV);
            // The stored number is Base64 text of AES ciphertext, so it is decoded first and then
            // decrypted with the local key and IV.
            number=aesUtil.decrypt(Base64Util.decode(phoneModel.loadPhoneNumberAes()));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        stringUrl.append("&phoneNo=").append(number)
                .append("&deviceId=").append(UrlCommonParamters.getDeviceId())
                .append("&osType=").append("android")
                .append("&appVersion=").append(UrlCommonParamters.getAppVersion())
                .append("&r=").append(System.currentTimeMillis());

        return stringUrl.toString();
    }

    @Override
    protected void onBackPressedWithoutWebBack() {
        finish();
    }

    @Override
    public void loadGmQuestion(String authToken) {

    }

}
