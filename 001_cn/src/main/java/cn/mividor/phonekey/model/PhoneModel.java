/*
 * Backs the phone-key account flows by building request parameters for login, upgrade, logout,
 * verification-code, skin, feedback and slide-verify calls. It hands each request to the inherited
 * requesNetwork or requestForRetrofit helpers, except activation codes, which use a dedicated
 * OkHttp call with its own signing and DNS choice. Results reach callers only through the
 * PhoneKeyListener or OnLoginListener they pass in. Local state is read and written through the
 * inherited system-data helpers, and the phone token is mirrored in UrlCommonParamters as an
 * in-memory cache. It also reads a legacy account_info preferences file and drives DBUtil backups,
 * limited to one per 24 hours by a timestamp kept in SharedPreferences.
 */
package cn.mividor.phonekey.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.bean.netresponsebean.PhoneLoginBean;
import cn.mividor.phonekey.bean.netresponsebean.SkinPictureBean;
import cn.mividor.phonekey.bean.netresponsebean.VerifyAllTokenBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.context.SharepreferenceEnum;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.context.UrlEnum;
import cn.mividor.phonekey.model.datamanger.nativemanagner.systemmanager.SharedPreferencesHelper;
import cn.mividor.phonekey.model.datamanger.retrofit.RetrofitHelper;
import cn.mividor.phonekey.model.interfaces.IPhoneModel;
import cn.mividor.phonekey.util.crypto.AesUtil;
import cn.mividor.phonekey.util.crypto.Base64Util;
import cn.mividor.phonekey.util.crypto.HOTP;
import cn.mividor.phonekey.util.crypto.MD5Util;
import cn.mividor.phonekey.util.db.DBUtil;
import cn.mividor.phonekey.util.net.network.HttpUtils;
import cn.mividor.phonekey.util.project.HttpdnsDataUtils;
import cn.mividor.phonekey.util.project.LOGGER;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.PhoneUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dns;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Extends BaseModel, whose context field and getSystemData, saveSystemData and cleanSystemData
 * helpers every local-storage method here relies on.
 */
public class PhoneModel extends BaseModel implements IPhoneModel {
    /**
     * Map keys sent with login requests; DEVICE_ID and CHECK_CODE are shared by
     * loadUpdateUserLogin and loadPhoneLogin.
     */
    public static final String DEVICE_ID ="device_id";//传输的DeviceId
    public static final String CHECK_CODE ="check_code";//传输的验证码
    /**
     * Opened with MODE_PRIVATE by the three old-version methods, which read the keys phone_number
     * and secret.
     */
    public static final String ACCOUNT_INFO ="account_info";//旧版本的数据存储文件
    public static final String PHONE_TOKEN = "phone_token";//传输的手机验证码验证成功后返回的phoneToken
    public static final String ACCOUNT_TOKEN = "account_token";//传输时使用的accountToken

    /**
     * Charset name passed to String.getBytes before phone numbers are AES-encrypted; getBytes
     * throws UnsupportedEncodingException for an unknown name, and both callers catch Exception.
     */
    public static final String UTF_ENCODE = "UTF-8";
    public static final String BACKUP_DB_LAST_TIME = "backup_db_last_time";//存储上次备份数据库时间的key
    /**
     * 升级用户登录,请求服务器
     * @param phoneNumber 手机号
     * @param dynamicCode 验证码
     * @param listener 回调
     */
    @Override
    public void loadUpdateUserLogin(String phoneNumber,String dynamicCode, PhoneKeyListener<PhoneLoginBean> listener){
        //组装发送的参数
        HashMap<String,String> maps ;
        maps = new HashMap<>();
        maps.put(DEVICE_ID, UrlCommonParamters.getDeviceId());
        maps.put("phone_num",phoneNumber);
        maps.put(CHECK_CODE,dynamicCode);
        // putAll runs last, so any key from getPhoneMessage that matches device_id, phone_num or
        // check_code replaces the value set above.
        maps.putAll(getPhoneMessage());
        //请求网络
        requesNetwork(listener,maps, UrlEnum.UPGRADE_USER,PhoneLoginBean.class);
    }

