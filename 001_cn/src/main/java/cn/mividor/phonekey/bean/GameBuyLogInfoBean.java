/*
 * Describes a response listing purchase rows with a total. The "List" and "Sum" keys map to
 * DataBean through @SerializedName, while ListBean's snake_case fields have no annotations and
 * have to match their keys by name.
 */
package cn.mividor.phonekey.bean;

import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GameBuyLogInfoBean extends NetBaseBean<GameBuyLogInfoBean.DataBean> {

    public static class ListBean {
        private String buy_item;
        /**
         * Quantities and gold amounts are kept as strings, so any arithmetic on them needs parsing
         * first and has to handle non-numeric text.
         */
        private String total;
        private String total_gold;
        private String unit_gold;

        public String getBuy_item() {
            return buy_item;
        }

        public void setBuy_item(String buy_item) {
            this.buy_item = buy_item;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getTotal_gold() {
            return total_gold;
        }

        public void setTotal_gold(String total_gold) {
            this.total_gold = total_gold;
        }

        public String getUnit_gold() {
            return unit_gold;
        }

        public void setUnit_gold(String unit_gold) {
            this.unit_gold = unit_gold;
        }
    }

    public static class DataBean {

        @SerializedName("List")
        private List<ListBean> list;
        /**
         * An int that defaults to 0 when absent; nothing here checks it against the rows in list.
         */
        @SerializedName("Sum")
        private int sum;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public int getSum() {
            return sum;
        }

        public void setSum(int sum) {
            this.sum = sum;
        }
    }
}
