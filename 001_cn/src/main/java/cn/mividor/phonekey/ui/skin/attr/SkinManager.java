package cn.mividor.phonekey.ui.skin.attr;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import cn.mividor.phonekey.PhoneKeyApplication;
import cn.mividor.phonekey.util.project.FileUtils;
import cn.mividor.phonekey.view.interfaces.ISkinUpdate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The skin engine. The default skin is the app's own resources. An external skin is a
 * resource-only APK in the skin directory; a resource is looked up in it by the app's entry type
 * and name, falling back to the app's own. Observers are told of a change by notifySkinUpdate.
 */
public class SkinManager {
    private static final SkinManager INSTANCE = new SkinManager();

    private final List<ISkinUpdate> observers = new ArrayList<>();
    private Resources skinResources;
    private String skinPackageName;
    private boolean savedSkinChecked;

    private SkinManager() {
    }

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    public void attach(ISkinUpdate observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void detach(ISkinUpdate observer) {
        observers.remove(observer);
    }

    public void notifySkinUpdate() {
        for (ISkinUpdate observer : new ArrayList<>(observers)) {
            observer.onThemeUpdate();
        }
    }

    /**
     * Goes back to the app's own resources and tells the observers.
     */
    public void restoreDefaultTheme() {
        skinResources = null;
        skinPackageName = null;
        Context context = appContext();
        if (context != null) {
            SkinConfig.saveSkinPath(context, "");
        }
        notifySkinUpdate();
    }

    /**
     * Loads the skin APK fileName from the skin directory. The caller saves the path and notifies.
     */
    public void loadSkin(String fileName, SkinLoaderListener listener) {
        listener.onStart();
        Context context = appContext();
        if (context == null) {
            listener.onFailed("no context");
            return;
        }
        String path = FileUtils.getSkinDir(context) + File.separator + fileName;
        if (load(context, path)) {
            listener.onSuccess();
        } else {
            listener.onFailed("cannot load skin " + path);
        }
    }

    public int getColor(int resId) {
        Context context = appContext();
        int skinId = skinId(context, resId);
        return skinId != 0 ? skinResources.getColor(skinId) : ContextCompat.getColor(context, resId);
    }

    public Drawable getDrawable(int resId) {
        Context context = appContext();
        int skinId = skinId(context, resId);
        return skinId != 0 ? skinResources.getDrawable(skinId) : ContextCompat.getDrawable(context, resId);
    }

    /**
     * The id in the external skin of the entry the app names resId, or 0. The skin saved by
     * SkinConfig is loaded on the first look-up.
     */
    private int skinId(Context context, int resId) {
        if (!savedSkinChecked) {
            savedSkinChecked = true;
            String path = SkinConfig.getSkinPath(context);
            if (skinResources == null && !path.isEmpty()) {
                load(context, path);
            }
        }
        if (skinResources == null) {
            return 0;
        }
        Resources appResources = context.getResources();
        return skinResources.getIdentifier(appResources.getResourceEntryName(resId),
                appResources.getResourceTypeName(resId), skinPackageName);
    }

    private boolean load(Context context, String path) {
        if (!new File(path).isFile()) {
            return false;
        }
        PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(path, 0);
        if (packageInfo == null) {
            return false;
        }
        try {
            AssetManager assetManager = AssetManager.class.newInstance();
            AssetManager.class.getMethod("addAssetPath", String.class).invoke(assetManager, path);
            Resources appResources = context.getResources();
            skinResources = new Resources(assetManager, appResources.getDisplayMetrics(), appResources.getConfiguration());
            skinPackageName = packageInfo.packageName;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static Context appContext() {
        return PhoneKeyApplication.currentActivity == null ? null
                : PhoneKeyApplication.currentActivity.getApplicationContext();
    }
}
