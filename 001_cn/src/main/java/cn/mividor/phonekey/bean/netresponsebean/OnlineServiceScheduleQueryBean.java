package cn.mividor.phonekey.bean.netresponsebean;

import java.util.List;

/**
 * Online-service question list (cs/QuestionList). No caller reads a member of an entry.
 */
public class OnlineServiceScheduleQueryBean extends NetBaseBean<List<OnlineServiceScheduleQueryBean.DataEntity>> {

    public static class DataEntity {
    }
}
