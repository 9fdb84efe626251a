/*
 * Keeps the FAQ help content in step between the server and the device. Locally it uses a
 * SettingHelperDao table, which the DB methods read, fill and clear, plus a stored FAQ version.
 * Over the network it posts the phone token and a version to UrlEnum.SETTING_HELPER. Each method
 * opens its own DAO or data manager, so the class holds no state between calls.
 */
package cn.mividor.phonekey.model;

import android.content.Context;

import cn.mividor.phonekey.bean.SettingHelperInfo;
import cn.mividor.phonekey.bean.netresponsebean.SettingHelperBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.context.SharepreferenceEnum;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.context.UrlEnum;
import cn.mividor.phonekey.model.datamanger.DataManager;
import cn.mividor.phonekey.model.datamanger.nativemanagner.systemmanager.SystemDataManager;
import cn.mividor.phonekey.model.datamanger.nativemanagner.systemmanager.SystemDataManagerParams;
import cn.mividor.phonekey.model.datamanger.netmanger.NetDataManager;
import cn.mividor.phonekey.model.datamanger.netmanger.NetDataManagerParams;
import cn.mividor.phonekey.model.interfaces.ISettingHelperModel;
import cn.mividor.phonekey.util.ParamUtil;
import cn.mividor.phonekey.util.db.dao.SettingHelperDao;

import java.util.HashMap;
import java.util.List;

/**
 * @ClassName:SettingHelperModel
 */

public class SettingHelperModel extends BaseModel implements ISettingHelperModel {
    public SettingHelperModel(Context context) {
        super(context);
    }

    /**
     * 删除本地数据
     */
    @Override
    public void deleteHelperToDB() {
        // Removes all rows through a new DAO made for this call.
        SettingHelperDao dao = new SettingHelperDao(context);
        dao.deleteAll();

    }

    /**
     * 保存常见问题版本号到本地
     *
     * @param faq_version
     */
    @Override
    public void saveFaqVersion(String faq_version) {
        // Writes the version through ParamUtil, while loadHelperVersion reads it back through
        // SystemDataManager with SharepreferenceEnum.HELPER_VERSION.
        ParamUtil.saveNativeHelperVersion(context, faq_version);
    }

    /**
     * 查询本地数据库
     *
     * @return
     */
    @Override
    public List<SettingHelperInfo> loadLoaclHelperInfo() {

        SettingHelperDao dao = new SettingHelperDao(context);
        return dao.findAll();
    }


    @Override
    public String loadHelperVersion() {
        DataManager<SystemDataManagerParams> dataManager = new SystemDataManager<>();
        SystemDataManagerParams params = new SystemDataManagerParams(context, null, SharepreferenceEnum.HELPER_VERSION);
        // The stored value comes back directly from get() through getReturnData, which is why no
        // listener is passed.
        return dataManager.get(params).getReturnData();
    }

    /**
     * 获取常见问题
     *
     * @param phoneToken
     * @param listener
     */
    @Override
    public void loadHelperInfo(String phoneToken, String helperVersion, PhoneKeyListener<SettingHelperBean> listener) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("device_id", UrlCommonParamters.deviceId);
        maps.put("phone_token", phoneToken);
        // helperVersion is the version the caller holds, and it is sent as faq_version.
        maps.put("faq_version", helperVersion);
        DataManager<NetDataManagerParams> dataManager = new NetDataManager();
        // The caller's listener is passed straight in, so it receives the parsed SettingHelperBean
        // with no handling here, and no loading flag is set.
        NetDataManagerParams<SettingHelperBean> params = new NetDataManagerParams<SettingHelperBean>(context,listener, maps, UrlEnum.SETTING_HELPER, SettingHelperBean.class);
        dataManager.get(params);
    }

    /**
     * 保存数据到本地
     *
     * @param faq
     */
    @Override
    public void saveHelperToDB(List<SettingHelperInfo> faq) {

        SettingHelperDao dao = new SettingHelperDao(context);
        // Only insertList is called here; clearing the old rows is the job of deleteHelperToDB.
        dao.insertList(faq);

    }
}
