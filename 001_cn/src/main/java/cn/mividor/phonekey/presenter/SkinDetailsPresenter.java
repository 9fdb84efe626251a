/*
 * Drives the skin details screen: it reads the skin code from SkinDetailsFragment, looks up stored
 * skin state through SkinModel and the preview through PhoneModel, then calls back into the
 * fragment to choose which buttons and pictures to show. Type strings "1", "0" and any other value
 * pick the built-in, locally installed and downloaded branches in both programInit and
 * showUserLocalSkin. Download bookkeeping is shared through SkinModel's downloading tag:
 * personSaveDownloaddingTad sets it, programCleanDownLoadingTag clears it, and
 * isHasDownLoadingSkin and programInit read it to tell whether a download is running.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.SkinPictureBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.model.SkinModel;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.view.fragment.settings.SkinDetailsFragment;

/**
 * 皮肤详情
 *
 */
public class SkinDetailsPresenter extends BasePresenter {
    /**
     * Set once in the constructor; every method reads the current skin code from this fragment and
     * reports its results back to it.
     */
    private SkinDetailsFragment skinDetailsFragment;
    private final PhoneModel phoneModel;
    private final SkinModel skinModel;

    public SkinDetailsPresenter(SkinDetailsFragment skinDetailsFragment, Context context) {
        super(context);
        this.skinDetailsFragment = skinDetailsFragment;
        // Both models are built from the same context that is handed to the base presenter.
        phoneModel = new PhoneModel(context);
        skinModel = new SkinModel(context);
    }


    /**
     * 根据传入的皮肤code，发送请求获取皮肤图片预览地址。
     */
    public void programSkinPreviewPicture() {
        // With no skin code there is nothing to ask for, so no request is sent and the fragment is
        // left as it is.
        if (TextUtils.isEmpty(skinDetailsFragment.getSkinCode())) {
            return;
        }
        // The token is read from PhoneModel itself; the listener methods run when the request
        // completes, not during this call.
        phoneModel.loadSkinPictureAddress(phoneModel.loadPhoneToken(), skinDetailsFragment.getSkinCode(), new PhoneKeyListener<SkinPictureBean>() {
            // Buttons are enabled first, then the preview URL and the download URL from the
            // response data are handed to the fragment.
            @Override
            public void onSuccess(SkinPictureBean success) {
                //按钮点击放开
                skinDetailsFragment.showButtonClickStatus();
                //显示在线图片
                skinDetailsFragment.showNetPicture(success.getData().getPreviewImageUrl());
                //显示皮肤
                skinDetailsFragment.showSkinMaterial(success.getData().getDownloadUrl());
            }

            @Override
            public void onFail(SkinPictureBean errorBean) {
                // A failure only shows the message from the response; no button or picture is
                // changed here.
                skinDetailsFragment.showToast(errorBean.getErrorMessage());
            }

        });
    }

    //显示下载按钮
    public void programInit(String type) {
        //如果是默认皮肤显示详情 "皮肤Type 1代表官方默认皮肤 0代表本地手动安装 2代表网络下载的皮肤"
        if ("1".equals(type)) {
            //显示使用皮肤按钮
            skinDetailsFragment.showUserSkinBtn();
            //显示图片
            skinDetailsFragment.showLocalSkinDetails(R.mipmap.iv_skin_default);
        } else if ("0".equals(type)) {
            //显示使用皮肤按钮
            skinDetailsFragment.showUserSkinBtn();
            // 判断 当前选中的皮肤包路径是否存在
            if (skinModel.loadCustomSkinBitmap() == null) {
                //不存在显示系统原图片
                skinDetailsFragment.showCustomSkinDetails(skinModel.loadSkinBitmap());
            } else {
                //显示所选图片路径图片
                skinDetailsFragment.showCustomSkinDetails(skinModel.loadCustomSkinBitmap());
            }
        } else {
            // Any type other than "1" and "0", null included, ends up here. The skin counts as
            // installed only when both its stored state and its download tag are non-empty; if
            // either is empty, the empty branches fall through to the download button.
            skinDetailsFragment.showSkinPreviewImage();
            // 是否包含下载的皮肤
            String downLoadTag = skinModel.loadDownLoadSkinTag(skinDetailsFragment.getSkinCode());
            if (TextUtils.isEmpty(skinModel.loadStateForSkinCode(skinDetailsFragment.getSkinCode()))) {
            } else if ((TextUtils.isEmpty(downLoadTag))) {
            } else {
                //显示使用皮肤按钮
                skinDetailsFragment.showUserSkinBtn();
                // Returning here skips both the download button and the broadcast setup.
                return;
            }
            //显示下载皮肤按钮
            skinDetailsFragment.showDownLoadSkinBtn();
            //判断当前是否存在下载的列表
            if (!isHasDownLoadingSkin()) { // 如果没有其他皮肤包正在下载
                // Example: with no download running, the broadcast opens for whatever skin is
                // shown. If skin 7 is downloading, only the page for skin 7 opens it.
                skinDetailsFragment.showOpenBroadcast();
            } else {
                //已经有皮肤包正在下载，
                //如果正在下载的皮肤包
                String downLoadTag1 = skinModel.loadDownLoadingTag();
                // Compares this page's skin code with the code stored when the download started.
                if (skinDetailsFragment.getSkinCode().equals(downLoadTag1)) {
                    skinDetailsFragment.showOpenBroadcast();
                }
            }
        }
    }


