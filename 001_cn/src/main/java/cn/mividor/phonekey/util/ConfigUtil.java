/*
 * Shared constants and mutable static slots. They hold the JSON media type for okhttp request
 * bodies, the SharedPreferences key names that ParamUtil reads, writes and clears, and the fixed
 * key string that AesGetDKeyUtil and DynamicCodeUtil use for AES.
 */
package cn.mividor.phonekey.util;

import okhttp3.MediaType;

public class ConfigUtil {

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");			/*	请求文本头声明部分	*/

    public static final String VERIFCATION_CODE = "verifcationCode";									/*	ekey 验证码存储字段	*/
    public static final String PHONE_NAME_FLAG = "phone_number";										/*	手机号加密存储标识字段	*/
    public static final String PHONE_NUM_MASK = "phone_num_mask";										/*	手机号掩码存储字段		*/
    /**
     * This value must match the literal file name that ParamUtil.getOffset and Timeoffset pass to
     * getSharedPreferences, because ParamUtil.setOffset writes through this constant.
     */
    public static final String PHONE_TIME_OFFSET = "phone_time_offset";
    public static final String PHONE_TOKEN_STRING = "phone_token";										/*	存储phone_token		*/
    public static final String ACCOUNT_TOKEN_STRING = "account_token";									/*	存储用户account_token	*/
    public static final String QR_ACTIVATE = "qr_activate";											/*	二维码激活存储标识字段																*/
    public static final String QKS_LOCK = "ekey_bind";	// ekey 是否绑定手机

    /**
     * D_key and the other non-final String fields below start as null; nothing in this class
     * assigns them.
     */
    public static String D_key = null;

    public static final String A_key = "AES_KEY_PLACEHOLDER";                            //	生成D_key的key

    /*-----------------------L_key----------------------*/
    public static String L_key = null;
    public static String E_key = null;
    /*-----------------------L_key----------------------*/

    /**
     * ---------------------------------------------------------------------
     * 动态令牌获取所需参数
     * --------------------------------------------------------------------
     **/
    public static String OldTimestamp = null;
    public static String Decode_key = null;

    public static final String HELPER_INFO_VERSION = "helper_version";
    public static final String SUB_ACCOUNT_NAME = "sub_account_name";

}
