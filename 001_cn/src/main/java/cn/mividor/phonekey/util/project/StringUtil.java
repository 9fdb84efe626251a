/*
 * String helpers: removing every character outside ASCII letters, digits and the common CJK
 * ideograph range, turning null or empty text into "", and parsing a numeric message id that may
 * carry one leading letter.
 */
package cn.mividor.phonekey.util.project;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串处理工具类
 */
public class StringUtil {
    /**
     * Example: "A-1 公司!" becomes "A1公司". On any exception, such as a null argument, the error is
     * logged and the input is returned unchanged.
     */
    public static String filterSpecialCharacters(String invoicetitle) {
        try {
            String str = "[^a-zA-Z0-9\u4E00-\u9FA5]";//正则表达式
            Pattern pattern = Pattern.compile(str);
            Matcher matcher = pattern.matcher(invoicetitle);
            return matcher.replaceAll("").trim();//去掉特殊字符
        } catch (Exception e) {
            LogUtil.e(e);
            return invoicetitle;
        }

    }

    /**
     * 如果为null,就转换成空字符串
     */
    public static String toNotNull(String msg) {
        return TextUtils.isEmpty(msg) ? "" : msg;

    }

    /**
     * 截取消息id
     */
    public static int convertString(String id) {
        if (id == null || id.isEmpty()) {
            // 处理空字符串或null的情况
            return -1; // 返回一个默认值，或者根据需要处理
        }
        // 检查字符串的第一个字符是否为字母（仅处理可能的前缀情况）
        if (Character.isLetter(id.charAt(0))) {
            // Only one letter is dropped, so "m123" gives 123, while "ab12" leaves "b12", which
            // fails to parse and yields -1.
            id = id.substring(1); // 移除第一个字符
        }

        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            LogUtil.d("截取消息id异常："+e);
            return -1;
        }
    }

}
