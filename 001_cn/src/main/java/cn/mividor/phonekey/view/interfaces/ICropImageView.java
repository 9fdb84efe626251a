package cn.mividor.phonekey.view.interfaces;

import android.graphics.Bitmap;

/**
 * Describe:图片裁切类接口
 */

public interface ICropImageView {

    /**
     * Describe:自定义裁切类，用户获取裁切后Bitmap
     * @return
     */
    Bitmap getCropBitmap();
}
