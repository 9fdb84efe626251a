/*
 * Sends two requests about a scanned login QR code. Each request is built from the device id, the
 * phone token, the account token and the scanned value as qr_id. loadQrLogin confirms the login at
 * UrlEnum.QRLOGIN and reduces the result to the server's error_message text.
 * loadVerifLoginPromptInfo fetches prompt data from UrlEnum.QRPACKAGE and passes the parsed bean
 * on unchanged. Both go through NetDataManager with the context kept by the constructor.
 */
package cn.mividor.phonekey.model;

import android.content.Context;

import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.bean.netresponsebean.VfCodeLoginPromptBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.context.UrlEnum;
import cn.mividor.phonekey.model.datamanger.DataManager;
import cn.mividor.phonekey.model.datamanger.netmanger.NetDataManager;
import cn.mividor.phonekey.model.datamanger.netmanger.NetDataManagerParams;
import cn.mividor.phonekey.model.interfaces.IQRConfirmLoginModel;

import java.util.HashMap;

/**
 * 扫码确认登录
 *
 * @ClassName:QRConfirmLoginModel
 */

public class QRConfirmLoginModel extends BaseModel implements IQRConfirmLoginModel {

    /**
     * Replaced by a new NetDataManager on every request, so it refers only to the latest one.
     */
    private DataManager<NetDataManagerParams> dataManager;
    private final Context mcontext;

    public QRConfirmLoginModel(Context context) {
        // The context is kept in this class's own mcontext field instead of being passed to super,
        // and both requests use mcontext.
        this.mcontext=context;
    }

    /**
     * 登录确认
     *
     * @param phoneToken
     * @param accountToken
     * @param url
     * @param listener
     */
    @Override
    public void loadQrLogin(String phoneToken, String accountToken, String url, final PhoneKeyListener<String> listener) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("device_id", UrlCommonParamters.deviceId);
        maps.put("phone_token", phoneToken);
        maps.put("account_token", accountToken);
        // The url argument is sent as qr_id exactly as given; nothing here parses it.
        maps.put("qr_id", url);
        dataManager = new NetDataManager();
        NetDataManagerParams<NetBaseBean> netDataManagerParams =
                new NetDataManagerParams<>(mcontext, new PhoneKeyListener<NetBaseBean>() {
                    @Override
                    public void onSuccess(NetBaseBean netBaseBean) {
                        // Success and failure both pass on only error_message, so the listener
                        // receives the server's message text rather than the bean.
                        listener.onSuccess(netBaseBean.getError_message());
                    }

                    @Override
                    public void onFail(NetBaseBean netBaseBean) {
                        listener.onFail(netBaseBean.getError_message());
                    }
                }, maps, UrlEnum.QRLOGIN, NetBaseBean.class);
        netDataManagerParams.setIsNeedLoading(true);
        dataManager.get(netDataManagerParams);
    }

    /**
     * 验证码登录提示信息
     *
     * @param phoneToken
     * @param accountToken
     * @param url
     * @param listener
     */
    @Override
    public void loadVerifLoginPromptInfo(String phoneToken, String accountToken, String url, final PhoneKeyListener<VfCodeLoginPromptBean> listener) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("device_id", UrlCommonParamters.deviceId);
        maps.put("phone_token", phoneToken);
        maps.put("account_token", accountToken);
        maps.put("qr_id", url);
        dataManager = new NetDataManager();
        NetDataManagerParams<VfCodeLoginPromptBean> netDataManagerParams =
                new NetDataManagerParams<>(mcontext, new PhoneKeyListener<VfCodeLoginPromptBean>() {
                    @Override
                    public void onSuccess(VfCodeLoginPromptBean vfCodeLoginPromptBean) {
                        listener.onSuccess(vfCodeLoginPromptBean);
                    }

                    @Override
                    public void onFail(VfCodeLoginPromptBean vfCodeLoginPromptBean) {
                        listener.onFail(vfCodeLoginPromptBean);
                    }
                }, maps, UrlEnum.QRPACKAGE, VfCodeLoginPromptBean.class);
        // Unlike loadQrLogin, this method never calls setIsNeedLoading, so the params keep
        // whatever default NetDataManagerParams has.
        dataManager.get(netDataManagerParams);
    }
}
