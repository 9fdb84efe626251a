/*
 * Declares an unlock screen that reads the account, selected token and server id, all as strings.
 * It shows an SMS button and dialog, a list of AcerLockServerBean.AcerLockServerSingleBean entries
 * or an empty state, an account picker, and errors.
 */
package cn.mividor.phonekey.view.interfaces;

import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.netresponsebean.AcerLockServerBean;

import java.util.List;

public interface IUnlockFragment {


     String getAccount();
     String getSelectAccountToken();

     //for显示发送信息界面
     void showNewSmsBotton();//显示更改手机按钮
     //显示对话框
     void showSmsVerficationDialog();



     //区服的列表
     void showAcerLockList(List<AcerLockServerBean.AcerLockServerSingleBean> serverAcer);
     void showNoAcerLockList();

     //对话框、文本
     void showAccountDialog(String title,List<AccountInfo> AccountInfoList);
     void showAccount(String account,String serviceTicket);


     void showErrorMesaage(String errorMesaage);

    String getServerId();

}
