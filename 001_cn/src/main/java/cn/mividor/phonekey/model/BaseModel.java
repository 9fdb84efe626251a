/*
 * Gives each model two ways to send a request and three preference helpers. requestForRetrofit
 * registers a Retrofit call with RetrofitHelper and forwards its result to the listener.
 * requesNetwork packs the context, parameters, endpoint and bean class into NetDataManagerParams
 * for NetDataManager. The preference helpers build SystemDataManagerParams for one
 * SharepreferenceEnum key. getPhoneMessage and getMaxPhoneMessage build device-info maps from
 * UrlCommonParamters.
 */
package cn.mividor.phonekey.model;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.context.SharepreferenceEnum;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.context.UrlEnum;
import cn.mividor.phonekey.model.datamanger.nativemanagner.systemmanager.SystemDataManager;
import cn.mividor.phonekey.model.datamanger.nativemanagner.systemmanager.SystemDataManagerParams;
import cn.mividor.phonekey.model.datamanger.netmanger.NetDataManager;
import cn.mividor.phonekey.model.datamanger.netmanger.NetDataManagerParams;
import cn.mividor.phonekey.model.datamanger.retrofit.RetrofitHelper;
import retrofit2.Call;

/**
 * 所有业务model的基类：网络请求（Retrofit 与旧的 NetDataManager 两条路径）和本地 SharedPreferences 数据
 */
public class BaseModel {
    /**
     * Null when a model uses the no-argument constructor; requesNetwork and the preference helpers
     * then pass null on to their managers.
     */
    protected Context context;

    public BaseModel() {
    }

    public BaseModel(Context context) {
        this.context = context;
    }

    /**
     * 取消所有正在进行的网络请求
     */
    public static void cancelAllCall() {
        // Stops both request paths, since a call may be in flight on either one.
        NetDataManager.cancelAllCall();
        RetrofitHelper.getInstance().cancelAllRequest();
    }

    /**
     * 通过 Retrofit 发送请求，结果按服务器的 status 交给 listener（日志类请求不关心结果，listener 为 null）
     */
    protected void requestForRetrofit(Call call, final PhoneKeyListener listener, Class<? extends NetBaseBean> beanClass) {
        // The call is stored in RetrofitHelper's queue under its hash code before it is enqueued.
        RetrofitHelper.getInstance().getQueue().put(call.hashCode(), call);
        call.enqueue(new RetrofitHelper.GyyxRetrofitCallBack(beanClass) {
            @Override
            public void onSuccess(Object t) {
                // A null listener simply drops the result, and both callbacks check for it, so a
                // call with no listener raises no error here.
                if (listener != null) {
                    listener.onSuccess(t);
                }
            }

            @Override
            public void onFail(Object t) {
                if (listener != null) {
                    listener.onFail(t);
                }
            }
        });
    }

    protected void requesNetwork(PhoneKeyListener listener, Map<String, String> map, UrlEnum urlEnum, Class<? extends NetBaseBean> beanClass) {
        // This overload sets isNeedLoading to false.
        requesNetwork(listener, map, urlEnum, beanClass, false);
    }

    /**
     * 通过 NetDataManager 发送请求
     */
    protected void requesNetwork(PhoneKeyListener listener, Map<String, String> map, UrlEnum urlEnum, Class<? extends NetBaseBean> beanClass, boolean isNeedLoading) {
        NetDataManagerParams params = new NetDataManagerParams(context, listener, map, urlEnum, beanClass);
        params.setIsNeedLoading(isNeedLoading);
        // A new NetDataManager is created per request, so these calls share no manager instance.
        new NetDataManager().get(params);
    }

    /*
     * The preference helpers take the enum's supertype (only SharepreferenceEnum is one), so that a model may keep
     * private helpers of its own under these names, as UserInformationModel does.
     */
    protected String getSystemData(Enum<SharepreferenceEnum> spEnum) {
        // Passes null as the listener and returns the value from getReturnData on the result of
        // get.
        return new SystemDataManager<String>().get(new SystemDataManagerParams(context, null, (SharepreferenceEnum) spEnum)).getReturnData();
    }

    protected void saveSystemData(Enum<SharepreferenceEnum> spEnum, String data) {
        SystemDataManagerParams params = new SystemDataManagerParams(context, null, (SharepreferenceEnum) spEnum);
        // The value travels inside the params object, and save reads it from there.
        params.setSaveData(data);
        new SystemDataManager<String>().save(params);
    }

    protected void cleanSystemData(Enum<SharepreferenceEnum> spEnum) {
        new SystemDataManager<String>().clean(new SystemDataManagerParams(context, null, (SharepreferenceEnum) spEnum));
    }

    /**
     * 请求中附带的手机信息
     */
    protected Map<String, String> getPhoneMessage() {
        // Builds a new map on each call, so callers may add to it; getMaxPhoneMessage relies on
        // this to extend it.
        Map<String, String> map = new HashMap<>();
        map.put("os_type", "android");
        map.put("os_version", UrlCommonParamters.getOsVersion());
        map.put("device_model", UrlCommonParamters.getDeviceModel());
        map.put("app_version", UrlCommonParamters.getAppVersion());
        return map;
    }

    /**
     * 请求中附带的完整手机信息
     */
    protected Map<String, String> getMaxPhoneMessage() {
        // Starts from the four basic entries and adds four more, giving eight keys. getOperators
        // and getPhoneRam need UrlCommonParamters.init to have run first.
        Map<String, String> map = getPhoneMessage();
        map.put("device_id", UrlCommonParamters.getDeviceId());
        map.put("brand", UrlCommonParamters.getBrand());
        map.put("operators", UrlCommonParamters.getOperators());
        map.put("phone_ram", UrlCommonParamters.getPhoneRam());
        return map;
    }
}
