/*
 * Config response: data is a list of key/value text pairs. There are no setters, so the values
 * come only from deserialization.
 */
package cn.mividor.phonekey.bean;

import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;

import java.util.List;

/**
 * Response of app/config: a list of key/value configuration pairs.
 */
public class ConfigInfoBean extends NetBaseBean<List<ConfigInfoBean.DataBean>> {

    public static class DataBean {
        private String configKey;
        private String configValue;

        public String getConfigKey() {
            return configKey;
        }

        public String getConfigValue() {
            return configValue;
        }
    }
}