    /**
     * 验证所有Token
     * @param alist
     * @param listener
     */
    public void loadVerifyAllToken(List<AccountInfo> alist,PhoneKeyListener<VerifyAllTokenBean> listener){
        //组装accountToken[]字符串
        String accountToken = "";
        // A null or empty list still sends the request, with an empty accountToken string;
        // otherwise PhoneUtil.getAccountCombination builds one combined value from the list.
        if ((alist == null)||(alist.isEmpty())){
        }else{
            accountToken = PhoneUtil.getAccountCombination(alist);
        }
        requestForRetrofit(RetrofitHelper.api().loadVerifyAllToken(accountToken),listener,VerifyAllTokenBean.class);


    }
    /**
     * 注销登录
     * @param combinationAccountToken 组合后的accountToken
     * @param listener  上述回调
     */
    @Override
    public void loadPhoneLogout(String combinationAccountToken, PhoneKeyListener<NetBaseBean> listener){
        // The caller passes the already combined token, and nothing stored locally is cleared
        // here; that is left to cleanAllMessage or the individual clean methods.
        requestForRetrofit(RetrofitHelper.api().logout(combinationAccountToken),listener,NetBaseBean.class);
    }


    /**
     * 忘记密码时进行发送验证码
     * @param account 账号
     * @param accountToken 账号token
     * @param smsType 验证码类型
     * @param listener
     */
    @Override
    public void loadForgotGesturePasswordGetVerificationCode(String account, String accountToken,String smsType, PhoneKeyListener<NetBaseBean> listener) {
        HashMap<String, String> maps = new HashMap<>();

        // A blank account or accountToken is left out of the map instead of being sent empty,
        // while sourceType is always put, even when smsType is null.
        try {
            //账号
            if (TextUtils.isEmpty(account)) {
            } else {
                maps.put("account", account);
            }
            //账号token
            if (TextUtils.isEmpty(accountToken)) {
            } else {
                maps.put("accountToken",accountToken);
            }

            maps.put("sourceType", smsType);

        }catch(Exception e) {//数据获取失败
            // The exception is only logged, and the request below still goes out with whatever
            // entries were added before it.
            LOGGER.info(e);
        }
        requestForRetrofit(RetrofitHelper.api().sendVerificationCodeLogin(maps), listener, NetBaseBean.class);
    }

    /**
     * 忘记密码时使用验证码进行登录
     * @param phone phoneToken
     * @param code 验证码
     * @param listener 完成
     */
    @Override
    public void loadForgotGesturePasswordLogin(String phone,String code,PhoneKeyListener<NetBaseBean> listener) {
        // Sends the code together with the fixed action value ClearGesturePassword; the local
        // gesture password is cleared separately, by cleanGuesturePassword.
        requestForRetrofit(RetrofitHelper.api().loadForgotGesturePasswordLogin(code,"ClearGesturePassword"),listener,NetBaseBean.class);
    }

    /**
     * 手机号登录
     * @param phonename 手机号
     * @param code 验证码
     * @param timeoffset 时间偏移量
     * @param loginListener 完成
     */
    @Override
    public void loadPhoneLogin(String phonename, String code,long timeoffset, final OnLoginListener loginListener){
        //请求网络
        //组装发送的参数
        HashMap<String,String> maps = null;
        try {
            maps = new HashMap<>();
            //对手机号码进行加密
            byte[] cleartext = phonename.getBytes(UTF_ENCODE);// 先将汉字以特定的编码方式变成字节// 可选其他的编码方式
            maps.put(DEVICE_ID,UrlCommonParamters.getDeviceId());
            //对加密解密工具进行初始化
            AesUtil aesen = new AesUtil(UrlCommonParamters.getDkey());
            byte[] ciphertext = aesen.encrypt(cleartext);
            String phoneNunEnc = Base64Util.encode(ciphertext);// 进行BASE64编码
            maps.put("phone_num",phoneNunEnc);
            if ("8888".equals(code)) {
                maps.put(CHECK_CODE, "8888");
            } else {
                // Otherwise the check code is not the typed code itself but HOTP.value computed
                // from the phone number, the typed code and the server time offset, sent as
                // decimal text.
                maps.put(CHECK_CODE, String.valueOf(HOTP.value(phonename, code, timeoffset)));
            }
            maps.putAll(getPhoneMessage());
        } catch (Exception e) {
            // The exception is only logged; maps then holds only the entries added before the
            // failure and is still sent below.
            LOGGER.info(e);
        }

        // Wraps the caller's listener so a reply counts as success only when it has data and a
        // non-null access token; null data, a missing token or a failed request all reach
        // loginFaild with the same bean.
        PhoneKeyListener<PhoneLoginBean> phoneKey = new PhoneKeyListener<PhoneLoginBean>() {
            @Override
            public void onSuccess(PhoneLoginBean phoneLoginBean) {
                if(phoneLoginBean.getData() == null) {
                    loginListener.loginFaild(phoneLoginBean);
                } else {
                    if (phoneLoginBean.getData().getAccessToken() != null) {
                        loginListener.loginSuccess(phoneLoginBean);
                    } else {
                        loginListener.loginFaild(phoneLoginBean);
                    }
                }
            }
            @Override
            public void onFail(PhoneLoginBean phoneLoginBean) {
                loginListener.loginFaild(phoneLoginBean);
            }
        };
        requesNetwork(phoneKey,maps, UrlEnum.PHONE_LOGIN,PhoneLoginBean.class,true);
    }

