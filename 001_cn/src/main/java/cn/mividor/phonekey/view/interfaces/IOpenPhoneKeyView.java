/*
 * Declares a phone key settings screen that exposes its Intent, a toggle setter, a masked account
 * display, result messages and two navigation targets.
 */
package cn.mividor.phonekey.view.interfaces;

import android.content.Intent;

public interface IOpenPhoneKeyView extends IBaseView {
    /**
     * 设置手机键是否可以连续点击设置
     */
    void setDoubleBack(boolean isChecked);

    /**
     * 展示手机键设置结果窗口（并携带是否成功的信息）
     */
    void showErrorMsg(String result);

    Intent getIntentData();

    void showAccountMaskName(String account);

    void showIntentAccountManagementActivity();

    void showIntentMainActivity();//跳转到主页面
}
