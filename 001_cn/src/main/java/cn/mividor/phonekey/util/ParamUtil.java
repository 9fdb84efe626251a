/*
 * Reads and writes the app's locally stored user state. This covers SharedPreferences entries
 * keyed by ConfigUtil names, a separate preferences file for the clock offset, and the message and
 * account tables behind DBUtil. getOPT decrypts the stored phone and verification code with
 * AesGetDKeyUtil.akey_decrypt and passes them, with the stored offset, to HOTP.value. phoneGetOPT
 * does the same for plain values the caller supplies. clearAllNativeData removes the user entries
 * and the three DBUtil tables.
 */
package cn.mividor.phonekey.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.mividor.phonekey.bean.MessageFlagCode;
import cn.mividor.phonekey.model.datamanger.nativemanagner.systemmanager.SharedPreferencesHelper;
import cn.mividor.phonekey.util.crypto.Base64Util;
import cn.mividor.phonekey.util.crypto.HOTP;
import cn.mividor.phonekey.util.db.DBUtil;

import java.security.GeneralSecurityException;
import java.util.Date;
import java.util.List;

/**
 * 存储参数的工具类
 */
public class ParamUtil {

    /**
     * 获取动态验证码
     *
     * @param context
     * @return
     */
    public static String getOPT(Context context) {
        // Both values are stored Base64-encoded and encrypted with the fixed A key, so each is
        // decoded first and then decrypted.
        String encryptedCode = SharedPreferencesHelper.getInstance().get(context, ConfigUtil.VERIFCATION_CODE);
        String encryptedPhone = SharedPreferencesHelper.getInstance().get(context, ConfigUtil.PHONE_NAME_FLAG);
        String code = null;
        String phone = null;
        try {
            code = AesGetDKeyUtil.akey_decrypt(Base64Util.decode(encryptedCode));
            phone = AesGetDKeyUtil.akey_decrypt(Base64Util.decode(encryptedPhone));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing entry or a failed decrypt leaves its variable null, and the method then
        // returns null without computing a code.
        if (code == null || phone == null) {
            return null;
        }
        long offset = getOffset(context);
        String opt = null;
        try {
            // The offset is the value setOffset last stored, in seconds, or 0 if setOffset never
            // ran.
            opt = String.valueOf(HOTP.value(phone, code, offset));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return opt;
    }

    /**
     * 根据手机号和验证码计算动态验证码
     *
     * @param phone
     * @param code
     * @param context
     * @return
     */
    public static String phoneGetOPT(String phone, String code, Context context) {
        long offset = getOffset(context);
        String opt = null;
        try {
            opt = String.valueOf(HOTP.value(phone, code, offset));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return opt;
    }

    /**
     * 获取保存在用户端的时间偏移
     *
     * @param context
     * @return
     */
    public static long getOffset(Context context) {
        // The file name is written here as a literal but must equal ConfigUtil.PHONE_TIME_OFFSET,
        // which setOffset uses; otherwise reads and writes would go to different files.
        SharedPreferences settings = context.getSharedPreferences("phone_time_offset", Context.MODE_PRIVATE);
        long offset = settings.getLong("offset",0);

        return offset;
    }

    /**
     * 存储时间偏移
     *
     * @param context
     * @param time
     */
    public static void setOffset(Context context, long time) {
        long server = time;
        long mobile = new Date().getTime();
        // The offset is positive when the server clock is ahead of the phone. For example, server
        // 1,125,400 ms and phone 1,000,000 ms give 125,400 ms, which is stored as 125 seconds.
        // Integer division truncates toward zero, so -1,500 ms is stored as -1.
        long offset = server - mobile;
        SharedPreferences settings = context.getSharedPreferences(ConfigUtil.PHONE_TIME_OFFSET, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong("offset", offset / 1000);
        // commit writes synchronously, so a getOffset call right after this sees the new value.
        editor.commit();
    }

    /**
     * 获取存储于本地的PHONE_TOKEN
     *
     * @param context
     * @return
     */
    public static String getPhoneToken(Context context) {
        return SharedPreferencesHelper.getInstance().get(context, ConfigUtil.PHONE_TOKEN_STRING);
    }

    /**
     * 保存帐户标识和子帐号
     *
     * @param context
     */
    public static void saveNativeAccountData(Context context, String account_token, String accountsubname) {
        SharedPreferencesHelper.getInstance().save(context, ConfigUtil.ACCOUNT_TOKEN_STRING, account_token);
        SharedPreferencesHelper.getInstance().save(context, ConfigUtil.SUB_ACCOUNT_NAME, accountsubname);
    }


    /**
     * 获取本地存储的帮助版本号
     *
     * @param context
     * @return
     */
    public static String getNativeHelperVersion(Context context) {
        // Returns "0" when no version has been saved.
        return SharedPreferencesHelper.getInstance().getSharedPreferences(context).getString(ConfigUtil.HELPER_INFO_VERSION, "0");
    }



    /**
     * 保存帮助版本号
     *
     * @param context
     */
    public static void saveNativeHelperVersion(Context context, String verison) {
        SharedPreferencesHelper.getInstance().save(context, ConfigUtil.HELPER_INFO_VERSION, verison);
    }

    /**
     * 获取当前游戏的子帐号
     * @param context
     * @return
     */
    public static String getNativeSubName(Context context) {
        String subName = SharedPreferencesHelper.getInstance().get(context, ConfigUtil.SUB_ACCOUNT_NAME);
        return subName;
    }


    /**
     * 获取帐户的唯一标识
     * @param context
     * @return
     */
    public static String getNativeAccountToken(Context context) {
        String token = SharedPreferencesHelper.getInstance().get(context, ConfigUtil.ACCOUNT_TOKEN_STRING);
        // An empty stored string is treated the same as a missing one, so callers only need to
        // check for null.
        if (token != null) {
            if (token.length() <= 0) {
                token = null;
            }
        } else {
            token = null;
        }
        return token;
    }

    /**
     * 推送传递参数
     *
     * @param context
     * @return
     */
    public static String param4Accounts(Context context) {
        List<MessageFlagCode> data = DBUtil.getAccountNewsFlagCode(context);
        String accountTokens = "";
        // Tokens are joined with underscores and no trailing separator: three rows a, b and c
        // produce a_b_c.
        for (int i = 0; i < data.size(); i++) {
            if (i == data.size() - 1) {
                accountTokens += data.get(i).getAccountToken();
            } else {
                accountTokens += data.get(i).getAccountToken() + "_";
            }
        }
        // With no rows the result is null rather than an empty string.
        if (accountTokens.length() < 1) {
            accountTokens = null;
        }
        return accountTokens;
    }

    /**
     * 判断是否有用户名密码
     *
     * @param context
     * @return
     */
    public static boolean getHasAccount(Context context) {
        boolean hasAccount;
        String token = getNativeAccountToken(context);
        if (token != null) {
            hasAccount = true;
        } else {
            hasAccount = false;
        }
        return hasAccount;
    }

    /**
     * 清空所有本地关于用户的数据
     * @param context
     */
    public static void clearAllNativeData(Context context) {
        // Only these preference keys and the three DBUtil tables are removed; the helper version
        // and the time offset file stay in place.
        SharedPreferencesHelper.getInstance().clean(context, ConfigUtil.PHONE_TOKEN_STRING);
        SharedPreferencesHelper.getInstance().clean(context, ConfigUtil.PHONE_NAME_FLAG);
        SharedPreferencesHelper.getInstance().clean(context, ConfigUtil.PHONE_NUM_MASK);
        SharedPreferencesHelper.getInstance().clean(context, ConfigUtil.ACCOUNT_TOKEN_STRING);
        SharedPreferencesHelper.getInstance().clean(context, ConfigUtil.SUB_ACCOUNT_NAME);
        SharedPreferencesHelper.getInstance().clean(context, ConfigUtil.QR_ACTIVATE);
        SharedPreferencesHelper.getInstance().clean(context, ConfigUtil.QKS_LOCK);
        SharedPreferencesHelper.getInstance().clean(context, ConfigUtil.VERIFCATION_CODE);
        DBUtil.deleteAllNews(context);
        DBUtil.deleteAllNewsFlag(context);
        DBUtil.deleteAllAccount(context);
    }

}
