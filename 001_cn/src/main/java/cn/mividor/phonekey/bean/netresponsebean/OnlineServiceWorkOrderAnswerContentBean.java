/*
 * Data is a list of answers. Each answer holds who answered, the answer text and its creation time
 * as read-only strings.
 */
package cn.mividor.phonekey.bean.netresponsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answers to a work order (cs/QuestionAnswerList). Keys are capitalized, as in
 * WorkOrdersScheduleListDetailsBean.
 */
public class OnlineServiceWorkOrderAnswerContentBean extends NetBaseBean<List<OnlineServiceWorkOrderAnswerContentBean.DataEntity>> {

    public static class DataEntity {
        @SerializedName("AnswersAccount")
        private String answersAccount;
        @SerializedName("AnswersContent")
        private String answersContent;
        @SerializedName("CreateTime")
        private String createTime;

        public String getAnswersAccount() {
            return answersAccount;
        }

        public String getAnswersContent() {
            return answersContent;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
