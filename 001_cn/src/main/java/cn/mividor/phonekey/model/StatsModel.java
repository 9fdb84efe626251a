/*
 * Gathers this model's statistics uploads, error-log batching, small encryption helpers and
 * stay-time tracking. Most upload methods build a parameter map and pass it to the inherited
 * requestForRetrofit or requesNetwork with a listener that is often empty. The error-log path is
 * different. loadNoteErrorMassage writes each record into table exception_info_a through DBUtil.
 * Those rows are later sent as one JSON array by HttpUtils, and table exception_info_b is uploaded
 * separately. The stay-time methods share the timer held by StatisticsDataUtils, so
 * startStayDuringTime has to run before elapsed seconds are read, saved or uploaded.
 */
package cn.mividor.phonekey.model;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.bean.ActionSelectBean;
import cn.mividor.phonekey.bean.nativeresponsebean.NetErrorBean;
import cn.mividor.phonekey.bean.netresponsebean.MultiAppCheckResultBean;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.bean.uaidbean.UaidIsOpenBean;
import cn.mividor.phonekey.context.PhoneErrorLogListener;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.context.SharepreferenceEnum;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.context.UrlEnum;
import cn.mividor.phonekey.model.datamanger.retrofit.RetrofitHelper;
import cn.mividor.phonekey.model.interfaces.ICrashHandlerModel;
import cn.mividor.phonekey.util.crypto.AesUtil;
import cn.mividor.phonekey.util.crypto.Base64Util;
import cn.mividor.phonekey.util.crypto.HOTP;
import cn.mividor.phonekey.util.db.DBUtil;
import cn.mividor.phonekey.util.device.DeviceUtil;
import cn.mividor.phonekey.util.device.uaid.UaidUtil;
import cn.mividor.phonekey.util.net.network.HttpUtils;
import cn.mividor.phonekey.util.project.CountDownTime;
import cn.mividor.phonekey.util.project.DataTimeUtil;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.PhoneUtil;
import cn.mividor.phonekey.util.project.StatisticsDataUtils;
import cn.mividor.phonekey.util.project.StringUtil;

import com.google.gson.Gson;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 其他基础功能相关
 */
public class StatsModel extends BaseModel implements ICrashHandlerModel {

    /**
     * Built in the constructor from the same context. It supplies the AES phone number for the
     * start log and the phone token for the stay-time upload.
     */
    private final PhoneModel phoneModel;
    /**
     * 存放至A表格的错误最大数量
     */
    private static final int SAVE_ATABLE_ERROR_MAX = 10;

    /**
     * Map keys shared by several uploads. Some methods write the literal strings "os_type" and
     * "app_version" instead, which produce the same keys.
     */
    public static final String APP_VERSION = "app_version";
    public static final String OS_TYPE     = "os_type";
    public static final String DEVICE_ID   = "device_id";
    public static final String PHONE_TOKEN = "phone_token";

    public StatsModel(Context context) {
        super(context);
        phoneModel = new PhoneModel(context);
    }

    /**
     * 查询UAID是否开启
     */
    public void getUaidIsOpen(PhoneKeyListener<UaidIsOpenBean> phoneKeyListener) {
        // The response is parsed as UaidIsOpenBean and handed straight to the caller's listener,
        // with no processing in between.
        requestForRetrofit(RetrofitHelper.api().getUaidIsOpen(), phoneKeyListener, UaidIsOpenBean.class);

    }

    /**
     * 上传启动日志
     */
    public void loadStartLog(boolean isSimulator, String params, String msgIds, String token, String appId, String uaidFlag, UaidUtil uaid) {
        // batchNo is always "0". Every key is filled even when a value is empty, so the server
        // always receives the same set of fields.
        HashMap<String, Object> loginParams = new HashMap<>();
        loginParams.put("batchNo", "0");
        // TextUtils.isEmpty is true for both null and "". In either case phoneNum is sent as an
        // empty string instead of being left out.
        if (!TextUtils.isEmpty(phoneModel.loadPhoneNumberAes())) {
            loginParams.put("phoneNum", phoneModel.loadPhoneNumberAes());
        } else {
            loginParams.put("phoneNum", "");
        }
        loginParams.put("netType", PhoneUtil.getNetworkType(context));
        loginParams.put("isSimulator", String.valueOf(isSimulator));
        loginParams.put("commonParams", params);
        loginParams.put("uaidFlag", uaidFlag);
        loginParams.put("appId", appId);
        loginParams.put("msgId", msgIds);
        loginParams.put("token", token);
        loginParams.put("appChannel", DeviceUtil.getDeviceBrand(context));
        LogUtil.d("启动日志appChannel："+DeviceUtil.getDeviceBrand(context));

        // The caller gets no result. This listener only calls uaid.reset, and it does so on both
        // success and failure, so the uaid state is reset after every completed request.
        PhoneKeyListener<NetBaseBean> netUaidRequestDone = new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean data) {
                uaid.reset(context);
            }

