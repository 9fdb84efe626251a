/*
 * Gathers the app's account-side data work behind one model: each request method either builds a
 * parameter map and hands it to the inherited requesNetwork helper, or calls a
 * RetrofitHelper.api() endpoint through requestForRetrofit, and the outcome reaches the caller
 * through a PhoneKeyListener. Local state is kept three ways: account rows through one
 * AccountInfoDao, groups through AccountGroupDao instances made per call, and single settings
 * through the inherited getSystemData, saveSystemData and cleanSystemData keyed by
 * SharepreferenceEnum. Each account's group membership is one colon-joined string of group ids,
 * and several methods parse, append to and prune that string. A few calls run their own threads or
 * OkHttp clients, and those that post back through runOnUiThread need the model to be built with
 * an Activity context.
 */
package cn.mividor.phonekey.model;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import cn.mividor.phonekey.SubmitProblemBean;
import cn.mividor.phonekey.bean.AccountBindQksBean;
import cn.mividor.phonekey.bean.AccountBindTimeBean;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.AccountUniIdBean;
import cn.mividor.phonekey.bean.ApplyNotifyMessageBean;
import cn.mividor.phonekey.bean.DataTransferBean;
import cn.mividor.phonekey.bean.GroupInfoBean;
import cn.mividor.phonekey.bean.GroupListBean;
import cn.mividor.phonekey.bean.HttpDnsInfoBean;
import cn.mividor.phonekey.bean.IMOnlineServiceBean;
import cn.mividor.phonekey.bean.OperateAccountBean;
import cn.mividor.phonekey.bean.PlayerHelperInfo;
import cn.mividor.phonekey.bean.QksApplyMessageBean;
import cn.mividor.phonekey.bean.QksOpenApplyBean;
import cn.mividor.phonekey.bean.SelectItemBean;
import cn.mividor.phonekey.bean.StolenReasonBean;
import cn.mividor.phonekey.bean.SynchronizationAccountBean;
import cn.mividor.phonekey.bean.VerificationCodeBean;
import cn.mividor.phonekey.bean.netresponsebean.AccountCenterGyyxMoneyBean;
import cn.mividor.phonekey.bean.netresponsebean.AccountCertifiedBean;
import cn.mividor.phonekey.bean.netresponsebean.AccountLoginBean;
import cn.mividor.phonekey.bean.netresponsebean.AccountLoginOperateInfoBean;
import cn.mividor.phonekey.bean.netresponsebean.AccountLoginWebBean;
import cn.mividor.phonekey.bean.netresponsebean.AcerLockServerBean;
import cn.mividor.phonekey.bean.netresponsebean.AppVersionContentBean;
import cn.mividor.phonekey.bean.netresponsebean.AuthWebActionLoginBean;
import cn.mividor.phonekey.bean.netresponsebean.AutomaticOpenPhoneQksBean;
import cn.mividor.phonekey.bean.netresponsebean.BytedFaceLiveParamBean;
import cn.mividor.phonekey.bean.netresponsebean.ComplaintMainTypeBean;
import cn.mividor.phonekey.bean.netresponsebean.ComplaintSecondTypeBean;
import cn.mividor.phonekey.bean.netresponsebean.IsUserVeriticationBean;
import cn.mividor.phonekey.bean.netresponsebean.MessageBean;
import cn.mividor.phonekey.bean.netresponsebean.ModifyGamePasswordBean;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.bean.netresponsebean.ScanQRCodeLoginNewBean;
import cn.mividor.phonekey.bean.netresponsebean.OnlineServiceScheduleQueryBean;
import cn.mividor.phonekey.bean.netresponsebean.OnlineServiceWorkOrderAnswerContentBean;
import cn.mividor.phonekey.bean.netresponsebean.PhoneBindAccountBean;
import cn.mividor.phonekey.bean.netresponsebean.QksBindAccountBean;
import cn.mividor.phonekey.bean.netresponsebean.QksStartBean;
import cn.mividor.phonekey.bean.netresponsebean.QrStateBean;
import cn.mividor.phonekey.bean.netresponsebean.SearchAssociationBean;
import cn.mividor.phonekey.bean.netresponsebean.SearchkeywordsBean;
import cn.mividor.phonekey.bean.netresponsebean.SelfClosureTypeBean;
import cn.mividor.phonekey.bean.netresponsebean.ServerHelperBean;
import cn.mividor.phonekey.bean.netresponsebean.ServerListBean;
import cn.mividor.phonekey.bean.netresponsebean.SmsSwitchBean;
import cn.mividor.phonekey.bean.netresponsebean.SubmitQuestionScheduleQueryBean;
import cn.mividor.phonekey.bean.netresponsebean.SubmitQuestionScheduleQueryListDetailBean;
import cn.mividor.phonekey.bean.netresponsebean.VfCodeLoginPromptBean;
import cn.mividor.phonekey.bean.netresponsebean.WorkOrdersScheduleListDetailsBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.context.SharepreferenceEnum;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.context.UrlEnum;
import cn.mividor.phonekey.model.datamanger.netmanger.HttpHelper;
import cn.mividor.phonekey.model.datamanger.retrofit.RetrofitHelper;
import cn.mividor.phonekey.model.interfaces.IAccountModel;
import cn.mividor.phonekey.util.crypto.AesUtil;
import cn.mividor.phonekey.util.crypto.Base64Util;
import cn.mividor.phonekey.util.crypto.MD5Util;
import cn.mividor.phonekey.util.db.DBUtil;
import cn.mividor.phonekey.util.db.dao.AccountGroupDao;
import cn.mividor.phonekey.util.db.dao.AccountInfoDao;
import cn.mividor.phonekey.util.db.dao.AppVersionDao;
import cn.mividor.phonekey.util.device.DeviceUtil;
import cn.mividor.phonekey.util.net.network.HttpUtils;
import cn.mividor.phonekey.util.project.AppVersionUtil;
import cn.mividor.phonekey.util.project.CameraUtils;
import cn.mividor.phonekey.util.project.CheckParameterUtil;
import cn.mividor.phonekey.util.project.DataTimeUtil;
import cn.mividor.phonekey.util.project.DynamicCodeUtil;
import cn.mividor.phonekey.util.project.FileUtils;
import cn.mividor.phonekey.util.project.HttpdnsDataUtils;
import cn.mividor.phonekey.util.project.LOGGER;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.PhoneUtil;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dns;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function: 账号模块 Model层
 */

public class AccountModel extends BaseModel implements IAccountModel {

    public static final String ACCOUNT_LOGIN_FLAG = "qlogin";
    public static final String ACCOUNT_BOUOND_FLAG = "login";
    public static final String SELECT_ROLE_FLAG = "gytrole";

    /**
     * 搜索联想数据
     */
    List<SearchAssociationBean> searchList;

    /**
     * Request parameter keys shared by the map-building methods below; changing a value changes
     * the field name the server receives in every request that uses that key.
     */
    private final String PHONE_TOKEN = "phone_token";
    private final String DEVICE_ID = "device_id";
    private final String PASS_SECURITY = "password";
    private final String CHECK_CODE = "check_code";
    private final String ACCOUNT = "account";
    private final String APP_VERSION = "app_version";
    private final String OS_TYPE = "os_type";
    private final String ACCOUNT_TOKEN = "account_token";
    private final String QR_ID = "qr_id";
    private final String SOURCE_TYPE = "source_type";
    private final String PHONE = "phone";
    private final String UTF_ENCODE = "UTF-8";
    private final String GAME_ID = "game_id";
    private final String SERVER_ID = "server_id";
    private final String TRUE_NAME = "true_name";
    private final String ID_NUMBER = "id_number";
    private final String EMAIL = "email";
    private final String ASK_ACCOUNT = "ask_account";
    private final String APP_PHONE = "app_phone";
    private final String CREDENTIAL_NUMBER = "credential_number";
    private final String FIRST_CLASS_ID = "first_class_id";
    private final String SERVERID = "serverId";
    private final String ACCOUNT_TOKENS = "account_tokens";
    /**
     * Counts responses received by loadUploadImage; it is read and changed only inside a block
     * synchronized on this model, and success is reported when it reaches 2.
     */
    private int size = 0;

    private WeakReference<ServerListBean> serverMemory;
    /**
     * 底层数据库操作对象
     */
    private AccountInfoDao accountInfoDao;
    /**
     * Collects upload results for loadUploadImage and loadUploadLocalOneImage; both methods use
     * this one list and clear it right after reporting success.
     */
    private List<String> list = new ArrayList<>();


    /**
     * Creates the AccountInfoDao once from the given context; every account-table method below
     * goes through this instance, while group and version DAOs are created fresh per call.
     */
    public AccountModel(Context context) {
        super(context);
        accountInfoDao = new AccountInfoDao(context);
    }

    /**
     * 发送登录请求
     *
     * @param accountNum        账号
     * @param phToken           手机码
     * @param verificationCode  验证码
     * @param verificationCookie cookie
     * @param password          密码
     * @param listener          监听
     */
    @Override
    public void loadAccountLogin(String accountNum, String phToken, String verificationCode, String verificationCookie, String password,
                                 PhoneKeyListener<AccountLoginBean> listener) {
        // Goes through the shared private builder with the login endpoint; loadAccountBinding
        // below differs only in the UrlEnum it passes.
        loadAccountLogin(UrlEnum.ACCOUNT_LOGIN, accountNum, phToken, verificationCode, verificationCookie, password, listener);
    }

    @Override
    public void loadAccountBinding(String accountNum, String phToken, String verificationCode, String verificationCookie, String password, PhoneKeyListener<AccountLoginBean> listener) {
        // Binding sends exactly the same form as login; only the endpoint changes.
        loadAccountLogin(UrlEnum.ACCOUNT_BINDING , accountNum, phToken, verificationCode, verificationCookie, password, listener);
    }

    /**
     * Builds the form shared by login and binding. The captcha pair is added only when both the
     * code and its cookie are non-null, so a caller holding only one of them sends neither. The
     * password is likewise left out when null, so the same builder serves flows without one.
     * Device id, app version and the fixed os_type value are added on every call.
     */
    private void loadAccountLogin(UrlEnum urlEnum ,String accountNum, String phToken, String verificationCode, String
            verificationCookie, String password,
                                 PhoneKeyListener<AccountLoginBean> listener){
        HashMap maps = new HashMap<String, String>();
        maps.put(PHONE_TOKEN, phToken);
        maps.put(DEVICE_ID, UrlCommonParamters.getDeviceId());
        if (verificationCode != null && verificationCookie != null) {
            maps.put(CHECK_CODE, verificationCode);
            maps.put("check_code_cookie", verificationCookie);
        }
        if (password != null) {
            maps.put(PASS_SECURITY, password);
        }
        maps.put(ACCOUNT, accountNum);
        maps.put("isneed_msg", "need");
        maps.put(APP_VERSION, UrlCommonParamters.getAppVersion());
        maps.put(OS_TYPE, "android");
        // The reply is parsed into AccountLoginBean and delivered to the listener through the
        // inherited requesNetwork.
        requesNetwork(listener, maps, urlEnum, AccountLoginBean.class, true);
    }


    @Override
    public void loadIsUseVerification(String phoneToken, String bid, PhoneKeyListener<IsUserVeriticationBean> listener){
        HashMap maps = new HashMap<String, String>();
        maps.put(DEVICE_ID, UrlCommonParamters.getDeviceId());
        maps.put(PHONE_TOKEN, phoneToken);
        maps.put("bid", bid);
        requesNetwork(listener, maps, UrlEnum.GET_CAPTCHAINFO, IsUserVeriticationBean.class, true);
    }

