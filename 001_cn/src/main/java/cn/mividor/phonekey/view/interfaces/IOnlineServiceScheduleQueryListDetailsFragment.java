/*
 * Detail screen for one service query. getCode supplies the query code, and each show method fills
 * one field; showMsgView and showNoMsgView choose between the result view and the no-result view.
 */
package cn.mividor.phonekey.view.interfaces;

public interface IOnlineServiceScheduleQueryListDetailsFragment {
    /**
     * 显示没有提交单号
     */
    void showMsg(String msg);

    /**
     * 显示有提交单号的各项信息
     */
    void showQuestionType(String question_type);
    void showQuestion(String question);
    void showService(String service);
    void showTime(String time);
    void showPhone(String phone);
    void showAccount(String account);
    void showRole(String role);
    void showGame(String game);
    void showMsgView();
    void showNoMsgView();
    void showNumber(String number);
    void showServerTime(String serverTime);
    String getCode();
    void showServiceId(String serviceId);
    void showStart(String start);
}
