/*
 * Handles app updates and the login that comes with them. loadUpdateApp posts the game id, the
 * device id and phone details to UrlEnum.UPDATE and returns an UpgradeBean. loadDownUpdateApp
 * passes a download and its progress listener to OKHttpUtils. loadUpdateUserLogin posts an already
 * prepared phone number and check code to UrlEnum.UPGRADE_USER. The NetDataManager field is
 * replaced on each request.
 */
package cn.mividor.phonekey.model;

import android.content.Context;

import cn.mividor.phonekey.bean.netresponsebean.PhoneLoginBean;
import cn.mividor.phonekey.bean.netresponsebean.UpgradeBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.context.UrlEnum;
import cn.mividor.phonekey.model.datamanger.DataManager;
import cn.mividor.phonekey.model.datamanger.netmanger.NetDataManager;
import cn.mividor.phonekey.model.datamanger.netmanger.NetDataManagerParams;
import cn.mividor.phonekey.model.interfaces.IUpdateModel;
import cn.mividor.phonekey.util.LogUtils;
import cn.mividor.phonekey.util.net.OKHttpUtils;
import cn.mividor.phonekey.util.net.download.UIProgressListener;

import java.util.HashMap;

/**
 * UpdateModel
 */

public class UpdateModel extends BaseModel implements IUpdateModel {

    /**
     * Package-private, and replaced by a new instance on each request.
     */
    DataManager<NetDataManagerParams> dataManager;

    public UpdateModel(Context context) {
        super(context);
    }


    @Override
    public void loadUpdateApp(final PhoneKeyListener<UpgradeBean> listener, boolean isNeedLoading) {

        HashMap<String, String> maps = new HashMap<>();
        // The request carries game_id "2", the device id and the phone details from
        // getPhoneMessage.
        maps.put("game_id", "2");
        maps.put("device_id", UrlCommonParamters.deviceId);
        maps.putAll(getPhoneMessage());//手机信息
        dataManager = new NetDataManager();
        NetDataManagerParams<UpgradeBean> netDataManagerParams =
                new NetDataManagerParams<UpgradeBean>(context, new PhoneKeyListener<UpgradeBean>() {
                    @Override
                    public void onSuccess(UpgradeBean upgradeBean) {
                        // Logs the download URL before passing the bean on unchanged.
                        LogUtils.i(upgradeBean.getDownload_url());
                        listener.onSuccess(upgradeBean);
                    }

                    @Override
                    public void onFail(UpgradeBean upgradeBean) {
                        listener.onFail(upgradeBean);
                    }
                }, maps, UrlEnum.UPDATE, UpgradeBean.class);
        // Whether a loading indicator is requested is left to the caller here.
        netDataManagerParams.setIsNeedLoading(isNeedLoading);
        dataManager.get(netDataManagerParams);
    }

    @Override
    public void loadDownUpdateApp(String dowanloadUrl, String fileUrl, UIProgressListener listener) {
        // Downloads from dowanloadUrl to fileUrl and reports progress to the given listener; this
        // method does nothing else.
        OKHttpUtils.downloadFile(dowanloadUrl, fileUrl, listener);
    }

    @Override
    public void loadUpdateUserLogin(String aesPhoneNumber, String checkCode, final PhoneKeyListener<PhoneLoginBean> listener) {

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("device_id", UrlCommonParamters.deviceId);
        // The number is sent as given, with no encryption here, whereas loadLogin encrypts a plain
        // number itself.
        paramsMap.put("phone_num", aesPhoneNumber);
        paramsMap.put("check_code", checkCode);
        dataManager = new NetDataManager();
        NetDataManagerParams<PhoneLoginBean> loginParams =
                new NetDataManagerParams<PhoneLoginBean>(context, new PhoneKeyListener<PhoneLoginBean>() {
                    @Override
                    public void onSuccess(PhoneLoginBean phoneLoginBean) {
                        listener.onSuccess(phoneLoginBean);
                    }

                    @Override
                    public void onFail(PhoneLoginBean phoneLoginBean) {
                        listener.onFail(phoneLoginBean);
                    }
                }, paramsMap, UrlEnum.UPGRADE_USER, PhoneLoginBean.class);
        // Both callbacks pass the PhoneLoginBean on as it is, without the access_token check that
        // loadLogin makes.
        dataManager.get(loginParams);
    }


}
