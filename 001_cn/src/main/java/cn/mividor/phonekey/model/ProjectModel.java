/*
 * Fetches app data from the server and keeps local settings for the app. Each network call goes
 * through a Retrofit endpoint, either via the inherited requestForRetrofit or requesNetwork
 * helpers or, for server time, a direct enqueue that builds the result itself. The server time
 * offset is kept both in a private SharedPreferences file and in the shared static
 * UrlCommonParamters, so URL-building code sees the same value. Most flags and markers are strings
 * kept through the inherited getSystemData and saveSystemData under SharepreferenceEnum keys. The
 * advert hide status is the exception and uses its own literal key.
 */
package cn.mividor.phonekey.model;

import android.content.Context;
import android.content.SharedPreferences;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.ActionSelectBean;
import cn.mividor.phonekey.bean.ConfigInfoBean;
import cn.mividor.phonekey.bean.ForumUrlBean;
import cn.mividor.phonekey.bean.netresponsebean.DKeyBean;
import cn.mividor.phonekey.bean.netresponsebean.GameLogSwitchBean;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.bean.netresponsebean.ShareChannelsBean;
import cn.mividor.phonekey.bean.netresponsebean.ShareInfoBean;
import cn.mividor.phonekey.bean.netresponsebean.SystemTimeBean;
import cn.mividor.phonekey.bean.netresponsebean.UpgradeBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.context.SharepreferenceEnum;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.context.UrlEnum;
import cn.mividor.phonekey.model.datamanger.nativemanagner.systemmanager.SharedPreferencesHelper;
import cn.mividor.phonekey.model.datamanger.retrofit.RetrofitHelper;
import cn.mividor.phonekey.model.interfaces.IProjectModel;
import cn.mividor.phonekey.util.db.DBUtil;
import cn.mividor.phonekey.util.device.DeviceUtil;
import cn.mividor.phonekey.util.net.DownloadHelper;
import cn.mividor.phonekey.util.net.download.UIProgressListener;
import cn.mividor.phonekey.util.project.DataTimeUtil;
import cn.mividor.phonekey.util.project.DynamicCodeUtil;
import cn.mividor.phonekey.util.project.PhoneUtil;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 获取数据的主要管理类
 */
public class ProjectModel extends BaseModel implements IProjectModel {
    public static final String DEVICE_ID = "device_id";
    public static final String PHONE_TOKEN = "phone_token";

    public ProjectModel(Context context) {
        super(context);
    }

    @Override
    public void checkPrivacyAgreementVersion(PhoneKeyListener<ConfigInfoBean> listener) {
        requestForRetrofit(RetrofitHelper.api().getConfigInfo("agreementVersion"), listener, ConfigInfoBean.class);
    }

    @Override
    public void loadUpdateApp(PhoneKeyListener<UpgradeBean> listener) {
        // The first argument is the fixed value "2", sent as a string together with the device
        // brand read from the context.
        requestForRetrofit(RetrofitHelper.api().appUpgrade(String.valueOf(2), DeviceUtil.getDeviceBrand(context)), listener, UpgradeBean.class);
    }

    @Override
    public void loadDownUpdateApp(String downUrl, String appPath, UIProgressListener uiProgressListener) {
        DownloadHelper.downloadFile(downUrl, appPath, uiProgressListener);
    }

    /**
     * 请求DKey
     */
    public void loadDKey(PhoneKeyListener<DKeyBean> listener) {
        requestForRetrofit(RetrofitHelper.api().getDKey(), listener, DKeyBean.class);
    }

