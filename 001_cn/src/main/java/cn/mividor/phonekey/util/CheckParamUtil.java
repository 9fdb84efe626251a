/*
 * Helpers for phone tokens: one wipes stored user data and returns the user to the login screen,
 * the other tests a token for null or empty.
 */
package cn.mividor.phonekey.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.mividor.phonekey.view.activity.PhoneLoginActivity;

/**
 * 检查有关phone_token或user_token参数和其他参数类
 */
public class CheckParamUtil {


    /**
     * phone_token无效情况下，清空数据重新启动登录页面
     * @param context
     * @param phone_token
     */
    public static void cleanAllInfoAndToPhoneLogin(Context context, String phone_token) {

        ParamUtil.clearAllNativeData(context);
        // context must be an Activity, because it is cast to one in order to finish it; the cast
        // happens after the data wipe and after the login screen starts.
        context.startActivity(new Intent(context,
                PhoneLoginActivity.class));
        ((Activity) context).finish();
    }

    /**
     * 检查phoneToken是否为null或空字符串
     * @param phone_token
     * @return
     */
    public static boolean checkPhoneTokenIsNull(String phone_token) {
        if (phone_token == null || phone_token.length() < 1) {
            return true;
        }
        return false;
    }
}
