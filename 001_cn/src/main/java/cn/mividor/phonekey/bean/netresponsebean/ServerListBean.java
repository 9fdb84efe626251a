/*
 * Data is a flat list of servers. Each server repeats the code and name of its network, so any
 * grouping by network has to rely on netTypeCode.
 */
package cn.mividor.phonekey.bean.netresponsebean;

import java.util.List;

/**
 * Flat game-server list; each server carries its net type.
 */
public class ServerListBean extends NetBaseBean<List<ServerListBean.ServerBean>> {

    /**
     * ServerBean has setters as well as getters, so code outside deserialization can build or
     * change server entries.
     */
    public static class ServerBean {
        private int code;
        private String serverName;
        /**
         * netTypeCode is an int, so it becomes 0 when the key is missing rather than null.
         */
        private int netTypeCode;
        private String netTypeName;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getServerName() {
            return serverName;
        }

        public void setServerName(String serverName) {
            this.serverName = serverName;
        }

        public int getNetTypeCode() {
            return netTypeCode;
        }

        public void setNetTypeCode(int netTypeCode) {
            this.netTypeCode = netTypeCode;
        }

        public String getNetTypeName() {
            return netTypeName;
        }

        public void setNetTypeName(String netTypeName) {
            this.netTypeName = netTypeName;
        }
    }
}
