/*
 * Handles finding a lost password in two network steps. loadCodeLogin asks MODIFY_PASSWORD_CODE to
 * issue a check code for the phone token. loadModifySuccess then sends that check code together
 * with the account name and a new password. The account name is AES-encrypted and Base64-encoded,
 * and the password is passed through MD5Util. Both steps give the caller only the response's
 * error_message, on success and on failure.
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
import cn.mividor.phonekey.model.interfaces.IModifyRetrievePasswordModel;
import cn.mividor.phonekey.util.AesGetDKeyUtil;
import cn.mividor.phonekey.util.crypto.Base64Util;
import cn.mividor.phonekey.util.crypto.MD5Util;

import java.util.HashMap;

public class ModifyRetrievePasswordModel extends BaseModel implements IModifyRetrievePasswordModel {

    /**
     * Used only by loadModifySuccess. loadCodeLogin builds its own local map of the same name.
     */
    private HashMap<String, String> maps;

    public ModifyRetrievePasswordModel(Context context) {
        super(context);
    }

    @Override
    public void loadCodeLogin(String phonetoken, final PhoneKeyListener listener) {
        final HashMap<String, String> maps = new HashMap<>();
        maps.put("device_id", UrlCommonParamters.deviceId);
        maps.put("phone_token", phonetoken);
        // The fixed value FindPassword tells the code request which flow it belongs to.
        maps.put("source_type", "FindPassword");
        DataManager<NetDataManagerParams> dataManager = new NetDataManager();
        NetDataManagerParams params = new NetDataManagerParams(context, new PhoneKeyListener<NetBaseBean>() {

            @Override
            public void onSuccess(NetBaseBean netResponseBean) {
                listener.onSuccess(netResponseBean.getError_message());
            }

            @Override
            public void onFail(NetBaseBean netResponseBean) {
                listener.onFail(netResponseBean.getError_message());
            }
        }, maps, UrlEnum.MODIFY_PASSWORD_CODE, NetBaseBean.class);

        params.setIsNeedLoading(true);
        dataManager.get(params);
    }

    @Override
    public void loadModifySuccess(String phonetoken, String checkCode, String username, String password, final PhoneKeyListener<String> listener) {
        try {
            // A new map replaces the field on each call, so earlier values are not reused.
            maps = new HashMap<>();
            maps.put("device_id", UrlCommonParamters.deviceId);
            maps.put("phone_token", phonetoken);
            // The UTF-8 bytes of the username go through AesGetDKeyUtil.encrypt, and the result is
            // Base64-encoded so it can be sent as a string.
            maps.put("account", Base64Util.encode(AesGetDKeyUtil.encrypt(username.getBytes("UTF-8"))));
            maps.put("check_code", checkCode);
            maps.put("password", MD5Util.encode(password));
        } catch (Exception e) {
            e.printStackTrace();
        }
        DataManager<NetDataManagerParams> dataManager = new NetDataManager();
        NetDataManagerParams params = new NetDataManagerParams(context, new PhoneKeyListener<NetBaseBean>() {

            @Override
            public void onSuccess(NetBaseBean netResponseBean) {
                listener.onSuccess(netResponseBean.getError_message());
            }

            @Override
            public void onFail(NetBaseBean netResponseBean) {
                listener.onFail(netResponseBean.getError_message());
            }
        }, maps, UrlEnum.MODIFY_PASSWORD, NetBaseBean.class);

        params.setIsNeedLoading(true);
        dataManager.get(params);
    }

}
