/*
 * Complaint sub-type response: a list of entries, each with display text and a numeric code.
 */
package cn.mividor.phonekey.bean.netresponsebean;

import java.util.List;

/**
 * Complaint sub-types, shaped like ComplaintMainTypeBean.
 */
public class ComplaintSecondTypeBean extends NetBaseBean<List<ComplaintSecondTypeBean.ComplaintSecondBean>> {

    /**
     * value is the text shown to the user, and code is the number that goes with that choice.
     */
    public static class ComplaintSecondBean {
        private String value;
        private int code;

        public String getValue() {
            return value;
        }

        public int getCode() {
            return code;
        }
    }
}
