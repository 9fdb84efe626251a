/*
 * Response whose key can arrive either as data.key or as a top-level d_key. The getData override
 * merges both shapes into one KeyBean, so callers read getdKey no matter which form the server
 * used.
 */
package cn.mividor.phonekey.bean.netresponsebean;

/**
 * 请求d_key参数返回的数据bean
 */
public class DKeyBean extends NetBaseBean<DKeyBean.KeyBean> {
    private String d_key;

    public String getD_key() {
        return d_key;
    }

    public void setD_key(String d_key) {
        this.d_key = d_key;
    }

    /**
     * 加密的 DKey：data.key，没有 data 时为 d_key
     */
    public String getdKey() {
        // Never hits a null data, because getData fills it in; the returned key is still null when
        // both forms are missing.
        return getData().getKey();
    }

    @Override
    public KeyBean getData() {//data 为空时由 d_key 构造
        // The first call with no data builds a KeyBean from d_key and stores it with setData, so
        // later calls return that same cached object. If d_key is set after this, the cached key
        // does not change.
        if (super.getData()==null){
            KeyBean keyBean = new KeyBean();
            keyBean.setKey(getD_key());
            setData(keyBean);
            return keyBean;
        }
        return super.getData();
    }

    public class KeyBean{
        String key;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }


    }
}