    /**
     * 当前列表是否存在需要下载皮肤
     */
    public boolean isHasDownLoadingSkin() {
        //默认没有下载
        final boolean[] boolean1 = {false};
        // 如果当前没有皮肤包正在下载
        if (!skinModel.loadSkinIsDownloading()) {
            // The result is true only when SkinModel reports a download running and the
            // downloading tag is non-empty; a running flag with an empty tag still gives false.
            return boolean1[0];
            //通过获取的皮肤包名称，找到皮肤包名称是否与下载名称一致
        } else {
            String downLoadingTag = skinModel.loadDownLoadingTag();
            if (!TextUtils.isEmpty(downLoadingTag)) {
                boolean1[0] = true;
            }
        }
        return boolean1[0];
    }

    /**
     * 选择使用的皮肤
     *
     * @param type
     */
    public void showUserLocalSkin(String type) {//"type 1代表官方默认皮肤 0代表本地手动安装 2代表网络下载的皮肤"
        //如果是默认包，标签设置为 默认状态1
        if ("1".equals(type)) {
            // The default branch records type "1", shows the skin, then calls saveNetSkinStatus
            // and saveDefaultSkin, the same pair the downloaded-skin branch calls.
            skinModel.saveSelectdType("1");
            skinDetailsFragment.showDefaultSkin();
            skinModel.saveNetSkinStatus();
            skinModel.saveDefaultSkin();
        } else if ("0".equals(type)) {
            //如果当前选择皮肤界面选择的是本地的，将标签设置为 本地状态0
            skinModel.saveSelectdType("0");
            // With no custom bitmap chosen, the stored native skin file is passed as both
            // arguments; otherwise the chosen bitmap comes first and the native file second.
            if (skinModel.loadCustomSkinBitmap() == null) {
                //将之前保存的本地皮肤包取出进行显示
                skinDetailsFragment.showCustomSkin(skinModel.loadNativeSkinBitmapFile(),
                        skinModel.loadNativeSkinBitmapFile());
            } else {
                //显示所选
                skinDetailsFragment.showCustomSkin(skinModel.loadCustomSkinBitmap(),
                        skinModel.loadNativeSkinBitmapFile());
            }
            // Only the local branch clears the net skin status; the other two branches save it.
            skinModel.cleanNetSkinStatus();
        } else {
            //如果是选择网络皮肤
            skinDetailsFragment.showUserNetDownLoadSkin(skinModel.loadDownLoadSkinTag(skinDetailsFragment.getSkinCode()));
            skinModel.saveNetSkinStatus();
            skinModel.saveDefaultSkin();
        }
    }


    /**
     * 选择网络皮肤 成功 并将当前使用皮肤包路径设置为最新路径
     */
    public void personUsedNetSkinSuccess(String path) {
        //网络皮肤包标签 2
        skinModel.saveSelectdType("2");
        //保存当前选中的皮肤包code
        skinModel.saveSelectdSkinTagCode(skinDetailsFragment.getSkinCode());
        //保存当前选中的皮肤包路径
        skinModel.saveCurrentNetSkinPath(path);
    }





    /**
     * 保存当前皮肤是否显示最新图标
     */
    public void personSaveDownLoadTag() {
        LogUtil.i("personSaveDownLoadTag : " + skinDetailsFragment.getSkinCode());
        // With an empty skin code nothing is saved, so no new-icon flag is ever stored without a
        // code.
        if (TextUtils.isEmpty(skinDetailsFragment.getSkinCode())) {

        } else {
            //保存是否可以显示最新图标
            skinModel.saveIsNewForSkinCode(skinDetailsFragment.getSkinCode());
        }
    }

    /**
     * 清除当前记录的下载标签
     */
    public void programCleanDownLoadingTag() {
        skinModel.cleanDownLoadingTag();
    }

    /**
     * 开始下载，存储下载标签
     *
     * @param code
     */
    public void personSaveDownloaddingTad(int code) {
        //判断当前是否处于双击状态
        if (skinModel.loadIsDoubleClick()) {
            // While the model reports a double click, the request is dropped with no toast and no
            // state change.
            return;
        }
        //如果正在下载就要提示说 正在下载了
        if (!TextUtils.isEmpty(skinModel.loadDownLoadingTag())) {
            LogUtil.i("-----------skinModel.loadDownLoadingTag()--------->" + skinModel.loadDownLoadingTag());
            // Any stored downloading tag, for this skin or another, blocks a second start, so this
            // method never starts two downloads at once.
            skinDetailsFragment.showToast("已经存在下载");
        } else {
            // 判断当前是否有正在下载的皮肤包
            if (!isHasDownLoadingSkin()) {
                // The tag is saved before showDownLoadSkin runs, so a repeat call during the
                // download finds a non-empty tag and takes the toast branch. Example: code 12 is
                // stored as "12".
                skinDetailsFragment.showOpenBroadcast();
            }
            // 给下载皮肤包标签 赋值
            skinModel.saveDownLoadingTag(String.valueOf(code));
            // 回调下载
            skinDetailsFragment.showDownLoadSkin(String.valueOf(code));
        }
    }

    /**
     * 保存下载皮肤包名字
     *
     * @param skinImageId 服务器皮肤包的id
     * @param skinName    皮肤包的名字
     */
    public void programSaveSkinName(String skinImageId, String skinName) {
        // Nothing is saved unless the skin code, image id and name are all non-empty. The skin
        // code is only checked here and is not passed to the model.
        if (TextUtils.isEmpty(skinDetailsFragment.getSkinCode())) {
        } else if (TextUtils.isEmpty(skinImageId)) {
        } else if (TextUtils.isEmpty(skinName)) {
        } else {
            skinModel.saveDownLoadSkinTag(skinName, skinImageId);
        }
    }
}
