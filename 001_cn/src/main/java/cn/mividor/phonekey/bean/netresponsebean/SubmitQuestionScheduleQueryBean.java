/*
 * Data is a list of work orders, and this bean reads only each order's integer code.
 */
package cn.mividor.phonekey.bean.netresponsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Work-order list (cs/orderList). Keys are capitalized, as in
 * SubmitQuestionScheduleQueryListDetailBean.
 */
public class SubmitQuestionScheduleQueryBean extends NetBaseBean<List<SubmitQuestionScheduleQueryBean.DataEntity>> {

    public static class DataEntity {
        /**
         * The key Code maps to code; a missing key leaves it at 0.
         */
        @SerializedName("Code")
        private int code;

        public int getCode() {
            return code;
        }
    }
}
