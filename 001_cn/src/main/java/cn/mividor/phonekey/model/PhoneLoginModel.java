/*
 * Sends the two requests of phone-number login. loadVerifcation asks the server to send a
 * verification code: it AES-encrypts and Base64-encodes the number, makes it safe for a URL path,
 * signs the URL with a time-adjusted timestamp and issues a PUT on its own thread. loadLogin then
 * posts the encrypted number, the code and device information through NetDataManager and reports
 * through OnLoginListener. Both build their request from instance fields that each call
 * overwrites, and loadVerifcation expects the caller to pass a clock offset in seconds.
 */
package cn.mividor.phonekey.model;

import android.content.Context;
import android.os.Build;

import cn.mividor.phonekey.bean.netresponsebean.PhoneLoginBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.context.UrlEnum;
import cn.mividor.phonekey.model.datamanger.DataManager;
import cn.mividor.phonekey.model.datamanger.netmanger.NetDataManager;
import cn.mividor.phonekey.model.datamanger.netmanger.NetDataManagerParams;
import cn.mividor.phonekey.model.interfaces.IPhoneLoginModel;
import cn.mividor.phonekey.util.AesGetDKeyUtil;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.ParamUtil;
import cn.mividor.phonekey.util.VerBase64;
import cn.mividor.phonekey.util.VerrAes;
import cn.mividor.phonekey.util.crypto.Base64Util;
import cn.mividor.phonekey.util.crypto.MD5Util;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class PhoneLoginModel extends BaseModel implements IPhoneLoginModel {
    /**
     * Request parameters of the latest loadLogin call; a new map is made on every call, and that
     * same map object is handed to NetDataManagerParams.
     */
    private HashMap<String, String> maps;

    public PhoneLoginModel(Context context) {
        super(context);
    }

    /**
     * 使用注册获取验证码得到的手机号、验证码以及获取进入手机号登录界面的设备信息，调用接口登录
     * 返回access_token时回调OnLoginListener.loginSuccess，否则回调OnLoginListener.loginFaild
     *
     * @param phonename
     * @param verifcationCode
     * @param loginListener
     */
    @Override
    public void loadLogin(String phonename, String verifcationCode,
                          OnLoginListener loginListener) {

        maps = new HashMap<>();
        try {
            byte[] phoneBytes = phonename.getBytes("UTF-8"); // 将字符串中的字符存储到一个字节数组中

            maps.put("device_id", UrlCommonParamters.deviceId);
            // The plain number is encrypted with AesGetDKeyUtil and Base64-encoded here, so
            // callers pass the unencrypted number.
            maps.put("phone_num", Base64Util.encode(AesGetDKeyUtil.encrypt(phoneBytes)));
            // A code of exactly "8888" is sent unchanged, and any other code is first transformed
            // by ParamUtil.phoneGetOPT with the number and context. A null code throws a
            // NullPointerException here, which the catch below absorbs.
            if (verifcationCode.equals("8888"))
                maps.put("check_code", "8888");
            else
                maps.put("check_code", ParamUtil.phoneGetOPT(phonename, verifcationCode, context));
            // getPhoneMessage comes from BaseModel; putAll replaces any earlier entry with the
            // same key, while app_version is put afterwards and so always wins.
            maps.putAll(getPhoneMessage());
            maps.put("app_version", UrlCommonParamters.appVersionCode);

        } catch (Exception e) {
            // After any exception the request below is still sent, carrying only the entries put
            // before the failure.
            e.printStackTrace();
        }
        DataManager<NetDataManagerParams> dataManager = new NetDataManager();
        NetDataManagerParams<PhoneLoginBean> netDataManagerParams =
                new NetDataManagerParams<>(context, new PhoneKeyListener<PhoneLoginBean>() {
                    @Override
                    public void onSuccess(PhoneLoginBean phoneLoginBean) {
                        // A response that arrives as a network success but has no access_token is
                        // still reported to the caller as a failed login.
                        if (phoneLoginBean.getAccess_token() == null) {
                            loginListener.loginFaild(phoneLoginBean);
                        } else {
                            loginListener.loginSuccess(phoneLoginBean);
                        }

                    }

                    @Override
                    public void onFail(PhoneLoginBean phoneLoginBean) {
                        loginListener.loginFaild(phoneLoginBean);
                    }
                }, maps, UrlEnum.PHONE_LOGIN, PhoneLoginBean.class);
        netDataManagerParams.setIsNeedLoading(true);
        dataManager.get(netDataManagerParams);
    }

    /**
     * Fixed prefix placed in front of the timestamp and the URL when building the signature
     * string.
     */
    private String phonekey = "PhoneEKey";
    private String path;//请求地址
    private String timestamp;
    private String aes_sn;//手机号aes加密字符串
    private String escapedAesSn;//"+"号被解析为空格报错 替换“+”号为$号传递到服务器在进行解析

    private String sign;//效验码

    /**
     * 使用手机号 获取验证码
     *
     * @param offset
     * @param phonename
     * @param listener
     */
    @Override
    public void loadVerifcation(final String phonename, long offset, final PhoneKeyListener<String> listener) {
        //请求接口时间戳 系统时间 + 时间差 + 8小时
        timestamp = String.valueOf((System.currentTimeMillis() + (28800 + offset) * 1000) / 1000);
        //UI传递的手机号 aes加密
        try {
            aes_sn = VerBase64.encode(VerrAes.encrypt(phonename.getBytes("UTF-8")));
            // Base64 output may contain "+" and "/", which would break the URL path. For example
            // "ab+c/d==" becomes "ab$c-d==", and the "=" padding is left as it is.
            escapedAesSn = aes_sn.replace("+", "$").replace("/", "-");
        } catch (Exception e) {
            e.printStackTrace();
        }
        //PhoneEKey+时间戳+api/v2/activation/手机aes加密字符串+?sourceType=GytEkey
        path = "http://api.ekey-service.example/v2/activation/" + escapedAesSn + "?sourceType=GytEkey";
        // The sign string joins the prefix, the timestamp in seconds and the full URL. The
        // timestamp is local time plus 28800 s (8 hours) plus the caller's offset in seconds, so
        // currentTimeMillis 1,000,000,000,000 with offset 5 gives 1,000,028,805. The MD5 of this
        // string is sent later as the Sign header.
        sign = phonekey + timestamp + path;
        // Copies of this call's values go into final locals because the thread reads them later,
        // and another call could overwrite the instance fields in the meantime.
        final String reqPath = path;
        final String reqTimestamp = timestamp;
        final String reqSign = sign;
        // The blocking HttpURLConnection exchange runs on a new thread, so the listener callbacks
        // run on that thread, not on the caller's.
        new Thread() {
            @Override
            public void run() {
                HttpURLConnection con = null;
                try {
                    URL url = new URL(reqPath);
                    con = (HttpURLConnection) url.openConnection();
                    con.setConnectTimeout(10000);
                    con.setReadTimeout(10000);
                    // The PUT sends no body, so the request declares a Content-Length of 0.
                    con.setRequestProperty("Content-Length", "0");
                    con.setRequestProperty("TimeStamp", reqTimestamp);
                    con.setRequestProperty("Build", Build.MODEL);
                    con.setRequestProperty("Sign", MD5Util.encode(reqSign));
                    con.setRequestMethod("PUT");
                    con.connect();
                    // getResponseCode performs the exchange. Status 202 counts as accepted, 403
                    // and 500 are passed on as their own strings, and every other status becomes
                    // "-400".
                    int httpStatusCode = con.getResponseCode();
                    if (httpStatusCode == 202) {
                        //接受数据
                        listener.onSuccess("");
                    } else if (httpStatusCode == 403) {
                        listener.onFail("403");
                    } else if (httpStatusCode == 500) {
                        listener.onFail("500");
                    } else {
                        listener.onFail("-400");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("请求验证码出现问题", e);
                    // Connection, timeout and encoding errors are reported as "-500", which no
                    // HTTP status maps to above.
                    listener.onFail("-500");
                } finally {
                    // con is still null if building the URL or openConnection failed, hence the
                    // check before disconnect.
                    if (con != null) {
                        con.disconnect();
                    }
                }
            }
        }.start();

    }


}
