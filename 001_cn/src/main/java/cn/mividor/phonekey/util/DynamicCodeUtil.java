/*
 * Computes a dynamic code through HOTP.value from a phone number, a verification code and a time
 * offset. getDynamicCode accepts a plain mobile number with a plain code, or a Base64
 * AES-encrypted pair that it first decrypts with ConfigUtil.A_key. getFormatDynamicCode adds
 * spaces to the result for display. Any decryption or calculation failure is logged and becomes a
 * null return.
 */
package cn.mividor.phonekey.util;

import cn.mividor.phonekey.util.crypto.AesUtil;
import cn.mividor.phonekey.util.crypto.Base64Util;
import cn.mividor.phonekey.util.crypto.HOTP;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.PhoneUtil;

import java.security.GeneralSecurityException;

/**
 * @desc the remind common method. 动态验证码获取方法
 *
 */
public class DynamicCodeUtil {

    /**
     * 获取指定偏移时间下的动态验证码,若失败获取返回null
     * @return
     * 当密文手机号和密文验证码出现异常时,这可能是由于AES_KEY不同导致解密失败,属于严重错误,需要特殊处理
     */
    public static String getDynamicCode(String phoneNum, String verifcationCode, long offset) {

        // Stays null if decryption or calculation fails; callers see that null as the failure
        // signal.
        String dynmcCode = null;

        //phoneNum是否是手机明文
        boolean isMobileNumber = PhoneUtil.isMobileNumber(phoneNum);

        // The plain-number test decides how both arguments are read: an encrypted phone number
        // means the verification code is encrypted too.
        if(isMobileNumber){
            dynmcCode = calculateDynamicCode(phoneNum, verifcationCode, offset);
        }else{
            //phoneNum是否是密文手机号
            AesUtil aesUtil = new AesUtil(ConfigUtil.A_key, "AES_IV_PLACEHOLDER");
            try {
                String dPhoneNum = aesUtil.decrypt(Base64Util.decode(phoneNum));
                String dVerifcationCode = aesUtil.decrypt(Base64Util.decode(verifcationCode));
                dynmcCode = calculateDynamicCode(dPhoneNum, dVerifcationCode, offset);
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
                LogUtil.e("动态码获取解密手机号和验证码时：", e);
            }
        }
        return dynmcCode;
    }

    /**
     * 格式化指定偏移时间下的动态验证码,格式为"888 888",若失败获取返回null
     * @param phoneNum
     * @param verifcationCode
     * @param offset
     * @return
     */
    public static String getFormatDynamicCode(String phoneNum, String verifcationCode, long offset){
        String formatDynmicCode;
        String dynmicCode = getDynamicCode(phoneNum, verifcationCode, offset);
        if(dynmicCode == null){
            formatDynmicCode = null;
        }else{
            //每个字符串之间加空格
            formatDynmicCode = dynmicCode.replaceAll(".{1}(?!$)", "$0 ");
        }
        return formatDynmicCode;
    }

    /**
     * 算法动态计算动态码值,异常为计算失败，若计算失败返回null
     * @param phoneNum
     * @param verifcationCode
     * @param offset
     * @return
     */
    private static String calculateDynamicCode(String phoneNum, String verifcationCode, long offset){
        String dynamicCode = null;
        try {
            dynamicCode = String.valueOf(HOTP.value(phoneNum, verifcationCode, offset));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            LogUtil.e("动态码计算失败", e);
        }
        return dynamicCode;
    }

}
