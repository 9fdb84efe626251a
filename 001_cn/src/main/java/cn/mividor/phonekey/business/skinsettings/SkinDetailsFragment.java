/*
 * Shows one skin's preview and applies it when the user taps the use button. The arguments from
 * SkinCenterFragment pick the path: the presenter reads the skin type and fills the image through
 * the show methods here. On a tap the presenter calls back into showDefaultSkin, showCustomSkin or
 * showUserNetDownLoadSkin. Network skins are taken from the image cache, or downloaded first
 * behind a wait dialog, before the skin manager is told to update.
 */
package cn.mividor.phonekey.business.skinsettings;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.ui.skin.attr.SkinManager;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.util.net.downloadpicture.ImageCacheManager;
import cn.mividor.phonekey.util.project.BitmapCut;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.fragment.FragmentContentMain;

/**
 * 皮肤的详情
 * 适用：本地默认皮肤详情
 * 本地自定义皮肤详情
 * 网络皮肤详情
 * 各详情都需要预览图
 */
public class SkinDetailsFragment extends BaseBackFragment implements ISkinDetailsFragment {
    private ImageView ivSkinDetails;
    private Button btnUserSkin;
    private View view;
    private String skinCode;
    private String imageUrl;
    private String skinType;
    private SkinDetailsPresenter presenter;
    /**
     * Held only while a network skin downloads; waitDialogDismiss clears it.
     */
    private Dialog waitDialog;
    private Intent serviceIntent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_skin_details, null);
        initTitlebar();
        initView();
        initData();
        return view;
    }

    private void initTitlebar() {
        setToolbarTitleAndButtonClick(context.getText(R.string.title_skin_details).toString(), view);
    }

    private void initView() {
        ivSkinDetails = (ImageView) view.findViewById(R.id.iv_skin_details);
        btnUserSkin = (Button) view.findViewById(R.id.btn_user_skin);
    }

    private void initData() {
        presenter = new SkinDetailsPresenter(this, context);
        Bundle bundle = getArguments();
        // getArguments must be non-null; skin_tag and skin_image_url are set only for network
        // skins, so both stay null for types "0" and "1".
        skinType = bundle.getString("skin_type");
        skinCode = bundle.getString("skin_tag");
        imageUrl = bundle.getString("skin_image_url");
        // programInit may call showCustomSkinDetails or showNetPicture, which need ivSkinDetails,
        // so initView must run first.
        presenter.programInit(skinType);
        btnUserSkin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//皮肤使用
                // Uses the skinType read at creation; the same value picks the apply path in the
                // presenter.
                presenter.showUserLocalSkin(skinType);
            }
        });

    }

    @Override
    public String getSkinCode() {
        LogUtil.i("onClick : " + skinCode);
        return skinCode;
    }

    @Override
    public String getSkinImageUrl() {
        return imageUrl;
    }

    @Override
    public void showToast(String msg) {
        UIThreadUtil.showToast(context, msg);
    }

    @Override
    public void showNetPicture(String url) {
        // The bitmap arrives in a callback, so the image stays as it was until loading finishes.
        BitmapCut.loadNetImage(url, new BitmapCut.OnLoadImageListener() {
            @Override
            public void onLoadImage(Bitmap bitmap) {
                ivSkinDetails.setImageBitmap(bitmap);
            }
        });
    }


    @Override
    public void showLocalSkinDetails(int resource) {//默认、自定义
        ivSkinDetails.setImageResource(resource);
    }

    @Override
    public void showSkinPreviewImage() {
        presenter.programSkinPreviewPicture();
    }

    @Override
    public void showSkinMaterial(String url) {

    }

    @Override
    public void showDefaultSkin() {
        // Resets the theme, then returns result code 49 with an empty bundle and pops back to
        // FragmentContentMain.
        SkinManager.getInstance().restoreDefaultTheme();
        Bundle bundle = new Bundle();
        int resultCode = 49;
        setFramgentResult(resultCode, bundle);
        popTo(FragmentContentMain.class, false);
    }

    private void updateSkinSuccess() {
        UIThreadUtil.showToast(context, "更换皮肤成功");
        // Records type "2" and the skin code in the model before the skin manager pushes the
        // update to views.
        presenter.personUsedNetSkinSuccess(imageUrl);
        SkinManager.getInstance().notifySkinUpdate();
        Bundle bundle = new Bundle();
        int resultCode = 49;
        setFramgentResult(resultCode, bundle);
        popTo(FragmentContentMain.class, false);
    }

    @Override
    public void showUserNetDownLoadSkin(final String skinImageUrl) {
        // A cached bitmap applies the skin at once with no dialog; only a cache miss starts a
        // download.
        if (ImageCacheManager.getInstance().getSkinBitmap(skinImageUrl) == null) {
            //需要下载
            waitDialog = UIThreadUtil.showWaitDialog(context);
            ImageCacheManager.getInstance().downSkinImage(new PhoneKeyListener(){
                @Override
                public void onSuccess(Object result) {
                    //更换皮肤
                    updateSkinSuccess();
                    // The skin is applied before the dialog closes; on failure only a toast is
                    // shown and the screen stays open.
                    waitDialogDismiss();
                }

                @Override
                public void onFail(Object result) {
                    UIThreadUtil.showToast(context, "更换皮肤失败");
                    waitDialogDismiss();
                }
            },skinImageUrl);

        } else {

            updateSkinSuccess();
        }
    }

    @Override
    public void showUserSkinBtn() {
        btnUserSkin.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDownLoadSkinBtn() {
        btnUserSkin.setVisibility(View.GONE);
    }

    @Override
    public void showOpenBroadcast() {
        LogUtil.e("注册广播");
    }

    /**
     * 显示自定义皮肤（无操作）
     */

    public void showCustomSkinDetails(Bitmap bitmap) {
        // The chosen bitmap is merged with the iv_preview drawable to build the preview shown.
        Bitmap previewBitmap = BitmapCut.mergeThumbnailBitmap(bitmap, BitmapFactory.decodeResource(getResources(), R.drawable.iv_preview));
        ivSkinDetails.setImageBitmap(previewBitmap);
    }

    /**
     * 显示自定义皮肤（用户使用）
     */

    public void showCustomSkin(Bitmap userPicBitmap, Bitmap beforeBitmap) {
        //特殊保存
        BitmapCut.saveSkinBitmapFile(userPicBitmap, context);
        // Saves both the picked bitmap and the previous skin bitmap, then pops back without
        // setting a fragment result, unlike the default and network paths.
        BitmapCut.saveBeforeSkinBitmapFile(beforeBitmap);
        popTo(FragmentContentMain.class, false);
    }

    private void waitDialogDismiss() {

        // Setting the field to null makes repeated calls do nothing.
        if (waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
        }
    }


    @Override
    public void showDownLoadBtnEnabled(boolean enabled) {
    }

    @Override
    public void setProgress(int progress) {
    }
}
