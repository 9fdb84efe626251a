/*
 * Computes a numeric code with HOTP.value from a phone number, a serial value and a counter, and
 * can space out its digits for display; getFormatDynamicCode passes on the null that
 * getDynamicCode returns on failure.
 */
package cn.mividor.phonekey.util.project;

import cn.mividor.phonekey.util.crypto.AesUtil;
import cn.mividor.phonekey.util.crypto.Base64Util;
import cn.mividor.phonekey.util.crypto.HOTP;

import java.security.GeneralSecurityException;

public class DynamicCodeUtil {

    private DynamicCodeUtil(){}

    public static String getDynamicCode(String phoneNumber, String pwSN, long count) {

        try {
            // A number that passes isMobileNumber is used together with pwSN as given. Otherwise
            // both arguments are taken as Base64 text, decoded and decrypted with the local AES
            // key and IV first, and a decryption failure returns null.
            if (CheckParameterUtil.isMobileNumber(phoneNumber)) {
                return String.valueOf(HOTP.value(phoneNumber, pwSN, count));
            } else {
                AesUtil aesUtil = new AesUtil(AesUtil.LOCAL_KEY, AesUtil.LOCAL_IV);
                return String.valueOf(HOTP.value(aesUtil.decrypt(Base64Util.decode(phoneNumber))
                        , aesUtil.decrypt(Base64Util.decode(pwSN)), count));
            }
        } catch (GeneralSecurityException e) {
            LOGGER.info(e);
            LogUtil.e("动态码获取解密手机号和验证码时：", e);
        }
        return null;
    }

    /**
     * 获取每间隔1个字符插入空格的动态码字符串
     *
     * @param ownerPhone
     * @param pwSN
     * @param count
     * @return
     */
    public static String getFormatDynamicCode(String ownerPhone, String pwSN, long count) {
        String dynamicCodeStr = getDynamicCode(ownerPhone, pwSN, count);
        if (dynamicCodeStr == null) {
            return null;
        }

        // Adds a space after every character except the last, so "123456" becomes "1 2 3 4 5 6".
        return dynamicCodeStr.replaceAll(".{1}(?!$)", "$0 ");
    }
}
