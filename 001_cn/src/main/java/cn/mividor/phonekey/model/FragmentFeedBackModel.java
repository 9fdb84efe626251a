/*
 * Sends user feedback text to the FEEDBACK endpoint, along with the device id and the phone token.
 * The phone token is read once from SharedPreferences when the model is built. The caller's
 * listener gets the response's error_message string on both success and failure. A new parameter
 * map and NetDataManager replace the fields on each commit.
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
import cn.mividor.phonekey.model.interfaces.IFragmentFeedBackModel;
import cn.mividor.phonekey.model.datamanger.nativemanagner.systemmanager.SharedPreferencesHelper;

import java.util.HashMap;

public class FragmentFeedBackModel extends BaseModel implements IFragmentFeedBackModel {
    private final Context mContext;
    /**
     * Fixed at construction. A token saved to preferences later is not seen by this instance, and
     * an empty string is sent if none was stored.
     */
    private final String phoneToken;
    private DataManager<NetDataManagerParams> dataManager;
    private HashMap<String, String> maps;

    public FragmentFeedBackModel(Context context) {
        mContext = context;
        // 获取phoneToken
        phoneToken = SharedPreferencesHelper.getInstance().getSharedPreferences(mContext)
                .getString("phone_token", "");
    }

    @Override
    public void FeedBackCommit(String msg, final PhoneKeyListener<String> listener) {
        // The map is rebuilt for each commit, so values from an earlier commit are not carried
        // over.
        maps = new HashMap<>();
        maps.put("device_id", UrlCommonParamters.deviceId);
        // 通行证手机Token
        maps.put("phone_token", phoneToken);
        maps.put("content", msg);
        dataManager = new NetDataManager();
        NetDataManagerParams<NetBaseBean> params = new NetDataManagerParams<>(mContext, new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean netBaseBean) {
                // Callers receive only error_message, on both paths.
                listener.onSuccess(netBaseBean.getError_message());
            }

            @Override
            public void onFail(NetBaseBean netBaseBean) {
                listener.onFail(netBaseBean.getError_message());
            }
        }, maps, UrlEnum.FEEDBACK, NetBaseBean.class);

        params.setIsNeedLoading(true);
        dataManager.get(params);
    }
}
