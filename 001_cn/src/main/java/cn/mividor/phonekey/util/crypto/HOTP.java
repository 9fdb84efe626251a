/*
 * Produces six-digit passwords that change each minute. value hashes the device serial and secret
 * into an HMAC-SHA1 key, signs a counter of whole minutes since a fixed start time, then truncates
 * and zero-pads the MAC. The start time is parsed once in the static block, in the default time
 * zone. counter, truncate and format are reached only through value, while listToString is a
 * separate comma-joining helper.
 */
package cn.mividor.phonekey.util.crypto;

import cn.mividor.phonekey.util.project.LOGGER;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HOTP {

    private HOTP() {
    }

    private static Date initTime; //记录TOTP计数的起始时间

    static {
        try {
            initTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse("2012-09-12 18:10:00");
        } catch (ParseException e) {
            LOGGER.info(e);
        }
    }

    /**
     * 计算TOTP
     *
     * @param sn    设备唯一标识SN
     * @param key   TOTP私钥
     * @param delay 延时秒数
     * @return 动态口令
     * @throws GeneralSecurityException
     */
    public static char[] value(String sn, String key, long delay) throws GeneralSecurityException {
        //计算密钥
        String uniqueKey = String.format("sn=%s&secret_key=%s", sn, key);
        MessageDigest SHA = MessageDigest.getInstance("SHA1");
        Mac HMAC = Mac.getInstance("HmacSHA1");

        byte[] keyAndSN;
        try {
            keyAndSN = SHA.digest(uniqueKey.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            LOGGER.info(e);
            return new char[0];
        }
        // The HMAC key is the 20-byte SHA-1 digest of the combined sn and secret string, so
        // changing either input changes every password.
        HMAC.init(new SecretKeySpec(keyAndSN, HMAC.getAlgorithm()));

        //计算动态口令
        return format(truncate(HMAC.doFinal(counter(delay))));
    }

    /**
     * 获取TOTP计数值
     *
     * @param delay 延时秒数
     * @return TOTP计数值
     */
    private static byte[] counter(long delay) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.SECOND, (int) delay);
            // The counter is the decimal text of elapsed minutes after shifting the clock by delay
            // seconds, not a binary value; e.g. 125 seconds after the start time gives 2, sent as
            // the single byte '2'.
            return String.valueOf((calendar.getTimeInMillis() - initTime.getTime()) / 60000).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            LOGGER.info(e);
            return new byte[0];
        }
    }

    /**
     * 动态截取
     *
     * @param hash SHA-1散列值
     * @return 动态口令十进制数字
     */
    private static int truncate(byte[] hash) {
        // The offset is the low nibble of the last of the 20 MAC bytes, so it is 0 to 15 and
        // offset+3 stays inside the array; e.g. 0x5A gives offset 10, reading bytes 10 to 13.
        // Masking the top bit with 0x7F keeps the 31-bit value non-negative before the modulo.
        int offset = hash[19] & 0xF;
        int result = (hash[offset    ] & 0x7F) << 24 |
                     (hash[offset + 1] & 0xFF) << 16 |
                     (hash[offset + 2] & 0xFF) <<  8 |
                     (hash[offset + 3] & 0xFF);
        return result % 1000000;
    }

    /**
     * 格式化动态口令
     *
     * @param code 口令十进制数字
     * @return 前补零的六位口令字符
     */
    private static char[] format(int code) {
        char[] token = new char[6];
        int i = token.length;
        // Digits are written right to left, and the loop below fills the untouched leading slots
        // with '0'; e.g. 4207 becomes 004207, and 0 skips this loop and becomes 000000.
        while (code != 0) {
            token[--i] = (char) (code % 10 + 48);
            code /= 10;
        }
        for (; --i >= 0; token[i] = '0') ;
        return token;
    }

    /**
     * 用逗号把一个字符串链表整理成单个字符串
     *
     * @param input
     * @return 以逗号作为分隔符的字符串
     */
    public static String listToString(List<String> input) {
        // Null input returns null and an empty list returns an empty string; e.g. [a, b] joins to
        // "a,b", and a null element is appended as the text "null".
        if (input == null) {
            return null;
        }
        StringBuilder buf = new StringBuilder();

        boolean hasPrevious = false;
        Iterator<String> iterator = input.iterator();
        while (iterator.hasNext()) {
            if (hasPrevious) {
                buf.append(",");
            } else {
                hasPrevious = true;
            }
            buf.append(iterator.next());
        }

        return buf.toString();
    }
}
