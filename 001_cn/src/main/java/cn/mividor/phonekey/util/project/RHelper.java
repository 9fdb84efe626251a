/*
 * Looks up resource ids by name inside this app's own package through Resources.getIdentifier,
 * under the resource type "id" or "mipmap".
 */
package cn.mividor.phonekey.util.project;

import android.content.Context;

/**
 * 按名字查找资源 id，找不到时为 0
 */
public class RHelper {

    private RHelper() {
    }

    public static int getIdResIDByName(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getMipmapResIDByName(Context context, String name) {
        return context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }
}
