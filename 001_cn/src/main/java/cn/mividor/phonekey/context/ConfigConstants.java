/*
 * Holds the names of backend configuration parameters: ad refresh time, ad display time and
 * privacy agreement version.
 */
package cn.mividor.phonekey.context;

/**
 * 记录后台配置参数名称
 */
public class ConfigConstants {
    //app广告刷新配置
    public final static String AD_REFRESH_TIME  = "ADRefreshTime";
    public final static String SHOW_AD_TIME  = "show_ad_time";
    //隐私协议版本
    public final static String PRIVACY_AGREEMENT_TYPE  = "agreementVersion";


}
