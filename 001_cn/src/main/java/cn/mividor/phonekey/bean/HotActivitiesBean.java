/*
 * Wraps a response whose data is a list of HotDataBean entries, each with a code, a game id, a
 * picture URL and an action URL, read from capitalised keys through @SerializedName.
 */
package cn.mividor.phonekey.bean;

import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HotActivitiesBean extends NetBaseBean<List<HotActivitiesBean.HotDataBean>> {

    /**
     * An inner (non-static) class, so Java code can only create one through an instance of
     * HotActivitiesBean.
     */
    public class HotDataBean {
        /**
         * Code and GameId are ints, so a missing key reads as 0, the same as a real 0.
         */
        @SerializedName("Code")
        private int code;
        @SerializedName("GameId")
        private int gameId;
        @SerializedName("PictureUrl")
        private String pictureUrl;
        @SerializedName("ActionUrl")
        private String actionUrl;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public int getGameId() {
            return gameId;
        }

        public void setGameId(int gameId) {
            this.gameId = gameId;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public String getActionUrl() {
            return actionUrl;
        }

        public void setActionUrl(String actionUrl) {
            this.actionUrl = actionUrl;
        }
    }
}
