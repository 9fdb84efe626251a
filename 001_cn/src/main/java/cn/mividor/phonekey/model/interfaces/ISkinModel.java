/*
 * Declares skin storage and lookup: fetching skin lists with or without an account token, and
 * saving and reading the selected tag code, selected type, current skin id, network skin path and
 * status, and per-code new flags and states. Bitmaps for the default, current and custom skins
 * move through save and load calls.
 */
package cn.mividor.phonekey.model.interfaces;

import android.graphics.Bitmap;

import cn.mividor.phonekey.bean.SkinListBean;
import cn.mividor.phonekey.context.PhoneKeyListener;

public interface ISkinModel {
    void saveSelectdSkinTagCode(String skinTagCode);

    void loadSkinList(PhoneKeyListener<SkinListBean> skinListBeanNetLoader2KeyListener);

    void loadSkinList(String accountToken, PhoneKeyListener<SkinListBean> skinListBeanNetLoader2KeyListener);

    void saveCurrentUsedSkin(String skinId);

    String loadCurrentUsedSkin();

    void cleanSelectdType();

    String loadSelectdType();

    void saveSelectdType(String type);

    void cleanIsNewForSkinCode(String skinCode);

    Bitmap loadNativeSkinBitmapFile();

    void saveDefaultSkinBitmap(Bitmap defaultSkinBitmap);

    void saveCurrentSkinBitmap(Bitmap mCurrentSkinBitmap);

    Bitmap loadSkinBitmap();

    void saveIsNewForSkinCode(String code);

    /**
     * Takes an int code while saveIsNewForSkinCode takes a String, so callers convert between
     * them.
     */
    boolean loadIsNewForSkinCode(int code);

    void saveCurrentNetSkinPath(String path);

    String getCurrentNetSkinPath();

    int loadCurrentNetSkinCode();

    void saveStateForSkinCode(String code, String state);

    void saveNetSkinStatus();
    String loadNetSkinStatus();
    void cleanNetSkinStatus();

    void saveStateForSkinCode(int skinId, String state);
    String loadStateForSkinCode(int skinId);

    Bitmap loadCustomSkinBitmapFile();
}
