/*
 * The view contract for choosing the game log account and server. It shows an account picker and a
 * captcha bitmap, gives back the server code, the token and the captcha, and moves on with the
 * role info.
 */
package cn.mividor.phonekey.view.interfaces;

import android.graphics.Bitmap;

import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.GameRoleInfoBean;

import java.util.List;

/**
 * 游戏日志-选择账号和区服页
 */
public interface ISelectAccountAndServerView extends IBaseView {

    int getServerCode();

    void toSelectRoleView(GameRoleInfoBean gameRoleInfoBean);

    void showAccountDialog(String courentAccount, List<AccountInfo> list);

    void showAccount(String result, String accountToken);

    String getSelectAccountToken();

    String getCaptchaInfo();

    void showVeritifationView(Bitmap bitmap);

    void showErrorMessage(String error);
}
