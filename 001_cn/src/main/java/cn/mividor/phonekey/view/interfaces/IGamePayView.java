/*
 * Declares a payment screen that supplies the account, token, int server id and server name, a
 * card password and four card-number parts. It shows the account, server, toasts, a Double
 * balance, and a payment popup whose four amounts are passed as strings.
 */
package cn.mividor.phonekey.view.interfaces;

import cn.mividor.phonekey.bean.AccountInfo;

import java.util.List;

public interface IGamePayView extends IBaseView {
    String getAccount();//游戏账号
    String getAccountToken();//service_tcket
    int getServerId();//获取区服id
    String getServerName();//区服名称
    String getOneCarPassword();//充值卡密码
    String getCardNumber1();
    String getCardNumber2();
    String getCardNumber3();
    String getCardNumber4();

    void showAccount(String account, String accountToken);
    void showAccountDialog(String title, List<AccountInfo> AccountInfoList);
    void showServer(String serverName);
    void showToastMessage(String message);
    void showGyyxMoney(Double gyyxMoney);
    void pay(String cardPassword);//选择充值方式后掉此方法,String为组合充值卡ID
    void showPaymenntPopumWindow(String gyyxMoney, String wxMonry, String aliMonry, String bankMonry);
}
