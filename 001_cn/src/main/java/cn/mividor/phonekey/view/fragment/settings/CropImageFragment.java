/*
 * Loads a picked image into a CropImageView, downsampled to roughly the screen size, and lets the
 * user crop it and preview it as a skin. The "imageUrl" argument is resolved to a file path in
 * initData, decoded by getBitMapOptions and set on the crop widget. Preview crops the selection,
 * merges it with the iv_preview drawable and shows it in a SamplePhotoDialog. Confirming the
 * dialog tells the presenter, which can pull the same crop through getCropBitmap, and then returns
 * to FragmentContentMain. The re-select button just pops back.
 */
package cn.mividor.phonekey.view.fragment.settings;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.presenter.CropImagePresenter;
import cn.mividor.phonekey.ui.dialog.datapickerdialog.SamplePhotoDialog;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.util.device.ScreenUtil;
import cn.mividor.phonekey.util.project.BitmapCut;
import cn.mividor.phonekey.view.fragment.FragmentContentMain;
import cn.mividor.phonekey.view.interfaces.ICropImageView;
import cn.mividor.phonekey.view.widget.CropImageView;

/**
 * 裁剪图片
 */
public class CropImageFragment extends BaseBackFragment implements View.OnClickListener, ICropImageView {


    private View view;
    private CropImageView mCropImage;
    private CropImagePresenter cropImagePresenter;
    /**
     * Target bounds for downsampling, set to the device width and height in initData before any
     * decode happens.
     */
    int cropImageWidth;
    int cropImageHeight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_cropimage, null);
        initTitlebar();
        initView();
        // initData must run after initView, because it writes into mCropImage.
        initData();
        return view;
    }

    private void initData() {
        cropImageWidth = ScreenUtil.getDeviceWidth(context);
        cropImageHeight = ScreenUtil.getDeviceHeight(context);
        cropImagePresenter = new CropImagePresenter(context, this);
        if (getArguments() != null) {
            // Arguments must carry "imageUrl". A content URI is resolved to a file path through
            // the MediaStore DATA column. When the query returns no cursor or an empty one, the
            // "file:" prefix is stripped and the rest is used as the path.
            String path = getArguments().getString("imageUrl");
            String substring = path.replace("file:", "");
            Cursor cursor = context.getContentResolver().query(Uri.parse(path),
                    null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String imgPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                mCropImage.setDrawable(new BitmapDrawable(getBitMapOptions(imgPath)), 200, 350);
                // The cursor is closed in both branches once the path has been read or found
                // missing.
                cursor.close();
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                mCropImage.setDrawable(new BitmapDrawable(getBitMapOptions(substring)), 200, 350);
            }
        }
    }

    /**
     * Decodes twice: first with inJustDecodeBounds to read only the image size, then at a
     * whole-number sample size taken from the integer ratio of image to screen, never below 2. For
     * a 4000x3000 image on a 1080x1920 screen, widthScale is 3 and heightScale is 1, so the scale
     * becomes 3; for a 500x500 image, both ratios are 0 and the scale stays at 2.
     */
    public Bitmap getBitMapOptions(String imgPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        int srcWidth = options.outWidth;
        int srcHeight = options.outHeight;
        int widthScale = srcWidth / cropImageWidth;
        int heightScale = srcHeight / cropImageHeight;

        int scale = 2;
        if (widthScale >= heightScale) {
            if (widthScale > scale) {
                scale = widthScale;
            }
        }
        // The height ratio wins only when it is strictly larger, so a tie is already handled by
        // the width branch above.
        if ((heightScale > widthScale) && (heightScale > scale)) {
            scale = heightScale;
        }
        options.inSampleSize = scale;
        // Bounds mode is switched off so the second decode returns pixels instead of just
        // dimensions.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(imgPath, options);
    }

    private void initView() {
        mCropImage = (CropImageView) view.findViewById(R.id.cropImg);
        Button btn_AgainSelection = (Button) view.findViewById(R.id.btn_again_selection);
        Button btn_Preview = (Button) view.findViewById(R.id.btn_preview);
        btn_AgainSelection.setOnClickListener(this);
        btn_Preview.setOnClickListener(this);

    }

    private void initTitlebar() {
        setToolbarTitleLefttClick(context.getText(R.string.txt_text_skin_preview).toString(), view);
    }

    /**
     * 显示皮肤预览对话框
     */
    private void showSmaplePhotoDialog(Bitmap bitmap) {
        final SamplePhotoDialog dialog = new SamplePhotoDialog(context);
        dialog.setTitleText(context.getText(R.string.title_skin_details).toString());
        dialog.setConfirmText(context.getText(R.string.btn_text_ensure).toString());
        //设置预览图片
        dialog.setPreviewImage(bitmap);
        //确认后关闭对话框并返回主界面
        dialog.setNextClickListener(new SamplePhotoDialog.OnSamplePhotoClickListener() {
            @Override
            public void onClick(SamplePhotoDialog sampleDialog) {
                // Order on confirm: close the dialog, let the presenter store the chosen image,
                // then pop back to FragmentContentMain.
                dialog.dismiss();
                cropImagePresenter.personSelectedNativeImage();
                popTo(FragmentContentMain.class, false);
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_again_selection:
                // Going back to the previous fragment lets the user pick another image.
                pop();
                break;
            case R.id.btn_preview:
                showPreView();
                break;
        }
    }

    private void showPreView() {
        // The host context is cast to Activity, so this fragment needs to be hosted in an
        // Activity.
        Bitmap cropImage = BitmapCut.cropBitmap((Activity) context, mCropImage.getCropImage(context));
        showSmaplePhotoDialog(BitmapCut.mergeThumbnailBitmap(cropImage, BitmapCut.readBitMap(context, R.drawable.iv_preview)));
    }

    @Override
    public Bitmap getCropBitmap() {
        // Re-crops from the widget on each call, without the preview overlay that showPreView
        // merges in.
        return BitmapCut.cropBitmap((Activity) context, mCropImage.getCropImage(context));
    }
}
