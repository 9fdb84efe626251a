/*
 * Declares a work-order detail screen where getCode supplies the order number. Setters fill in the
 * game, time, phone, server, role, state, description, both accounts and the reply. Two views
 * cover having or lacking messages.
 */
package cn.mividor.phonekey.view.interfaces;

public interface ISubmitQuestionScheduleQueryListDetailFragment {


    void setGame(String support);//工单反馈所属
    void setTime(String time);//问题提问时间
    void setPhoneNumber(String phoneNumber);//拨打用户秘书电话
    void setServer(String serverName);//游戏区服
    void setRoleName(String roleName);//游戏角色名称
    void setState(String state);//工单处理状态
    void setSituationDeso(String itemDesc);//问题交流内容
    void setQuizAccount(String account);//提出问题账号
    String getCode();//工单号
    void setAskedAccount(String account);//被提问账号
    void setReplyContent(String replyString);
    void showNoMsgView();
    void showMsgView();
}