    /**
     * 获取皮肤图片的地址
     * @param skinTag 皮肤标识
     * @param listener 完成
     */
    @Override
    public void loadSkinPictureAddress(String skinTag,PhoneKeyListener<SkinPictureBean> listener){
        requestForRetrofit(RetrofitHelper.api().getSkinUrl(skinTag),listener,SkinPictureBean.class);
    }

    /**
     * 获取激活验证码
     * @param phone 用户账号
     * @param timeOffset 服务器时间偏移量
     * @param listener
     */
    @Override
    public void loadVerifcationCode(String phone,long timeOffset, final PhoneKeyListener<String> listener){

        //apk和服务器的key
        final String key = "SIGN_KEY_PLACEHOLDER";
        //时间戳(东八区,秒)
        final String timestamp = String.valueOf(((System.currentTimeMillis() + (timeOffset  + 60 * 60 * 8) * 1000)) / 1000);
        // enPhone stays null until encryption succeeds. In the timestamp above, timeOffset is in
        // seconds and 28,800 s are added before dividing by 1000, which truncates: a clock of
        // 1,000,000 ms and an offset of 5 give (1,000,000 + 28,805,000) / 1000 = 29805.
        String enPhone = null;
        //进行加密
        try {
            byte[] cleartext = phone.getBytes(UTF_ENCODE);// 先将汉字以特定的编码方式变成字节// 可选其他的编码方式
            //初始化aesKey
            AesUtil aesen = new AesUtil("AES_KEY_PLACEHOLDER","AES_IV_PLACEHOLDER",true);
            //加密
            byte[] ciphertext = aesen.encrypt(cleartext);
            // After Base64 encoding, every + becomes $ and every / becomes -, so the ciphertext
            // can sit in the URL path without those characters; any = padding is kept.
            enPhone = Base64Util.encode(ciphertext);// 进行BASE64编码
            //将'+'转化成$
            enPhone = enPhone.replace("+", "$");
            //将'/'转化成-
            enPhone = enPhone.replace("/", "-");
        } catch (Exception e) {//加密过程中失败则记录
            LOGGER.info(e);
        }
        //组装服务器url
        final String url = "https://api.sample-vendor.example/v2/activation/apply/"+enPhone+
                "?sourceType=GytEkey&appVersion=" +UrlCommonParamters.getAppVersion();
        //签名字符串
        final String enckey = key + timestamp + url;
        // The Sign header is the MD5 of key, timestamp and the full URL concatenated in that
        // order, so any change to the URL or its query must happen before enckey is built. A new
        // client is created for each call, with a 10-second connect timeout and no retry on
        // connection failure.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .dns(new Dns(){
                    @Override
                    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                        // Host lookup goes through HttpUtils' resolver when HttpdnsDataUtils
                        // reports HttpDNS enabled for this context, and falls back to the system
                        // resolver otherwise.
                        if(HttpdnsDataUtils.getIsOpenHttpDns(context)){
                            return HttpUtils.loadDnsAnalysis(hostname, context);
                        }
                        return Dns.SYSTEM.lookup(hostname);
                    }
                })
                .build();
        //组装请求
        Request request = new Request.Builder()   //创建Request 对象
                .url(url)
                .addHeader("Content-Length","0")
                .addHeader("TimeStamp",timestamp)//添加构造消息头
                .addHeader("Sign", MD5Util.encode(enckey))
                .put(RequestBody.create(MediaType.parse("application/x-www-from-urlencode; charset=utf-8"), "sourceType=GytEkey"))
                .build();
        LogUtil.i(request.url().toString());
        // enqueue returns at once; both callbacks run later on an OkHttp worker thread, so
        // listener code runs off the main thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {//网络请求失败
                LogUtil.e("网络连接错误，请检查网络，再进行尝试~",e);
                // A transport failure is reported with the string -500, kept apart from the HTTP
                // status codes passed on below.
                listener.onFail("-500");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {//网络请求成功时
                // The whole body is read into a string, but it is used only for the log line, not
                // passed to the listener.
                String strResult = PhoneUtil.convertStreamToString(response.body().byteStream());//获得返回的字符串
                final int statusCode = response.code();
                LogUtil.i("网络请求回调成功： code is" + response.code() + " body is " + strResult);
                // Only HTTP 202 counts as success and passes an empty string; any other status,
                // 200 included, is forwarded as its decimal text, so 400 becomes "400".
                if (statusCode == 202) {//正常收到验证码，通知上层
                    listener.onSuccess("");
                } else {//错误则返回错误码
                    listener.onFail(String.valueOf(statusCode));
                }
            }
        });
    }

    /**
     * 完成(及后续步骤)用户提交意见
     * @param content 意见内容
     * @param pictureAddress 图片地址
     * @param listener 完成
     */
    @Override
    public void loadFeedBackCommit(String content,String pictureAddress,PhoneKeyListener<NetBaseBean> listener){
        requestForRetrofit(RetrofitHelper.api().loadFeedBackCommit(content,pictureAddress),listener,NetBaseBean.class);
    }

    /**
     * 获取滑动验证码的路由列表，回调其中第一个图片服务地址（列表中没有地址时回调整个返回内容）
     * @param listener 回调
     */
    @Override
    public void loadComplexVerifyCodeList(final PhoneKeyListener<String> listener) {
        RetrofitHelper.api().getComplexVerifyCodeList().enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
                String routes = response.body();
                // A non-2xx status or a blank body fails with the HTTP reason phrase from
                // response.message().
                if (!response.isSuccessful() || TextUtils.isEmpty(routes)) {
                    listener.onFail(response.message());
                    return;
                }
                // The pattern takes the first http or https URL and stops at whitespace, a quote,
                // comma, semicolon, ] or ), so a quoted URL inside a JSON array comes out without
                // its quotes; with no match, the trimmed body is passed on.
                Matcher matcher = Pattern.compile("https?://[^\\s\"',;\\])]+").matcher(routes);
                listener.onSuccess(matcher.find() ? matcher.group() : routes.trim());
            }

            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                listener.onFail(t.getLocalizedMessage());
            }
        });
    }

    /**
     * 加载滑动验证码图片，data 为图片 Base64，message 为验证码 cookie
     * @param imgUrl 图片地址
     * @param listener 回调
     */
    @Override
    public void loadComplexVerifyCodeImg(String imgUrl, PhoneKeyListener<NetBaseBean> listener) {
        requestForRetrofit(RetrofitHelper.api().getComplexVerifyCodeImg(imgUrl), listener, NetBaseBean.class);
    }

    /**
     * 获取存储的PhoneToken信息，可能为空
     * @return
     */
    public String loadPhoneTokenCanNull() {
        // Reads only the stored value and leaves the UrlCommonParamters cache untouched, unlike
        // loadPhoneToken.
        return getSystemData(SharepreferenceEnum.PHONE_TOKEN);
    }

    /**
     * 完成(及后续步骤)读取phonetoken
     * @return 返回phonetoken
     */
    @Override
    public String loadPhoneToken() {
        // When the in-memory token is empty, the stored value is read and copied into the cache,
        // even if it is empty too, so later calls only skip storage once a non-empty token is
        // cached.
        if(TextUtils.isEmpty(UrlCommonParamters.getPhoneToken())) {
            String phoneToken = getSystemData(SharepreferenceEnum.PHONE_TOKEN);
            UrlCommonParamters.setPhoneToken(phoneToken);
            return phoneToken;
        } else {
            return UrlCommonParamters.getPhoneToken();
        }
    }

    /**
     * 完成(及后续步骤)写入phoneToken信息
     * @param phoneToken 登录成功后返回的phoneToken信息即用户唯一标识
     */
    public void savePhoneToken(String phoneToken) {
        // Updates the memory cache first and then storage, so loadPhoneToken returns the new token
        // at once.
        UrlCommonParamters.setPhoneToken(phoneToken);
        saveSystemData(SharepreferenceEnum.PHONE_TOKEN, phoneToken);
    }

    /**
     * 完成(及后续步骤)删除phonetoken信息
     */
    public void cleanPhoneToken() {
        UrlCommonParamters.setPhoneToken(null);
        cleanSystemData(SharepreferenceEnum.PHONE_TOKEN);
    }

    /**
     * 完成(及后续步骤)读取密码错误次数
     * @return
     */
    public int loadGuesturePasswordErrorNumber() {
        // A missing count reads as 1, not 0. A stored value that is not an integer makes
        // Integer.parseInt throw NumberFormatException.
        if(TextUtils.isEmpty(getSystemData(SharepreferenceEnum.ERROR_NUMBER))) {
            return 1;
        } else {
            return Integer.parseInt(getSystemData(SharepreferenceEnum.ERROR_NUMBER));
        }
    }

    /**
     * 完成(及后续步骤)保存密码错误次数
     * @param errorNumber 错误次数
     */
    public void saveGuesturePasswordErrorNumber(int errorNumber) {
        saveSystemData(SharepreferenceEnum.ERROR_NUMBER, String.valueOf(errorNumber));
    }

    /**
     * 完成(及后续步骤)清除密码错误次数
     */
    public void cleanGuesturePasswordErrorNumber() {
        cleanSystemData(SharepreferenceEnum.ERROR_NUMBER);
    }

    /**
     * 完成(及后续步骤)读取gesture密码
     * @return 返回gesture密码
     */
    public String loadGuesturePassword() {
        return getSystemData(SharepreferenceEnum.GUESTURE_LOCK);
    }

    /**
     * 完成(及后续步骤)写入gesture密码
     * @param guesturePassword 用户gesture密码
     */
    public void saveGuesturePassword(String guesturePassword) {
        saveSystemData(SharepreferenceEnum.GUESTURE_LOCK,guesturePassword);

    }

    /**
     * 完成(及后续步骤)清除gesture密码
     */
    public void cleanGuesturePassword() {
        cleanSystemData(SharepreferenceEnum.GUESTURE_LOCK);
    }

    /**
     * 完成(及后续步骤)读取电话号码掩码
     * @return 返回电话号码掩码
     */
    public String loadPhoneMask() {
        return getSystemData(SharepreferenceEnum.PHONE_NUM_MASK);
    }

    /**
     * 完成(及后续步骤)存贮电话号码掩码
     * @param phoneMask 电话号码掩码
     */
    public void savePhoneMask(String phoneMask) {
        saveSystemData(SharepreferenceEnum.PHONE_NUM_MASK, phoneMask);
    }

    /**
     * 完成(及后续步骤)清除电话号码掩码
     */
    public void cleanPhoneMask() {
        cleanSystemData(SharepreferenceEnum.PHONE_NUM_MASK);
    }

    /**
     * 完成(及后续步骤)读取手机真实号
     *
     * @return 返回电话号码的Aes
     */
    public String loadPhoneNumberAes() {
        return getSystemData(SharepreferenceEnum.PHONE_NUMBER);
    }

    /**
     * 完成(及后续步骤)存贮电话号码Aes
     *
     * @param phoneNumberAes 被Aes加密过数据
     */
    public void savePhoneNumberAes(String phoneNumberAes) {
        saveSystemData(SharepreferenceEnum.PHONE_NUMBER, phoneNumberAes);
    }

    /**
     * 完成(及后续步骤)清除电话号码Aes
     */
    public void cleanPhoneNumberAes() {
        cleanSystemData(SharepreferenceEnum.PHONE_NUMBER);
    }

    /**
     * 完成(及后续步骤)读取验证码Aes
     * @return 返回验证码的Aes
     */
    public String loadVerificationCodeAes() {
        return getSystemData(SharepreferenceEnum.VERIFICATION_CODE);
    }

    /**
     * 完成(及后续步骤)存贮验证码Aes
     * @param verificationCode 被Aes加密过数据
     */
    public void saveVerificationCodeAes(String verificationCode) {
        saveSystemData(SharepreferenceEnum.VERIFICATION_CODE, verificationCode);
    }

    /**
     * 完成(及后续步骤)清除验证码Aes
     */
    public void cleanVerificationCodeAes() {
        cleanSystemData(SharepreferenceEnum.VERIFICATION_CODE);
    }

    /**
     * 完成(及后续步骤)加载旧版本账号信息
     * @return 返回旧版本账户手机号
     */
    public String loadOldVersionPhoneNum() {
        // The legacy file is separate from the preferences behind getSystemData; a missing key
        // yields null.
        SharedPreferences sp = context.getSharedPreferences(ACCOUNT_INFO,
                Context.MODE_PRIVATE);
        String phoneNumber =  sp.getString("phone_number", null);
        return phoneNumber;
    }

    /**
     * 完成(及后续步骤)加载旧版本账号信息
     * @return 返回旧版本账户信息secret
     */
    public String loadOldVersionSecret() {
        SharedPreferences sp = context.getSharedPreferences(ACCOUNT_INFO,
                Context.MODE_PRIVATE);
        String secret =  sp.getString("secret", null);

        return secret;
    }

    /**
     * 完成(及后续步骤)移除旧版本账号
     */
    public void cleanOldVersionMsg() {
        SharedPreferences sp = context.getSharedPreferences(ACCOUNT_INFO,
                Context.MODE_PRIVATE);
        // clear() removes every key in the legacy file, not just phone_number and secret, and
        // apply() writes asynchronously.
        sp.edit().clear().apply();
    }
    /**
     * 完成(及后续步骤)清除所有手机数据
     */
    @Override
    public void cleanAllMessage() {
        //手机机内存储数据
        this.cleanPhoneToken();
        this.cleanPhoneNumberAes();
        this.cleanPhoneMask();
        this.cleanVerificationCodeAes();
        this.cleanGuesturePasswordErrorNumber();
        this.cleanGuesturePassword();
        // Account token, account name, QR activation and e-key binding entries have no dedicated
        // clean methods here, so they are removed by key directly.
        this.cleanSystemData(SharepreferenceEnum.ACCOUNT_TOKEN);
        this.cleanSystemData(SharepreferenceEnum.ACCOUNT_NAME);
        this.cleanSystemData(SharepreferenceEnum.QR_ACTIVATE);
        this.cleanSystemData(SharepreferenceEnum.EKEY_BIND);
        this.cleanVerificationCodeAes();
        //数据库数据
        DBUtil.deleteAllNews(context);
        DBUtil.deleteAllAccount(context);
        DBUtil.deleteAllGroup(context);
        //清除上次更新时间
        ProjectModel model = new ProjectModel(context);
        // A new ProjectModel on the same context clears the last update time that ProjectModel
        // keeps.
        model.cleanLastTime();
    }

    /**
     * 每24小时备份一次
     */
    @Override
    public void setBackUpDBForDay() {
        //24小时更新一次数据
        final long updateIntervalTime = 24*60*60*1000;
        SharedPreferences sp =SharedPreferencesHelper.getInstance().getSharedPreferences(context);
        // getLong returns -1 when no backup has been recorded, which triggers an immediate backup.
        // Otherwise the interval is 86,400,000 ms: a last time of 1,000 and a current time of
        // 86,401,000 differ by exactly 86,400,000, which passes the >= check.
        long lastUpdateTime = sp.getLong(BACKUP_DB_LAST_TIME,-1);
        //判断是否需要更新
        if (lastUpdateTime==-1){
            setBackUpDB();
        }else {
            //判断时间是否到备份时间
            if (System.currentTimeMillis()-lastUpdateTime>=updateIntervalTime){
                setBackUpDB();
            }else{

            }
        }
    }

    /**
     * 备份数据库
     */
    @Override
    public void setBackUpDB() {
        //存储更新时间
        SharedPreferences sp =SharedPreferencesHelper.getInstance().getSharedPreferences(context);
        // The time is written before DBUtil.backupDB runs, so the next daily check counts from
        // this attempt rather than from when the backup finishes.
        sp.edit().putLong(BACKUP_DB_LAST_TIME,System.currentTimeMillis()).apply();
        DBUtil.backupDB(context);
    }

    /**
     * 备份数据库恢复
     */
    @Override
    public void setRecoveryDB() {
        //恢复数据库
        DBUtil.recoveryBackupDB(context);
    }

    /**
     * 删除备份数据库
     */
    @Override
    public void deleteBackUpDB() {
        DBUtil.deleteBackupDB(context);
    }


    /**
     * The context is handed to BaseModel; every preference and database call above uses the
     * inherited context field.
     */
    public PhoneModel(Context context) {
        super(context);
    }
}
