package cn.mividor.phonekey.bean;

import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Active-log response. The two lists in data use capitalized keys like GameBuyLogInfoBean's
 * List and Sum; the camelCase keys are accepted as well.
 */
public class GameActiveLogInfoBean extends NetBaseBean<GameActiveLogInfoBean.DataBean> {

    public static class DataBean {
        @SerializedName(value = "GenList", alternate = {"genList"})
        private List<GenList> genList;
        @SerializedName(value = "GenDetailList", alternate = {"genDetailList"})
        private List<GenDetailList> genDetailList;

        public List<GenList> getGenList() {
            return genList;
        }

        public List<GenDetailList> getGenDetailList() {
            return genDetailList;
        }
    }

    /**
     * One overview row: a name and its value.
     */
    public static class GenList {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * One detail row: a name, its total and the description lines.
     */
    public static class GenDetailList {
        private String name;
        private int sum;
        private String[] list;

        public String getName() {
            return name;
        }

        public int getSum() {
            return sum;
        }

        public String[] getList() {
            return list;
        }
    }
}
