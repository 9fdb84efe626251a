/*
 * Contract the skin details screen offers its presenter: getters for the chosen skin code and
 * image URL, plus display calls for previews, buttons, toasts and applying skins.
 */
package cn.mividor.phonekey.business.skinsettings;

public interface ISkinDetailsFragment {
    String getSkinCode();
    String getSkinImageUrl();

    void showToast(String msg);

    void showNetPicture(String url);

    void showLocalSkinDetails(int resource);

    void showSkinPreviewImage();

    // 皮肤材料
    void showSkinMaterial(String url);
    void showOpenBroadcast();
    void showDefaultSkin();
    void setProgress(int progress);
    void showUserNetDownLoadSkin(String url);
    void showUserSkinBtn();
    void showDownLoadSkinBtn();
    void showDownLoadBtnEnabled(boolean enabled);
}
