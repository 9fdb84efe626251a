/*
 * Requests the DOWNLOAD_QBZ endpoint with the device id and hands back a single string to the
 * caller. On both success and failure, that string is the response's error_message field. The
 * constructor keeps the context in its own mContext field instead of passing it to BaseModel, and
 * every request uses mContext. A new NetDataManager replaces the dataManager field on each call.
 */
package cn.mividor.phonekey.model;

import android.content.Context;

import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.context.UrlEnum;
import cn.mividor.phonekey.model.datamanger.DataManager;
import cn.mividor.phonekey.model.datamanger.netmanger.NetDataManager;
import cn.mividor.phonekey.model.datamanger.netmanger.NetDataManagerParams;
import cn.mividor.phonekey.model.interfaces.IAssistantGameModel;

import java.util.HashMap;

/**
 * 游戏助手下载逻辑
 */
public class AssistantGameModel extends BaseModel implements IAssistantGameModel {
    private Context mContext;
    private DataManager<NetDataManagerParams> dataManager;

    public AssistantGameModel(Context context) {
        mContext = context;
    }

    @Override
    public void loadDownQbzUrl(final PhoneKeyListener<String> listener) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("device_id", UrlCommonParamters.deviceId);
        // The field is reassigned on every call, so it only ever refers to the latest request's
        // manager.
        dataManager = new NetDataManager();
        NetDataManagerParams<NetBaseBean> params = new NetDataManagerParams<>(mContext, new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean netBaseBean) {
                // No other response field is read, so the success result is whatever the server
                // puts in error_message.
                listener.onSuccess(netBaseBean.getError_message());
            }

            @Override
            public void onFail(NetBaseBean netBaseBean) {
                listener.onFail(netBaseBean.getError_message());
            }
        }, maps, UrlEnum.DOWNLOAD_QBZ, NetBaseBean.class);
        params.setIsNeedLoading(true);
        dataManager.get(params);
    }
}
