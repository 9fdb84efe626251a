/*
 * Declares the app-update model: an update check answered with an UpgradeBean and a flag for
 * showing loading, a download taking downloadUrl and fileUrl that reports progress to a
 * UIProgressListener, and a login using an AES phone number and check code.
 */
package cn.mividor.phonekey.model.interfaces;

import cn.mividor.phonekey.bean.netresponsebean.PhoneLoginBean;
import cn.mividor.phonekey.bean.netresponsebean.UpgradeBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.util.net.download.UIProgressListener;

/**
 * 更新model
 */

public interface IUpdateModel {

    /**
     * 读取 检查更新
     */
    public void loadUpdateApp(PhoneKeyListener<UpgradeBean> onupdateListener,boolean isShowLoading);
    /**
     * 下载更新UI
     */
    public void loadDownUpdateApp(String downloadUrl, String fileUrl,  UIProgressListener uiProgressListener);
    public void loadUpdateUserLogin(String aesPhoneNumber, String checkCode, PhoneKeyListener<PhoneLoginBean> phoneKeyListener);

}
