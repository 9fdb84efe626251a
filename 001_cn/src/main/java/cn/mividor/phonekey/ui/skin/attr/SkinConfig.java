package cn.mividor.phonekey.ui.skin.attr;

import android.content.Context;

/**
 * Remembers the path of the skin file in use; an empty path means the app's own resources.
 */
public class SkinConfig {
    private static final String PREFS_NAME = "skin_config";
    private static final String KEY_SKIN_PATH = "skin_path";

    public static void saveSkinPath(Context context, String path) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_SKIN_PATH, path).apply();
    }

    static String getSkinPath(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_SKIN_PATH, "");
    }
}
