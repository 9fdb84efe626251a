/*
 * Builds the address of the web page that lists game accounts bound to this phone; the web-view
 * activity in this package loads that page. It reads the phone token and the encrypted phone
 * number from a PhoneModel created once per presenter. It then adds the OS version, device model,
 * device id and app version, and returns the finished query string.
 */
package cn.mividor.phonekey.business.accountsecurity.queryaccount.phone;

import android.content.Context;

import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.presenter.BasePresenter;
import cn.mividor.phonekey.util.crypto.AesUtil;
import cn.mividor.phonekey.util.crypto.Base64Util;
import cn.mividor.phonekey.view.interfaces.IBaseView;

import java.security.GeneralSecurityException;

public class QueryPhoneBindAccountPresenter extends BasePresenter {
    private PhoneModel phoneModel;

    public QueryPhoneBindAccountPresenter(IBaseView baseView, Context context) {
        super(baseView, context);
        this.phoneModel=new PhoneModel(context);
    }

    /**
     * 返回web地址
     * @return 拼接好的web地址
     */
    public String programGetWebLoadUrl(){
        //拼接web地址
        StringBuilder stringUrl=new StringBuilder();
        stringUrl.append("https://api.vendor.example/").append("account/accountQuery")
                .append("?phoneToken=").append(phoneModel.loadPhoneToken())
                .append("&osVersion=").append(UrlCommonParamters.getOsVersion())
                .append("&deviceModel=").append(UrlCommonParamters.getDeviceModel());
        // The number stays "0" if Base64 decoding or AES decryption throws a
        // GeneralSecurityException, so an address is still returned.
        String number="0";
        try {
            AesUtil aesUtil=new AesUtil(AesUtil.LOCAL_KEY, AesUtil.LOCAL_IV);
            number=aesUtil.decrypt(Base64Util.decode(phoneModel.loadPhoneNumberAes()));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        // No timestamp is appended here, so repeated calls with unchanged stored data give the
        // same address.
        stringUrl.append("&phoneNo=").append(number)
                .append("&deviceId=").append(UrlCommonParamters.getDeviceId())
                .append("&osType=").append("android")
                .append("&appVersion=").append(UrlCommonParamters.getAppVersion());

        return stringUrl.toString();
    }
}
