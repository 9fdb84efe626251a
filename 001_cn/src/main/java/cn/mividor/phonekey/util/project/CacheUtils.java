package cn.mividor.phonekey.util.project;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 缓存工具类，方便数据缓存。
 */
public class CacheUtils {

    /**
     * The first Context passed to any method opens this file. Later calls reuse it and ignore
     * their own ctx.
     */
    private static SharedPreferences sp;
    private static final String NAME = "dkd_count";

    private CacheUtils() {
    }

    /**
     * 存储字符串信息
     *
     * @param ctx   上下文环境
     * @param key   存储节点名
     * @param value 存储节点内容
     */
    public static void putString(Context ctx, String key, String value) {
        if (sp == null) {
            sp = ctx.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
        // commit() writes synchronously, so the value is stored before this returns.
        sp.edit().putString(key, value).commit();
    }

    /**
     * 查询字符串信息
     *
     * @param ctx   上下文环境
     * @param key   存储节点名
     * @param value 默认值
     */
    public static String getString(Context ctx, String key, String value) {
        if (sp == null) {
            sp = ctx.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
        // The given value is returned only when the key is absent.
        return sp.getString(key, value);
    }

    /**
     * 存储int类型数据
     *
     * @param ctx   上下文环境
     * @param key   存储节点名
     * @param value 存储节点内容
     */
    public static void putInt(Context ctx, String key, int value) {
        if (sp == null) {
            sp = ctx.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
        sp.edit().putInt(key, value).commit();
    }

    /**
     * 查询int类型型数据
     *
     * @param ctx   上下文环境
     * @param key   存储节点名
     * @param value 默认值
     */
    public static int getInt(Context ctx, String key, int value) {
        if (sp == null) {
            sp = ctx.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
        // The given value is returned only when the key is absent.
        return sp.getInt(key, value);
    }

    /**
     * 清除单独一项数据
     *
     * @param ctx 上下文环境
     * @param key 存储节点名
     */
    public static void clean(Context ctx, String key) {

        try {
            if (sp == null) {
                sp = ctx.getSharedPreferences(NAME, Context.MODE_PRIVATE);
            }
            SharedPreferences.Editor edit = sp.edit();
            edit.remove(key);
            edit.commit();
        } catch (Exception e) {
            // A failure while removing is logged and swallowed, so the caller gets no signal.
            LOGGER.info(e);
        }
    }
}