    /**
     * 请求服务器时间
     */
    @Override
    public void loadNetSystemTime(final PhoneKeyListener<SystemTimeBean> listener) {
        // One bean is created for each call and filled in on whichever callback runs, so each
        // listener callback gets its own instance.
        final SystemTimeBean timeBean = new SystemTimeBean();
        RetrofitHelper.api().getServerTime().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    // Only a 2xx response reaches this point, and its body is the server time as
                    // text, which DataTimeUtil turns into a Unix value.
                    long systemTime = DataTimeUtil.transformationDataToUnix(response.body());
                    timeBean.isSuccess = true;
                    timeBean.setSystemTime(systemTime);
                    listener.onSuccess(timeBean);
                } else {
                    timeBean.isSuccess = false;
                    // A non-2xx response has no throwable, so a localized connection-error string
                    // is used for both the error and the error message.
                    String text = context.getResources().getString(R.string.netstatus_connect_error);
                    timeBean.setError(text);
                    timeBean.setErrorMessage(text);
                    listener.onFail(timeBean);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                timeBean.isSuccess = false;
                // Transport failures such as timeouts or no connection land here, and the
                // throwable's localized message is passed on.
                timeBean.setError(t.getLocalizedMessage());
                timeBean.setErrorMessage(t.getLocalizedMessage());
                listener.onFail(timeBean);
            }
        });
    }

    @Override
    public long loadOffset() {
        long timeOffset;
        // With no context this returns 0 and leaves the static offset as it was.
        if (null != context) {
            SharedPreferences preferences = context.getSharedPreferences(SharepreferenceEnum.PHONE_TIME_OFFSET.getKey(),
                    Context.MODE_PRIVATE);
            // A missing entry reads as 0. The value is pushed into UrlCommonParamters before it is
            // returned, so callers and the shared static always agree.
            timeOffset = preferences.getLong("offset", 0);
            UrlCommonParamters.setServerTimeOffset(timeOffset);
            return UrlCommonParamters.getServerTimeOffset();
        }
        return 0;
    }

    @Override
    public void saveOffset(long timeOffset) {
        SharedPreferences preferences = context.getSharedPreferences(SharepreferenceEnum.PHONE_TIME_OFFSET.getKey(),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = preferences.edit();
        // The caller's value is stored divided by 1000, with integer division rounding toward
        // zero: 5000 becomes 5, 1999 becomes 1 and -1500 becomes -1. loadOffset later returns the
        // stored value unchanged.
        timeOffset = timeOffset / 1000;
        ed.putLong("offset", timeOffset);
        // apply() writes to disk in the background, while the static offset is updated at once on
        // the next line.
        ed.apply();
        UrlCommonParamters.setServerTimeOffset(timeOffset);
    }

    /**
     * 获取下载应用的地址
     */
    public void loadDownAppUrl(PhoneKeyListener<NetBaseBean> listener) {
        HashMap<String, String> map = new HashMap<>();
        // The request carries only the device id from the shared URL parameters.
        map.put("device_id", UrlCommonParamters.getDeviceId());
        requesNetwork(listener, map, UrlEnum.DOWNLOAD_QBZ, NetBaseBean.class, true);
    }

    /**
     * 获取下载应用的地址
     */
    @Override
    public void loadDownAppUrl(PhoneKeyListener<NetBaseBean> listener, int appType) {
        // The response is parsed as ForumUrlBean and delivered to a listener typed for
        // NetBaseBean.
        requestForRetrofit(RetrofitHelper.api().getAppUrl(appType), listener, ForumUrlBean.class);
    }


    /**
     * 获取分享渠道集合
     */
    @Override
    public void loadShareChannel(PhoneKeyListener<ShareChannelsBean> listener) {
        requestForRetrofit(RetrofitHelper.api().getShareChannel(), listener, ShareChannelsBean.class);
    }


    /**
     * 获取分享信息
     */
    @Override
    public void loadShareData(String type, PhoneKeyListener<ShareInfoBean> listener) {
        requestForRetrofit(RetrofitHelper.api().loadShareData(type), listener, ShareInfoBean.class);
    }


    /**
     * 上传分享结果
     */
    @Override
    public void loadSharedResult(String type, boolean success, String redirect) {
        // The listener has empty callbacks, so the server's answer is ignored and callers get no
        // success or failure signal.
        PhoneKeyListener listener = new PhoneKeyListener() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onFail(Object o) {
            }
        };
        // The boolean goes out as the string "true" or "false".
        requestForRetrofit(RetrofitHelper.api().loadShareResult(type, success + "", redirect), listener,
                ShareInfoBean.class);
    }

    @Override
    public String loadFormatDynamicCode(String deviceId, String dynamic, long offtime) {
        return DynamicCodeUtil.getFormatDynamicCode(deviceId, dynamic, offtime);
    }

    @Override
    public List<ActionSelectBean> loadAllCustomInfo() {
        return DBUtil.findAllCustomInfo(context);
    }

    @Override
    public boolean loadLocalHasAppInPhone(String applicationId) {
        return DeviceUtil.hasAppInPhone(applicationId, context);
    }

    public void loadQrConfirmLog(String depId, String channel) {
        // No listener is passed. Each call sends the fixed action "click" with the current network
        // type read from the context.
        requestForRetrofit(RetrofitHelper.api().qrCodeLog(depId, channel, "click", PhoneUtil.getNetworkType(context)),
                null, NetBaseBean.class);
    }

    /**
     * 获取广告上一次显示时间
     */
    public String loadAdvertLastTime() {
        return getSystemData(SharepreferenceEnum.ADVERT_LAST_TIME);
    }

    /**
     * 保存广告显示时间
     */
    public void saveAdvertLastTime(String adtimer) {
        saveSystemData(SharepreferenceEnum.ADVERT_LAST_TIME, adtimer);
    }

    public void cleanLastTime() {
        cleanSystemData(SharepreferenceEnum.ADVERT_LAST_TIME);
    }

    /**
     * 保存自定义更新的标志,默认第一次更新
     */
    public void saveCustomUpdateTag() {
        // The no-argument form always writes the fixed marker "custom_first_update". The overload
        // below writes whatever tag it is given.
        saveSystemData(SharepreferenceEnum.CUSTOM_UPDATE_TAG, "custom_first_update");
    }

    /**
     * 保存自定义更新的标志
     */
    public void saveCustomUpdateTag(String updateTag) {
        saveSystemData(SharepreferenceEnum.CUSTOM_UPDATE_TAG, updateTag);
    }

    /**
     * 获取自定义更新的标志
     */
    public String loadCustomUpdateTag() {
        return getSystemData(SharepreferenceEnum.CUSTOM_UPDATE_TAG);
    }

    public void saveAdvertHideStatus(String isShow) { //保存广告显示的状态,不是当前显示状态
        // The advert status bypasses SharepreferenceEnum and uses the literal key "advertCode".
        // This method, the loader and the cleaner below must keep using the same key.
        SharedPreferencesHelper.getInstance().save(context, "advertCode", isShow);
    }

    public String loadAdvertHideStatus() {
        return SharedPreferencesHelper.getInstance().get(context, "advertCode");
    }

    public void cleanAdvertHideStatus() {
        SharedPreferencesHelper.getInstance().clean(context, "advertCode");
    }

    public void saveFirstStartAppFlag(String flag) {
        saveSystemData(SharepreferenceEnum.FIRST_START_APP, flag);
    }

    public String loadFirstStartAppFlag() {
        return getSystemData(SharepreferenceEnum.FIRST_START_APP);
    }

    public void saveShowGuidePageFlag(String flag) {
        saveSystemData(SharepreferenceEnum.SHOW_GUIDE_PAGE, flag);
    }

    public String loadShowGuidePageFlag() {
        return getSystemData(SharepreferenceEnum.SHOW_GUIDE_PAGE);
    }

    public String loadOpenPushFlag() {
        return getSystemData(SharepreferenceEnum.SHOW_OPEN_PUSH_DIALOG);
    }

    public void saveOpenPushFlag(String openPushFlag) {
        saveSystemData(SharepreferenceEnum.SHOW_OPEN_PUSH_DIALOG, openPushFlag);
    }

    public String loadShowServiceTermsFlag() {
        return getSystemData(SharepreferenceEnum.SHOW_SERVICE_TERMS_DIALOG);
    }

    public void saveShowServiceTermsFlag(String serviceTermsFlag) {
        saveSystemData(SharepreferenceEnum.SHOW_SERVICE_TERMS_DIALOG, serviceTermsFlag);
    }

    public void savePrivacyAgreement(String agreement) {
        saveSystemData(SharepreferenceEnum.PRIVACY_AGREEMENT_VERSION, agreement);
    }

    public String getPrivacyAgreement() {
        return getSystemData(SharepreferenceEnum.PRIVACY_AGREEMENT_VERSION);
    }

    public boolean loadNetworkAvailable() {
        return DeviceUtil.isNetworkAvailable(context);
    }

    /**
     * 获取游戏日志开关
     */
    @Override
    public void loadGameLogSwitch(PhoneKeyListener<GameLogSwitchBean> listener) {
        // No parameters are sent beyond whatever requesNetwork adds itself.
        requesNetwork(listener, new HashMap<String, String>(), UrlEnum.GAME_LOG_SWITCH, GameLogSwitchBean.class);
    }
}