            @Override
            public void onFail(NetBaseBean data) {
                uaid.reset(context);
            }
        };
        //有网络请求，请用RetrofitHelper
        requestForRetrofit(RetrofitHelper.api().loadStartLog(loginParams), netUaidRequestDone, NetBaseBean.class);
    }

    /**
     * Fire-and-forget crash upload: both callbacks are empty, so the result is dropped.
     * uploadExptionLog sends through this overload.
     */
    @Override
    public void loadCrashLog(String crashTrace, long crashTime) {
        HashMap<String, String> crashParams = new HashMap<>();
        crashParams.put("batchNo", "0");
        crashParams.put("exceptionTime", String.valueOf(crashTime));
        crashParams.put("exceptionInformation", crashTrace);

        PhoneKeyListener<NetBaseBean> netRequestDone = new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean data) {

            }

            @Override
            public void onFail(NetBaseBean data) {

            }
        };

        //有网络请求，请用RetrofitHelper
        requestForRetrofit(RetrofitHelper.api().loadCrashLog(crashParams), netRequestDone, NetBaseBean.class);
    }

    /**
     * 上传崩溃日志，把结果信息交给 listener
     *
     * @param crashTrace 异常堆栈
     * @param crashTime  发生时间（毫秒）
     * @param listener   成功时为服务端返回的信息，失败时为错误信息
     */
    public void loadCrashLog(String crashTrace, long crashTime, final PhoneKeyListener<String> listener) {
        // Sends the same fields as the two-argument overload but forwards the server message to
        // the caller. The listener must be non-null because both callbacks dereference it.
        HashMap<String, String> crashParams = new HashMap<>();
        crashParams.put("batchNo", "0");
        crashParams.put("exceptionTime", String.valueOf(crashTime));
        crashParams.put("exceptionInformation", crashTrace);
        requestForRetrofit(RetrofitHelper.api().loadCrashLog(crashParams), new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean data) {
                listener.onSuccess(data.getMessage());
            }

            @Override
            public void onFail(NetBaseBean data) {
                listener.onFail(data.getMessage());
            }
        }, NetBaseBean.class);
    }

    /**
     * 消息回执
     *
     * @param msgId 消息id
     */
    public void messageReceipt(int msgId) {
        // A receipt needs the stored push client id. When that id is null or empty the method logs
        // and returns, so no request is made.
        MessageModel messageModel = new MessageModel(context);
        String pushClientId = messageModel.loadPushClientId();
        LogUtil.d("消息回执获取pushToken："+pushClientId);
        if (TextUtils.isEmpty(pushClientId)) {
            LogUtil.d("获取pushToken为空，未上传消息回执");
            return;
        }
        // Sends the message id together with the push id, a fixed app key, the device id, the
        // platform "android", the app version and the device model. The result is ignored.
        requestForRetrofit(RetrofitHelper.api().postMessageReceipt(msgId, pushClientId, "<APP_KEY>", UrlCommonParamters.getDeviceId(), "android", UrlCommonParamters.getAppVersion(), UrlCommonParamters.getDeviceModel()), new PhoneKeyListener(){
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onFail(Object data) {

            }
        }, NetBaseBean.class);
    }

    /**
     * 发送多开检测用的指纹和数据，和多开检测结果
     */
    public void postSystemMultiReport(String multistate) {
        // Reports the package name, the fixed type "system_clone", the device fingerprint and the
        // caller's detection state, with a constant true flag. The result is ignored.
        requestForRetrofit(RetrofitHelper.api().systemMultiReport(UrlCommonParamters.getPackageName(), "system_clone", UrlCommonParamters.getFingerPrint(), multistate, true), new PhoneKeyListener(){
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onFail(Object data) {

            }
        }, NetBaseBean.class);
    }

    public void postUploadPhoneInfoLog(String s1, String s2, String s3, String s4, String s5, String s6, String s7, PhoneKeyListener<MultiAppCheckResultBean> listener) {
        // The seven strings are passed to multiAppCheckMainApp by position, so their order must
        // match that call. The response is parsed as MultiAppCheckResultBean for the caller.
        requestForRetrofit(RetrofitHelper.api().multiAppCheckMainApp(s1, s2, s3, s4, s5, s6, s7), listener, MultiAppCheckResultBean.class);
    }

    /**
     * 上传短信是否成功的状态码
     *
     * @param serialNo  短信流水号
     * @param sendTime  短信发送时间
     * @param arrivTime 短信到达时间
     */
    public void loadSmsAnalyzeLog(String serialNo, String sendTime, String arrivTime) {
        // The parameter arrivTime is sent under the key "arriveTime". Unlike most uploads here,
        // this one goes through requesNetwork with UrlEnum.SMSSTATLOG.
        HashMap<String, String> loginParams = new HashMap<>();
        loginParams.put("serialNo", serialNo);
        loginParams.put("sendTime", sendTime);
        loginParams.put("arriveTime", arrivTime);

        PhoneKeyListener<NetBaseBean> netRequestDone = new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean data) {

            }

            @Override
            public void onFail(NetBaseBean data) {

            }
        };

        requesNetwork(netRequestDone, loginParams, UrlEnum.SMSSTATLOG, NetBaseBean.class);
    }

    /**
     * 上传过期的账号token日志
     * @param url     请求路径
     */
    public void sendExpireAccountTokenLog(String AccountToken, String url) {
        // Both values pass through StringUtil.toNotNull before being sent. The path records which
        // request saw the expired token.
        Map<String, String> logParams = new HashMap<>();
        logParams.put("accountToken", StringUtil.toNotNull(AccountToken));
        logParams.put("path", StringUtil.toNotNull(url));
        //有网络请求，请用RetrofitHelper
        requestForRetrofit(RetrofitHelper.api().sendTokenExpiredLog(logParams),
                new PhoneKeyListener(){
                    @Override
                    public void onSuccess(Object data) {

                    }

                    @Override
                    public void onFail(Object data) {

                    }
                }, NetBaseBean.class);
    }

    public void loadStartInterfaceExceptionALog() {
        HashMap<String, String> mapParam = new HashMap<>();

        // Reads every stored record from table A. A null list means there is nothing to send, and
        // the method returns without a request.
        List<NetErrorBean> errorInfoList = DBUtil.getExceptionMsg(context, "exception_info_a");
        if (errorInfoList == null) {
            return;
        }
        Gson gson = new Gson();
        mapParam.put(StatsModel.DEVICE_ID, UrlCommonParamters.getDeviceId()); //设备ID
        mapParam.put("data", gson.toJson(errorInfoList));
        mapParam.put("os_type", "android");
        mapParam.put("app_version", UrlCommonParamters.getAppVersion());

        // Table A ends up empty either way. On success it is deleted, and on failure
        // DBUtil.insertInfoToB runs first and then table A is deleted.
        PhoneErrorLogListener netRequestDone = new PhoneErrorLogListener<String>() {
            @Override
            public void onSuccess(String code) {
                DBUtil.delete(context, "exception_info_a");
            }

            @Override
            public void onFail(String code) {
                DBUtil.insertInfoToB(context);
                DBUtil.delete(context, "exception_info_a");
            }
        };

        HttpUtils.sendHttpPostRequest(context, mapParam, netRequestDone);
    }

    public void loadStartInterfaceExceptionBLog() {
        HashMap<String, String> mapParam = new HashMap<>();
        // Table B is sent through the same HttpUtils POST as table A, with the same fields.
        List<NetErrorBean> errorInfoList = DBUtil.getExceptionMsg(context, "exception_info_b");
        if (errorInfoList == null) {
            return;
        }
        // A backlog of 30 or more rows is dropped without uploading. For example, 30 stored
        // records clear the table, while 29 are sent.
        if (errorInfoList.size() >= 30) {
            DBUtil.delete(context, "exception_info_b");
            return;
        }

        Gson gson = new Gson();

        mapParam.put("data", gson.toJson(errorInfoList));
        mapParam.put(StatsModel.DEVICE_ID, UrlCommonParamters.getDeviceId()); //设备ID
        mapParam.put(StatsModel.APP_VERSION, UrlCommonParamters.getAppVersion()); //app版本号
        mapParam.put("os_type", "android");

        // On success table B is cleared. On failure it is cleared only when
        // DBUtil.isMoreThanTwentyFour reports true, and otherwise the rows stay for the next call.
        PhoneErrorLogListener netRequestBDone = new PhoneErrorLogListener<String>() {
            @Override
            public void onSuccess(String code) {
                DBUtil.delete(context, "exception_info_b");
            }

            @Override
            public void onFail(String code) {
                if (DBUtil.isMoreThanTwentyFour(context, "exception_info_b")) {
                    DBUtil.delete(context, "exception_info_b");
                }
            }
        };

        HttpUtils.sendHttpPostRequest(context, mapParam, netRequestBDone);
    }

    // 上传a表格中的数据
    public void loadUploadErrorMsg() {
        // Uploads table A as JSON and is the path loadNoteErrorMassage triggers. It differs from
        // loadStartInterfaceExceptionALog only on failure, where it calls DBUtil.insertInfo before
        // deleting table A.
        List<NetErrorBean> netErrorLists = null;

        HashMap<String, String> param = new HashMap<>();
        netErrorLists = DBUtil.getExceptionMsg(context, "exception_info_a");
        if (netErrorLists == null) {
            return;
        }
        Gson gson = new Gson();

        param.put(StatsModel.DEVICE_ID, UrlCommonParamters.getDeviceId());
        param.put(StatsModel.APP_VERSION, UrlCommonParamters.getAppVersion());
        param.put(StatsModel.OS_TYPE, "android");
        param.put("data", gson.toJson(netErrorLists));
        PhoneErrorLogListener netRequestDone = new PhoneErrorLogListener<String>() {
            @Override
            public void onSuccess(String code) {
                DBUtil.delete(context, "exception_info_a");
            }

            @Override
            public void onFail(String code) {
                DBUtil.insertInfo(context);
                DBUtil.delete(context, "exception_info_a");
            }
        };
        HttpUtils.sendHttpPostRequest(context, param, netRequestDone);
    }

    @Override
    public void loadNoteErrorMassage(String time, String deviceMsg,
            String netMsg, String cpaToken, String threeToken, String userNameMsg) {
        // time must parse as a long. Otherwise Long.valueOf throws NumberFormatException and
        // nothing is stored.
        String dateTime = DataTimeUtil.getDateTime(Long.valueOf(time));
        String uploadMsg = PhoneUtil.getPhoneMessage(dateTime, deviceMsg, netMsg, cpaToken,
                threeToken, userNameMsg);
        // The record is inserted before the count checks below, so those checks already include
        // this record.
        DBUtil.insertInfoA(context, uploadMsg);

        // 如果a表中第一条记录,开启一分钟提交一次
        if (DBUtil.isFirstData(context, "exception_info_a")) {
            // The first record in table A starts a countdown on a new thread. When the callback
            // fires, it uploads only if DBUtil.tableIsNull reports true for table A at that
            // moment.
            new Thread(new CountDownTime(() -> {
                LogUtil.i("接收到了一分钟之后的回调");
                if (DBUtil.tableIsNull(context, "exception_info_a")) {
                    loadUploadErrorMsg();
                }
            })).start();
        } else if (DBUtil.getDBItemCount(context, "exception_info_a") > SAVE_ATABLE_ERROR_MAX) {
            // 如果数据库中的数据大于10条就向服务器直接提交
            loadUploadErrorMsg();
        }
    }

    /**
     * 上传游戏助手首页点击的内容点击次数
     *
     * @param functionType 点击的内容类型，以及次数
     *
     */
    public void loadUploadAppFunctionClickLog(String functionType) {
        PhoneKeyListener netCallback = null;

        //有网络请求，请用RetrofitHelper
        requestForRetrofit(RetrofitHelper.api().clickLog(functionType), netCallback, NetBaseBean.class);
    }

    public boolean loadTableIsNull(String sTablaName) {
        return DBUtil.tableIsNull(context, sTablaName);
    }

    public List<ActionSelectBean> loadFindAllInfo() {
        return DBUtil.findAllInfo(context);
    }

    /**
     * 使用旧密钥解密数据
     */
    public String loadOldDecrypt(String oldMsg) throws GeneralSecurityException {
        // Base64-decodes the input and then decrypts it with the fixed old key and IV from
        // initOldAesUtils. Text made by saveAesPhoneNumber must be read with loadDecrypt instead,
        // because that method uses the LOCAL key.
        AesUtil aesUtil = initOldAesUtils();
        byte[] decode = Base64Util.decode(oldMsg);
        return aesUtil.decrypt(decode);
    }
    public String loadDecrypt(String msg) throws GeneralSecurityException {
        // Reverses saveAesPhoneNumber: Base64 decode first, then AES decrypt with
        // AesUtil.LOCAL_KEY and LOCAL_IV.
        AesUtil aesUtil = initAesUtils();
        byte[] decode = Base64Util.decode(msg);
        return aesUtil.decrypt(decode);
    }

    /**
     * @param phoneNumber 用户手机号
     * @return 加密以后的数据
     * @throws Exception e
     */
    public String saveAesPhoneNumber(String phoneNumber) throws Exception {
        // Encodes the number as UTF-8, encrypts it with the LOCAL key and IV, and Base64-encodes
        // the bytes so the result can be stored as text. A null number throws before encryption.
        AesUtil aesUtil = initAesUtils();
        byte[] encrypt = aesUtil.encrypt(phoneNumber.getBytes("UTF-8"));
        return Base64Util.encode(encrypt);
    }

    public String loadDkeyEncode(String encodeMsg) throws Exception {
        // Builds AesUtil from the key returned by UrlCommonParamters.getDkey(), with no IV
        // argument. The plaintext is UTF-8 encoded and the output is Base64 text.
        AesUtil aesUtil = new AesUtil(UrlCommonParamters.getDkey());
        byte[] encrypt = aesUtil.encrypt(encodeMsg.getBytes("UTF-8"));
        return Base64Util.encode(encrypt);
    }

    public String loadQksCode(String base32Secret, String movingfactor, long digits) throws Exception {

        // Passes the Base32 secret, the moving factor and the digit count straight to HOTP.value,
        // then turns the returned value into a string.
        return String.valueOf(HOTP.value(base32Secret, movingfactor, digits));
    }

    /**
     * Creates a new AesUtil on each call from fixed key and IV strings, with the extra true flag.
     * loadOldDecrypt is its only user.
     */
    private AesUtil initOldAesUtils() {
        return new AesUtil("<OLD_AES_KEY>",
                "<OLD_AES_IV>", true);
    }

    /**
     * Creates a new AesUtil on each call. Encryption and decryption use this same key pair, so the
     * two stay compatible.
     */
    private AesUtil initAesUtils() {
        return new AesUtil(AesUtil.LOCAL_KEY,
                AesUtil.LOCAL_IV);
    }

    /**
     * 上传异常信息日志
     *
     * @param ex 异常
     */
    public void uploadExptionLog(Exception ex) {
        StringBuilder builder = new StringBuilder();
        StackTraceElement[] stackTrace = ex.getStackTrace();
        // Writes one stack frame per line. Only the frames are included, not the exception message
        // or its cause.
        for (int i = 0; i < stackTrace.length; i++) {
            builder.append(stackTrace[i].toString() + "\n");
        }
        // The crash time is the moment of upload, not the moment the exception was thrown. The
        // result goes through the fire-and-forget overload.
        this.loadCrashLog(builder.toString(), System.currentTimeMillis());
    }

    public boolean loadIsHasPermission() {
        // Returns true only when the device id is exactly "0".
        return UrlCommonParamters.getDeviceId().equals("0");
    }

    @Override
    public void saveStatisticsTime() {
        // Sessions shorter than 60 seconds are not saved, so an earlier stored value is kept. For
        // example, 45 s saves nothing while 90 s stores "90". The value is read again for saving,
        // so the stored number can be slightly later than the one checked.
        long elapsedSeconds = StatisticsDataUtils.getElapsedSeconds();
        if (elapsedSeconds >= 60) {
            saveSystemData(SharepreferenceEnum.ASSISTANT_STOP_TIME,
                    String.valueOf(StatisticsDataUtils.getElapsedSeconds()));
        }
    }

    @Override
    public String loadStatisticsTime() {
        // Returns the value last stored by saveStatisticsTime. After cleanStatisticsTime removes
        // it, this returns whatever getSystemData gives for a missing key.
        return getSystemData(SharepreferenceEnum.ASSISTANT_STOP_TIME);
    }

    @Override
    public void cleanStatisticsTime() {
        cleanSystemData(SharepreferenceEnum.ASSISTANT_STOP_TIME);
    }

    /**
     * The multi-open time tag and the detection message are stored under separate keys. Each has
     * its own save, load and delete method.
     */
    public void saveMultiOpenTimeTag(String tag) {
        //保存时间
        saveSystemData(SharepreferenceEnum.MULTI_OPEN_TIME_TAG, tag);
    }

    public String loadMultiOpenTimeTagValue() {
        return getSystemData(SharepreferenceEnum.MULTI_OPEN_TIME_TAG);
    }

    public void delMultiOpenTimeTag() {
        cleanSystemData(SharepreferenceEnum.MULTI_OPEN_TIME_TAG);
    }

    public void saveMultiOpenMsg(String msg) {
        //保存检测结果
        saveSystemData(SharepreferenceEnum.MULTI_OPEN_MSG_TAG, msg);
    }

    public String loadMultiOpenMsg() {
        return getSystemData(SharepreferenceEnum.MULTI_OPEN_MSG_TAG);
    }

    public void delMultiOpenMsg() {
        cleanSystemData(SharepreferenceEnum.MULTI_OPEN_MSG_TAG);
    }

    @Override
    public void loadStayDuringTime(String time, String phoneToken) {
        // FuncName is a fixed label, and StayTime is the caller's string. The request goes through
        // requesNetwork with UrlEnum.STAYDURING_TIME, and the result is ignored.
        HashMap<String, String> req = new HashMap<>();
        req.put("FuncName", "游戏助手");
        req.put("StayTime", time);
        req.put(OS_TYPE, "android");
        req.put(DEVICE_ID, UrlCommonParamters.getDeviceId());
        req.put(PHONE_TOKEN, phoneToken);
        requesNetwork(new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean data) {

            }

            @Override
            public void onFail(NetBaseBean data) {

            }
        }, req, UrlEnum.STAYDURING_TIME, NetBaseBean.class);
    }

    @Override
    public void loadClickUrlLog(String type, String url, String title, String flag,
            String accountToken) {
        HashMap<String, String> req = new HashMap<>();
        // Type, os_type and device_id are always sent. Url, account_token and Title are added only
        // when non-empty, so the server must accept requests without them.
        req.put("Type", type);
        if (!TextUtils.isEmpty(url)) {
            req.put("Url", url);
        }

        if (!TextUtils.isEmpty(accountToken)) {
            req.put("account_token", accountToken);
        }


        if (!TextUtils.isEmpty(title)) {
            req.put("Title", title);
        }
        req.put(OS_TYPE, "android");
        req.put(DEVICE_ID, UrlCommonParamters.getDeviceId());

        requestForRetrofit(RetrofitHelper.api().clickUrlLog(req), null, NetBaseBean.class);
    }

    /**
     * Starts the shared timer that loadStayTime, saveStatisticsTime and loadNetStayDuringTime
     * read.
     */
    @Override
    public void startStayDuringTime() {
        //直接开始统计时间
        StatisticsDataUtils.startTime();
    }

    @Override
    public void cleanStayDuringTime() {
        // Resets the shared timer without uploading anything, which discards the elapsed time.
        StatisticsDataUtils.clearTimer();
    }

    @Override
    public void loadNetStayDuringTime() {
        //上传信息
        loadStayDuringTime(String.valueOf(StatisticsDataUtils.getElapsedSeconds()), phoneModel.loadPhoneToken());

        //清除数据
        StatisticsDataUtils.clearTimer();
    }

    @Override
    public long loadStayTime() {
        // Reads the elapsed seconds without clearing them, so repeated calls keep counting from
        // the same start.
        return StatisticsDataUtils.getElapsedSeconds();
    }
}
