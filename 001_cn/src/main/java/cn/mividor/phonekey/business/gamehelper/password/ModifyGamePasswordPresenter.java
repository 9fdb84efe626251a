/*
 * Supplies the URL that the in-game password change web page loads. It is a fixed endpoint path
 * with the shared query string from getCommonParameter appended to it.
 */
package cn.mividor.phonekey.business.gamehelper.password;

import android.content.Context;

import cn.mividor.phonekey.presenter.CommonWebViewPresenter;
import cn.mividor.phonekey.view.interfaces.IBaseView;

/**
 * @describe  游戏内密码修改webview
 */
public class ModifyGamePasswordPresenter  extends CommonWebViewPresenter {

    public ModifyGamePasswordPresenter(IBaseView view,Context context){
        super(view,context);
    }

    public String programGetWebLoadUrl() {
        return "https://api.example/account/changeGamePwd" + getCommonParameter();
    }
}
