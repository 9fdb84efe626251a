package cn.mividor.phonekey.model;

import android.content.Context;

import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.context.UrlEnum;
import cn.mividor.phonekey.model.datamanger.DataManager;
import cn.mividor.phonekey.model.datamanger.netmanger.NetDataManager;
import cn.mividor.phonekey.model.datamanger.netmanger.NetDataManagerParams;
import cn.mividor.phonekey.model.interfaces.IFragmentFeedBackModel;
import cn.mividor.phonekey.model.datamanger.nativemanagner.systemmanager.SharedPreferencesHelper;

import java.util.HashMap;

public class FragmentFeedBackModel extends BaseModel implements IFragmentFeedBackModel {
    private final Context context1;
    private final String phoneToken;
    private DataManager<NetDataManagerParams> dataManager;
    private HashMap<String, String> maps;

    public FragmentFeedBackModel(Context context) {
        context1 = context;
        // 获取phoneToken
        phoneToken = SharedPreferencesHelper.getInstance().getSharedPreferences(context1)
                .getString("phone_token", "");
    }

    @Override
    public void FeedBackCommit(String msg, final PhoneKeyListener<String> listener) {
        maps = new HashMap<>();
        maps.put("device_id", UrlCommonParamters.deviceId);
        // 通行证手机Token
        maps.put("phone_token", phoneToken);
        maps.put("content", msg);
        dataManager = new NetDataManager();
        NetDataManagerParams<NetBaseBean> params = new NetDataManagerParams<>(context1, new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean netBaseBean) {
                listener.onSuccess(netBaseBean.getError_message());
            }

            @Override
            public void onFail(NetBaseBean o) {
                listener.onFail(o.getError_message());
            }
        }, maps, UrlEnum.FEEDBACK, NetBaseBean.class);

        params.setIsNeedLoading(true);
        dataManager.get(params);
    }
}
