/*
 * View contract for one question's detail. getCode supplies the item code for the request, two
 * methods switch between the empty and filled layouts, and the setters fill each field.
 */
package cn.mividor.phonekey.business.servercenter.Issuetrack;

public interface ISubmitQuestionScheduleQueryListDetailFragment {
    String getCode();
    void showNoMsgView();
    void showMsgView();
    void setState(String state);//状态
    void setTime(String time);//时间
    void setQuizAccount(String quizAccount);//提问账号
    void setAskedAccount(String askedAccount);//被提问账号
    void setGame(String game);//游戏名称
    void setServer(String server);//所在服务器
    void setRoleName(String roleName);//角色名
    void setPhoneNumber(String phoneNumber);//联系电话
    void setSituationDeso(String situationDeso);//情况描述
    void setReplyContent(String replyContent);//回复内容
}
