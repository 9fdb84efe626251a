package com.bytedance._a;

import android.content.Context;

/**
 * 插件接口
 */
public interface OaidProvider {
    /**
     * 是否支持 OAID 采集 <br/>
     * Is it support OAID
     *
     * @param context context
     * @return true or false
     */
    boolean isSupported(Context context);

    String getName();

    /**
     * OAID 结果
     */
    class Result {
        /**
         * OAID
         */
        public String oaid;
        /**
         * Defaults to false, and oaid defaults to null until a provider fills in the result.
         */
        public boolean isTrackLimit;
        @Override
        public String toString() {
            return "Result{" +
                    "oaid='" + oaid + '\'' +
                    ", isTrackLimit=" + isTrackLimit +
                    '}';
        }
    }

    /**
     * 获取 OAID 及 OAID 追踪限制
     *
     * @param context context
     * @return OAID
     */
    Result getOaidResult(Context context);
}
