package cn.mividor.phonekey.util;

import android.util.Base64;

/**
 * Base64编码解码工具类
 */

public class VerBase64 {

    /**
     * 采用url编码
     *
     * @param input 需要编码的值
     * @return 已编码的值
     */
    public static String encodeUrl(byte[] input) {
        String encoded = Base64.encodeToString(input, Base64.NO_WRAP);
        return encoded.replace("/", "-").replace("+", "$");
    }

    /**
     * 基础编码(非url编码)
     *
     * @param input 需要编码的值
     * @return 已编码值
     */
    public static String encode(byte[] input) {
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }

    /**
     * 基础解码
     *
     * @param input 需要解码的值
     * @return 已解码的字节
     */
    public static byte[] decode(String input) {
        return Base64.decode(input, Base64.NO_WRAP);
    }

}
