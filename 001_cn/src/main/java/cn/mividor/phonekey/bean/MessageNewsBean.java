/*
 * Describes a response bean whose payload, typed through NetBaseBean, is a list of news message
 * entries, each held in the nested static MessageNewsSingleBean. The outer class adds no fields of
 * its own. The nested class holds ten properties, each read and written through a paired getter
 * and setter. Each class keeps its own coverage probe array, fetched on first use and cached in a
 * static field, and every method sets its own probe index after doing its work.
 */
package cn.mividor.phonekey.bean;

import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;

import java.util.List;

import org.jacoco.agent.rt.internal_8ff85ea.Offline;

/**
 * Because the nested class is static, entries can be created with new MessageNewsSingleBean()
 * without an enclosing MessageNewsBean instance.
 */
public class MessageNewsBean extends NetBaseBean<List<MessageNewsBean.MessageNewsSingleBean>> {
    private static transient boolean[] $jacocoData;


    public MessageNewsBean() {
        boolean[] probes = $jacocoInit();
        probes[0] = true;
    }

    // Lazily fetches the coverage probe array for this class.
    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            // Only probe 0 is used in this class, so a count of 1 is enough; the nested class gets
            // a separate array under its own class name.
            probes = Offline.getProbes(-7626812897922087262L, "cn/mividor/phonekey/bean/MessageNewsBean", 1);
            $jacocoData = probes;
        }
        return probes;
    }

    /**
     * Every field is a String except code, which is an int; code reads 0 until set, while unset
     * String fields stay null.
     */
    public static class MessageNewsSingleBean {
        /**
         * Static and transient, so one array is shared by all entries and is not part of any
         * instance's serialized state.
         */
        private static transient boolean[] $jacocoData;
        private String briefContent;
        private String clientId;
        private int code;
        private String content;
        private String cover;
        private String createTime;
        private String expireTime;
        private String sourceType;
        private String title;
        private String type;

        public MessageNewsSingleBean() {
            boolean[] probes = $jacocoInit();
            probes[0] = true;
        }

        /**
         * Probe indices run from 1 to 20 across the accessors in source order, one per method, so
         * a getter and its setter never share an index.
         */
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

        public String getContent() {
            boolean[] probes = $jacocoInit();
            String content = this.content;
            probes[3] = true;
            return content;
        }

        public void setContent(String content) {
            boolean[] probes = $jacocoInit();
            this.content = content;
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

        /**
         * createTime and expireTime are stored as raw strings; no parsing or format check happens
         * here.
         */
        public String getCreateTime() {
            boolean[] probes = $jacocoInit();
            String createTime = this.createTime;
            probes[7] = true;
            return createTime;
        }

        public String getSourceType() {
            boolean[] probes = $jacocoInit();
            String sourceType = this.sourceType;
            probes[8] = true;
            return sourceType;
        }

        public void setSourceType(String sourceType) {
            boolean[] probes = $jacocoInit();
            this.sourceType = sourceType;
            probes[9] = true;
        }

        public void setCreateTime(String createTime) {
            boolean[] probes = $jacocoInit();
            this.createTime = createTime;
            probes[10] = true;
        }

        public String getTitle() {
            boolean[] probes = $jacocoInit();
            String title = this.title;
            probes[11] = true;
            return title;
        }

        public void setTitle(String title) {
            boolean[] probes = $jacocoInit();
            this.title = title;
            probes[12] = true;
        }

        public String getExpireTime() {
            boolean[] probes = $jacocoInit();
            String expireTime = this.expireTime;
            probes[13] = true;
            return expireTime;
        }

        public void setExpireTime(String expireTime) {
            boolean[] probes = $jacocoInit();
            this.expireTime = expireTime;
            probes[14] = true;
        }

        public String getClientId() {
            boolean[] probes = $jacocoInit();
            String clientId = this.clientId;
            probes[15] = true;
            return clientId;
        }

        public void setClientId(String clientId) {
            boolean[] probes = $jacocoInit();
            this.clientId = clientId;
            probes[16] = true;
        }

        public String getBriefContent() {
            boolean[] probes = $jacocoInit();
            String briefContent = this.briefContent;
            probes[17] = true;
            return briefContent;
        }

        public void setBriefContent(String briefContent) {
            boolean[] probes = $jacocoInit();
            this.briefContent = briefContent;
            probes[18] = true;
        }

        public String getCover() {
            boolean[] probes = $jacocoInit();
            String cover = this.cover;
            probes[19] = true;
            return cover;
        }

        public void setCover(String cover) {
            boolean[] probes = $jacocoInit();
            this.cover = cover;
            probes[20] = true;
        }

        // Lazily fetches the coverage probe array for this class.
        private static boolean[] $jacocoInit() {
            boolean[] probes = $jacocoData;
            if (probes == null) {
                // The count 21 covers indices 0 through 20; a new method that marks probes[21]
                // would overflow this array unless the count grows with it.
                probes = Offline.getProbes(8443567666704746028L,
                        "cn/mividor/phonekey/bean/MessageNewsBean$MessageNewsSingleBean", 21);
                $jacocoData = probes;
            }
            return probes;
        }
    }
}
