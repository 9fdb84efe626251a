/*
 * Describes a response bean whose payload, typed through NetBaseBean, is a list of dynamic
 * entries, plus a MoreUrl string carried on the outer object. Gson's @SerializedName annotations
 * bind each field to a capitalized JSON key, so the Java names can differ from the wire names. The
 * nested DynamicBean is an inner, non-static class. Unlike the outer class, it caches its coverage
 * probes per instance rather than per class.
 */
package cn.mividor.phonekey.bean;

import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jacoco.agent.rt.internal_8ff85ea.Offline;

public class NewDynamicBean extends NetBaseBean<List<NewDynamicBean.DynamicBean>> {
    private static transient boolean[] $jacocoData;
    /**
     * The JSON key is MoreUrl: renaming the Java field leaves the mapping intact, while changing
     * the annotation string changes which key is read.
     */
    @SerializedName("MoreUrl")
    private String moreUrl;


    public NewDynamicBean() {
        boolean[] probes = $jacocoInit();
        probes[0] = true;
    }

    public String getMoreUrl() {
        boolean[] probes = $jacocoInit();
        String moreUrl = this.moreUrl;
        probes[1] = true;
        return moreUrl;
    }

    public void setMoreUrl(String moreUrl) {
        boolean[] probes = $jacocoInit();
        this.moreUrl = moreUrl;
        probes[2] = true;
    }

    // Lazily fetches the coverage probe array for this class.
    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            // A count of 3 matches probes 0 to 2, used by the constructor and the two MoreUrl
            // accessors.
            probes = Offline.getProbes(-6020699472884271094L, "cn/mividor/phonekey/bean/NewDynamicBean", 3);
            $jacocoData = probes;
        }
        return probes;
    }

    /**
     * Being non-static, each DynamicBean holds a reference to an enclosing NewDynamicBean, so code
     * outside the outer class must create it as outer.new DynamicBean().
     */
    public class DynamicBean {
        /**
         * Instance-level and transient: each entry fetches and caches the array on its first call,
         * and Gson skips this field because it excludes transient fields by default.
         */
        private transient boolean[] $jacocoData;
        /**
         * Keys are capitalized on the wire; for example, a JSON property Code fills this field,
         * while a lowercase code key would not.
         */
        @SerializedName("Code")
        private int code;
        @SerializedName("PictureUrl")
        private String pictureUrl;
        @SerializedName("ShowTime")
        private String showTime;
        @SerializedName("Title")
        private String title;
        @SerializedName("Type")
        private String type;
        @SerializedName("Url")
        private String url;

        public DynamicBean() {
            boolean[] probes = $jacocoInit();
            probes[0] = true;
        }

        public int getCode() {
            boolean[] probes = $jacocoInit();
            int code = this.code;
            probes[1] = true;
            return code;
        }

        public void setCode(int code) {
            boolean[] probes = $jacocoInit();
            this.code = code;
            probes[2] = true;
        }

        public String getTitle() {
            boolean[] probes = $jacocoInit();
            String title = this.title;
            probes[3] = true;
            return title;
        }

        public void setTitle(String title) {
            boolean[] probes = $jacocoInit();
            this.title = title;
            probes[4] = true;
        }

        public String getType() {
            boolean[] probes = $jacocoInit();
            String type = this.type;
            probes[5] = true;
            return type;
        }

        public void setType(String type) {
            boolean[] probes = $jacocoInit();
            this.type = type;
            probes[6] = true;
        }

        public String getShowTime() {
            boolean[] probes = $jacocoInit();
            String showTime = this.showTime;
            probes[7] = true;
            return showTime;
        }

        public void setShowTime(String showTime) {
            boolean[] probes = $jacocoInit();
            this.showTime = showTime;
            probes[8] = true;
        }

        public String getPictureUrl() {
            boolean[] probes = $jacocoInit();
            String pictureUrl = this.pictureUrl;
            probes[9] = true;
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            boolean[] probes = $jacocoInit();
            this.pictureUrl = pictureUrl;
            probes[10] = true;
        }

        public String getUrl() {
            boolean[] probes = $jacocoInit();
            String url = this.url;
            probes[11] = true;
            return url;
        }

        public void setUrl(String url) {
            boolean[] probes = $jacocoInit();
            this.url = url;
            probes[12] = true;
        }

        // Lazily fetches the coverage probe array for this class.
        private boolean[] $jacocoInit() {
            boolean[] probes = $jacocoData;
            if (probes == null) {
                // Indices 0 to 12 are used, one for the constructor and one for each of the twelve
                // accessors, hence the count of 13.
                probes = Offline.getProbes(6682974036115435486L, "cn/mividor/phonekey/bean/NewDynamicBean$DynamicBean", 13);
                $jacocoData = probes;
            }
            return probes;
        }
    }
}
