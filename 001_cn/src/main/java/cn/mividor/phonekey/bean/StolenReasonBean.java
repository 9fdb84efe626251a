/*
 * Stolen-reason response: each choice has display text and a code, plus a local checked flag for
 * the reason dialog.
 */
package cn.mividor.phonekey.bean;

import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;

import java.util.List;

/**
 * Stolen-reason choices. checked is the local pick state in the reason dialog.
 */
public class StolenReasonBean extends NetBaseBean<List<StolenReasonBean.StolenReasonDataBean>> {

    public static class StolenReasonDataBean {
        private String value;
        private int code;
        /**
         * Never filled by the server. It is false until setChecked is called.
         */
        private boolean checked;

        public String getValue() {
            return value;
        }

        public int getCode() {
            return code;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
