/*
 * Declares a stolen-item report form. Its getters return the phone, a verification code and a
 * separate complex code, the selected account token, game, server, role, steal type, reasons and
 * time. Its show methods display a Bitmap, an input dialog, the SMS result, account, server and
 * game pickers, a reason list and a work-order dialog.
 */
package cn.mividor.phonekey.view.interfaces;

import android.graphics.Bitmap;

import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.SelectItemBean;
import cn.mividor.phonekey.bean.StolenReasonBean;

import java.util.List;

public interface IRetrieveGoodFragment extends IBaseView {

    String getPhoneNumber();
    String getVerificationCode();
    String getComplexVerificationCode();
    String getSelectAccountToken();
    String getGameName();//游戏名称
    String getGameCode();
    String getServerName();
    int getServerId();
    String getOtherAccountName();
    String getRoleName();
    String getStolenType();//被盗类型
    String getStolenReasons();//获取宝宝造成游戏角色被盗的原因
    /**
     * These three getters return the message, code and value of the chosen reason as separate
     * strings, alongside getStolenReasons.
     */
    String getstolenReasonMsg();
    String getstolenReasonCode();
    String getstolenReasonValue();
    String getStealTime();//被盗的大概时间


    void showErrorToast(String message);
    void showVerificationBitmapDialog(Bitmap bitmap);//显示服务器返回的验证码
    void showComplexVerificationCodeDialog();//显示输入验证码的对话框
    void showVerificationSuccessMessage(String message);//发送短信
    void showGameNameList(List<SelectItemBean.ItemBean> gameNameList);//动态加载游戏名称数据
    void showAccount(String account, String accountToken);//游戏账号名称
    void showAccountDialog(String title, List<AccountInfo> AccountInfoList);//游戏账号弹窗显示
    void showServer(String serverName);//区服
    void showServerListDialog();//显示服务器集合对话框
    void showWorkOrderSuccessDialog(String message);//弹出工单提交成功提示窗口
    void showpStolenReasonList(List<StolenReasonBean.StolenReasonDataBean> list);
}
