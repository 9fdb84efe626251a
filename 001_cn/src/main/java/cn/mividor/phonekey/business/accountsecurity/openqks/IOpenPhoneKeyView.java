/*
 * Contract the open presenter drives: supplying the launching intent, showing the masked account
 * name and error text, and closing the screen.
 */
package cn.mividor.phonekey.business.accountsecurity.openqks;

import android.content.Intent;

import cn.mividor.phonekey.view.interfaces.IBaseView;

public interface IOpenPhoneKeyView extends IBaseView {

    Intent getIntentData();

    void showAccountMaskName(String maskName);

    //显示错误信息
    void showErrorMsg(String info);

    void showFinish();
}
