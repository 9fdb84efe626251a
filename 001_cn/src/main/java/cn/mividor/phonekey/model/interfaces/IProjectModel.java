/*
 * Declares app-level calls: update checks and APK download, share channels and results, privacy
 * config, server time and game-log switches, plus local checks for installed packages and custom
 * actions. Network results come through PhoneKeyListener, while the download reports progress
 * through a UIProgressListener.
 */
package cn.mividor.phonekey.model.interfaces;

import cn.mividor.phonekey.bean.ActionSelectBean;
import cn.mividor.phonekey.bean.ConfigInfoBean;
import cn.mividor.phonekey.bean.netresponsebean.GameLogSwitchBean;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.bean.netresponsebean.ShareChannelsBean;
import cn.mividor.phonekey.bean.netresponsebean.ShareInfoBean;
import cn.mividor.phonekey.bean.netresponsebean.SystemTimeBean;
import cn.mividor.phonekey.bean.netresponsebean.UpgradeBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.util.net.download.UIProgressListener;

import java.util.List;

public interface IProjectModel {
    void loadUpdateApp(PhoneKeyListener<UpgradeBean> upgradeBeanPhoneKeyListener);

    void loadDownUpdateApp(String downUrl, String appPath, UIProgressListener uiProgressListener);

    void loadShareChannel(PhoneKeyListener<ShareChannelsBean> shareChannelsBeanPhoneKeyListener);

    void loadShareData(String type, PhoneKeyListener<ShareInfoBean> shareInfoBeanPhoneKeyListener);

    void loadSharedResult(String type, boolean success, String redirect);

    /**
     * Takes the listener first and appType last, unlike the other methods here.
     */
    void loadDownAppUrl(PhoneKeyListener<NetBaseBean> netBaseBeanPhoneKeyListener, int appType);

    void checkPrivacyAgreementVersion(PhoneKeyListener<ConfigInfoBean> phoneKeyListener);

    /**
     * saveOffset stores and loadOffset returns a long offset; loadFormatDynamicCode also takes a
     * long offtime along with the device id and dynamic string.
     */
    long loadOffset();

    void saveOffset(long offset);

    void loadNetSystemTime(PhoneKeyListener<SystemTimeBean> timeBeanPhoneKeyListener);

    void loadGameLogSwitch(PhoneKeyListener<GameLogSwitchBean> tPhoneKeyListener);

    /**
     * Checks by package name and returns a boolean directly.
     */
    boolean loadLocalHasAppInPhone(String targetPkgName);

    String loadFormatDynamicCode(String deviceId, String dynamic, long offtime);

    List<ActionSelectBean> loadAllCustomInfo();
}
