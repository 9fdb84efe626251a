/*
 * Declares a work-order progress list that shows SubmitQuestionScheduleQueryBean.DataEntity items,
 * an empty-data check and a detail jump.
 */
package cn.mividor.phonekey.view.interfaces;

import cn.mividor.phonekey.bean.netresponsebean.SubmitQuestionScheduleQueryBean;

import java.util.List;

public interface ISubmitQuestionScheduleQueryFragment {

    void showScheduleQueryList(List<SubmitQuestionScheduleQueryBean.DataEntity> bean);//展示列表
    void showIsHasData();//判断是否有列表数据
    void showStartListDetailView();//启动列表对应的页面
}
