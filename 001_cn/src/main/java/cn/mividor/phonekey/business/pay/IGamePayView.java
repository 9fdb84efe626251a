/*
 * Contract between the payment presenter and its screen: the screen supplies every form value the
 * presenter checks and sends, and it shows the balance, dialogs, toasts, loading state and captcha
 * image the presenter produces.
 */
package cn.mividor.phonekey.business.pay;

import android.graphics.Bitmap;

import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.view.interfaces.IBaseView;

import java.util.List;

public interface IGamePayView extends IBaseView {
    /**
     * 账号显示框
     * @param remarkAccountText 显示内容
     * @param token 账号token
     */
    void showAccount(String remarkAccountText, String token);

    //点击账号框弹出dialog
    void showAccountDialog(int account_select, List<AccountInfo> accountInfoList);

    void showGyyxMoney(double data);

    /**
     * 服务器框显示
     * @param text 显示内容
     */
    void showServer(String text);

    //开始支付弹窗
    void showPaymenntPopumWindow(String accountText, String serverText, String amountText, String isGyPay);

    String getAccount();

    String getAccountToken();

    /**
     * The presenter treats 0 as no server selected.
     */
    int getServerId();

    String getServerName();

    String getOneCarPassword();

    /**
     * One of the four card number groups; the presenter requires each group to be exactly 5
     * characters.
     */
    String getCardNumber1();

    String getCardNumber2();

    String getCardNumber3();

    String getCardNumber4();

    /**
     * True makes personStartPay send the card confirmation, and false makes it send the coin one.
     */
    boolean isYKTPay();

    void updateCaptcha();

    /**
     * 显示加载
     */
    void showLoading();

    /**
     * 隐藏加载
     */
    void hideLoading();

    void showToastMessage(String msg);

    void showComplexCaptchaImg(Bitmap captchaBitmap);
}