    /**
     * 获取登录验证码
     */
    @Override
    public void loadVerificationCode(final String bid, final PhoneKeyListener<VerificationCodeBean> listener) {
        // Runs on its own thread because HttpURLConnection blocks; the listener is therefore
        // called on this background thread, not the UI thread, so callers must switch threads
        // before touching views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    VerificationCodeBean verificationCodeBean = new VerificationCodeBean();
                    // The bid is appended straight after the endpoint URL without encoding, so the
                    // URL from UrlEnum must already end at the point where a query value can
                    // follow.
                    String url = UrlEnum.GET_CAPTCHAPIC.getUrl() + "bid=" + bid;
                    URL oldUrl = new URL(url);
                    LogUtil.i("host : " + oldUrl.getHost());
                    // When HttpDNS is switched on, the host in the URL is replaced through
                    // HttpUtils.getDnsAnalysisUrl and the original host is put back in the Host
                    // header, so the server still receives the name it serves.
                    if (HttpdnsDataUtils.getIsOpenHttpDns(context)) {
                        String newUrl = HttpUtils.getDnsAnalysisUrl(context, oldUrl, url);
                        connection = (HttpURLConnection) new URL(newUrl).openConnection();
                        connection.setRequestProperty("Host", oldUrl.getHost());
                        LogUtil.e("获取验证码的url=" + newUrl);
                    } else {
                        connection = (HttpURLConnection) oldUrl.openConnection();
                        LogUtil.e("获取验证码的url=" + oldUrl.toString());
                    }

                    // connect() opens the connection; the header and body reads below all use this
                    // one connection.
                    connection.connect();

                    LogUtil.e(connection.getResponseMessage());
                    LogUtil.e(connection.getHeaderFields().toString());
                    // The captcha cookie comes from the Set-Cookie header; the image is only
                    // usable together with it, so an absent or empty header ends in onFail(null)
                    // without reading the body.
                    String cookieString = connection.getHeaderField("Set-Cookie");
                    if (!TextUtils.isEmpty(cookieString)) {
                        String[] cookies = cookieString.split(";");
                        // Takes the value of the first cookie pair: for a header such as name=ABC;
                        // path=/ the split on ';' gives name=ABC, and the split on '=' gives ABC.
                        String code = cookies[0].split("=")[1];
                        verificationCodeBean.setCodeCookie(code);

                        // The response body is decoded as the captcha image; BitmapFactory returns
                        // null when the bytes are not an image, and that null is passed on inside
                        // the bean.
                        Bitmap bitmap = BitmapFactory.decodeStream(connection.getInputStream());
                        verificationCodeBean.setVerificationBitmap(bitmap);

                        // Only debuggable builds write the cookie out to a file.
                        if (AppVersionUtil.isApkDebugable()) {
                            FileUtils.writeCookieToFile(verificationCodeBean.getCodeCookie());
                        }
                        // Success carries the cookie value and the bitmap together in one
                        // VerificationCodeBean.
                        listener.onSuccess(verificationCodeBean);
                    } else {
                        listener.onFail(null);
                    }
                } catch (IOException e) {
                    // Connection and read errors are logged and reported as onFail(null); the
                    // finally block still disconnects in both the success and failure paths.
                    LogUtil.e("获取验证码IO操作报错", e);
                    listener.onFail(null);
                } finally {
                    // connection stays null when the URL could not be opened, so the disconnect is
                    // guarded.
                    if (connection != null) {
                        connection.disconnect();// 关闭连接
                    }
                }
            }
        }).start();
    }


    /**
     * 本地数据库是否带有该token用户
     *
     * @param accountToken
     * @return
     */
    @Override
    public boolean loadNativeAccountIsExist(String accountToken) {
        // Checks the local account table for a row with this token through DBUtil.
        return DBUtil.findAccountIsExit(context, accountToken);
    }

    /**
     * 存储account信息
     *
     * @param token           accoutToken
     * @param oldToken        原 token
     * @param mask            脱敏账号
     * @param remarkName      备注名
     * @param accountUniqueId 账号唯一 id
     */
    @Override
    public int saveAccountInfo(String token, String oldToken, String mask, String remarkName, String accountUniqueId) {
        // Passes all five values to AccountInfoDao.saveAccount and returns its int result
        // unchanged to the caller.
        return accountInfoDao.saveAccount(token, oldToken, mask, remarkName, accountUniqueId);
    }

    /**
     * 存储token 原token 脱敏账号 到本地数据库
     *
     * @param token
     * @param oldToken
     * @param mask
     */
    @Override
    public void saveAccountInfo(String token, String oldToken, String mask) {
        // Three-value form that stores token, old token and masked account through the DAO's
        // saveBean.
        accountInfoDao.saveBean(token, oldToken, mask);
    }

    @Override
    public void saveAccountUniId(List<AccountUniIdBean.DataBean> list) {
        // Hands the server's unique-id list straight to the DAO, which writes the ids into the
        // account table.
        accountInfoDao.saveAccountUniId(list);
    }

    /**
     * 加载更新内容从本地数据库获取
     *
     * @param versionCode
     */
    @Override
    public List<AppVersionContentBean> loadAppVersionContent(String versionCode) {
        // 根据版本号  打开数据库
        AppVersionDao appVersionDao = new AppVersionDao(context);
        // Reads the stored update notes for one version code from a freshly opened AppVersionDao.
        List<AppVersionContentBean> appVersionBeanList = appVersionDao.selectByAppVersion(versionCode);
        return appVersionBeanList;
    }

    /**
     * 保存更新内容到本地数据库内
     *
     * @param versionCode
     * @param appVersionName
     * @param createTime
     */
    @Override
    public void saveAppVersionContent(String versionCode, String appVersionName, String createTime) {
        AppVersionDao appVersionDao = new AppVersionDao(context);
        // Inserts one version row with its name and creation time; loadAppVersionContent reads
        // rows back by version code.
        appVersionDao.insertAppVersion(versionCode, appVersionName, createTime);
    }

    @Override
    public void saveAccountCodeInfo(String qrId) {

    }

    /**
     * 更新  账号备注名
     *
     * @param accountToken     账号 token
     * @param accountNumberEnc 脱敏账号
     * @param remarkName       备注名
     */
    @Override
    public void updateAccountRemark(String accountToken, String accountNumberEnc, String remarkName) {
        // 存储备注
        accountInfoDao.saveAccount(accountToken, accountToken, accountNumberEnc, remarkName, "");
    }

    /**
     * 查询备注
     *
     * @param accountToken
     * @return
     */
    @Override
    public String findRemarkName(String accountToken) {
        return accountInfoDao.queryRemarkName(accountToken);
    }

    /**
     * 删除该账号相关数据
     *
     * @param accountToken accountToken
     */
    @Override
    public void cleanAccount(String accountToken) {
        // 删除消息表数据
        DBUtil.deleteMesInfoByToken(context, accountToken);
        // 删除账号数据
        DBUtil.deleteAccountByToken(context, accountToken);
    }

    /**
     * 更新或保存账号绑定状态List
     *
     * @param accountList
     */
    @Override
    public void saveUpdateAccountInfos(List<AccountInfo> accountList) {
        // Passes the whole list in one call to AccountInfoDao.updateAccountStateList.
        accountInfoDao.updateAccountStateList(accountList);
    }

    /**
     * 加载本地数据库
     *
     * @return
     */
    @Override
    public List<AccountInfo> loadAccountInfos() {
        //加载所有绑定账号信息
        List<AccountInfo> allAccountList = accountInfoDao.findAll();
        // Same query as loadAccountList and loadAccountInfo; all three return
        // AccountInfoDao.findAll().
        return allAccountList;
    }

    /**
     * 开启手机安全码
     *
     * @param messageToken messageToken
     * @param accountToken accountToken
     * @param accountSafeKey 账号安全码
     * @param listener     监听器
     */
    @Override
    public void loadOpenPhoneKey(String messageToken, String accountToken, String accountSafeKey,PhoneKeyListener<NetBaseBean> listener) {
        // messageToken is accepted for the interface but not sent; only the account token and the
        // account safe key go to the Retrofit endpoint.
        requestForRetrofit(RetrofitHelper.api().openPhoneKey(accountToken,accountSafeKey), listener, NetBaseBean.class);
    }

    /**
     * 获取火山活体检测的鉴权参数（sessionToken、accessKeyId、secretAccessKey）
     *
     * @param listener 监听器
     */
    public void getSignAccessKeySecretAccessKey(PhoneKeyListener<BytedFaceLiveParamBean> listener) {
        // Takes no arguments; the reply arrives as a BytedFaceLiveParamBean through the shared
        // Retrofit path.
        requestForRetrofit(RetrofitHelper.api().getSignAccessKeySecretAccessKey(), listener, BytedFaceLiveParamBean.class);
    }

    /**
     * 上报静默活体检测结果
     *
     * @param result     检测结果 1成功 0失败
     * @param alive      活体结果 1成功 0失败
     * @param requestId  请求 id
     * @param bytedToken 活体检测的 byteToken
     * @param listener   监听器
     */
    public void postBytedSilentFaceVerifyData(String result, String alive, String requestId, String bytedToken,
                                              PhoneKeyListener<NetBaseBean> listener) {
        // Each value is wrapped as a text/plain part by textPart; the endpoint arguments take
        // bytedToken before requestId, the reverse of this method's parameter order.
        requestForRetrofit(RetrofitHelper.api().postSilentBytedVerifyCallback(textPart(result), textPart(alive),
                textPart(bytedToken), textPart(requestId)), listener, NetBaseBean.class);
    }

    /**
     * 上报深度活体检测结果
     */
    public void postBytedDeepFaceVerifyData(String result, String alive, String requestId, String bytedToken,
                                            PhoneKeyListener<NetBaseBean> listener) {
        // Same four parts, in the same order, as the silent report, sent to the deep-check
        // endpoint instead.
        requestForRetrofit(RetrofitHelper.api().postDeepBytedVerifyCallback(textPart(result), textPart(alive),
                textPart(bytedToken), textPart(requestId)), listener, NetBaseBean.class);
    }

    /**
     * 上报游戏二维码静默活体检测结果
     */
    public void postGameBytedSilentFaceVerifyData(String result, String alive, String requestId, String bytedToken,
                                                  PhoneKeyListener<NetBaseBean> listener) {
        // Game QR variant of the silent report: same parts and order, different endpoint.
        requestForRetrofit(RetrofitHelper.api().postSilentBytedVerifyGameCallback(textPart(result), textPart(alive),
                textPart(bytedToken), textPart(requestId)), listener, NetBaseBean.class);
    }

    /**
     * 上报游戏二维码深度活体检测结果
     */
    public void postGameBytedDeepFaceVerifyData(String result, String alive, String requestId, String bytedToken,
                                                PhoneKeyListener<NetBaseBean> listener) {
        // Game QR variant of the deep report: same parts and order, different endpoint.
        requestForRetrofit(RetrofitHelper.api().postDeepBytedVerifyGameCallback(textPart(result), textPart(alive),
                textPart(bytedToken), textPart(requestId)), listener, NetBaseBean.class);
    }

    /**
     * Wraps a string as a text/plain body for one multipart field; OkHttp encodes a String body as
     * UTF-8 when the media type names no charset.
     */
    private static RequestBody textPart(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /**
     * 获取管易币
     *
     * @param accountToken accountToken
     * @param listener     监听器
     */
    @Override
    public void loadGybCount(String accountToken,
                             PhoneKeyListener<AccountCenterGyyxMoneyBean> listener) {
        // Only the account token is sent; the balance comes back as an AccountCenterGyyxMoneyBean.
        requestForRetrofit(RetrofitHelper.api().getGyb(accountToken), listener, AccountCenterGyyxMoneyBean.class);
    }

    /**
     * 获取账号安全等级，多个 token 以 "_" 分隔
     *
     * @param accountToken accountToken
     * @param listener     监听器
     */
    @Override
    public void loadAccountStates(String accountToken,
                                  PhoneKeyListener<QksStartBean> listener) {
        // Chooses the key from the number of tokens: tokens are joined with '_', so a_b splits
        // into two parts and sends list, while one token, or an empty string, splits into one part
        // and sends single.
        String accountKey = "single";
        String[] accountArrays = accountToken.split("_");
        if (accountArrays.length > 1) {
            accountKey = "list";
        }
        requestForRetrofit(RetrofitHelper.api().getAccountSecurityLevel(
                accountToken, accountKey), listener, QksStartBean.class);
    }

    /**
     * 获取账号密保信息
     *
     * @param messageToken messageToken
     * @param accountToken accountToken
     * @param listener     监听器
     */
    @Override
    public void loadAccountCertifiedStates(String messageToken, String accountToken,
                                           PhoneKeyListener<AccountCertifiedBean> listener) {
        // Plain form request through requesNetwork, keyed by device id, message token and account
        // token.
        HashMap<String, String> maps = new HashMap();
        maps.put(DEVICE_ID, UrlCommonParamters.getDeviceId());
        maps.put(PHONE_TOKEN, messageToken);
        maps.put(ACCOUNT_TOKEN, accountToken);
        requesNetwork(listener, maps, UrlEnum.ACCOUNT_CERTIFIED, AccountCertifiedBean
                .class, true);
    }

    /**
     * 扫码登录
     *
     * @param accountToken accountToken
     * @param qrId         二维码 id
     * @param isRecordType 是否单账号登录
     * @param listener     监听器
     */
    @Override
    public void loadQrLogin(String accountToken, String qrId, boolean isRecordType,
                            PhoneKeyListener<NetBaseBean> listener) {
        // isRecordType goes to qrConfirmed as a boolean; unlike loadQrMoreLogin, no device details
        // from getPhoneMessage are added.
        requestForRetrofit(RetrofitHelper.api().qrConfirmed(accountToken,
                qrId, isRecordType), listener, NetBaseBean.class);
    }

    /**
     * 扫码登录（新接口，返回是否需要人脸验证）
     *
     * @param accountToken accountToken
     * @param qrId         二维码 id
     * @param isValidateqr 是否单账号登录
     * @param listener     监听器
     */
    public void loadQrLoginNew(String accountToken, String qrId, boolean isValidateqr,
                               PhoneKeyListener<ScanQRCodeLoginNewBean> listener) {
        // Same arguments as loadQrLogin, but the reply is parsed into ScanQRCodeLoginNewBean so
        // the caller can read whether a face check must follow.
        requestForRetrofit(RetrofitHelper.api().qrConfirmedNew(accountToken,
                qrId, isValidateqr), listener, ScanQRCodeLoginNewBean.class);
    }

    /**
     * 利用原生网络去请求接口
     */
    @Override
    public void loadQrMoreLogin(String messageToken, String accountToken, String qrId,
                                PhoneKeyListener<NetBaseBean> listener) {
        // Uses the form path and adds the device details from getPhoneMessage on top of the tokens
        // and QR id; loadDdkSevenDaysLogin posts to the same QRLOGIN endpoint with one more flag.
        HashMap<String, String> maps = new HashMap();
        maps.put(DEVICE_ID, UrlCommonParamters.getDeviceId());
        maps.put(PHONE_TOKEN, messageToken);
        maps.put(ACCOUNT_TOKEN, accountToken);
        maps.put(QR_ID, qrId);
        maps.putAll(getPhoneMessage());
        requesNetwork(listener, maps, UrlEnum.QRLOGIN, NetBaseBean
                .class, true);
    }

    /**
     * 通知h5界面手机码登录框弹出
     *
     * @param accountToken accountToken
     * @param qrId         二维码 id
     * @param listener     监听器
     */
    @Override
    public void loadVerifLoginPromptInfo(String accountToken, String qrId,
                                         PhoneKeyListener<VfCodeLoginPromptBean> listener) {
        // The current network type is looked up at call time and sent along with the token and QR
        // id.
        String networkType = PhoneUtil.getNetworkType(context);
        requestForRetrofit(RetrofitHelper.api().qrNotify(accountToken, qrId,
                networkType), listener, VfCodeLoginPromptBean.class);
    }

    /**
     * 发验证码
     *
     * @param sourceType
     * @param listener   监听器
     */
    @Override
    public void loadVerificationCodeLogin(String sourceType, PhoneKeyListener<NetBaseBean> listener) {
        // Sends only the source type; the other overloads add account token, phone and captcha
        // fields to the same sendVerificationCodeLogin map.
        HashMap<String, String> map = new HashMap<>();
        map.put("sourceType", sourceType);
        requestForRetrofit(RetrofitHelper.api().sendVerificationCodeLogin(map),
                listener, NetBaseBean.class);
    }

    /**
     * 输入手机号和账号发验证码用于账号登录
     *
     * @param accountToken accountToken
     * @param mobil        手机号
     * @param sourceType   图形  发短信
     * @param listener     监听器
     */
    public void loadVerificationCodeLogin(String accountToken, String mobil, String sourceType,
                                          PhoneKeyListener<NetBaseBean> listener) {
        // Keys here are camelCase, unlike the snake_case constants of the form requests; the phone
        // still goes under the shared PHONE key.
        HashMap<String, String> map = new HashMap<>();
        map.put("sourceType", sourceType);
        map.put(PHONE, mobil);
        map.put("accountToken", accountToken);
        requestForRetrofit(RetrofitHelper.api().sendVerificationCodeLogin(
                map), listener, NetBaseBean.class);
    }

    /**
     * The older form that also names the phone token; as in the form with the image code, the request does not send it.
     */
    public void loadVerificationCodeLogin(String phoneToken, String accountToken, String mobil, String sourceType,
                                          PhoneKeyListener<NetBaseBean> listener) {
        // Drops phoneToken and delegates, so both forms send identical requests.
        loadVerificationCodeLogin(accountToken, mobil, sourceType, listener);
    }

    /**
     * 发送手机短信验证码，带图形验证码参数
     */
    @Override
    public void loadVerificationCodeLogin(String phoneToken, String accountToken, String phone,
                                          String sourceType, String askedAccount, String checkImageCode,
                                          String checkImageCookilCode, PhoneKeyListener<NetBaseBean> listener) {
        // Builds the fullest map of the overloads: source type, account token, image captcha code
        // and its cookie, the asked account and the phone; phoneToken is not added.
        HashMap<String, String> map = new HashMap<>();
        map.put("sourceType", sourceType);
        map.put("accountToken", accountToken);
        // Both captcha values are logged at info level before the request is sent.
        LogUtil.i("checkImageCode : " + checkImageCode);
        LogUtil.i("checkImageCookilCode : " + checkImageCookilCode);
        map.put("checkImgCode", checkImageCode);
        map.put("checkImgCodeCookie", checkImageCookilCode);
        map.put(ACCOUNT, askedAccount);
        map.put(PHONE, phone);
        requestForRetrofit(RetrofitHelper.api().
                sendVerificationCodeLogin(map), listener, NetBaseBean.class);
    }

    /**
     * 发验证码
     *
     * @param accountToken accountToken
     * @param sourceType   图形  发短信
     * @param listener     监听器
     */
    @Override
    public void loadVerificationCodeLogin(String accountToken, String sourceType,
                                          PhoneKeyListener<NetBaseBean> listener) {
        // Sends source type and account token only, with no phone or captcha.
        HashMap<String, String> map = new HashMap<>();
        map.put("sourceType", sourceType);
        map.put("accountToken", accountToken);
        requestForRetrofit(RetrofitHelper.api().sendVerificationCodeLogin(map),
                listener, NetBaseBean.class);
    }

    /**
     * 修改密码
     *
     * @param messageToken messageToken
     * @param dataMark     短信验证码
     * @param userName     账号名，加密后提交
     * @param newPs        新密码MD5加密
     * @param listener     监听
     */
    @Override
    public void loadModifySuccess(String messageToken, String dataMark, String userName,
                                  String newPs,
                                  PhoneKeyListener<NetBaseBean> listener) {
        // The map is created first inside the try and then filled in order; an exception while
        // encrypting or hashing is logged, and the request is still sent with the entries put up
        // to that point.
        HashMap<String, String> maps = null;
        try {
            maps = new HashMap();
            maps.put(DEVICE_ID, UrlCommonParamters.getDeviceId());
            maps.put(PHONE_TOKEN, messageToken);
            // The account name is AES-encrypted with an AesUtil keyed from
            // UrlCommonParamters.getDkey() over its UTF-8 bytes, then Base64-encoded; the same
            // steps recur wherever this class sends an account, name, id number or email.
            String dkeyMark = UrlCommonParamters.getDkey();
            AesUtil aesUtil = new AesUtil(dkeyMark);
            byte[] byteEnc = aesUtil.encrypt(userName.getBytes(UTF_ENCODE));
            String mPhoneEncode = Base64Util.encode(byteEnc);
            maps.put(ACCOUNT, mPhoneEncode);
            maps.put(CHECK_CODE, dataMark);
            // The new password is sent only as its MD5 digest from MD5Util.
            String passType = MD5Util.encode(newPs);
            maps.put(PASS_SECURITY, passType);
        } catch (Exception e) {
            LOGGER.info(e);
        }
        requesNetwork(listener, maps, UrlEnum.MODIFY_PASSWORD, NetBaseBean
                .class, true);
    }

    /**
     * 加载账号列表
     *
     * @return 账号列表集合
     */
    @Override
    public List<AccountInfo> loadAccountList() {
        // Same query as loadAccountInfos; both return every row from AccountInfoDao.findAll().
        List<AccountInfo> accountList = accountInfoDao.findAll();
        return accountList;
    }

    /**
     * 加载每个区服列表
     *
     * @param gameId         游戏id
     * @param isHasTestServer 是否包含测试服
     * @param businessType   业务类型
     * @param listener       监听
     */
    public void loadEveryServerList(String gameId, boolean isHasTestServer, String businessType,
                                    PhoneKeyListener<ServerListBean> listener) {
        // The Retrofit call takes businessType before the test-server flag, a different order from
        // this method's parameters.
        requestForRetrofit(RetrofitHelper.api().getServerList(gameId,
                businessType, isHasTestServer), listener, ServerListBean.class);
    }


    /**
     * 封停信息发送
     *
     * @param messageToken  messageToken
     * @param accountToken  accountToken
     * @param serverId      区服id
     * @param reason        原因
     * @param trueName      真实姓名
     * @param idNumber      身份证号码
     * @param ruserEmail    绑定邮箱
     * @param smsTrueName   短信验证码
     * @param listener      监听
     */
    @Override
    public void loadClosureMessage(String messageToken, String accountToken, int serverId,
                                   String reason, String trueName, String idNumber,
                                   String ruserEmail, String smsTrueName,
                                   PhoneKeyListener<NetBaseBean> listener) {
        // Plain fields go in first, then the device details from getPhoneMessage, then the three
        // personal fields, each encrypted with its own AesUtil and Base64-encoded. If one
        // encryption throws, the later personal fields are missing, the exception is logged, and
        // the request is still sent.
        HashMap<String, String> maps = new HashMap();
        try {
            maps.put(DEVICE_ID, UrlCommonParamters.getDeviceId());
            maps.put(PHONE_TOKEN, messageToken);
            maps.put(ACCOUNT_TOKEN, accountToken);
            // serverId travels as its decimal string, for example 12 becomes "12"; the SMS code
            // goes under the shared check_code key.
            maps.put(SERVER_ID, String.valueOf(serverId));
            maps.put("reason", reason);
            maps.put(CHECK_CODE, smsTrueName);
            maps.putAll(getPhoneMessage());

            AesUtil aesUtilName = new AesUtil(UrlCommonParamters.getDkey());
            byte[] byteEncName = aesUtilName.encrypt(trueName.getBytes(UTF_ENCODE));
            String nameTrueNameType = Base64Util.encode(byteEncName);
            maps.put(TRUE_NAME, nameTrueNameType);

            AesUtil aesUtilIdNumber = new AesUtil(UrlCommonParamters.getDkey());
            byte[] byteEncIdNumber = aesUtilIdNumber.encrypt(idNumber.getBytes(UTF_ENCODE));
            String identityNumberNameType = Base64Util.encode(byteEncIdNumber);
            maps.put(ID_NUMBER, identityNumberNameType);

            AesUtil emaAesUtil = new AesUtil(UrlCommonParamters.getDkey());
            byte[] byteEmaEncName = emaAesUtil.encrypt(ruserEmail.getBytes(UTF_ENCODE));
            String emailType = Base64Util.encode(byteEmaEncName);
            maps.put(EMAIL, emailType);
        } catch (Exception e) {
            LOGGER.info(e);
        }
        requesNetwork(listener, maps, UrlEnum.ACCOUNT_SUSPEND, NetBaseBean
                .class, true);
    }

    /**
     * 获取当前设置的账号名
     *
     * @return String 当前账号名
     */
    public String loadAccountMask() {
        // Reads the current account's masked name from settings; saveAccountMask writes it and
        // cleanAccountMask removes it.
        return getSystemData(SharepreferenceEnum.ACCOUNT_NAME);
    }

    /**
     * 保存账号名
     *
     * @param accountName 账号名
     */
    public void saveAccountMask(String accountName) {
        saveSystemData(SharepreferenceEnum.ACCOUNT_NAME, accountName);
    }

    /**
     * 保存背景图片
     *
     * @param data 背景图片资源id
     */
    public void saveBackgroudBitmap(String data, String skinStatus) {
        // Stores the background choice and the skin status together, so loadBackgroudBitmap and
        // loadBackgroudSelectStatus are always written as a pair.
        saveSystemData(SharepreferenceEnum.BACKGROUD_DRAWABLE, data);
        saveSystemData(SharepreferenceEnum.SKIN_STATUS, skinStatus);
    }

    public String loadBackgroudSelectStatus() {
        return getSystemData(SharepreferenceEnum.SKIN_STATUS);
    }

    /**
     * 从SP中获取背景图片资源
     */
    public String loadBackgroudBitmap() {
        return getSystemData(SharepreferenceEnum.BACKGROUD_DRAWABLE);
    }

    public void saveRemarkName(String accountRemark) {
        // An empty or null remark is stored as an empty string rather than removed, so the key
        // stays present; cleanAccountRemark is the call that removes it.
        if(!TextUtils.isEmpty(accountRemark)){
            saveSystemData(SharepreferenceEnum.REMARK_NAME, accountRemark);
        }else{
            saveSystemData(SharepreferenceEnum.REMARK_NAME, "");
        }
    }

    public String loadAccountRemark() {
        return getSystemData(SharepreferenceEnum.REMARK_NAME);
    }

    /**
     * 设置当前账号名为空
     */
    public void cleanAccountMask() {
        cleanSystemData(SharepreferenceEnum.ACCOUNT_NAME);
    }

    public void cleanAccountRemark() {
        cleanSystemData(SharepreferenceEnum.REMARK_NAME);
    }

    /**
     * 清空登录账号绑定时间
     */
    public void cleanAccountBindTime() {
        // Clears only the settings entry; bind times saved per account in the account table by
        // saveAccountBindTime are left as they are.
        cleanSystemData(SharepreferenceEnum.BIND_TIME);
    }

    /**
     * 读取sp中 保存的手机锁错误信息
     *
     * @return 返回错误的手机锁信息
     */
    public String loadSelfOpenQksError() {
        // Paired with saveSelfOpenQksError and cleanSelfOpenQksError; all three use the
        // SELF_OPEN_QKS_ERROR key.
        return getSystemData(SharepreferenceEnum.SELF_OPEN_QKS_ERROR);
    }

    /**
     * 保存手机锁错误信息
     *
     * @param errorMassage 错误信息
     */
    public void saveSelfOpenQksError(String errorMassage) {
        saveSystemData(SharepreferenceEnum.SELF_OPEN_QKS_ERROR, errorMassage);
    }

    /**
     * 清楚手机锁错误信息
     */
    public void cleanSelfOpenQksError() {
        cleanSystemData(SharepreferenceEnum.SELF_OPEN_QKS_ERROR);
    }

    /**
     * 读取sp中保存的手机锁相关信息
     *
     * @return 手机锁相关信息
     */
    public String loadSelfOpenQksMassage() {
        // Paired with saveSelfOpenQksMassage and cleanSelfOpenQksMassage on the
        // SELF_OPEN_QKS_MASSAGE key.
        return getSystemData(SharepreferenceEnum.SELF_OPEN_QKS_MASSAGE);
    }

    /**
     * 保存手机锁相关信息
     *
     * @param massage 手机锁相关信息
     */
    public void saveSelfOpenQksMassage(String massage) {
        saveSystemData(SharepreferenceEnum.SELF_OPEN_QKS_MASSAGE, massage);
    }

    /**
     * 清楚手机锁相关信息
     */
    public void cleanSelfOpenQksMassage() {
        cleanSystemData(SharepreferenceEnum.SELF_OPEN_QKS_MASSAGE);
    }

    /**
     * 获取单个账号信息
     */
    public String loadAccountToken() {
        // Reads the single selected token written by saveAccountToken; loadLoginAccountToken reads
        // a separate key used for multi-account login.
        return getSystemData(SharepreferenceEnum.ACCOUNT_TOKEN);
    }

    public void saveMessageMaxCode(String messageMaxCode) {
        // Stores the value as given; loadMessageMaxCode reads it back unchanged.
        saveSystemData(SharepreferenceEnum.MESSAGE_MAX_CODE, messageMaxCode);
    }

    public String loadMessageMaxCode() {
        return getSystemData(SharepreferenceEnum.MESSAGE_MAX_CODE);
    }

    /*
    * 保存通知开关状态
    *
    * @param accountMsgOnOffState 通知开关状态
    *
    * */
    public void saveMsgOnOffState(String accountMsgOnOffState) {
        // Stores the notification switch as a string; loadMsgOnOffState reads it and
        // cleanMsgOnOffState removes it.
        saveSystemData(SharepreferenceEnum.MSG_STATE, accountMsgOnOffState);
    }

    /*
    * 清除短信开关状态
    *
    *
    * */
    public void cleanMsgOnOffState() {
        cleanSystemData(SharepreferenceEnum.MSG_STATE);
    }

    /**
     * 读取账号通知开关状态
     *
     * @return 通知开关状态
     */
    public String loadMsgOnOffState() {
        return getSystemData(SharepreferenceEnum.MSG_STATE);
    }

    /**
     * 保存选中的账号 token
     *
     * @param accountToken
     */

    public void saveAccountToken(String accountToken) {
        // Writes ACCOUNT_TOKEN, the same key loadAccountToken reads and cleanAccountToken removes.
        saveSystemData(SharepreferenceEnum.ACCOUNT_TOKEN, accountToken);
    }

    /**
     * 加载多账号中选中的账号 token
     *
     * @return
     */

    public String loadLoginAccountToken() {
        // A missing value comes back as an empty string, so callers can test with isEmpty instead
        // of checking for null.
        String multipleToken = getSystemData(SharepreferenceEnum.MULTIPLE_ACCOUNT_LOGIN_TOKEN);
        multipleToken = (multipleToken == null) ? "" : multipleToken;
        return multipleToken;
    }

    /**
     * 保存多账号中选中的分组 id
     *
     * @param groupId
     */

    public void saveLoginGroupId(String groupId) {
        saveSystemData(SharepreferenceEnum.MULTIPLE_LOGIN_GROUP_ID, groupId);
    }

    public String loadLoginGroupId() {
        // Same null-to-empty rule as loadLoginAccountToken, for the selected group id.
        String groupId = getSystemData(SharepreferenceEnum.MULTIPLE_LOGIN_GROUP_ID);
        groupId = (groupId == null) ? "" : groupId;
        return groupId;
    }


    /**
     * 保存多账号选中的 登录账号
     *
     * @param accountToken
     */
    public void saveLoginAccountToken(String accountToken) {
        // Writes the multi-account login key that loadLoginAccountToken reads.
        saveSystemData(SharepreferenceEnum.MULTIPLE_ACCOUNT_LOGIN_TOKEN, accountToken);
    }

    /**
     * 保存绑定时间
     *
     * @param bindTime bindTime
     */
    public void saveAccountBindTime(String bindTime, String accountToken) {
        // Bind time goes to the account-table row for the token, not to settings; loadBindTime
        // reads it back from the same row.
        accountInfoDao.saveBindTime(bindTime, accountToken);
    }

    /**
     * 加载绑定时间
     *
     * @return
     */

    public String loadBindTime(String accountToke) {
        // Reads the bind time stored for the token in the account table.
        String bindTime = accountInfoDao.queryAccountBindTime(accountToke);
        return bindTime;
    }

    /**
     * 清除用户信息
     */
    public void cleanAccountToken() {
        // Removes ACCOUNT_TOKEN from settings; the account row itself is not touched.
        cleanSystemData(SharepreferenceEnum.ACCOUNT_TOKEN);
    }

    /**
     * 查询全部数据加载到集合里边
     */
    @Override
    public List<AccountInfo> loadAccountInfo() {
        //加载所有绑定账号信息
        List<AccountInfo> allAccountList = accountInfoDao.findAll();
        return allAccountList;
    }

    /**
     * 退出登录账号
     *
     * @param messageToken messageToken
     * @param accountToken accountToken
     * @param listener     监听
     */
    @Override
    public void loadAccountLogout(String messageToken, String accountToken,
                                  PhoneKeyListener<NetBaseBean> listener) {
        // Only the account token is sent; messageToken is accepted but not used.
        requestForRetrofit(RetrofitHelper.api().accountLogout(accountToken), listener, NetBaseBean.class);
    }

    /**
     * 账号解封信息发送接口
     *
     * @param messageToken messageToken
     * @param phoneToken   accountToken
     * @param serverId     区服号
     * @param verCode      验证码
     * @param listener     监听
     */
    @Override
    public void loadReleaseMessage(String messageToken, String phoneToken, int serverId,
                                   String verCode, PhoneKeyListener<NetBaseBean> listener) {
        // Form request for self-unsealing; the parameter named phoneToken is sent as the account
        // token and serverId as a decimal string.
        HashMap<String, String> map = new HashMap<>();
        map.put(DEVICE_ID, UrlCommonParamters.getDeviceId());
        map.put(PHONE_TOKEN, messageToken);
        map.put(ACCOUNT_TOKEN, phoneToken);
        map.put(SERVER_ID, String.valueOf(serverId));
        map.put(CHECK_CODE, verCode);
        requesNetwork(listener, map, UrlEnum.ACCOUNT_SELFUNSEAL, NetBaseBean.class,
                true);
    }

    /**
     * 获取修改游戏密码数据 根据账号获取区服
     *
     * @param messageToken messageToken
     * @param phoneToken   accountToken
     * @param listener     监听
     */
    @Override
    public void loadIsOpenIncreamentServer(String messageToken, String phoneToken,
                                           PhoneKeyListener<ModifyGamePasswordBean> listener) {
        // phoneToken is again sent under account_token; the reply, parsed into
        // ModifyGamePasswordBean, carries the servers for the password change.
        HashMap<String, String> maps = new HashMap();
        maps.put(DEVICE_ID, UrlCommonParamters.getDeviceId());
        maps.put(PHONE_TOKEN, messageToken);
        maps.put(ACCOUNT_TOKEN, phoneToken);
        requesNetwork(listener, maps, UrlEnum.GET_ACCOUNT_INCREAMENT_SERVER,
                ModifyGamePasswordBean.class, true);
    }

    /**
     * 点击提交数据
     *
     * @param messageToken messageToken
     * @param phoneToken   accountToken
     * @param checkCodeCookie checkCodeCookie
     * @param checkCode    验证码
     * @param newPassWord  新密码
     * @param serverId     区服号
     * @param listener     监听
     */
    @Override
    public void loadModifyGameCommit(String messageToken, String phoneToken, String
            checkCodeCookie, String checkCode, String newPassWord, int
                                             serverId, PhoneKeyListener<ModifyGamePasswordBean>
                                             listener) {
        HashMap<String, String> maps = new HashMap();
        String encodePassWordStr = null;
        // The new game password is AES-encrypted and Base64-encoded before the map is built; if
        // encryption throws GeneralSecurityException, the password entry is put as null.
        try {
            AesUtil aesUtil = new AesUtil(UrlCommonParamters.getDkey());
            byte[] byteEnc = aesUtil.encrypt(newPassWord.getBytes());
            encodePassWordStr = Base64Util.encode(byteEnc);
        } catch (GeneralSecurityException e) {
            LOGGER.info(e);
        }
        maps.put(DEVICE_ID, UrlCommonParamters.getDeviceId());
        maps.put(PHONE_TOKEN, messageToken);
        maps.put(ACCOUNT_TOKEN, phoneToken);
        // The captcha cookie and code travel together, with serverId as a string and the encrypted
        // password last.
        maps.put("check_code_cookie", checkCodeCookie);
        maps.put(CHECK_CODE, checkCode);
        maps.put(SERVER_ID, String.valueOf(serverId));
        maps.put(PASS_SECURITY, encodePassWordStr);
        requesNetwork(listener, maps, UrlEnum.MODIFY_GAME_PASSWROD,
                ModifyGamePasswordBean.class, true);

    }

    /**
     * 获取短信通知开关状态
     *
     * @param accountToken
     * @param listener
     */
    @Override
    public void loadSmsNotifyStatus(String accountToken, PhoneKeyListener<SmsSwitchBean>
            listener) {
        // Only the account token is sent; the switch state comes back as an SmsSwitchBean.
        requestForRetrofit(RetrofitHelper.api().getMsgNotifyOnOffStatus(accountToken),
                listener, SmsSwitchBean.class);
    }

    /**
     * 修改账号短信通知状态
     *
     * @param accountToken
     * @param isOnOff
     * @param listener
     */
    @Override
    public void loadChangeAccountSmsNotityStatus(String accountToken, boolean isOnOff,
                                                 PhoneKeyListener<NetBaseBean> listener) {
        // The new switch state goes to the endpoint as a boolean argument.
        requestForRetrofit(RetrofitHelper.api().setMsgNotifyOnOffStatus(accountToken,
                isOnOff), listener, NetBaseBean.class);
    }

    /**
     * 保存 QBZ 通知消息编号
     *
     * @param notifyId
     */

    public void saveLoadQbzId(String notifyId) {
        // Stores the QBZ notify id; loadQbzLoadId reads it and cleanLoadQbzId removes it.
        saveSystemData(SharepreferenceEnum.NOTIFYID_QBZ, notifyId);
    }

    /**
     * 保存 WDXMS 通知消息编号
     *
     * @param notifyId
     */
    public void saveLoadWdxmsId(String notifyId) {
        // Stores the WDXMS notify id; loadWdxmsLoadId reads it and cleanLoadWdxmsId removes it.
        saveSystemData(SharepreferenceEnum.NOTIFYID_WDXMS, notifyId);
    }

    public void cleanLoadQbzId() {
        cleanSystemData(SharepreferenceEnum.NOTIFYID_QBZ);
    }

    public void cleanLoadWdxmsId() {
        cleanSystemData(SharepreferenceEnum.NOTIFYID_WDXMS);
    }

    /*
    * 获取 QBZ 通知消息编号
    *
    * */
    public String loadQbzLoadId() {

        return getSystemData(SharepreferenceEnum.NOTIFYID_QBZ);
    }

    /*
    * 获取 WDXMS 通知消息编号
    *
    * */
    public String loadWdxmsLoadId() {

        return getSystemData(SharepreferenceEnum.NOTIFYID_WDXMS);
    }

    /**
     * 保存账号id
     *
     * @param accountId
     */
    public void saveAccountId(String accountId) {
        // Saves the account id under GET_ACCOUNT_ID; getAccountId reads the same key.
        saveSystemData(SharepreferenceEnum.GET_ACCOUNT_ID, accountId);
    }

    /**
     * 获取账号id 即(GET_ACCOUNT_ID)
     */
    public String getAccountId() {
        return getSystemData(SharepreferenceEnum.GET_ACCOUNT_ID);
    }

    /**
     * 上锁
     *
     * @param accountToken accountToken
     * @param serverId     serverId
     * @param lockPassword lockPassword
     * @param listener     listener
     */
    @Override
    public void loadAcerLock(String accountToken, int serverId, String lockPassword,
                             PhoneKeyListener<NetBaseBean> listener) {
        // serverId is converted to a string and the lock password is sent as passed in;
        // getEncodePassword below produces an encrypted form of such a password.
        requestForRetrofit(RetrofitHelper.api().loadYBLock(accountToken,
                String.valueOf(serverId), lockPassword), listener, NetBaseBean.class);
    }

    /**
     * The older form that also names the phone token; the request does not send it.
     */
    public void loadAcerLock(String phoneToken, String accountToken, int serverId, String lockPassword,
                             PhoneKeyListener<NetBaseBean> listener) {
        // Drops phoneToken and delegates, so both forms send the same request.
        loadAcerLock(accountToken, serverId, lockPassword, listener);
    }

    /**
     * 加载上次选择区服和密码
     *
     * @param accountToken accountToken
     * @param listener     listener
     */
    @Override
    public void loadAcerLockList(String accountToken, PhoneKeyListener<AcerLockServerBean>
            listener) {
        // Only the account token is sent; the reply lists the last chosen server and lock data as
        // an AcerLockServerBean.
        requestForRetrofit(RetrofitHelper.api().loadYBLockList(accountToken), listener, AcerLockServerBean.class);
    }

    /**
     * 上锁是否验证码验证
     *
     * @param accountToken accountToken
     * @param listener     listener
     */
    @Override
    public void loadIsVerifyCode(String accountToken, PhoneKeyListener<NetBaseBean>
            listener) {
        // Asks whether locking needs a verification code for this account.
        requestForRetrofit(RetrofitHelper.api().loadYBLockIsVerifyCode(accountToken), listener, NetBaseBean.class);
    }

    /**
     * 手动解锁
     *
     * @param accountToken accountToken
     * @param checkCode    验证码
     * @param serverId     serverId
     * @param listener     listener
     */
    @Override
    public void loadAcerUnlock(String accountToken, String checkCode,
                               String serverId, PhoneKeyListener<NetBaseBean> listener) {
        // The Retrofit method takes serverId before checkCode, the reverse of this method's
        // parameters.
        requestForRetrofit(RetrofitHelper.api().loadYBUnlock(accountToken, serverId, checkCode), listener, NetBaseBean.class);
    }

    /**
     * 手动解锁(无需验证码)
     *
     * @param messageToken messageToken
     * @param phoneToken   phoneToken
     * @param serverId     serverId
     * @param listener     listener
     */
    @Override
    public void loadAcerUnlockNoVerfiyCode(String messageToken, String phoneToken,
                                           String serverId, PhoneKeyListener<NetBaseBean> listener) {

    }

    /**
     * 取消解锁
     *
     * @param accountToken accountToken
     * @param listener     listener
     */
    @Override
    public void loadCancelUnlock(String accountToken, String serverId,
                                 PhoneKeyListener<NetBaseBean> listener) {
        // Sends the account token and the server id as given.
        requestForRetrofit(RetrofitHelper.api().loadCancelUnlock(accountToken,
                serverId), listener, NetBaseBean.class);
    }


    /**
     * 重新充值  管易币
     *
     * @param accountToken 账号token
     * @param chargeNum    充值数量
     * @param serverId     serverId
     * @param listener     监听
     */
    public void loadGyBalancePayment(String accountToken, String chargeNum, int serverId, String authCode, String captchaCookie,
                                     PhoneKeyListener<NetBaseBean> listener) {
        // serverId is converted to a string and the values go to gybReChange in its own order,
        // with the captcha code and cookie last.
        requestForRetrofit(RetrofitHelper.api().gybReChange(accountToken,
                String.valueOf(serverId), chargeNum,String.valueOf(2), authCode, "YOUR_BID", captchaCookie), listener, NetBaseBean.class);
    }

    /**
     * 重新充值 一卡通
     *
     * @param accountToken
     * @param serverId
     * @param serverName
     * @param password
     * @param cardNumber1
     * @param cardNumber2
     * @param cardNumber3
     * @param cardNumber4
     * @param listener
     */
    public void loadOneCartoonPayment(String accountToken, int serverId, String serverName,
                                      String password, String cardNumber1,
                                      String cardNumber2, String cardNumber3, String cardNumber4, String authCode, String captchaCookie,
                                      PhoneKeyListener<NetBaseBean> listener) {
        // The four card-number segments are passed separately in order, followed by the card
        // password and server name, then the captcha code and cookie.
        requestForRetrofit(RetrofitHelper.api().yktReChange(accountToken,
                String.valueOf(serverId), String.valueOf(2), cardNumber1,
                cardNumber2, cardNumber3, cardNumber4, password, serverName, authCode, "YOUR_BID", captchaCookie),
                listener, NetBaseBean.class);
    }

    /**
     * 加载正在绑定手机锁的账号
     *
     * @param listener
     */
    @Override
    public void loadQksBindAccountList(PhoneKeyListener<QksBindAccountBean> listener) {
        // Takes no arguments; the reply lists accounts that are binding the phone lock.
        requestForRetrofit(RetrofitHelper.api().getQksBindAccountList(),
                listener, QksBindAccountBean.class);
    }

    /**
     * 加载手机绑定的账号列表
     *
     * @param phoneToken
     * @param VerCode
     * @param listener
     */
    @Override
    public void loadPhoneBindAccountList(String phoneToken, String VerCode,
                                         PhoneKeyListener<PhoneBindAccountBean> listener) {
        // Lists accounts bound to this phone after an SMS check; the code goes under checkCode,
        // not the shared check_code key.
        HashMap<String, String> maps = new HashMap();
        maps.put(DEVICE_ID, UrlCommonParamters.getDeviceId());
        maps.put(PHONE_TOKEN, phoneToken);
        maps.put("checkCode", VerCode);
        requesNetwork(listener, maps, UrlEnum.PHONE_BINDACCOUNT, PhoneBindAccountBean
                .class, true);
    }

    /**
     * @param messageToken
     * @param accountToken
     * @param listener
     */
    @Override
    public void loadReplaceQksStart(String messageToken, String accountToken,
                                    String cateType, PhoneKeyListener<NetBaseBean> listener) {
        // Form request that starts a lock replacement; cateType is sent as is_byphone.
        HashMap<String, String> map = new HashMap<>();
        map.put(DEVICE_ID, UrlCommonParamters.getDeviceId());
        map.put(PHONE_TOKEN, messageToken);
        map.put(ACCOUNT_TOKEN, accountToken);
        map.put("is_byphone", cateType);
        requesNetwork(listener, map, UrlEnum.REPLACE_QKS_START, NetBaseBean.class, true);
    }

    /**
     * @param messageToken 信息token
     * @param accountToken 账号token
     * @param serialNumber 设备信息
     * @param oldOtp       原 otp 动码
     * @param newOtp       新 otp 动码
     * @param listener     监听
     */
    @Override
    public void loadReplaceDyCodeQks(String messageToken, String accountToken, String serialNumber,
                                     String oldOtp, String newOtp, PhoneKeyListener<NetBaseBean> listener) {
        // Replaces the lock by dynamic codes: the device serial goes as ekey_sn, the current code
        // as otp and the new one as new_otp.
        HashMap<String, String> maps = new HashMap<>();
        maps.put(DEVICE_ID, UrlCommonParamters.getDeviceId());
        maps.put(PHONE_TOKEN, messageToken);
        maps.put(ACCOUNT_TOKEN, accountToken);
        maps.put("ekey_sn", serialNumber);
        maps.put("otp", oldOtp);
        maps.put("new_otp", newOtp);
        requesNetwork(listener, maps, UrlEnum.REPLACE_QKS, NetBaseBean.class, true);
    }

    /**
     * 通过手机短信验证码更换手机锁
     *
     * @param messageToken  信息token
     * @param accountToken  账号token
     * @param smsCode       短信验证码
     * @param serialNumber  otp 动码
     * @param listener      监听
     */
    @Override
    public void loadReplacePhoneCodeQks(String messageToken, String accountToken, String smsCode,
                                        String serialNumber, PhoneKeyListener<NetBaseBean> listener) {
        // The SMS route sends no old code: only the SMS check code and the new code, as new_otp,
        // are added.
        HashMap<String, String> maps = new HashMap<>();
        maps.put(DEVICE_ID, UrlCommonParamters.getDeviceId());
        maps.put(PHONE_TOKEN, messageToken);
        maps.put(ACCOUNT_TOKEN, accountToken);
        maps.put(CHECK_CODE, smsCode);
        maps.put("new_otp", serialNumber);
        requesNetwork(listener, maps, UrlEnum.REPLACE_PHONE_QKS, NetBaseBean.class, true);
    }

    /**
     * 更换绑定手机 发送手机短信验证码
     *
     * @param messageToken messageToken
     * @param mAccountName account
     * @param verfityCode  验证码
     * @param listener     监听
     */
    @Override
    public void loadReplacePhone(String messageToken, String mAccountName,
                                 String verfityCode, PhoneKeyListener<NetBaseBean> listener) {
        HashMap<String, String>
                maps = new HashMap<>();


        // Every entry is put inside the try, so an exception before the device id is added leads
        // to an empty map being sent; otherwise the account is encrypted and Base64-encoded like
        // the other account fields.
        try {
            byte[] bmMark = mAccountName.getBytes(UTF_ENCODE);
            maps.put(DEVICE_ID, UrlCommonParamters.getDeviceId());
            maps.put(PHONE_TOKEN, messageToken);
            String dkeyMark = UrlCommonParamters.getDkey();
            AesUtil aesUtil = new AesUtil(dkeyMark);
            byte[] byteEnc = aesUtil.encrypt(bmMark);
            String mPhoneEncode = Base64Util.encode(byteEnc);
            maps.put(ACCOUNT, mPhoneEncode);
            maps.put(CHECK_CODE, verfityCode);
        } catch (Exception e) {
            LOGGER.info(e);
        }
        requesNetwork(listener, maps, UrlEnum.REPLACE_PHONE, NetBaseBean.class, true);
    }


    /**
     * 认证手机
     *
     * @param messageToken messageToken
     * @param phoneToken   accountToken
     * @param trueName     真实姓名
     * @param idNumber     身份号
     * @param emailType    邮箱
     * @param securityType 短信验证码
     * @param listener     监听
     */
    @Override
    public void loadAuthenticationPhone(String messageToken, String phoneToken, String trueName,
                                        String idNumber, String emailType, String securityType,
                                        PhoneKeyListener<NetBaseBean> listener) {
        // Same pattern as loadClosureMessage: tokens first, then name, id number and email each
        // encrypted and Base64-encoded, and the SMS code last; an exception skips the remaining
        // entries, including the code.
        HashMap<String, String> maps = new HashMap<>();
        try {

            maps.put(DEVICE_ID, UrlCommonParamters.getDeviceId());
            maps.put(PHONE_TOKEN, messageToken);
            maps.put(ACCOUNT_TOKEN, phoneToken);
            AesUtil aesUtilName = new AesUtil(UrlCommonParamters.getDkey());
            byte[] byteEncName = aesUtilName.encrypt(trueName.getBytes(UTF_ENCODE));
            String nameTrueNameType = Base64Util.encode(byteEncName);
            maps.put(TRUE_NAME, nameTrueNameType);

            AesUtil aesUtilIdNumber = new AesUtil(UrlCommonParamters.getDkey());
            byte[] byteEncIdNumber = aesUtilIdNumber.encrypt(idNumber.getBytes(UTF_ENCODE));
            String identityNumberNameType = Base64Util.encode(byteEncIdNumber);
            maps.put(ID_NUMBER, identityNumberNameType);

            AesUtil emaAesUtil = new AesUtil(UrlCommonParamters.getDkey());
            byte[] byteEmaEncName = emaAesUtil.encrypt(emailType.getBytes(UTF_ENCODE));
            String emailNameType = Base64Util.encode(byteEmaEncName);
            maps.put(EMAIL, emailNameType);
            maps.put(CHECK_CODE, securityType);
        } catch (Exception e) {
            LOGGER.info(e);
        }
        requesNetwork(listener, maps, UrlEnum.AUTHENTICATION_PHONE,
                NetBaseBean.class, true);
    }


    /**
     * 解除绑定手机码
     *
     * @param password   密码，MD5 后提交
     * @param opt        动码
     * @param isMain     类型
     * @param ekeyType   key
     * @param accountEnc 加密账号
     * @param listener   监听
     */
    @Override
    public void loadQksUnbound(String password, String opt,
                               boolean isMain, int ekeyType,
                               String accountEnc, PhoneKeyListener<NetBaseBean> listener) {
        // The password is MD5-hashed here while opt goes as entered; isMain, ekeyType and the
        // already-encrypted account are passed through unchanged.
        requestForRetrofit(RetrofitHelper.api().unBindPhoneQks(isMain,
                ekeyType,
                accountEnc,
                MD5Util.encode(password), opt),
                listener, NetBaseBean.class);
    }

    /**
     * 加载热搜关键词
     *
     * @param messageToken messageToken
     * @param listener     监听
     */

    public void loadSearchKeywordsInfo(String messageToken, PhoneKeyListener<SearchkeywordsBean>
            listener) {
        // Wraps the caller's listener so the hot words are cached before the caller sees them.
        requestForRetrofit(RetrofitHelper.api().loadSearchKeywordsInfo(messageToken),
                new PhoneKeyListener<SearchkeywordsBean>() {
                    @Override
                    public void onSuccess(SearchkeywordsBean bean) {
                        // the hot words are also what the search page suggests as the user types
                        searchList = new ArrayList<>();
                        // The data is turned into a string and split on commas, and each word
                        // becomes both fields of a SearchAssociationBean, so a,b gives two beans.
                        // The new list replaces any earlier one, and loadSearchAssociation filters
                        // it later.
                        for (String word : String.valueOf(bean.getData()).split(",")) {
                            searchList.add(new SearchAssociationBean(word, word));
                        }
                        // The caller hears success only after searchList is rebuilt, so a search
                        // started from inside that callback already sees the new words.
                        listener.onSuccess(bean);
                    }

                    @Override
                    public void onFail(SearchkeywordsBean bean) {
                        // Failure passes the bean through and leaves any earlier searchList in
                        // place.
                        listener.onFail(bean);
                    }
                }, SearchkeywordsBean.class);
    }


    /**
     * 加载问题类型
     *
     * @param messageToken  messageToken
     * @param listener 监听
     */
    public void loadProbleTypeList(String messageToken, PhoneKeyListener<SelectItemBean>
            listener) {
        HashMap<String, String> maps = new HashMap();
        maps.put(DEVICE_ID, UrlCommonParamters.getDeviceId());
        maps.put(PHONE_TOKEN, messageToken);
        // Form request for the problem types, parsed into SelectItemBean.
        requesNetwork(listener, maps, UrlEnum.PROBLEM_TYPE, SelectItemBean.class, false);
    }

    public void loadGameNameList(String tranId, PhoneKeyListener<SelectItemBean> listener) {
        // Passes tranId through; the game names come back as a SelectItemBean.
        requestForRetrofit(RetrofitHelper.api().getGameNameList(tranId), listener,
                SelectItemBean.class);
    }

    /**
     * 加载找回类型
     *
     * @param phoneToken   messageToken
     * @param listener 监听
     */
    @Override
    public void loadStralTypeList(String phoneToken,
                                  PhoneKeyListener<SelectItemBean> listener) {
        // Form request for the recovery types, keyed by device id and message token.
        HashMap<String, String> maps = new HashMap();
        maps.put(DEVICE_ID, UrlCommonParamters.getDeviceId());
        maps.put(PHONE_TOKEN, phoneToken);
        requesNetwork(listener, maps, UrlEnum.RECOVERED_TYPE,
                SelectItemBean.class, true);
    }

    /**
     * 加载失窃原因
     *
     * @param phoneToken   messageToken
     * @param listener 监听
     */
    @Override
    public void loadStolenReasonList(String phoneToken,
                                     PhoneKeyListener<StolenReasonBean> listener) {
        // phoneToken is not sent; the endpoint receives only the long argument given here.
        requestForRetrofit(RetrofitHelper.api().loadStolenReasonList(1L),
                listener, StolenReasonBean.class);
    }


    /**
     * 加载解锁类型
     *
     * @param messageToken messageToken
     * @param phoneToken   accountToken
     * @param listener     监听
     */
    public void loadUnlockType(String messageToken, String phoneToken,
                               PhoneKeyListener<SelectItemBean> listener) {
        // Form request for unlock types; the parameter named phoneToken is sent as account_token.
        HashMap<String, String> maps = new HashMap();
        maps.put(DEVICE_ID, UrlCommonParamters.getDeviceId());
        maps.put(PHONE_TOKEN, messageToken);
        maps.put(ACCOUNT_TOKEN, phoneToken);
        requesNetwork(listener, maps, UrlEnum.SERVER_UNLOCK_TYPE, SelectItemBean.class,
                false);
    }


    /**
     * 点击提交按钮提交解锁数据到服务器
     *
     * @param accountToken    accountToken
     * @param unlockType      解锁类型
     * @param gameId          游戏id
     * @param serverId        serverId
     * @param roleName        角色
     * @param phoneNumber     手机号码
     * @param unlockApplyInfo 申请理由
     * @param verCode         短信验证码
     * @param askAccount      问题账号
     * @param listener        监听
     */
    public void loadGameUnlockApply(String accountToken, String unlockType,
                                    String gameId, int serverId,
                                    String roleName, String phoneNumber,
                                    String unlockApplyInfo, String verCode,
                                    String askAccount, PhoneKeyListener<NetBaseBean> listener) {
        // askAccount is passed second, right after the token, and serverId as a string; the
        // remaining values follow in the endpoint's order.
        requestForRetrofit(RetrofitHelper.api().loadGameUnlockApply(accountToken,
                askAccount,
                unlockType, gameId, String.valueOf(serverId), roleName,
                phoneNumber, unlockApplyInfo, verCode), listener, NetBaseBean.class);
    }

    /**
     * The older form that also names the phone token; the request does not send it.
     */
    public void loadGameUnlockApply(String accountToken, String phoneToken, String unlockType,
                                    String gameId, int serverId,
                                    String roleName, String phoneNumber,
                                    String unlockApplyInfo, String verCode,
                                    String askAccount, PhoneKeyListener<NetBaseBean> listener) {
        // Drops phoneToken and delegates with the other arguments unchanged.
        loadGameUnlockApply(accountToken, unlockType, gameId, serverId, roleName, phoneNumber, unlockApplyInfo,
                verCode, askAccount, listener);
    }

    /**
     * 提交失窃物品
     *
     * @param accountToken     账户token
     * @param phoneToken       信息token
     * @param stolenType       失窃类型
     * @param gameCode         游戏id
     * @param serverId         区服id
     * @param roleName         角色名
     * @param phoneNumber      手机号码
     * @param stealTime        失窃时间
     * @param stolenReasonType 失窃原因类型
     * @param stolenReasonId   失窃原因id
     * @param otherReasonMsg   其他原因说明
     * @param content          失窃物品信息 json
     * @param askAccount       问题账号
     * @param smsCode          验证码
     * @param listener         监听
     */
    @Override
    public void loadStolenGoodsBack(String accountToken, String phoneToken, String stolenType,
                                    String gameCode, int serverId, String roleName,
                                    String phoneNumber, String stealTime, String stolenReasonType,
                                    String stolenReasonId, String otherReasonMsg, String content,
                                    String askAccount, String smsCode,
                                    PhoneKeyListener<NetBaseBean> listener) {
        // Plain fields and the item fields taken from content all go into one map for a Retrofit
        // map endpoint.
        HashMap<String, String> maps = new HashMap<>();
        try {
            // content is parsed before anything is put; if it is not a JSON object, JSONException
            // is logged and an empty map is still sent. If a later key is missing, getString
            // throws and only the entries put before that key remain.
            JSONObject cJsonObject = new JSONObject(content);

            maps.put("accountToken", accountToken);
            maps.put(PHONE, phoneNumber);
            maps.put("askAccount", askAccount);
            maps.put("stolenType", stolenType);
            maps.put("gameId", gameCode);
            maps.put(SERVERID, String.valueOf(serverId));
            maps.put("role", roleName);
            maps.put("stolenTime", stealTime);
            maps.put("stolenReasonsType", stolenReasonType);
            maps.put("stolenReasonsTypeId", stolenReasonId);
            maps.put("otherReason", otherReasonMsg);

            // Copies each form key to the server's name, for example EquipmentGrade to
            // equipmentLevels and PetAttribute to petLevels; a missing key stops the copying at
            // that point.
            maps.put("stolenItemNote", cJsonObject.getString("OtherEquipment"));
            maps.put("equipmentProperties", cJsonObject.getString("EquipmentProperties"));
            maps.put("equipmentNames", cJsonObject.getString("EquipmentName"));
            maps.put("equipmentLevels", cJsonObject.getString("EquipmentGrade"));
            maps.put("equipmentMemo", cJsonObject.getString("AdditionalDeso"));
            maps.put("jewelryMemo", cJsonObject.getString("AdditionalBracelet"));
            maps.put("necklaceName", cJsonObject
                    .getString("NecklaceName"));
            maps.put("necklaceProperty", cJsonObject.getString("NecklaceProperties"));
            maps.put("jadeName", cJsonObject.getString("JadeName"));
            maps.put("jadeProperty", cJsonObject.getString("JadeetProperties"));
            maps.put("braceletName", cJsonObject.getString("BraceletName"));
            maps.put("braceletProperty", cJsonObject.getString("BraceletProperties"));
            maps.put("petMemo", cJsonObject.getString("AdditionalPet"));
            maps.put("petName", cJsonObject.getString("PetName"));
            maps.put("petLevels", cJsonObject.getString("PetAttribute"));
            maps.put("petWuxues", cJsonObject.getString("MartialArts"));
            maps.put("petTechs", cJsonObject.getString("Skill"));
            maps.put("equipment", cJsonObject.getString("equipment"));
            maps.put("jewelry", cJsonObject.getString("jewelry"));
            maps.put("pet", cJsonObject.getString("pet"));
            // The SMS code is put last, so any failure above leaves it out of the map.
            maps.put("checkCode", smsCode);
        } catch (Exception e) {
            LOGGER.info(e);
        }
        requestForRetrofit(RetrofitHelper.api().loadStolenGoodsBack(maps),
                listener, NetBaseBean.class);
    }

    /**
     * 提交 忘记账号名
     *
     * @param phoneToken   信息token
     * @param accountToken 账户token
     * @param verfityCode  验证码
     * @param name         姓名
     * @param phoneNumber  phoneNumber
     * @param idNumber     idNumber
     * @param gameCode     游戏id
     * @param serverId     serverId
     * @param roleName     角色名
     * @param listener     监听
     */
    @Override
    public void loadRetrieveForgetAccountName(String phoneToken, String accountToken, String
            verfityCode, String name, String phoneNumber, String idNumber,
                                              String gameCode,
                                              int serverId, String roleName, PhoneKeyListener<NetBaseBean> listener) {
        // phoneToken is not sent; serverId becomes a string and the other fields go as given.
        requestForRetrofit(RetrofitHelper.api().loadRetrieveForgetAccountName(accountToken,
                verfityCode, name, phoneNumber,
                idNumber, gameCode, String.valueOf(serverId),
                roleName), listener, NetBaseBean.class);
    }

    /**
     * 更换认证手机，发送旧手机短信验证码
     *
     * @param phoneTooken        phoneToken
     * @param accountNumber      账号，加密后提交
     * @param verfityCode        verfityCode 验证码
     * @param listener           listener 监听
     */
    @Override
    public void loadReplaceAuthPhoneOldSmsCode(String phoneTooken, String accountNumber, String
            verfityCode, PhoneKeyListener<NetBaseBean> listener) {
        // Device id and phone token are put before the try, so they are sent even when encrypting
        // the account fails; the old-phone code is put after the try in every case.
        HashMap<String, String> maps = new HashMap<>();
        maps.put(DEVICE_ID, UrlCommonParamters.getDeviceId());
        maps.put(PHONE_TOKEN, phoneTooken);
        try {
            AesUtil aesUtilName = new AesUtil(UrlCommonParamters.getDkey());
            byte[] bytes = accountNumber.getBytes(UTF_ENCODE);
            byte[] byteEncName = aesUtilName.encrypt(bytes);
            String accountType = Base64Util.encode(byteEncName);
            maps.put(ACCOUNT, accountType);

        } catch (Exception e) {
            LOGGER.info(e);
        }
        // The old phone's code goes as old_check_code, not the shared check_code key.
        maps.put("old_check_code", verfityCode);
        requesNetwork(listener, maps, UrlEnum.REPLACE_AUTH_PHONE_VERFITY_OLD_SMS_CODE,
                NetBaseBean.class, true);
    }

    /**
     * 加载投诉二级分类
     *
     * @param code     一级分类id
     * @param listener 监听
     */
    public void loadComplainSecondTypeList(String code, PhoneKeyListener<ComplaintSecondTypeBean>
            listener) {
        // Second-level types come from the same endpoint as the main types, selected by the
        // first-level id; loadComplainMainTypeList uses first_class_id "0" on that endpoint.
        HashMap<String, String> maps = new HashMap<>();
        maps.put(DEVICE_ID, UrlCommonParamters.getDeviceId());
        maps.put(FIRST_CLASS_ID, code);
        requesNetwork(listener, maps, UrlEnum.COMPLINT_TYPE, ComplaintSecondTypeBean.class, false);
    }

    /**
     * 加载投诉一级分类
     *
     * @param listener 监听
     */
    public void loadComplainMainTypeList(PhoneKeyListener<ComplaintMainTypeBean> listener) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put(DEVICE_ID, UrlCommonParamters.getDeviceId());
        // The main list is asked for with first_class_id "0", and the reply parses into
        // ComplaintMainTypeBean instead of the second-level bean.
        maps.put(FIRST_CLASS_ID, "0");
        requesNetwork(listener, maps, UrlEnum.COMPLINT_TYPE, ComplaintMainTypeBean.class, true);
    }

    /**
     * 投诉提交
     *
     * @param accountToken   账号token
     * @param phoneToken     信息token
     * @param desc           描述
     * @param firstClassId   类型主id
     * @param secondClassId  类型次id
     * @param gameNameId     游戏名称id
     * @param serverId       区服id
     * @param gameNameRole   角色名称
     * @param questionPhone  问题手机
     * @param publicInputEquipmentResion 信息验证码
     * @param listener       监听
     */
    public void loadComplaintInfoSubmit(String accountToken, String
            phoneToken, String desc, String firstClassId, String secondClassId,
                                        String gameNameId, int serverId, String
                                                gameNameRole, String questionPhone, String publicInputEquipmentResion,
                                        PhoneKeyListener<NetBaseBean> listener) {
        // Every field goes as a plain form value; the last parameter, whatever its name, is sent
        // as the check code.
        HashMap<String, String> maps = new HashMap<>();
        maps.put(DEVICE_ID, UrlCommonParamters.getDeviceId());
        maps.put(PHONE_TOKEN, phoneToken);
        maps.put(ACCOUNT_TOKEN, accountToken);
        maps.put(FIRST_CLASS_ID, firstClassId);
        maps.put("second_class_id", secondClassId);
        maps.put(GAME_ID, gameNameId);
        maps.put(SERVER_ID, String.valueOf(serverId));
        maps.put("role", gameNameRole);
        maps.put("note", desc);
        maps.put(PHONE, questionPhone);
        maps.put(CHECK_CODE, publicInputEquipmentResion);
        requesNetwork(listener, maps, UrlEnum.SUBMIT_COMPLAINT_DATA, NetBaseBean.class, true);
    }

    /**
     * 加载自助封停游戏封停类型
     *
     * @param phoneToken messageToken
     * @param accountToken accountToken
     * @param listener     listener
     */
    @Override
    public void loadSelfClosureType(String phoneToken, String accountToken,
                                    PhoneKeyListener<SelfClosureTypeBean> listener) {
        // Adds the device details from getPhoneMessage, as the closure and QR login requests do.
        HashMap<String, String> maps = new HashMap<>();
        maps.put(DEVICE_ID, UrlCommonParamters.getDeviceId());
        maps.put(PHONE_TOKEN, phoneToken);
        maps.put(ACCOUNT_TOKEN, accountToken);
        maps.putAll(getPhoneMessage());
        requesNetwork(listener, maps, UrlEnum.SELF_CLOSURE_TYPE, SelfClosureTypeBean.class, true);
    }

    /**
     * 忘记区服提交
     *
     * @param accountToken accountToken
     * @param name         姓名
     * @param phoneNumber  phoneNumber
     * @param verfityCode  验证码
     * @param account      账号
     * @param idNumber     idNumber
     * @param listener     listener
     */
    public void loadServerFound(String accountToken, String name,
                                String phoneNumber,
                                String verfityCode, String account,
                                String idNumber, PhoneKeyListener<NetBaseBean>
                                        listener) {
        // The endpoint takes the code before name and phone, and the account last.
        requestForRetrofit(RetrofitHelper.api().loadServerFound(accountToken,
                verfityCode, name, phoneNumber, idNumber, account), listener, NetBaseBean.class);
    }


    /**
     * 按输入内容匹配联想问题
     */
    public void loadSearchAssociation(String content, PhoneKeyListener<List<SearchAssociationBean>>
            listener) {
        // Filtering runs on a new thread through SearchAssociationTask; the result comes back on
        // the UI thread, so the model's context must be an Activity.
        Thread myThread = new Thread(new SearchAssociationTask(this, content, listener));
        myThread.start(); // 启动新线程
    }

    /**
     * 加载在线客服列表
     * @param phoneToken
     * @param accountToken
     * @param phoneKeyListener
     */
    @Override
    public void loadOnlineServiceScheduleQueryList(String phoneToken, String accountToken,
              PhoneKeyListener<OnlineServiceScheduleQueryBean> phoneKeyListener)
    {
        // Form request with device id and both tokens; the reply parses into
        // OnlineServiceScheduleQueryBean.
        HashMap<String, String> maps = new HashMap<>();
        maps.put(DEVICE_ID, UrlCommonParamters.getDeviceId());
        maps.put(PHONE_TOKEN, phoneToken);
        maps.put(ACCOUNT_TOKEN, accountToken);
        requesNetwork(phoneKeyListener, maps, UrlEnum.ONLINE_SERVICE_SCHEDULE_QUERY, OnlineServiceScheduleQueryBean.class, true);
    }

    /**
     * 在线客服列表详情
     * @param phoneToken
     * @param accountToken
     * @param code
     * @param phoneKeyListener
     */
    @Override
    public void loadWorkOrdersScheduleListDetails(String phoneToken, String accountToken, String
            code, PhoneKeyListener<WorkOrdersScheduleListDetailsBean> phoneKeyListener) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put(DEVICE_ID, UrlCommonParamters.getDeviceId());
        maps.put(PHONE_TOKEN, phoneToken);
        maps.put(ACCOUNT_TOKEN, accountToken);
        // code selects the work order whose details are requested.
        maps.put("code", code);
        requesNetwork(phoneKeyListener, maps, UrlEnum.ONLINE_SERVICE_SCHEDULE_QUERY_DETAIL, WorkOrdersScheduleListDetailsBean.class, true);
    }

    /**
     * 秒提工单列表
     * @param accountToken
     * @param listener
     */
    @Override
    public void loadSubmitQuestionList(String accountToken , PhoneKeyListener<SubmitQuestionScheduleQueryBean> listener) {
        // Only the account token is sent to the Retrofit endpoint.
        requestForRetrofit(RetrofitHelper.api().getSubmitQuestionList(accountToken),
                listener, SubmitQuestionScheduleQueryBean.class);
    }

    /**
     * The older form that also names the phone token; the request does not send it.
     */
    public void loadSubmitQuestionList(String phoneToken, String accountToken, PhoneKeyListener<SubmitQuestionScheduleQueryBean> listener) {
        // Drops phoneToken and delegates.
        loadSubmitQuestionList(accountToken, listener);
    }

    @Override
    public void loadSubmitQuestionWorkOrdersScheduleListDetails(String accountToken,
                                                                String code,
                                                                PhoneKeyListener<SubmitQuestionScheduleQueryListDetailBean> listener) {
        // Passes the token and the work order code to the detail endpoint.
        requestForRetrofit(RetrofitHelper.api().getSubmitQuestionDetail(accountToken,code),
                listener, SubmitQuestionScheduleQueryListDetailBean.class);
    }

    /**
     * 加载工单回复内容
     * @param phoneToken
     * @param accountToken
     * @param workOrderCode
     * @param phoneKeyListener
     */
    @Override
    public void loadWorkOrdersAnswerContent(String phoneToken, String accountToken, String
            workOrderCode, PhoneKeyListener<OnlineServiceWorkOrderAnswerContentBean> phoneKeyListener) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put(DEVICE_ID, UrlCommonParamters.getDeviceId());
        maps.put(PHONE_TOKEN, phoneToken);
        maps.put(ACCOUNT_TOKEN, accountToken);
        // The work order code goes as question_code.
        maps.put("question_code", workOrderCode);
        requesNetwork(phoneKeyListener, maps, UrlEnum.ONLINE_SERVICE_WORK_ORDER_ANSWER_CONTENT, OnlineServiceWorkOrderAnswerContentBean
                .class, true);
    }

    /**
     * H5扫码状态查询
     * @param accountToken
     * @param phoneKeyListener
     */
    @Override
    public void loadQrState(String accountToken,PhoneKeyListener<QrStateBean> phoneKeyListener) {
        // Only the account token is sent; the scan state comes back as a QrStateBean.
        requestForRetrofit(RetrofitHelper.api().qrCodeStatus(accountToken),phoneKeyListener, QrStateBean.class);
    }

    /**
     * 一键开启手机锁绑定
     * @param messageToken
     * @param accountToken
     * @param digits
     * @param listener
     */
    @Override
    public void loadOpenPhoneQks(String messageToken, String accountToken, String digits,PhoneKeyListener<AutomaticOpenPhoneQksBean> listener) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put(DEVICE_ID, UrlCommonParamters.getDeviceId());
        maps.put(PHONE_TOKEN, messageToken);
        maps.put(ACCOUNT_TOKEN, accountToken);
        // digits is sent as opt; this call uses the four-argument requesNetwork form, without the
        // trailing boolean.
        maps.put("opt", digits);
        requesNetwork(listener, maps, UrlEnum.AUTOMATIC_OPEN_PHONE_QKS, AutomaticOpenPhoneQksBean
                .class);
    }

    /**
     * 保存多选的account token
     * @param accountToken
     */
    @Override
    public void saveAccountSelectMarket(String accountToken) {
        // Stores the marked account tokens; getAccountMarkerList splits such a '_'-joined value
        // back into tokens.
        saveSystemData(SharepreferenceEnum.ACCOUNT_SELECT_MARKER,accountToken);
    }

    @Override
    public void saveGroupSelectMarket(String groupId) {
        // Stores the marked group id; loadGroupSelectMarker reads it and cleanGroupSelectMarket
        // removes it.
        saveSystemData(SharepreferenceEnum.GROUP_SELECT_MARKER,groupId);
    }

    @Override
    public void cleanGroupSelectMarket() {
        cleanSystemData(SharepreferenceEnum.GROUP_SELECT_MARKER);
    }

    @Override
    public void cleanAccountSelectMarket() {
        cleanSystemData(SharepreferenceEnum.ACCOUNT_SELECT_MARKER);
    }

    @Override
    public String loadAccountSelectMarker() {
        return getSystemData(SharepreferenceEnum.ACCOUNT_SELECT_MARKER);
    }

    @Override
    public String loadGroupSelectMarker() {
        return getSystemData(SharepreferenceEnum.GROUP_SELECT_MARKER);
    }

    /**
     * 获取标记的账号集合 通过"_"分隔
     * @param accounts
     * @return
     */
    @Override
    public List<String> getAccountMarkerList(String accounts) {
        // Arrays.asList gives a fixed-size list, so callers cannot add or remove items; a_b gives
        // [a, b], and an empty string gives one empty item.
        List<String> accountList = Arrays.asList(accounts.split("_"));
        return accountList;
    }

    /**
     * 开启账号登录7天有效期
     * @param messageToken
     * @param accountToken
     * @param isSeverDay
     * @param listener
     */
    @Override
    public void loadDdkSevenDaysLogin(String messageToken, String accountToken,String url,  boolean isSeverDay,PhoneKeyListener<NetBaseBean> listener) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put(DEVICE_ID, UrlCommonParamters.getDeviceId());
        maps.put(PHONE_TOKEN, messageToken);
        maps.put(ACCOUNT_TOKEN, accountToken);
        // The boolean is sent as the text true or false.
        maps.put("is_seven_day",String.valueOf(isSeverDay)); //7天
        // The url parameter is sent as qr_id, the key loadQrMoreLogin uses for the QR id on the
        // same endpoint.
        maps.put(QR_ID, url);
        maps.putAll(getPhoneMessage());
        requesNetwork(listener, maps, UrlEnum.QRLOGIN, NetBaseBean
                .class, true);
    }

    /**
     * 底部按钮是否双击
     * @return
     */
    @Override
    public boolean loadbottomTabIsDoubleClick() {
        // Delegates the timing check to DataTimeUtil; the model keeps no click state of its own.
        return DataTimeUtil.bottomTabIsDoubleClick();
    }

    /**
     * 长提示是否双击
     * @return
     */
    @Override
    public boolean loadLongIsDoubleClick() {
        return DataTimeUtil.toastLongIsDoubleClick();
    }

    /**
     * selectMessage 数量小于 messageList 数量时返回 false，
     * 否则 messageList 中存在被选中的项时返回 true
     * @param selectMessage
     * @param messageList
     * @return
     */
    @Override
    public boolean getIsListHasChecked(List<MessageBean.MessageSingleBean> selectMessage, List<MessageBean.MessageSingleBean> messageList) {
        // Returns false at once when fewer items are selected than listed, for example 2 of 3;
        // otherwise it is true only when some item in messageList has isChecked set.
        if(selectMessage.size() < messageList.size()){
            return false;
        }else{
            for(MessageBean.MessageSingleBean bean : messageList){
                if(bean.isChecked()){
                    return true;
                }
            }
            return false;
        }
    }
    @Override
    public boolean buttonIsDoubleClick() {
        return DataTimeUtil.buttonIsDoubleClick();
    }


    /**
     * 判断给定时间与当前时间是否跨天
     * @param date
     * @return
     */
    @Override
    public boolean  isDateSecondDay(String date){
        // Takes the current time as a string from DataTimeUtil and lets isBetweenDays decide
        // whether the two fall on different days.
        String currentTiem = DataTimeUtil.getCurrentTime();
        return DataTimeUtil.isBetweenDays(date,currentTiem);
    }

    /**
     * 充值授权
     * @param accountToken
     * @param messageToken
     * @param orderNumber
     * @param listener
     */
    @Override
    public void loadQbzRechargeAuthorizedLogin(String accountToken, String messageToken,String orderNumber,PhoneKeyListener<NetBaseBean> listener) {
        // Form request for the QBZ recharge authorization, with the order number as
        // trade_order_no.
        HashMap<String, String> maps = new HashMap<>();
        maps.put(PHONE_TOKEN, messageToken);
        maps.put(ACCOUNT_TOKEN, accountToken);
        maps.put(DEVICE_ID, UrlCommonParamters.getDeviceId());
        maps.put("trade_order_no", orderNumber);
        requesNetwork(listener, maps, UrlEnum.QBZ_RECHARGE_AUTH, NetBaseBean
                .class, true);
    }

    /**
     * 手机锁申请账号列表
     * @param accountCombinationToken
     * @param listener
     */
    @Override
    public void loadQksOpenApplyAccountList(String accountCombinationToken, PhoneKeyListener<QksOpenApplyBean> listener) {
        // accountCombinationToken is the same kind of '_'-joined token string that
        // getAccountCombinationToken builds.
        requestForRetrofit(RetrofitHelper.api().qksOpenApplicationAccountList(accountCombinationToken), listener, QksOpenApplyBean.class);
    }

    /**
     * 是否开启手机锁申请
     * @param isChecked
     * @param accountCombinationToken
     * @param listener
     */
    @Override
    public void loadOpenQksApplySwitch(boolean isChecked,String accountCombinationToken,  PhoneKeyListener<NetBaseBean> listener) {
        // The switch is sent as the text true or false.
        requestForRetrofit(RetrofitHelper.api().qksOpenApplicationChange(accountCombinationToken,String.valueOf(isChecked)), listener, NetBaseBean.class);
    }

    /**
     * 加载手机锁申请列表消息
     * @param accountCombinationToken
     * @param listener
     */
    @Override
    public void loadQksApplyMessage(String accountCombinationToken, PhoneKeyListener<QksApplyMessageBean> listener) {
        requestForRetrofit(RetrofitHelper.api().qksApplicationMessage(accountCombinationToken), listener, QksApplyMessageBean.class);
    }

    /**
     * 访问服务器申请账号绑定手机锁
     * @param accountToken
     * @param accountName
     * @param applyRemarks
     * @param serverName
     * @param listener
     */
    @Override
    public void loadQksApplyBind(String accountToken, String accountName, String applyRemarks, String serverName,PhoneKeyListener<NetBaseBean> listener) {
        // The endpoint takes the server name before the remarks, the reverse of this method's
        // parameters.
        requestForRetrofit(RetrofitHelper.api().qksApplicationBind(accountToken, accountName, serverName, applyRemarks), listener, NetBaseBean.class);
    }

    /**
     * 加载通知消息
     * @param accountCombinationToken
     * @param messageToken
     * @param listener
     */
    @Override
    public void loadQksBindApplyNotify(String accountCombinationToken, String messageToken,PhoneKeyListener<ApplyNotifyMessageBean> listener) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put(DEVICE_ID, UrlCommonParamters.getDeviceId());
        maps.put(PHONE_TOKEN, messageToken);
        // The joined tokens go under account_tokens, the plural key, and the four-argument
        // requesNetwork form is used.
        maps.put(ACCOUNT_TOKENS, accountCombinationToken);
        requesNetwork(listener, maps, UrlEnum.LAST_APPLY_NOTIFY, ApplyNotifyMessageBean
                .class);
    }

    /**
     * 操作手机锁申请拒绝或者同意
     * @param applyCode
     * @param isAgreenBind
     * @param accountToken
     * @param accountCombinationToken
     * @param listener
     */
    @Override
    public void loadOperateQksBind(int applyCode, boolean isAgreenBind, String accountToken, String accountCombinationToken,
                                   PhoneKeyListener<NetBaseBean> listener) {
        // Passes the joined tokens, the account token, the apply code and the agree flag in the
        // endpoint's order.
        requestForRetrofit(RetrofitHelper.api().qksOperateApply(accountCombinationToken, accountToken, applyCode,
                isAgreenBind), listener, NetBaseBean.class);
    }

    /**
     * 加载手机锁绑定账号列表
     * @param accountMesToken
     * @param listener
     */
    @Override
    public void loadAccountQksList(String accountMesToken, PhoneKeyListener<AccountBindQksBean> listener) {
        // Passes the token through; the bound accounts come back as an AccountBindQksBean.
        requestForRetrofit(RetrofitHelper.api().qksChildBindList(accountMesToken), listener, AccountBindQksBean.class);
    }

    /**
     * 编辑可连带手机锁账号的绑定状态
     * @param accountToken
     * @param number
     * @param operateType
     * @param listener
     */
    @Override
    public void loadEditAccountBindStatus(String accountToken,int number, String operateType, PhoneKeyListener<OperateAccountBean> listener) {
        // number and operateType are passed through unchanged with the token.
        requestForRetrofit(RetrofitHelper.api().qksOperate(accountToken, number, operateType), listener, OperateAccountBean.class);
    }


    /**
     * 验证账号类型
     * @param accountName  账号名，加密后提交
     * @param messageToken  phoneToken
     * @param listener  监听
     */
    @Override
    public void loadvAalidateBingType(String accountName, String messageToken, PhoneKeyListener<NetBaseBean> listener) {
        // Building and sending both sit inside the try, so if encrypting the account name fails,
        // the exception is logged and no request is sent, leaving the listener without any
        // callback.
        try {
            HashMap<String, String> map = new HashMap<>();
            AesUtil aesAccount = new AesUtil(UrlCommonParamters.getDkey());
            byte[] encryptAccount = aesAccount.encrypt(accountName.getBytes(UTF_ENCODE));
            String accountEnc = Base64Util.encode(encryptAccount);
            map.put(ACCOUNT, accountEnc);
            map.put(DEVICE_ID, UrlCommonParamters.getDeviceId());
            map.put(PHONE_TOKEN, messageToken);
            requesNetwork(listener, map, UrlEnum.VALIDATE_ACCOUNT_TYPE, NetBaseBean.class,true);
        } catch (Exception e) {
            LOGGER.info(e);
        }
    }

    /**
     * 验证用户发送的短信
     * @param smsContent
     * @param phoneMark
     * @param phToken
     * @param account
     * @param passWord
     * @param bid
     * @param listener
     */
    @Override
    public void loadCheckUserDeliverMessage(String smsContent, String phoneMark, String phToken, String account, String
            passWord, String bid, PhoneKeyListener<AccountLoginBean> listener) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put(DEVICE_ID, UrlCommonParamters.getDeviceId());
        maps.put(PHONE_TOKEN, phToken);
        maps.put("phone_no", phoneMark);
        maps.put("msg_content", smsContent);
        maps.put("bid", bid);
        // The password is optional and sent only when non-null, as in the login builder.
        if(passWord != null){
            maps.put(PASS_SECURITY, passWord);
        }
        maps.put(ACCOUNT, account);
        requesNetwork(listener, maps, UrlEnum.VALIDATE_SEND_SMS, AccountLoginBean.class);
    }

    /**
     * 加载httpDns数据
     * @param listener
     */
    @Override
    public void loadHttpDnsData(PhoneKeyListener<HttpDnsInfoBean> listener) {
        HashMap<String, String> maps = new HashMap();
        maps.put(DEVICE_ID, UrlCommonParamters.getDeviceId());
        // The request is signed before building: HttpHelper.getSign receives the device-id map and
        // its returned entries are merged back into the same map.
        maps.putAll(HttpHelper.getInstance().getSign(maps,
                UrlEnum.APP_GETDNS,0L));
        Request request = HttpHelper.getInstance().buildRequest(UrlEnum.APP_GETDNS, maps);
        LogUtil.i("发送网络请求" + request.url().toString());
        // A new thread builds a one-off OkHttpClient with 30-second timeouts and no retry; enqueue
        // then runs the call on OkHttp's own threads.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient httpClient = new OkHttpClient().newBuilder().
                        connectTimeout(30, TimeUnit.SECONDS).
                        readTimeout(30, TimeUnit.SECONDS).
                        writeTimeout(30, TimeUnit.SECONDS). // write timeout
                        retryOnConnectionFailure(false).
                        build();  //创建OkHttpClient对象
                httpClient.newCall(request)   //发送请求步骤，相当于将请求封装成Call对象
                        .enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LogUtil.i("网络请求失败 -----");
                                        // A transport failure posts onFail(null) to the UI thread,
                                        // which needs the context to be an Activity.
                                        listener.onFail(null);
                                    }
                                });
                            }

                            @Override
                            public void onResponse(Call call, final Response response) throws IOException {
                                // The body is read into a string on OkHttp's callback thread, and
                                // only that string is handed to the UI thread.
                                InputStream isResult = response.body().byteStream();
                                final String body = PhoneUtil.convertStreamToString(isResult);
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Any status other than 200 fails, even when the body
                                        // holds JSON.
                                        if (response.code() != 200) {
                                            LogUtil.i("请求失败 ：code is : " + response.code() + "  ,content is : " + body);
                                            listener.onFail(null);
                                            return;
                                        }
                                        LogUtil.i("网络请求成功 ：code is : " + response.code() + "  ,content is : " + body);
                                        // Only text that CheckParameterUtil accepts as JSON is
                                        // parsed with Gson; anything else ends in onFail(null).
                                        if(CheckParameterUtil.isJson(body)){
                                            HttpDnsInfoBean dnsInfoBean = new Gson().fromJson(body,HttpDnsInfoBean.class);
                                            listener.onSuccess(dnsInfoBean);
                                        }else{
                                            listener.onFail(null);
                                        }
                                    }
                                });
                            }
                        });
            }
        });
        thread.start();
    }



    /**
     * 加载提交问题数据
     */
    public void loadSubmitProblemData(String messageToken,String accountToken, PhoneKeyListener<SubmitProblemBean> listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put(DEVICE_ID, UrlCommonParamters.getDeviceId());
        map.put(PHONE_TOKEN, messageToken);
        map.put(ACCOUNT_TOKEN,accountToken);
        // Form request with device id and both tokens, using the four-argument requesNetwork form.
        requesNetwork(listener, map, UrlEnum.GET_SUBMIT_PROBLEM_DATA, SubmitProblemBean.class);
    }

    /**
     * 加载绑定时间
     * @param listener
     */
    public void loadAccountBindTime(String accountToken, PhoneKeyListener<AccountBindTimeBean> listener) {
        // Passes the token through; the reply parses into AccountBindTimeBean.
        requestForRetrofit(RetrofitHelper.api().getAccountBindInfo(accountToken), listener, AccountBindTimeBean.class);
    }

    /**
     *  上传认证信息
     * @param accountToken
     * @param verCode
     * @param phoneNumber
     * @param listener
     */
    public void loadVerificationApplyParameter(String accountToken, String verCode, String phoneNumber,
                                               PhoneKeyListener<NetBaseBean> listener) {
        // The endpoint takes the phone number before the code, the reverse of this method's
        // parameters.
        requestForRetrofit(RetrofitHelper.api()
                        .loadVerificationApplyParameter(accountToken, phoneNumber, verCode),
                listener, NetBaseBean.class);
    }

    /**
     * 账号修复申请提交
     * @param certificatesNumber
     * @param newCommunityPassword
     * @param confrinNewCommunityPassword
     * @param securityPhoto
     * @param newPhoneNumber
     * @param confirmNewPhoneNumber
     * @param registTime
     * @param usedPasswordOne
     * @param usedPasswrodTwo
     * @param qks
     * @param securityCard
     * @param rechargeCardNumber
     * @param rechargeCardPassword
     * @param bankCardRechargeTime
     * @param bankCardRechargeAmount
     * @param map
     * @param accountToken
     * @param serverId
     * @param roleLevel
     * @param roleName
     * @param roleBody
     * @param rolePower
     * @param roleSpirit
     * @param roleSensitive
     * @param listener
     */
    public void loadAccountRepairSumitApply(String userName, String smailBox, String certificatesNumber,
                                            String newCommunityPassword, String confrinNewCommunityPassword,
                                            Map<String, String> securityPhoto, String newPhoneNumber,
                                            String confirmNewPhoneNumber, String registTime,
                                            String registAddress, String loginAddress,
                                            String usedPasswordOne,String usedPasswrodTwo,
                                            String phoneSecurity,
                                            String qks,String securityCard, String rechargeCardNumber,
                                            String rechargeCardPassword,String bankCardRechargeTime,
                                            String bankCardRechargeAmount,
                                            Map<String, String> map,
                                            String accountToken, String serverId,
                                            String roleName, String roleLevel,String roleBody,
                                            String rolePower,String roleSpirit,String roleSensitive,
                                            String certificatesPhotoNumber,
                                            PhoneKeyListener<NetBaseBean> listener) {
       // Builds one flat map for the repair application; name and email are encrypted, and every
       // other field goes as given.
       HashMap<String,String> maps = new HashMap<>();
        maps.put("new_password",newCommunityPassword);
        maps.put("re_new_password",confrinNewCommunityPassword);
        maps.put(CREDENTIAL_NUMBER, certificatesNumber);
        try{
            // An empty name or email is left out of the map entirely rather than sent empty or
            // encrypted.
            if(!TextUtils.isEmpty(userName)) {
                AesUtil aesUtilName = new AesUtil(UrlCommonParamters.getDkey());
                byte[] byteEncName = aesUtilName.encrypt(userName.getBytes(UTF_ENCODE));
                String nameTrueNameType = Base64Util.encode(byteEncName);
                maps.put("real_name", nameTrueNameType);
            }
            if(!TextUtils.isEmpty(smailBox)) {
                AesUtil aesUtilSmailBox = new AesUtil(UrlCommonParamters.getDkey());
                byte[] byteEncSmailBox = aesUtilSmailBox.encrypt(smailBox.getBytes(UTF_ENCODE));
                String smailBoxType = Base64Util.encode(byteEncSmailBox);
                maps.put("register_email", smailBoxType);
            }
        }catch (Exception e){
            LOGGER.info(e);
        }
        // 认证
        maps.put("auth_new_phone",newPhoneNumber);
        maps.put("auth_confirm_phone",confirmNewPhoneNumber);
        maps.put("register_date",registTime);

        // 注册及登录地址
        maps.put("register_address",registAddress);
        maps.put("commonLogin_address",loginAddress);

        // 密码信息
        maps.put("used_pwd_first",usedPasswordOne);
        maps.put("used_pwd_second",usedPasswrodTwo);
        maps.put("phone_protect",phoneSecurity);
        maps.put("pass_pod",qks); //手机锁
        maps.put("matrix",securityCard);

        // 支付信息
        maps.put("pay_card_no",rechargeCardNumber);
        maps.put("pay_card_pwd",rechargeCardPassword);
        maps.put("bank_pay_time",bankCardRechargeTime);
        maps.put("bank_pay_money",bankCardRechargeAmount);
        // 游戏角色信息
        maps.put(ACCOUNT_TOKEN,accountToken);
        // The game id is the same fixed value for every repair application.
        maps.put("extend_game_id","2");
        maps.put("extend_server_id",serverId);
        maps.put("extend_role_level",roleLevel);
        maps.put("extend_role_name",roleName);
        maps.put("reg_credential_number",certificatesPhotoNumber);

        // 角色属性
        maps.put("extend_physique",roleBody);
        maps.put("extend_physical_strength",rolePower);
        maps.put("extend_spiritual_power",roleSpirit);
        maps.put("extend_agility",roleSensitive);
        // The two caller maps are merged last, so any key they share with the fields above
        // replaces the earlier value, and securityPhoto wins over map.
        maps.putAll(map);
        maps.putAll(securityPhoto);
        requestForRetrofit(RetrofitHelper.api().loadAccountRepairSumitApply(maps),
                listener, NetBaseBean.class);
    }

    /**
     * 上传图片，两张都上传完成后回调返回的 Code
     * @param imgFile
     * @param listener
     */
    public void loadUploadImage(File imgFile, final PhoneKeyListener<List<String>> listener) {
        // Each call builds its own client with 30-second timeouts, no retry, and a resolver that
        // asks HttpUtils.loadDnsAnalysis when HttpDNS is on and the system resolver otherwise.
        OkHttpClient httpClient = new OkHttpClient().newBuilder().
                connectTimeout(30, TimeUnit.SECONDS).
                readTimeout(30, TimeUnit.SECONDS).
                writeTimeout(30, TimeUnit.SECONDS). // write timeout
                retryOnConnectionFailure(false).
                dns(new Dns() {
                    @Override
                    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                        if (HttpdnsDataUtils.getIsOpenHttpDns(context)) {
                            return HttpUtils.loadDnsAnalysis(hostname, context);
                        } else {
                            return Dns.SYSTEM.lookup(hostname);
                        }
                    }
                }).
                build();  //创建OkHttpClient对象
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
        multipartBodyBuilder.setType(MultipartBody.FORM);
        String fileName = imgFile.getName();
        try {
            // The file name is URL-encoded for the form part; if encoding fails, the raw name is
            // kept.
            fileName = URLEncoder.encode(fileName,"UTF-8");
        } catch (Exception e) {
            LOGGER.info(e);
        }
        // The file body is sent as image/png under the app_photo field of a multipart form.
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), imgFile);
        multipartBodyBuilder.addFormDataPart("app_photo", fileName, fileBody);
        //创建请求对象
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("https://img-upload.example/Image/WebSiteSaveToTemp.ashx");
        requestBuilder.post(multipartBodyBuilder.build());
        Request request = requestBuilder.build();
        LogUtil.i("发送网络请求 :" + request.url().toString());
        // The request is queued, and the callbacks below arrive on OkHttp's threads, not the UI
        // thread.
        httpClient.newCall(request)   //发送请求步骤，相当于将请求封装成Call对象
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A failed upload calls onFail(null) directly on OkHttp's thread and
                        // leaves size and list unchanged.
                        listener.onFail(null);
                        LogUtil.i("网络请求失败 ：" + e.toString());
                        call.cancel();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String body = PhoneUtil.convertStreamToString(response.body().byteStream());
                        LogUtil.i("网络请求回调成功： code is" + response.code() + " body is " + body);
                        // Synchronized on the model because two uploads can answer at the same
                        // time on different threads, and both read and change size and list.
                        synchronized (AccountModel.this) {
                            // Counted before the empty check, so an empty reply still counts
                            // toward the pair but adds no code and triggers no callback.
                            size = size + 1;
                            if(TextUtils.isEmpty(body)){
                                return;
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(body);
                                // optString yields an empty string when Code is absent, so a reply
                                // without it still takes a slot in the list.
                                list.add(jsonObject.optString("Code"));
                                // Success is reported only on the second counted response, with
                                // both codes in arrival order; the counter and list are then
                                // reset, so the method is meant to be called twice per pair.
                                if (size == 2) {
                                    listener.onSuccess(list);
                                    size = 0;
                                    list.clear();
                                    call.cancel();
                                }
                            } catch (JSONException e) {
                                LOGGER.info(e);
                            }
                        }

                    }
                });
    }

    /**
     * 激活游戏区服
     * @param accountToken
     * @param qrId
     * @param password
     * @param listener
     */
    public void loadActiveGameZone(String accountToken, String qrId, String password,
                                   PhoneKeyListener<NetBaseBean> listener) {
        // Passes the token, QR id and password straight to the endpoint.
        requestForRetrofit(RetrofitHelper.api().loadActiveGameZone(accountToken, qrId, password), listener, NetBaseBean.class);
    }

    /**
     * The older form that also names the phone token; the request does not send it.
     */
    public void loadActiveGameZone(String phoneToken, String accountToken, String qrId, String password,
                                   PhoneKeyListener<NetBaseBean> listener) {
        // Drops phoneToken and delegates.
        loadActiveGameZone(accountToken, qrId, password, listener);
    }

    /**
     * 获取在线客服 URL
     * @param messageToken
     * @param listener
     */
    public void loadIMOnlineServiceUrl(String messageToken, PhoneKeyListener<IMOnlineServiceBean> listener) {
        // Passes messageToken through; the service URL comes back in an IMOnlineServiceBean.
        requestForRetrofit(RetrofitHelper.api().getIMOnlineServiceUrl(messageToken), listener, IMOnlineServiceBean.class);
    }

    /**
     * The older form that also names the phone token; the request does not send it.
     */
    public void loadIMOnlineServiceUrl(String messageToken, String phoneToken, PhoneKeyListener<IMOnlineServiceBean> listener) {
        // The second token is dropped; only messageToken is sent.
        loadIMOnlineServiceUrl(messageToken, listener);
    }

    /**
     * 保存本地分组数据
     * @param accountInfos
     * @param groupName
     */
    public void saveAccountGroupInfo(List<AccountInfo> accountInfos, String groupName) {
        // Sets the group name on each passed object in memory only; no name is saved per account
        // here.
        for(AccountInfo accountInfo : accountInfos){
            // 更新 分组数据
            accountInfo.setAccountGroupName(groupName);
        }
        // The group row is inserted first because its returned id is needed for the account
        // updates below.
        AccountGroupDao accountGroupDao = new AccountGroupDao(context);
        // 插入成功 给分组 id 赋值
        String groupId = accountGroupDao.insertGroupReturnGroupId(groupName);
        // 遍历用户数据
        for(AccountInfo accountInfo : accountInfos){
            // 查询账号对应的分组 id
            String mayGroupId = accountInfoDao.findGroupIdForToken(accountInfo.getAccountToken());
            // An account without groups gets the new id alone; one that has groups gets it
            // appended, so 4 becomes 4:9 when the new id is 9.
            if(TextUtils.isEmpty(mayGroupId)){
                accountInfoDao.updateAccountGroupId(accountInfo.getAccountToken(),groupId);
            }else{
                accountInfoDao.updateAccountGroupId(accountInfo.getAccountToken(),mayGroupId+":"+groupId);
            }
        }
    }

    /**
     * 加载分组数据
     */
    public List<GroupInfoBean> getAllGroupInfo() {
        AccountGroupDao accountGroupDao = new AccountGroupDao(context);
        List<GroupInfoBean> list = accountGroupDao.findAllGroup();
        return list;
    }

    /**
     * 从每个账号的分组id中移除指定分组
     * @param accountUniIds
     * @param groupId
     */
    public void updateGroupIdForToken(List<String> accountUniIds, String groupId) {
        // Removes groupId from each account's colon-joined list; accounts with no stored ids are
        // skipped.
        for(String uniId : accountUniIds){
            String currentGroupId = accountInfoDao.findGroupIdForToken(uniId);
            if(TextUtils.isEmpty(currentGroupId)){
                continue;
            }
            // A single stored id is cleared without being compared to groupId, so every listed
            // account is taken to belong to that group.
            if(currentGroupId.indexOf(':') == -1){
                accountInfoDao.updateAccountGroupId(uniId,"");
            }else{
                // Rebuilds the list without groupId, adding ':' after each kept id except at the
                // last position. When the removed id is last, a trailing ':' remains and is
                // trimmed below: removing 9 from 3:7:9 gives 3:7: and then 3:7, while removing 3
                // gives 7:9.
                String[] arrs = currentGroupId.split(":");
                StringBuilder buffer = new StringBuilder();
                for(int i = 0 ; i < arrs.length; i ++){
                    String temGroupId = arrs[i];
                    if(temGroupId.equals(groupId)){
                        continue;
                    }else{
                        buffer.append(arrs[i]);
                        if(i == arrs.length-1){

                        }else{
                            buffer.append(":");
                        }
                    }
                }
                LogUtil.i("buffer : " + buffer.toString());
                if(buffer.toString().endsWith(":")){
                    buffer.deleteCharAt(buffer.length()-1);
                }
                accountInfoDao.updateAccountGroupId(uniId,buffer.toString());
            }
        }


    }

    /**
     * 修改分组名称
     * @param newName
     */
    public void updateGroupName(String firstGroupId,String newName) {
        AccountGroupDao accountGroupDao = new AccountGroupDao(context);
        // Renames the group row found by the given id.
        accountGroupDao.updateGroupNameForGroupId(firstGroupId,newName);
    }

    /**
     * 给分组添加 成员
     * @param accountList
     * @param groupId
     */
    public void addGroupAccount(List<AccountInfo> accountList, String groupId) {
        // Appends groupId to each account's colon-joined ids, or stores it alone when none exist;
        // an id already present is appended again, so adding 5 twice gives 5:5.
        for(int i = 0 ; i < accountList.size(); i ++){
            String currentGroupId = accountInfoDao.findGroupIdForToken(accountList.get(i).getAccountToken());
            if(TextUtils.isEmpty(currentGroupId)){
                accountInfoDao.updateAccountGroupId(accountList.get(i).getAccountToken(),groupId);
            }else{
                accountInfoDao.updateAccountGroupId(accountList.get(i).getAccountToken(),currentGroupId+":"+groupId);
            }
        }
    }

    /**
     * 根据分组名称删除分组
     * @param groupName
     */
    public void deteleGroup(String groupName) {
        AccountGroupDao accountGroupDao = new AccountGroupDao(context);
        // Deletes by name through the DAO; deteleGroupForId and deleteGroupInfo delete by id.
        accountGroupDao.deteleGroupForGroupName(groupName);
    }

    /**
     * 根据分组 id 删除分组
     * @param groupId
     */
    public void deteleGroupForId(String groupId) {
        AccountGroupDao accountGroupDao = new AccountGroupDao(context);
        accountGroupDao.deteleGroupForGroupId(groupId);
    }

    /**
     * 校验用户注册信息
     * @param userName
     * @param idCard
     * @param userEmail
     * @param accountId
     * @param listener
     */
    public void loadVerifyUserRegisterInfo(String userName, String idCard, String userEmail, String accountId, String
            messageToken, PhoneKeyListener<NetBaseBean> listener) {
        // messageToken is not sent; the four user fields go to the endpoint as given.
        requestForRetrofit(RetrofitHelper.api().loadVerifyUserRegisterInfo(userName,idCard,userEmail,accountId),listener,NetBaseBean.class);
    }

    /**
     * 检测messageToken 是否有效
     */
    public void checkPhoneToken() {
        // Calls the token check with no listener and the long argument shown.
        requestForRetrofit(RetrofitHelper.api().checkPhoneToken(1L),null,NetBaseBean.class);
    }

    /**
     * 加载对应账号的 分组id
     * @return
     */
    public String findGroupIdForToken(String uniId) {
        // Returns the raw colon-joined group ids the DAO stores for the account.
        return accountInfoDao.findGroupIdForToken(uniId);
    }

    /**
     * 保存对应账号的分组id
     * @param uniId
     * @param groupId
     */
    public void saveGroupIdForToken(String uniId, String groupId) {
        // Overwrites the stored ids with groupId as given; methods that append, such as
        // updateAccountGroupId, build the joined string before calling this.
        accountInfoDao.updateAccountGroupId(uniId,groupId);
    }

    /**
     * 账号同步
     */
    public void loadSynchronizationAccount(String messageToken,  PhoneKeyListener<SynchronizationAccountBean> listener) {
        // messageToken is not sent; the reply parses into SynchronizationAccountBean, whose data
        // saveAllAccountInfo can store.
        requestForRetrofit(RetrofitHelper.api().synchronizationAccount(1L),listener,SynchronizationAccountBean.class);
    }

    /**
     * 获取账号唯一 id
     * @param listener
     */
    public void getAccountUniId(String accountTokens, PhoneKeyListener<AccountUniIdBean> listener) {
        // accountTokens is passed through as one string; the reply parses into AccountUniIdBean,
        // whose data saveAccountUniId can store.
        requestForRetrofit(RetrofitHelper.api().getAccountUniId(accountTokens),listener,AccountUniIdBean.class);
    }

    /**
     * 保存网络加载的账号信息数据
     * @param dataList
     */
    public void saveAllAccountInfo(List<SynchronizationAccountBean.DataBean> dataList) {
        // Hands the whole synced list to the DAO's list form of saveAccount.
        accountInfoDao.saveAccount(dataList);
    }

    /**
     * 授权登录
     * @param accountToken
     * @param qrId
     * @param appId
     * @param phoneKeyListener
     */
    public void loadAuthorizedLogin(String accountToken, String qrId, String appId, PhoneKeyListener<NetBaseBean>
            phoneKeyListener) {
        // Passes token, QR id and app id straight to the authorization endpoint.
        requestForRetrofit(RetrofitHelper.api().authorizationLogin(accountToken, qrId, appId), phoneKeyListener, NetBaseBean.class);
    }

    /**
     * 从账号的分组id中移除指定分组
     * @param lists
     * @param groupId
     */
    public void updateGroupIdsForToken(List<GroupListBean.AccountBean> lists, String groupId) {
        // Same removal as updateGroupIdForToken but reading tokens from AccountBean items; a
        // single stored id is cleared without comparison, and a trailing ':' is trimmed.
        for(GroupListBean.AccountBean bean : lists){
            String token = bean.getAccountToken();
            String currentGroupId = accountInfoDao.findGroupIdForToken(bean.getAccountToken());
            if(TextUtils.isEmpty(currentGroupId)){
                continue;
            }

            if(currentGroupId.indexOf(':') == -1){
                accountInfoDao.updateAccountGroupId(token,"");
            }else{
                String[] arrs = currentGroupId.split(":");
                StringBuilder buffer = new StringBuilder();
                for(int i = 0 ; i < arrs.length; i ++){
                    String temGroupId = arrs[i];
                    if(temGroupId.equals(groupId)){
                        continue;
                    }else{
                        buffer.append(arrs[i]);
                        if(i == arrs.length-1){

                        }else{
                            buffer.append(":");
                        }
                    }
                }
                if(buffer.toString().endsWith(":")){
                    buffer.deleteCharAt(buffer.length()-1);
                }
                accountInfoDao.updateAccountGroupId(token,buffer.toString());
            }
        }
    }

    /**
     * 删除分组信息
     * @param groupId
     */
    public void deleteGroupInfo(String groupId) {
        AccountGroupDao accountGroupDao = new AccountGroupDao(context);
        // Deletes by id, the same DAO call deteleGroupForId makes.
        accountGroupDao.deteleGroupForGroupId(groupId);
    }

    /**
     * 删除空分组
     * @param groups
     */
    public void deleteNullGroup(List<GroupInfoBean> groups, List<AccountInfo> list) {
        // Returns without deleting anything when either list is null or empty, so groups are not
        // removed just because no accounts were passed.
        if(groups == null || groups.isEmpty())return;
        if(list == null || list.isEmpty()) return;

        // Joins the group ids of the accounts with ':' and deletes each group whose id is not
        // among the parts; a group is also deleted when no account has any group id.
        StringBuilder builder = new StringBuilder();
        for(int i = 0 ; i < groups.size(); i ++){
            String groupId = groups.get(i).getGroupId();
            for(int a = 0; a < list.size(); a ++){
                String  groupIds = list.get(a).getGroupId();
                if(TextUtils.isEmpty(groupIds)){
                    continue;
                }else{
                    if(a == list.size()-1){
                        builder.append(groupIds);
                    }else{
                        builder.append(groupIds+":");
                    }
                }
            }
            if(TextUtils.isEmpty(builder.toString())){
                deteleGroupForId(groupId);
            }else{
                String [] arrs = builder.toString().split(":");
                // Compares whole ids after splitting, so group 1 is not matched by an account in
                // group 12.
                boolean isContain = Arrays.asList(arrs).contains(groupId);
                if(isContain){

                }else{
                    deteleGroupForId(groupId);
                }
            }

        }

    }

    /**
     * 获取分组所有成员信息
     * @param groups
     * @param list
     * @return
     */
    public List<GroupListBean> getGroupAccountInfo(List<GroupInfoBean> groups, List<AccountInfo> list) {
        // Builds one GroupListBean per group in the given order, with members found by
        // getGroupList; groups with no members are kept with an empty member list.
        List<GroupListBean> lists = new ArrayList<>();
        for(int i = 0 ; i < groups.size(); i ++){
            GroupListBean bean = new GroupListBean();
            bean.setGroupName(groups.get(i).getGroupName());
            bean.setGroupId(groups.get(i).getGroupId());
            List<GroupListBean.AccountBean> accountBeanList= getGroupList(groups.get(i),list);
            bean.setAccountBean(accountBeanList);
            lists.add(bean);
        }
        return lists;
    }
    /**
     * Copies sub-name, token and remark into a new AccountBean; the inner class needs an outer
     * GroupListBean instance to be created.
     */
    private GroupListBean.AccountBean getGroupListBean(AccountInfo info){
        GroupListBean.AccountBean bean = new GroupListBean().new AccountBean();
        bean.setAccountName(info.getAccountsubname());
        bean.setAccountToken(info.getAccountToken());
        bean.setRemarkName(info.getRemarkName());
        return bean;
    }

    /**
     * 获取需要变动前的分组成员信息
     * @param list
     * @return
     */
    public List<GroupListBean.AccountBean> getGroupModifyList(List<AccountInfo> list
            , List<GroupListBean.AccountBean> beanList) {
        // Converts every account in list to an AccountBean, keeping the list order.
        List<GroupListBean.AccountBean> lists = new ArrayList<>();
        for(int i = 0; i < list.size(); i ++){
            lists.add(getGroupListBean(list.get(i)));
        }
        return lists;
    }

    /**
     * 获取分组是否发生变化
     * @param fixList
     * @param changeList
     * @return
     */
    public boolean getGroupIsChange(List<String> fixList, List<GroupListBean.AccountBean> changeList) {
        // Collects the tokens of changeList in order and lets PhoneUtil.compare decide against
        // fixList.
        List<String> list = new ArrayList<>();
        for(int i = 0 ; i < changeList.size(); i ++){
            list.add(changeList.get(i).getAccountToken());
        }
        return PhoneUtil.compare(fixList,list);
    }

    /**
     * 获取账号可以加入的分组信息
     *
     * @param groups
     * @param accountToken
     * @return
     */
    public List<GroupListBean> getMayJoinGroupInfo(List<GroupInfoBean> groups, String accountToken) {
        // Loads all accounts and this account's stored group ids, then keeps only groups whose id
        // is not among those ids.
        List<AccountInfo> list = loadAccountInfos();
        String groupNames = findGroupIdForToken(accountToken);
        List<GroupInfoBean> lists = new ArrayList<>();
        // A null result offers no group, since lists stays empty; an empty string splits into one
        // empty part, so every group is offered.
        if(groupNames != null){
            for(int i = 0 ; i < groups.size(); i ++){
                GroupInfoBean bean = new GroupInfoBean();
                String name = groups.get(i).getGroupId();
                String groupName = groups.get(i).getGroupName();
                if(Arrays.asList(groupNames.split(":")).contains(name)){
                    continue;
                }else{
                    bean.setGroupId(name);
                    bean.setGroupName(groupName);
                    lists.add(bean);
                }
            }
        }

        // The candidates are then cut to groups with fewer than five members.
        List<GroupListBean> beanList = getGroupLessThanFiveAccount(lists,list);
        return beanList;
    }

    /**
     * 获取成员不超过5个的添加分组信息
     * @param groups
     * @param list
     * @return
     */
    public List<GroupListBean> getGroupLessThanFiveAccount(List<GroupInfoBean> groups, List<AccountInfo> list) {
        List<GroupListBean> lists = new ArrayList<>();
        for(int i = 0 ; i < groups.size(); i ++){
            GroupListBean bean = new GroupListBean();
            bean.setGroupName(groups.get(i).getGroupName());
            bean.setGroupId(groups.get(i).getGroupId());
            LogUtil.i("groupId : " + groups.get(i).getGroupId());
            List<GroupListBean.AccountBean> accountBeanList= getGroupList(groups.get(i),list);
            // A group with five or more members is skipped, so a group of 4 is offered and a group
            // of 5 is not.
            if(accountBeanList.size() >= 5){

            }else{
                bean.setAccountBean(accountBeanList);
                lists.add(bean);
            }
        }
        return lists;
    }

    /**
     * 获取分组成员信息
     * @param group
     * @param list
     * @return
     */
    private List<GroupListBean.AccountBean> getGroupList(GroupInfoBean group, List<AccountInfo> list) {
        // Returns an empty list for null accounts; accounts with no stored group ids are skipped.
        List<GroupListBean.AccountBean> lists = new ArrayList<>();
        if(list == null){
            return lists;
        }
        for(int y = 0 ; y < list.size(); y ++){
            if(TextUtils.isEmpty(list.get(y).getGroupId())){
                continue;
            }else{
                AccountInfo  info = list.get(y);
                // A single id is compared whole; a joined value is split on ':' and matched part
                // by part, so 1:12 belongs to groups 1 and 12 but not to 2.
                if(list.get(y).getGroupId().indexOf(":") == -1){
                    if(list.get(y).getGroupId().equals(group.getGroupId())){
                        lists.add(getGroupListBean(info));
                    }
                }else{
                    String [] arrs = list.get(y).getGroupId().split(":");
                    boolean isContain = Arrays.asList(arrs).contains(group.getGroupId());
                    if(isContain){
                        lists.add(getGroupListBean(info));
                    }else{
                        continue;
                    }
                }
            }
        }
        return lists;
    }

    /**
     * 获取分组下成员小于5个的集合
     * @return
     */
    public List<GroupListBean> getGroupLessThanFiveAccount() {
        // Reads groups and accounts from the local tables, then keeps groups under five members
        // like the two-argument form; null groups give an empty list.
        List<GroupInfoBean> groups = getAllGroupInfo();
        if(groups == null) return new ArrayList<>();
        List<AccountInfo> list = loadAccountInfos();
        List<GroupListBean> lists = new ArrayList<>();
        for(int i = 0 ; i < groups.size(); i ++){
            GroupListBean bean = new GroupListBean();
            bean.setGroupName(groups.get(i).getGroupName());
            bean.setGroupId(groups.get(i).getGroupId());
            List<GroupListBean.AccountBean> accountBeanList= getGroupList(groups.get(i),list);
            if(accountBeanList.size() >= 5){

            }else{
                bean.setAccountBean(accountBeanList);
                lists.add(bean);
            }
        }
        return lists;
    }

    /**
     * 更新分组ID
     * @param accountViews
     * @param accountToken
     */
    public void updataAccountGroupId(List<GroupListBean> accountViews, String accountToken) {
        // Appends each listed group's id to the account's stored ids, one at a time through
        // updateAccountGroupId.
        for(int i = 0; i < accountViews.size(); i ++){
            String groupId = accountViews.get(i).getGroupId();
            updateAccountGroupId(groupId,accountToken);
        }
    }

    public void updateAccountGroupId(String groupId, String accountToken) {
        // Appends with ':' when ids exist, else stores the id alone; an id already present is not
        // checked for.
        String mayGroupId = findGroupIdForToken(accountToken);
        if(!TextUtils.isEmpty(mayGroupId)){
            saveGroupIdForToken(accountToken,mayGroupId+":"+groupId);
        }else{
            saveGroupIdForToken(accountToken,groupId);
        }
    }

    /**
     * 加入分组  可能包含多个分组信息，以 "," 分隔
     * @param groupId
     * @param accountToken
     */
    public void updateAccountMultipleGroupId(String groupId, String accountToken) {
        // Splits the comma-separated input and appends each part, so 3,5 on an account holding 1
        // gives 1:3:5; the input uses commas while the stored value uses colons.
        String [] groupArray = groupId.split(",");
        for(String mGroupId : groupArray){
            updateAccountGroupId(mGroupId,accountToken);

        }
    }

    /**
     * 获取账号组合的token
     * @param accountList
     * @return
     */
    public String getAccountCombinationToken(List<AccountInfo> accountList) {
        // null gives an empty string and one account gives its token unchanged; more tokens are
        // joined by '_' in list order, so a, b, c gives a_b_c. An empty list also ends as an empty
        // string because the loop adds nothing.
        if(accountList == null){
            return "";
        }else{
            if(accountList.size() == 1){
                String accountToken = accountList.get(0).getAccountToken();
                return accountToken;
            }else{
                StringBuilder builder = new StringBuilder();
                for(int i = 0 ; i < accountList.size(); i ++){
                    builder.append(accountList.get(i).getAccountToken());
                    if(i == accountList.size() - 1){

                    }else{
                        builder.append("_");
                    }

                }
                String result = builder.toString();
                return result;
            }
        }
    }

    /**
     * 获取分组账号的组合token
     * @param group 分组成员集合
     * @return
     */
    public String getGroupCombinationToken(List<GroupListBean.AccountBean> group) {
        // Null or empty input returns null, unlike getAccountCombinationToken which returns an
        // empty string; otherwise tokens are joined by '_' in order.
        if(group == null || group.isEmpty()){
            return null;
        }else{
            StringBuilder builder = new StringBuilder();
            for(int y = 0 ; y < group.size(); y ++){
                builder.append(group.get(y).getAccountToken());
                if(y == group.size() - 1){

                }else{
                    builder.append("_");
                }

            }
            String result = builder.toString();
            return result;
        }

    }

    /**
     * 上传一张图片（multipart 字段 file），成功时 data 为图片的在线地址
     * @param file     图片文件部分
     * @param listener 监听
     */
    public void uploadImgNew(MultipartBody.Part file, PhoneKeyListener<NetBaseBean> listener) {
        // Sends the prepared multipart part to the Retrofit upload endpoint.
        requestForRetrofit(RetrofitHelper.api().uploadImage(file), listener, NetBaseBean.class);
    }

    /**
     * 上传图片，返回图片在线路径
     * @param imgFile
     * @param listener
     */
    public void loadUploadLocalOneImage(File imgFile, final PhoneKeyListener<List<String>> listener) {
        // Same client setup and multipart form as loadUploadImage, but each upload is reported on
        // its own without counting to two.
        OkHttpClient httpClient = new OkHttpClient().newBuilder().
                connectTimeout(30, TimeUnit.SECONDS).
                readTimeout(30, TimeUnit.SECONDS).
                writeTimeout(30, TimeUnit.SECONDS). // write timeout
                retryOnConnectionFailure(false)
                .dns(new Dns() {
                    @Override
                    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                        if (HttpdnsDataUtils.getIsOpenHttpDns(context)) {
                            return HttpUtils.loadDnsAnalysis(hostname, context);
                        } else {
                            return Dns.SYSTEM.lookup(hostname);
                        }
                    }
                }).
                        build();  //创建OkHttpClient对象
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
        multipartBodyBuilder.setType(MultipartBody.FORM);
        String fileName = imgFile.getName();
        try {
            fileName = URLEncoder.encode(imgFile.getName(),"UTF-8");
        } catch (Exception e) {
            LOGGER.info(e);
        }
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), imgFile);
        multipartBodyBuilder.addFormDataPart("app_photo", fileName, fileBody);
        RequestBody requestBody = multipartBodyBuilder.build();
        //创建请求对象
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("https://img-upload.example/Image/WebSiteSaveToTemp.ashx");
        requestBuilder.post(requestBody);
        final Request request = requestBuilder.build();
        LogUtil.i("发送网络请求" + request.url().toString());
        httpClient.newCall(request)   //发送请求步骤，相当于将请求封装成Call对象
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.i("网络请求失败 ：" + e.toString());
                        listener.onFail(null);
                        call.cancel();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String body = PhoneUtil.convertStreamToString(response.body().byteStream());
                        LogUtil.i("网络请求回调成功：:: code is" + response.code() + " body is " + body);
                        // An empty body returns without calling the listener, so the caller gets
                        // neither success nor failure.
                        if(TextUtils.isEmpty(body)){
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            // Reads the Url field, or an empty string when absent, and hands the
                            // shared list to onSuccess before clearing it; a listener that keeps
                            // the list needs its own copy.
                            list.add(jsonObject.optString("Url"));
                            listener.onSuccess(list);
                            list.clear();
                            call.cancel();
                        } catch (JSONException e) {
                            // Text that is not a JSON object is logged and reported as
                            // onFail(null).
                            LOGGER.info(e);
                            listener.onFail(null);
                            call.cancel();
                        }
                    }
                });
    }

    /**
     * 转换游戏角色自定义文案
     * @param serverHelperFAQBeans
     * @return
     */
    public List<PlayerHelperInfo> transformToHelperInfo(List<ServerHelperBean.ServerHelperFAQBean> serverHelperFAQBeans) {
        // Copies code, content, creation time and title from each FAQ bean into a new
        // PlayerHelperInfo, keeping the order.
        List<PlayerHelperInfo> reList = new ArrayList<>();
        for(ServerHelperBean.ServerHelperFAQBean helperFAQBean : serverHelperFAQBeans){
            PlayerHelperInfo info = new PlayerHelperInfo();
            info.setCode(helperFAQBean.getCode());
            info.setContent(helperFAQBean.getContent());
            info.setCreateTime(helperFAQBean.getCreateTime());
            info.setTitle(helperFAQBean.getTitle());
            reList.add(info);
        }
        return reList;
    }

    /**
     * 判断相机是否可用
     * @return
     */
    public boolean isCameraAuthort() {
        // Delegates to CameraUtils; nothing about the camera is kept on the model.
        return CameraUtils.cameraIsCanUse();
    }

    /**
     * 系统版本是否高于 API 22
     * @return
     */
    public boolean isMarshmallowOrLater() {
        boolean isAfter = false;
        // True from API 23 upward, since the test is strictly greater than LOLLIPOP_MR1, which is
        // 22.
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.LOLLIPOP_MR1){
            isAfter=true;
        }
        return isAfter;
    }

    /**
     * 手机是否安装指定应用
     * @param packname 包名
     * @param context 上下文
     * @return
     */
    public boolean hasAppInPhone(String packname, Context context) {
        // Delegates the package lookup to DeviceUtil with the given context.
        boolean isHasInstalled = DeviceUtil.hasAppInPhone(packname,context);
        return isHasInstalled;
    }

    /**
     * 刷新按钮安全码双击保护
     * @return
     */
    public boolean isCheckDoubleClick() {
        // Unlike the other double-click checks, this one passes the model's context to
        // DataTimeUtil.
        return DataTimeUtil.checkPhonekeyIsDoubleClick(context);
    }

    /**
     * 给账号名 加密
     * @param accountName
     */
    public String getEncodeAccountName(String accountName) {
        String accountNameEnc;
        // Encrypts with AesUtil and Base64-encodes; any exception is logged and an empty string
        // returned, so an empty result means encryption did not succeed.
        try {
            AesUtil aesUtil = new AesUtil(UrlCommonParamters.getDkey());
            byte[] byteEnc = aesUtil.encrypt(accountName.getBytes());
            accountNameEnc = Base64Util.encode(byteEnc);
        } catch (Exception e) {
            LOGGER.info(e);
            return "";
        }
        return accountNameEnc;
    }

    /**
     * 加密手机锁密码
     * @param acerLockPassword
     * @return
     */
    public String getEncodePassword(String acerLockPassword) {
        String encoodePass;
        // Same steps over the UTF-8 bytes of the password; returns an empty string on failure.
        try {
            AesUtil aesUtil = new AesUtil(UrlCommonParamters.getDkey());
            byte[] byteEnc = aesUtil.encrypt(acerLockPassword.getBytes(UTF_ENCODE));
            encoodePass = Base64Util.encode(byteEnc);
        } catch (Exception e) {
            LOGGER.info(e);
            return "";
        }
        return encoodePass;
    }

    public String getQksDynamicCode(String originMsg, String originPass, long timeStamp) {
        // Delegates to DynamicCodeUtil with the message, pass and timestamp unchanged.
        String formatDynamicCode = DynamicCodeUtil.getFormatDynamicCode(originMsg, originPass, timeStamp);
        return formatDynamicCode;
    }

    /**
     * 清除所有关于httpdns 的数据
     */
    public void cleanAllHttpDnsData() {
        // Clears the last request time, the stored data, the on/off status and the parsed data, so
        // the next HttpDNS use starts with none of them.
        HttpdnsDataUtils.cleanBeforeRequestTime(context);
        HttpdnsDataUtils.cleanHttpdnsData(context);
        HttpdnsDataUtils.cleanHttpdnsStatus(context);
        HttpdnsDataUtils.cleanHttpdnsParsingData(context);
    }

    /**
     * 从本地数据库加载账号组合 token
     * @return
     */
    public String getAccountCombinationToken() {

        // Returns an empty string for a null or empty table before joining, so the joiner only
        // ever sees a non-empty list here.
        List<AccountInfo> accountList = loadAccountInfos();
        if(accountList == null){
            return "";
        }
        if(accountList.isEmpty()){
            return "";
        }
        String partnerToken = getAccountCombinationToken(accountList);
        return partnerToken;
    }

    /**
     * 帐号令牌登录网页：用帐号 token 换取网页授权 key
     *
     * @param accountToken 帐号 token
     * @param listener     监听，data 为授权 key
     */
    public void postWebActionAuthLogin(String accountToken, PhoneKeyListener<AuthWebActionLoginBean> listener) {
        // Exchanges the account token for a web authorization key, parsed into
        // AuthWebActionLoginBean.
        requestForRetrofit(RetrofitHelper.api().authWebLogin(accountToken), listener, AuthWebActionLoginBean.class);
    }

    /**
     * 扫描数据迁移二维码，获取迁移的手机和账号信息
     *
     * @param uid      二维码内容
     * @param listener 监听
     */
    @Override
    public void loadDataTransferScan(String uid, PhoneKeyListener<DataTransferBean> listener) {
        // Sends the scanned QR content as the only argument.
        requestForRetrofit(RetrofitHelper.api().dataTransfer(uid), listener, DataTransferBean.class);
    }

    /**
     * 数据迁移保存完成后通知服务端
     *
     * @param serial   迁移请求 id
     * @param listener 监听
     */
    @Override
    public void loadDataTransferCallBack(String serial, PhoneKeyListener<NetBaseBean> listener) {
        // Sends the transfer id once local saving is done.
        requestForRetrofit(RetrofitHelper.api().dataTransferConfirm(serial), listener, NetBaseBean.class);
    }

    /**
     * 按迁移二维码请求迁移数据
     *
     * @param serialNum 二维码内容
     * @param phoneNum  手机号（接口不接收）
     * @param listener  监听
     */
    @Override
    public void loadDataTransfer(String serialNum, String phoneNum, PhoneKeyListener<NetBaseBean> listener) {
        // Uses the same dataTransfer endpoint as loadDataTransferScan; phoneNum is not sent.
        requestForRetrofit(RetrofitHelper.api().dataTransfer(serialNum), listener, DataTransferBean.class);
    }

    /**
     * 保存一个迁移来的账号到本地账号表
     *
     * @param accountToken    账号 token
     * @param accountMask     脱敏账号
     * @param remark          备注名
     * @param accountUniqueId 账号唯一 id
     */
    @Override
    public void saveDataTransferInfos(String accountToken, String accountMask, String remark, String accountUniqueId) {
        // Saves through saveAccountInfo with an empty old token, since a transferred account has
        // none locally.
        saveAccountInfo(accountToken, "", accountMask, remark, accountUniqueId);
    }

    /**
     * 迁移数据中已在本地的账号写回账号表
     *
     * @param transferBean 迁移数据
     */
    @Override
    public void saveDataTransferInfo(DataTransferBean transferBean) {
        // Passes the account list found under the transfer data's detail to the DAO in one call.
        accountInfoDao.saveDataTransferInfo(transferBean.getData().getDetail().getAccountInfoList());
    }

    /**
     * 迁移账号所在的分组（以 "," 分隔的组名）本地没有时新建，之后可按组名查到组 id
     *
     * @param accountList 迁移的账号
     */
    public void saveDataTransferGroupInfo(List<DataTransferBean.AccountInfo> accountList) {
        // A null list is ignored; existing group names are gathered first so names already present
        // are not inserted again.
        if (accountList == null) {
            return;
        }
        List<String> groupNames = new ArrayList<>();
        List<GroupInfoBean> groups = getAllGroupInfo();
        if (groups != null) {
            for (GroupInfoBean group : groups) {
                groupNames.add(group.getGroupName());
            }
        }
        AccountGroupDao accountGroupDao = new AccountGroupDao(context);
        for (DataTransferBean.AccountInfo accountInfo : accountList) {
            if (TextUtils.isEmpty(accountInfo.getGroup())) {
                continue;
            }
            // Each comma-separated name is trimmed, empty parts and known names are skipped, and
            // each new name joins the known list after insertion, so A, B ,A inserts A and B once
            // each.
            for (String groupName : accountInfo.getGroup().split(",")) {
                groupName = groupName.trim();
                if (groupName.isEmpty() || groupNames.contains(groupName)) {
                    continue;
                }
                accountGroupDao.insertGroupReturnGroupId(groupName);
                groupNames.add(groupName);
            }
        }
    }

    /**
     * 上行短信登录轮询：用保存的登录信息和动态码请求登录
     *
     * @param operateInfoBean 登录页面保存的登录信息
     * @param verifyCode      动态码
     * @param listener        监听
     */
    @Override
    public void loadVerifyUplinkSMSCodeSend(AccountLoginOperateInfoBean operateInfoBean, String verifyCode,
                                            PhoneKeyListener<AccountLoginWebBean> listener) {
        // All saved login fields from the operate info plus the dynamic code go to the endpoint;
        // the reply parses into AccountLoginWebBean for saveAccountInfoForNewLogin.
        requestForRetrofit(RetrofitHelper.api().postVerifySMSCodeSend(operateInfoBean.getTemporaryToken(),
                operateInfoBean.getAccount(), operateInfoBean.getPassword(), operateInfoBean.getMsgContent(),
                operateInfoBean.getGroup(), operateInfoBean.getRemark(), verifyCode),
                listener, AccountLoginWebBean.class);
    }

    /**
     * 新登录的账号存入账号表、加入所选分组，并设为当前账号
     *
     * @param webBean 登录结果
     */
    @Override
    public void saveAccountInfoForNewLogin(AccountLoginWebBean webBean) {
        // Writes the account row before touching groups, because updateAccountMultipleGroupId
        // reads and updates the group ids stored for that token.
        AccountLoginWebBean.DataBean data = webBean.getData();
        // A null remark becomes an empty string for both the table and settings.
        String remark = data.getRemark() == null ? "" : data.getRemark();
        saveAccountInfo(data.getAccessToken(), data.getOldAccountToken(), data.getAccountMask(),
                remark, data.getAccountUniqueId());
        // Groups are added only when the reply names some, as a comma-separated list.
        if (!TextUtils.isEmpty(data.getGroup())) {
            updateAccountMultipleGroupId(data.getGroup(), data.getAccessToken());
        }
        // The new account then becomes the current one in settings: token, masked name and remark.
        saveAccountToken(data.getAccessToken());
        saveAccountMask(data.getAccountMask());
        saveRemarkName(remark);
    }

    /**
     * 保存登录页面下发的上行短信登录信息（json）
     */
    public void saveAccountLoginOperateInfo(String operateInfo) {
        // Stores the operate info as the JSON text given; getAccountLoginOperateInfo parses it
        // back.
        saveSystemData(SharepreferenceEnum.ACCOUNT_LOGIN_OPERATE_INFO, operateInfo);
    }

    /**
     * 读取保存的上行短信登录信息，没有或无法解析时为 null
     */
    public AccountLoginOperateInfoBean getAccountLoginOperateInfo() {
        String operateInfo = getSystemData(SharepreferenceEnum.ACCOUNT_LOGIN_OPERATE_INFO);
        // Returns null both when nothing is stored and when the text is not valid JSON for
        // AccountLoginOperateInfoBean.
        if (TextUtils.isEmpty(operateInfo)) {
            return null;
        }
        try {
            return new Gson().fromJson(operateInfo, AccountLoginOperateInfoBean.class);
        } catch (JsonSyntaxException e) {
            LogUtil.e(e);
            return null;
        }
    }

    public void deleteAccountLoginOperateInfo() {
        // Removes the saved operate info, after which getAccountLoginOperateInfo returns null.
        cleanSystemData(SharepreferenceEnum.ACCOUNT_LOGIN_OPERATE_INFO);
    }



    /**
     * Static nested task that filters the cached hot words; it holds the model explicitly to read
     * searchList and the context.
     */
    private static class SearchAssociationTask implements Runnable {
        private AccountModel model;
        private String content;
        private PhoneKeyListener<List<SearchAssociationBean>> listener;

        public SearchAssociationTask(AccountModel accountModel, String content, PhoneKeyListener<List<SearchAssociationBean>>
                listener) {
            this.content = content;
            this.listener = listener;
            this.model = accountModel;
        }

        @Override
        public void run() {
            // Creates an empty cache when no hot words were loaded yet, so the result is simply an
            // empty list.
            if (model.searchList == null) {
                model.searchList = new ArrayList<>();
            }
            final List<SearchAssociationBean> searchAssociation = new ArrayList<>();

            for (int i = 0; i < model.searchList.size(); i++)
            {
                SearchAssociationBean bean = model.searchList.get(i);
                // Keeps beans whose question contains the typed text, in cached order; an empty
                // text matches every bean.
                if (!bean.getQuestion().contains(content)) {
                    continue;
                }
                searchAssociation.add(bean);
            }

            ((Activity) model.context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The result is posted to the UI thread through the Activity cast of the
                    // model's context.
                    listener.onSuccess(searchAssociation);

                }
            });
        }
    }
}
