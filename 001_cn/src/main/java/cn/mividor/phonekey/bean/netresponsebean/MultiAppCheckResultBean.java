package cn.mividor.phonekey.bean.netresponsebean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of risk/main-app/claim. allowUse is read from the key allowUse or isAllowUse.
 */
public class MultiAppCheckResultBean extends NetBaseBean<MultiAppCheckResultBean.DataBean> {

    public static class DataBean {
        @SerializedName(value = "allowUse", alternate = {"isAllowUse"})
        private boolean allowUse;
        private String displayMessage;

        public boolean isAllowUse() {
            return allowUse;
        }

        public String getDisplayMessage() {
            return displayMessage;
        }
    }
}
