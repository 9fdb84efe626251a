package cn.mividor.phonekey.business.skinsettings;

import android.graphics.Bitmap;

import cn.mividor.phonekey.bean.SkinListBean;

import java.util.List;

/**
 * 皮肤列表的view
 */
public interface ISkinCenterView {
    //皮肤列表
    void showSkinListView(List<SkinListBean.SkinData> list, String status, Bitmap bitmap, int netSkinCode);

    //选中当前本地皮肤
    void showSelectedNativeSkinView(Bitmap bitmap);

    //选中当前默认皮肤
    void showSelectedDefaultSkinView();

    //选中当前网络皮肤
    void showSelectedNetSkinView(int skinCode);

    //查看用户本地自定义皮肤
    void showUserSkinPopupWindow();

    //查看相册
    void showPictureSelectionPager();

    //错误提示
    void showErrorMsg(String msg);
}
