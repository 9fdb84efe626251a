/*
 * Declares a skin picker that shows a list of skins with the default name, a local Bitmap and the
 * selected int id. It then marks the default, local or network skin as chosen.
 */
package cn.mividor.phonekey.view.interfaces;

import android.graphics.Bitmap;

import cn.mividor.phonekey.bean.SkinListBean;

import java.util.List;

public interface ISkinCenter1View {
    void showSkinListView(List<SkinListBean.SkinData> skins, String defultSkinName, Bitmap nativeSkinBitmap, int selectSkinId);//弹窗选择皮肤
    void showSelectedDefaultSkinView();//默认皮肤
    void showSelectedNativeSkinView(Bitmap nativeSkinBitmap);//本地皮肤
    void showPictureSelectionPager();//图片选择
    void showUserSkinPopupWindow();//用户自定义皮肤选择窗
    void  showSelectedNetSkinView(int skinId);//网络皮肤
    void showErrorMsg(String message);

}
