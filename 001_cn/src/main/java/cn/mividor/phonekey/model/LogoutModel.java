/*
 * Logs out the phone and its accounts in one LOGOUTALL request. The account_token value comes from
 * ParamUtil.param4Accounts. The caller's listener is handed straight to NetDataManagerParams
 * without a wrapper, so it receives the parsed NetBaseBean as is. The dataManager field is created
 * once and reused for every logout.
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
import cn.mividor.phonekey.model.interfaces.ILogoutModel;
import cn.mividor.phonekey.util.ParamUtil;

import java.util.HashMap;

public class LogoutModel extends BaseModel implements ILogoutModel {
    DataManager dataManager = new NetDataManager();

    public LogoutModel(Context context) {
        super(context);
    }

    @Override
    public void loadLogoutPhone(String phoneToken, final PhoneKeyListener<NetBaseBean> listener) {
        //需要组装帐号
        final HashMap<String, String> maps = new HashMap<>();
        maps.put("device_id", UrlCommonParamters.deviceId);
        maps.put("phone_token", phoneToken);
        maps.put("account_token", ParamUtil.param4Accounts(context));
        // The listener is passed through directly, so both outcomes reach the caller unchanged.
        NetDataManagerParams<NetBaseBean> params = new NetDataManagerParams<>(context, listener, maps, UrlEnum.LOGOUTALL, NetBaseBean.class);
        params.setIsNeedLoading(true);
        dataManager.get(params);
    }
}
