/*
 * Death-log response: data holds a list of death items with their totals and an overall sum.
 */
package cn.mividor.phonekey.bean;

import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Death-log response, shaped like GameBuyLogInfoBean.
 */
public class GameDeadLogInfoBean extends NetBaseBean<GameDeadLogInfoBean.DataBean> {

    public static class ListBean {
        /**
         * Field names match the snake_case JSON keys, and total is kept as text rather than a
         * number.
         */
        private String death_item;
        private String total;

        public String getDeath_item() {
            return death_item;
        }

        public String getTotal() {
            return total;
        }
    }

    /**
     * The list and the total use capitalized keys, as in GameBuyLogInfoBean.
     */
    public static class DataBean {
        /**
         * Only the exact key "List" is read, with no alternate key, so a lowercase "list" leaves
         * this null.
         */
        @SerializedName("List")
        private List<ListBean> list;
        /**
         * If the "Sum" key is absent, this stays 0.
         */
        @SerializedName("Sum")
        private int sum;

        public List<ListBean> getList() {
            return list;
        }

        public int getSum() {
            return sum;
        }
    }
}
