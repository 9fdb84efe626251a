/*
 * Saves a cropped picture from the view as the app skin. When no skin bitmap is stored, it becomes
 * the default skin; otherwise it replaces the current one.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;

import cn.mividor.phonekey.model.SkinModel;
import cn.mividor.phonekey.model.interfaces.ISkinModel;
import cn.mividor.phonekey.view.interfaces.ICropImageView;

public class CropImagePresenter extends BasePresenter {
    ISkinModel mISkinModel;
    ICropImageView cropImageView;
    public CropImagePresenter(Context mContext, ICropImageView cropImageView) {
        super(mContext);
        mISkinModel=new SkinModel(mContext);
        this.cropImageView=cropImageView;
    }

    //选择图片
    public void personSelectedNativeImage(){
        if(mISkinModel.loadSkinBitmap()==null){
            mISkinModel.saveDefaultSkinBitmap(cropImageView.getCropBitmap());
        }else{
            mISkinModel.saveCurrentSkinBitmap(cropImageView.getCropBitmap());
        }
        // In both cases the selected type is then set to "0" and the network skin status is
        // cleared.
        mISkinModel.saveSelectdType("0");
        mISkinModel.cleanNetSkinStatus();
    }
}
