package cn.mividor.phonekey;

import android.content.Context;

import java.nio.charset.StandardCharsets;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cn.mividor.phonekey.bean.netresponsebean.AccountLoginWebBean;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.util.crypto.AesUtil;
import cn.mividor.phonekey.util.crypto.Base64Util;
import standin.LoginRoutes;
import standin.StandInServer;

/** A phone with game accounts bound to it, made through the login pages' calls and stored as the app's logins store them. */
public final class TestAccounts {
    private static final String API = "https://api.example/";

    private TestAccounts() {
    }

    /** Registers the accounts with the phone (each with the code texted to it), then logs the phone in; returns its token. */
    public static String phoneWithAccounts(Context context, String phone, String... names) throws Exception {
        for (String name : names) {
            StandInPage.post(API + "phone/sendCode", "phone", phone);
            StandInPage.post(API + "account/register", "account", name, "password", "pw-" + name, "phone", phone,
                    "code", StandInServer.SMS.get(phone), "trueName", "张三", "idNumber", "11010519491231002X", "email", name + "@example.com");
        }
        JsonObject data = JsonParser.parseString(StandInPage.phoneLogin(phone)).getAsJsonObject().getAsJsonObject("data");
        AesUtil aes = new AesUtil(AesUtil.LOCAL_KEY, AesUtil.LOCAL_IV);
        PhoneModel phoneModel = new PhoneModel(context);
        phoneModel.savePhoneToken(data.get("accessToken").getAsString());
        phoneModel.savePhoneMask(data.get("phoneNumMask").getAsString());
        phoneModel.savePhoneNumberAes(Base64Util.encode(aes.encrypt(phone.getBytes(StandardCharsets.UTF_8))));
        phoneModel.saveVerificationCodeAes(Base64Util.encode(aes.encrypt(data.get("checkCode").getAsString().getBytes(StandardCharsets.UTF_8))));
        return data.get("accessToken").getAsString();
    }

    /** The account-login page's part (uplink message, dynamic code), the account then stored as current; returns its token. */
    public static String accountLoggedIn(Context context, String phone, String phoneToken, String name, String remark) throws Exception {
        JsonObject sms = JsonParser.parseString(StandInPage.post(API + "account/uplinkLogin", "account", name, "password", "pw-" + name,
                "phoneToken", phoneToken)).getAsJsonObject().getAsJsonObject("data");
        LoginRoutes.uplinkSms(phone, sms.get("phoneNum").getAsString(), sms.get("text").getAsString());
        String otp = StandInServer.Totp.code(phone, StandInServer.SMS.get(phone), System.currentTimeMillis());
        String answer = StandInPage.post(API + "account/newlogin", "temporaryToken", sms.get("temporaryToken").getAsString(),
                "account", name, "password", "pw-" + name, "msgContent", sms.get("text").getAsString(), "group", "", "remark", remark, "opt", otp);
        AccountLoginWebBean bean = new Gson().fromJson(answer, AccountLoginWebBean.class);
        new AccountModel(context).saveAccountInfoForNewLogin(bean);
        return bean.getData().getAccessToken();
    }
}
