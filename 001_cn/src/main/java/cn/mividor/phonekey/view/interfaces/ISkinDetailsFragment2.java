package cn.mividor.phonekey.view.interfaces;

/**
 * Skin details contract, not an IBaseView. Skins are addressed by a string code here but by an int
 * id in showLocalSkinDetails.
 */
public interface ISkinDetailsFragment2 {

    String getSkinCode();//皮肤代号

    void showSkinMaterial(String filePath);//显示皮肤素材

    void setProgress(int progress);//设置进度

    void showNetPicture(String url);//加载网络图片

    void showLocalSkinDetails(int skinId);//显示本地皮肤详情


    void showToast(String message);//弹窗提示

    void showDefaultSkin();//显示默认皮肤


    void showOpenBroadcast();//允许系统弹出层提示框

    void showUserNetDownLoadSkin(String url);//自定义的皮肤(网络)

    void showSkinPreviewImage();//显示皮肤预览图片

    void showDownLoadSkinBtn();//显示下载按钮

    void showDownLoadBtnEnabled(boolean visible);//下载按钮可点击状态

    void showUserSkinBtn();//显示自定义按钮
}
