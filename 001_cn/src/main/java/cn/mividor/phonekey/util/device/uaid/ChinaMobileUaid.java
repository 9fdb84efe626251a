/*
 * Obtains a China Mobile token by requesting a cellular network, binding the process to it, and
 * calling the carrier's verify endpoint with MD5-signed parameters. get starts forceSmsNetwork,
 * which calls back with a Network or, after a 3-second timeout, with null. A Network leads to
 * mobileUaid, whose result is a JSON string holding token, appId and traceId. mNetworkCallback is
 * stored so that reset can unregister the network request once the caller is finished.
 */
package cn.mividor.phonekey.util.device.uaid;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import cn.mividor.phonekey.bean.uaidbean.ChinaMobileUaidBean;
import cn.mividor.phonekey.model.datamanger.retrofit.GyyxTongService;
import cn.mividor.phonekey.model.datamanger.retrofit.RetrofitCutHelp;
import cn.mividor.phonekey.model.interfaces.ICallbackNetworkModel;
import cn.mividor.phonekey.thirdparty.share.mobileunicomtelecom.GetUAIDNetStatusEnum;
import cn.mividor.phonekey.util.crypto.MD5Util;
import cn.mividor.phonekey.util.device.DeviceUtil;

import com.google.gson.JsonObject;

import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * func:获取uaid
 */
class ChinaMobileUaid implements IUaidOperator {

    /**
     * Result code in the response body that marks a successful token request; any other code
     * leaves the token empty.
     */
    private static final String SUCCESS_RESULT_CODE = "103000";
    /**
     * Kept so reset can unregister it; it is reassigned on every get call.
     */
    ConnectivityManager.NetworkCallback mNetworkCallback;

    @Override
    public void get(Context context, UaidCallBack back) {
        // A null network means no cellular network became available in time, reported as
        // TRACE_WIFI with no payload.
        forceSmsNetwork(context, network -> {
            if (network == null) {
                back.uaid(null, GetUAIDNetStatusEnum.TRACE_WIFI);
            } else {
                mobileUaid(network, back);
            }
        });
    }

    /**
     * Exactly one of two paths reports to callbackNetwork: the timer with null, or onAvailable
     * with the network.
     */
    private void forceSmsNetwork(Context context, ICallbackNetworkModel callbackNetwork) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        /**
         * 请求具备{@link NetworkCapabilities#NET_CAPABILITY_INTERNET} 能力的网络，
         * 因为我们希望请求到的网络可以链接互联网，这是最基本的要求。
         */
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        /**
         * 添加传输类型 {@link NetworkCapabilities#TRANSPORT_CELLULAR} 蜂窝网络，
         * 这里是期望请求到是蜂窝网络
         */
        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        // Timeout path: if no cellular network is available within 3000 ms, this runs on the Timer
        // thread and reports null.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                callbackNetwork.callbackNetwork(null);
            }
        };
        new Timer().schedule(timerTask, 3000);//3s
        mNetworkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                // cancel returns true only the first time it stops a pending run, so a network
                // that arrives after the timeout, or a repeated onAvailable, returns here without
                // calling back again.
                if (!timerTask.cancel()) {
                    return;
                }
                // 绑定当前进程到蜂窝网络
                ConnectivityManager.setProcessDefaultNetwork(network);
                callbackNetwork.callbackNetwork(network);
            }
        };
        /* 开始请求 */
        connectivityManager.requestNetwork(builder.build(), mNetworkCallback);
    }

    @Override
    public void reset(Context context) {
        // Null when get has never run on this instance; otherwise releases the cellular request
        // that requestNetwork holds.
        if (mNetworkCallback !=null){
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            connectivityManager.unregisterNetworkCallback(mNetworkCallback);
        }

    }

    // 获取uaid
    private void mobileUaid(Network network, UaidCallBack callBack) {

        // 组装参数
        final HashMap<String, String> maps = getMobileTokenMap();

        // The Network is handed to the helper along with the base URL for the token request.
        RetrofitCutHelp retrofitCutHelp = new RetrofitCutHelp("https://verify.cmpassport.com/",network);
        Call<ChinaMobileUaidBean> call = retrofitCutHelp.create(GyyxTongService.class).getChinaMobileToken(maps);
        call.enqueue(new Callback<ChinaMobileUaidBean>() {
            @Override
            public void onResponse(Call<ChinaMobileUaidBean> call, Response<ChinaMobileUaidBean> response) {
                String token = "";
                String appId = "";
                // Defaults that stay in place unless the body reports success: empty token and
                // appId, and the TRACE_API code as traceId, so callers can tell this case apart
                // from success.
                String traceId = GetUAIDNetStatusEnum.TRACE_API.getCode();
                ChinaMobileUaidBean chinaMobileUaidBean = response.body();
                ChinaMobileUaidBean.Body body = null;
                if (chinaMobileUaidBean != null) {
                    body = chinaMobileUaidBean.getBody();
                }
                if (body != null) {
                    if (SUCCESS_RESULT_CODE.equals(body.getResultCode())) {
                        token = body.getToken();
                        // On success traceId becomes the locally generated traceid sent in the
                        // request, and appId the one that was signed.
                        traceId = maps.get("traceid");
                        appId = maps.get("appId");
                    }
                }
                // 解绑定网络
                ConnectivityManager.setProcessDefaultNetwork(null);
                JsonObject data = new JsonObject();
                data.addProperty("token",token);
                data.addProperty("appId", appId);
                data.addProperty("traceId",traceId);
                // The status argument is always null on this path; success or API failure is
                // carried inside the JSON through token and traceId.
                callBack.uaid(data.toString(),null);
            }

            @Override
            public void onFailure(Call<ChinaMobileUaidBean> call, Throwable e) {
                // 解绑定网络
                ConnectivityManager.setProcessDefaultNetwork(null);
                // Transport-level failure yields no payload and the TRACE_NET status.
                callBack.uaid(null, GetUAIDNetStatusEnum.TRACE_NET);
            }
        });
    }


    /*——————————————————————————以下为中国移动uaid组装参数————————————————————————————*/

    private HashMap<String,String> getMobileTokenMap(){
        // Builds the signed request parameters. msgId is the MD5 of the timestamp and traceid is
        // the MD5 of msgId, so both follow from the time value.
        final String version ="1.0", appId="YOUR_APP_ID",type="3";
        // The secret enters only the signature and is not placed in the map that is sent.
        final String secret= "YOUR_APP_SECRET";
        HashMap<String,String> map = new HashMap<>();
        String timestamp = DeviceUtil.stampToDate(new Date().getTime());
        String msgId = MD5Util.encode(timestamp);
        String traceid = MD5Util.encode(msgId);
        // 签名: appId + businessType + msgId + timestamp + traceid + version + secret
        StringBuilder builder = new StringBuilder();
        builder.append(appId);
        builder.append(type);
        builder.append(msgId);
        builder.append(timestamp);
        builder.append(traceid);
        builder.append(version);
        builder.append(secret);
        // The concatenation order must match the documented signing order; reordering the appends
        // changes the sign.
        String sign = MD5Util.encode(builder.toString());
        map.put("version",version);
        map.put("timestamp",timestamp);
        map.put("appId",appId);
        map.put("businessType",type);
        map.put("traceid",traceid);
        map.put("msgId",msgId);
        map.put("sign",sign);
        return map;
    }
}
