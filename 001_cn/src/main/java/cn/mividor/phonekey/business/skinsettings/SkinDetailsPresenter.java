/*
 * Drives the skin details screen from its skin type. programInit picks what to preview, and
 * showUserLocalSkin applies the skin, writes the selection to SkinModel and hands display work
 * back to SkinDetailsFragment. Types "1" (default) and "0" (custom) are handled locally; any other
 * type is treated as a network skin.
 */
package cn.mividor.phonekey.business.skinsettings;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.SkinPictureBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.model.SkinModel;
import cn.mividor.phonekey.presenter.BasePresenter;

/**
 * 皮肤的详情的Presenter
 */
public class SkinDetailsPresenter extends BasePresenter {
    private SkinDetailsFragment skinDetailsFragment;
    private final PhoneModel phoneModel;
    private final SkinModel skinModel;

    public SkinDetailsPresenter(SkinDetailsFragment skinDetailsFragment, Context context) {
        super(context);
        this.skinDetailsFragment = skinDetailsFragment;
        phoneModel = new PhoneModel(context);
        skinModel = new SkinModel(context);
    }

    /**
     * 皮肤详情加载预览图片
     */
    public void programSkinPreviewPicture() {
        String skinCode = skinDetailsFragment.getSkinCode();
        // Default and custom details carry no skin code, so no preview request is made for them.
        if (TextUtils.isEmpty(skinCode)) {
            return;
        }
        phoneModel.loadSkinPictureAddress(skinDetailsFragment.getSkinCode(), new PhoneKeyListener<SkinPictureBean>() {
            @Override
            public void onSuccess(SkinPictureBean pictureBean) {
                skinDetailsFragment.showNetPicture(pictureBean.getData().getPreviewImageUrl());
            }

            @Override
            public void onFail(SkinPictureBean pictureBean) {
                skinDetailsFragment.showToast(pictureBean.getMessage());
            }
        });
    }


    public void programInit(String skinType) {

        if ("1".equals(skinType)) {//默认皮肤
            skinDetailsFragment.showUserSkinBtn();
            skinDetailsFragment.showLocalSkinDetails(R.mipmap.iv_skin_default);
        } else if ("0".equals(skinType)) {//本地自定义皮肤

            skinDetailsFragment.showUserSkinBtn();//显示使用按钮
            // With no custom bitmap stored, the preview falls back to loadSkinBitmap.
            if (skinModel.loadCustomSkinBitmap() == null) {
                skinDetailsFragment.showCustomSkinDetails(skinModel.loadSkinBitmap());
            } else {
                skinDetailsFragment.showCustomSkinDetails(skinModel.loadCustomSkinBitmap());
            }
        } else {
            // Any type other than "1" or "0" lands here, including "2" from network items.
            skinDetailsFragment.showSkinPreviewImage();//预览图
            skinDetailsFragment.showUserSkinBtn();
        }
    }

    public boolean isHasDownLoadingSkin() {
        //是否有正在下载的皮肤（true:有正在下载的皮肤）
        boolean isDownloading = skinModel.loadSkinIsDownloading();
        // Returns true only when the downloading flag is set and a non-empty downloading tag is
        // stored.
        if (!isDownloading) {
            return false;
        } else {
            String downloading = skinModel.loadDownLoadingTag();
            if (TextUtils.isEmpty(downloading)) {
                return false;
            } else {
                return true;
            }
        }
    }

    public void showUserLocalSkin(String skinType) {
        //根据skinType选择是否为本地默认

        if ("1".equals(skinType)) {//默认
            // Choosing the default clears the stored current skin by saving an empty string.
            skinModel.saveCurrentUsedSkin("");
            skinModel.saveSelectdType("1");
            skinDetailsFragment.showDefaultSkin();
        } else if ("0".equals(skinType)) {
            skinModel.saveSelectdType("0");
            if (skinModel.loadCustomSkinBitmap() == null) {//设置自定义皮肤
                // With no custom bitmap, the native skin file is passed as both the new skin and
                // the previous skin.
                skinDetailsFragment.showCustomSkin(skinModel.loadNativeSkinBitmapFile(), skinModel.loadNativeSkinBitmapFile());
            } else {//调去用户更换的皮肤
                skinDetailsFragment.showCustomSkin(skinModel.loadCustomSkinBitmap(), skinModel.loadNativeSkinBitmapFile());
            }
            // The network skin status is cleared after a custom skin is applied;
            // personCustomSkinUserd reads it later to choose between the gallery and the popup.
            skinModel.cleanNetSkinStatus();
        } else {

            String imageUrl = skinDetailsFragment.getSkinImageUrl();
            // An empty URL is not saved but is still passed on, so the fragment checks the cache
            // with it.
            if (!TextUtils.isEmpty(imageUrl)) {
                skinModel.saveCurrentUsedSkin(imageUrl);
            }
            skinDetailsFragment.showUserNetDownLoadSkin(imageUrl);

        }
    }

    public void personUsedNetSkinSuccess(String imageUrl) {//网络皮肤使用成功，保存皮肤编号
        // Type "2" and the skin code are stored only once the network skin has been applied.
        skinModel.saveSelectdType("2");
        skinModel.saveSelectdSkinTagCode(skinDetailsFragment.getSkinCode());
    }

}
