/*
 * Loads the skin list from the server with the account token. It flags each skin as new or not,
 * then tells the view which skin type is selected. The list field keeps the last loaded list, so
 * user actions can redisplay it or save its new-skin codes. Other methods respond to the user:
 * picking the local image saves type "0", clicking a network skin clears its new flag, and
 * returning to the page refreshes the view. For a custom skin, the choice between opening the
 * picture picker and showing the skin popup follows the stored images and network skin status.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.bean.SkinListBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.SkinModel;
import cn.mividor.phonekey.model.interfaces.ISkinModel;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.view.interfaces.ISkinCenter1View;

import java.util.ArrayList;
import java.util.List;

/**
 * 皮肤中心的表示层逻辑
 */

public class SkinCenterPresenter extends BasePresenter {
    /**
     * mSkinModel and skinModel are separate SkinModel instances built from the same context. Both
     * are used, for different calls.
     */
    private ISkinModel mSkinModel;
    private AccountModel mAccountModel;
    private ISkinCenter1View mSkinCenterView;
    private SkinModel skinModel;
    /**
     * Starts empty, so a failure before any successful load shows an empty list. It is replaced by
     * reference on each successful load.
     */
    private List<SkinListBean.SkinData> list = new ArrayList<>();

    public SkinCenterPresenter(ISkinCenter1View iSkinCenter2View, Context context) {
        super(context);
        this.mSkinCenterView = iSkinCenter2View;
        mAccountModel = new AccountModel(context);
        mSkinModel = new SkinModel(context);
        skinModel = new SkinModel(context);
    }

    /**
     * 从服务器获取皮肤列表信息
     */
    public void programLoadSkinList(){
        mSkinModel.loadSkinList( mAccountModel.loadAccountToken(), new PhoneKeyListener<SkinListBean>() {
            @Override
            public void onSuccess(SkinListBean skinListBean) {
                skinDataStatus(skinListBean);
            }

            @Override
            public void onFail(SkinListBean skinListBean) {
                mSkinCenterView.showErrorMsg(skinListBean.getErrorMessage());
                // Even after an error, the view still gets the held list, the selected type, a
                // null bitmap and -1 as the skin code.
                mSkinCenterView.showSkinListView(list,mSkinModel.loadSelectdType(),null,-1);
            }
        });
    }

    /**
     * 根据从服务器获取的皮肤数据设置不同的展示方式
     */
    public void skinDataStatus(SkinListBean data){
        // getData() must not be null here, because the loop below iterates it.
        list = data.getData();
        skinModel.cleanSkinUserStatus(list);

        //为每个皮肤标记是否为新皮肤
        for ( SkinListBean.SkinData skinData : list ) {
            skinData.setIsNew(mSkinModel.loadIsNewForSkinCode(skinData.getCode()));

        }
        /**
         * 1.用户使用的是网络皮肤
         * 2.用户使用的是本地皮肤
         *  2-1.本地皮肤是用户自己选的照片
         *  2-2.本地皮肤是程序默认图片
         * 3.用户使用默认皮肤 ---(什么都不用处理，直接按照返回数据展开)
         */
        switch ( mSkinModel.loadSelectdType() ) {
            case "0":
                // Only type "0" passes the local skin bitmap file; every other case passes null.
                mSkinCenterView.showSkinListView(data.getData(),"0",mSkinModel.loadNativeSkinBitmapFile(),-1);
                break;
            case "1":
                mSkinCenterView.showSkinListView(data.getData(),"1",null,-1);
                break;
            case "2":
                mSkinCenterView.showSkinListView(data.getData(),"2",null,mSkinModel.loadCurrentNetSkinCode());
                break;
            default:
                mSkinCenterView.showSkinListView(data.getData(),"99",null,-1);
                break;

        }
    }

    /**
     * 选择本地皮肤
     */
    public void personSelectedNativeBitmap(){
        mSkinModel.saveSelectdType("0");
        mSkinCenterView.showSelectedNativeSkinView(mSkinModel.loadNativeSkinBitmapFile());
    }

    /**
     * 点击网络皮肤
     */
    public void personClickNetSkin(int skinCode){
        LogUtil.e("personClickNetSkin"+skinCode);
        // State "other" is saved only while the skin is still flagged new, so later clicks on the
        // same skin save nothing.
        if(mSkinModel.loadIsNewForSkinCode(skinCode)){
            mSkinModel.saveStateForSkinCode(skinCode,"other");
        }
    }

    /**
     * 返回皮肤中心，更新数据
     */
    public void personBackSkinCenter(){
        // Saves the new-skin codes from the held list first. The view is then refreshed only for
        // types "1" and "2"; type "0" and other types get no redisplay.
        skinModel.saveIsNewSkinCode(list);

        if("1".equals(mSkinModel.loadSelectdType())){
            mSkinCenterView.showSkinListView(list,"1",null,-1);
        }else if("2".equals(mSkinModel.loadSelectdType())){
            mSkinCenterView.showSkinListView(list,"2",null,mSkinModel.loadCurrentNetSkinCode());
        }
    }

    /**
     * 用户自定义皮肤
     * 本地皮肤图片为空时进入图片选择页；
     * 正在使用网络皮肤时弹出皮肤弹窗；
     * 否则自定义图片为空时进入图片选择页，不为空时弹出皮肤弹窗
     */
    public void personCustomSkinUserd(){
        // The checks run in order, so a missing local image opens the picture picker even when a
        // network skin status is set.
        if(skinModel.loadNativeSkinBitmapFile() == null){
            mSkinCenterView.showPictureSelectionPager();
        }else if (!TextUtils.isEmpty(skinModel.loadNetSkinStatus())) {
            mSkinCenterView.showUserSkinPopupWindow();
        }else if(skinModel.loadCustomSkinBitmapFile() == null){
            mSkinCenterView.showPictureSelectionPager();
        }else {
            mSkinCenterView.showUserSkinPopupWindow();
        }
    }
}
