/*
 * Loads the skin list from the model and decides how the list view shows the current selection,
 * using the selected type the model stores ("0" custom, "1" default, "2" network). It also decides
 * what tapping the custom skin item opens and updates per-skin new flags. Two SkinModel instances
 * are built from the same context and are used interchangeably.
 */
package cn.mividor.phonekey.business.skinsettings;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.bean.SkinListBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.SkinModel;
import cn.mividor.phonekey.model.interfaces.ISkinModel;
import cn.mividor.phonekey.presenter.BasePresenter;
import cn.mividor.phonekey.util.project.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 皮肤列表的Presenter
 */
public class SkinCenterPresenter extends BasePresenter {
    private ISkinModel mSkinModel;
    private ISkinCenterView mSkinCenterView;
    private List<SkinListBean.SkinData> list;
    private  SkinModel skinModel;

    public SkinCenterPresenter(ISkinCenterView skinCenterView, Context context) {
        super(context);
        // Starts empty, so a failed first load still gives showSkinListView a non-null list.
        list = new ArrayList<>();
        this.mSkinCenterView = skinCenterView;
        mSkinModel = new SkinModel(context);
        skinModel=new SkinModel(context);
    }

    /**
     * 程序业务：加载皮肤列表
     */
    public void programLoadSkinList() {
        mSkinModel.loadSkinList(new PhoneKeyListener<SkinListBean>() {
            @Override
            public void onSuccess(SkinListBean skinListBean) {
                skinDataStatus(skinListBean);
            }

            @Override
            public void onFail(SkinListBean skinListBean) {
                mSkinCenterView.showErrorMsg(skinListBean.getMessage());
                // On failure the view still gets the last list held (empty on first load), no
                // custom bitmap, and -1 for no current network skin.
                mSkinCenterView.showSkinListView(list, mSkinModel.loadSelectdType(), null,-1);

            }
        });
    }

    /**
     * 皮肤列表数据的状态查询条件
     */
    public void skinDataStatus(SkinListBean skinListBean) {
        list = skinListBean.getData();
        // Status is cleared and each item's new flag is reloaded from the model before the view
        // sees the list.
        skinModel.cleanSkinUserStatus(list);
        for (SkinListBean.SkinData skinData:list) {
            skinData.setIsNew(mSkinModel.loadIsNewForSkinCode(skinData.getCode()));
        }
        String linkType = mSkinModel.loadSelectdType();
        // loadSelectdType must not return null here, since a switch on a null String throws
        // NullPointerException; unknown values map to status "99".
        switch (linkType) {
            case "0":
                mSkinCenterView.showSkinListView(skinListBean.getData(), "0", mSkinModel.loadNativeSkinBitmapFile(),-1);
                break;
            case "1":
                mSkinCenterView.showSkinListView(skinListBean.getData(), "1", null,-1);
                break;
            case "2":
                mSkinCenterView.showSkinListView(skinListBean.getData(), "2", null,mSkinModel.loadCurrentNetSkinCode());
                break;
            default:
                mSkinCenterView.showSkinListView(skinListBean.getData(), "99", null,-1);
                break;
        }
    }

    /**
     * 人为操作：用户点击本地皮肤
     */
    public void personSelectedNativeBitmap() {
        mSkinModel.saveSelectdType("0");
        mSkinCenterView.showSelectedNativeSkinView(mSkinModel.loadNativeSkinBitmapFile());
    }

    /**
     * 人为操作：点击网络皮肤
     */
    public void personClickNetSkin(int skinCode) {
        LogUtil.e("personClickNetSkin"+skinCode);
        if (mSkinModel.loadIsNewForSkinCode(skinCode)) {
            // Only a skin still flagged new has its stored state changed to "other"; later clicks
            // on the same skin change nothing.
            mSkinModel.saveStateForSkinCode(skinCode, "other");
        }
    }


    /**
     * 人为操作：后退到皮肤列表
     */
    public void personBackSkinCenter() {
        skinModel.saveIsNewSkinCode(list);
        // Only types "1" and "2" redraw the list; for "0" or any other value the current view
        // stays as it is.
        if ("1".equals(mSkinModel.loadSelectdType())) {

            mSkinCenterView.showSkinListView(list, "1", null,-1);
        } else if ("2".equals(mSkinModel.loadSelectdType())) {
            mSkinCenterView.showSkinListView(list, "2", null,mSkinModel.loadCurrentNetSkinCode());
        }
    }

    /**
     * 人为操作：点击用户自定义皮肤
     */
    public void personCustomSkinUserd() {
        // Decision order: no native skin file opens the gallery; a native file plus a non-empty
        // network skin status opens the popup; otherwise the popup appears only if a custom skin
        // file exists, and the gallery opens if it does not.
        if (skinModel.loadNativeSkinBitmapFile() == null) {
            //第一次默认自定义皮肤
            mSkinCenterView.showPictureSelectionPager();
            return;
        } else {
            if (!TextUtils.isEmpty(skinModel.loadNetSkinStatus())) {
                //用户操作过网络皮肤
                mSkinCenterView.showUserSkinPopupWindow();
                return;
            } else {
                if (skinModel.loadCustomSkinBitmapFile() == null) {
                    //用户是否操作过自定义皮肤
                    mSkinCenterView.showPictureSelectionPager();
                    return;
                } else {
                    mSkinCenterView.showUserSkinPopupWindow();
                    return;
                }
            }
        }
    }

}
