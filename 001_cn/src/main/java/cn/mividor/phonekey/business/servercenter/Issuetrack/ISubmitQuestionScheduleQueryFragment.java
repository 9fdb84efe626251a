/*
 * Callback contract a presenter uses to show a question-progress list, show its empty state, or
 * open one item's detail page.
 */
package cn.mividor.phonekey.business.servercenter.Issuetrack;

import cn.mividor.phonekey.bean.netresponsebean.SubmitQuestionScheduleQueryBean;

import java.util.List;

public interface ISubmitQuestionScheduleQueryFragment {
    //没有数据 显示
    void showIsHasData();
    //服务工单进展列表
    void showScheduleQueryList(List<SubmitQuestionScheduleQueryBean.DataEntity> list);
    //跳转详情
    void showStartListDetailView();
}
