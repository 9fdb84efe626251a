/*
 * A bottom-style dialog that offers two choices, taking a photo or picking one from the local
 * album, and reports the choice through OnPhoneUploadPhotoListener. Option texts may be set before
 * or after the dialog is created. They are stored in fields and applied to the views once onCreate
 * has found them. Showing plays an entry animation on the content view. Closing through
 * dismissWithAnimation plays an exit animation, and only its end listener actually dismisses the
 * window.
 */
package cn.mividor.phonekey.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Xml;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;
import android.widget.TextView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.util.project.UIThreadUtil;

/**
 * 选择上传照片的方式
 */
public class UploadPhotosDialog extends Dialog implements View.OnClickListener {

    public  static final int NORMAL_TYPE = 0;
    private View             mDialogView;
    private TextView         tvCamera;
    private TextView         tvPhoto;
    /**
     * 拍照选项的文字
     */
    private String           mCameraText;
    /**
     * 本地相册选项的文字
     */
    private String           mloaclPhotoText;

    private boolean mCloseFromCancel;

    private AnimationSet mModalInAnim;
    private AnimationSet mModalOutAnim;
    private Animation    mOverlayOutAnim;
    private OnPhoneUploadPhotoListener photoListener ;

    public interface OnPhoneUploadPhotoListener{
        void onLocalPhoto();
        void onCameraPhoto();
    }


    public UploadPhotosDialog(Context context) {
        super(context, R.style.alert_dialog);
        // The cast needs the animation resource's root element to be a set; any other root would
        // throw ClassCastException here.
        mModalInAnim = (AnimationSet) loadAnimation(getContext(), R.anim.server_dialog_in);

        mModalOutAnim = (AnimationSet) loadAnimation(getContext(), R.anim.modal_out);
        // The end callback is what really closes the dialog, so dismissWithAnimation returns
        // before the window is gone.
        mModalOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animtion) {
                animationEnd();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mOverlayOutAnim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                WindowManager.LayoutParams wlp = getWindow().getAttributes();
                wlp.alpha = 1 - interpolatedTime;
                getWindow().setAttributes(wlp);
            }

        };
        mOverlayOutAnim.setDuration(120);

    }

    private void animationEnd() {
        mDialogView.setVisibility(View.GONE);
        // The close is posted rather than done inside the animation callback, after the content is
        // hidden. Dialog's own cancel also notifies a cancel listener before dismissing, which is
        // why the flag picks between the two.
        mDialogView.post(new Runnable() {
            @Override public void run() {
                if (mCloseFromCancel) {
                    UploadPhotosDialog.super.cancel();
                } else {
                    UploadPhotosDialog.super.dismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // When a listener is set, a click does not close the dialog; the listener must close it.
        // Without one, either option simply closes the dialog with the exit animation.
        switch (v.getId()) {
            case R.id.tv_photo://本地相册
                if (photoListener != null) {
                    photoListener.onLocalPhoto();
                } else {
                    dismissWithAnimation();
                }
                break;
            case R.id.tv_camera://拍照
                if (photoListener != null) {
                    photoListener.onCameraPhoto();
                } else {
                    dismissWithAnimation();
                }
                break;
        }
    }

    /**
     * Returns this for chaining. Before onCreate, tvCamera is null, so the text is only stored and
     * onCreate applies it later. A null or empty value leaves the layout's own text in place.
     */
    public UploadPhotosDialog setCameraText(String camera) {
        this.mCameraText = camera;
        if (tvCamera == null) {
            return this;
        }
        if (TextUtils.isEmpty(mCameraText)) {
            return this;
        }
        tvCamera.setText(mCameraText);
        return this;
    }

    public UploadPhotosDialog setLocalPhotoText(String photo) {
        this.mloaclPhotoText = photo;
        if (tvPhoto == null) {
            return this;
        }
        if (TextUtils.isEmpty(mloaclPhotoText)) {
            return this;
        }
        tvPhoto.setText(mloaclPhotoText);
        return this;
    }

    @Override protected void onStart() {
        // The view must be made visible again because animationEnd set it to GONE on the previous
        // close, and the entry animation replays on each show.
        mDialogView.setVisibility(View.VISIBLE);
        mDialogView.startAnimation(mModalInAnim);
        super.onStart();
    }

    public void setOnUploadPhotoListener(OnPhoneUploadPhotoListener l){
        photoListener = l;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_upload_photo);
        // The window's content container is animated, so the whole layout slides as one. It stays
        // null until onCreate, so dismissWithAnimation needs the dialog to have been created
        // first.
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
        tvCamera = (TextView) findViewById(R.id.tv_camera);
        tvPhoto = (TextView) findViewById(R.id.tv_photo);
        tvCamera.setOnClickListener(this);
        tvPhoto.setOnClickListener(this);
        this.setCameraText(mCameraText);
        this.setLocalPhotoText(mloaclPhotoText);
    }

    /**
     * Parses the XML into an Animation through UIThreadUtil. Any failure becomes a
     * NotFoundException that carries the id in hex and keeps the cause. The finally block closes
     * the parser on both paths.
     */
    public static Animation loadAnimation(Context context, int id)
            throws Resources.NotFoundException {
        XmlResourceParser parser = null;
        Animation animation = null;
        try {
            parser = context.getResources().getAnimation(id);
            animation = UIThreadUtil.createAnimationFromXml(
                    context, parser, null, Xml.asAttributeSet(parser));
        } catch (Exception ex) {
            Resources.NotFoundException rnfe = new Resources.NotFoundException(
                    "Can't load animation resource ID #0x" + Integer.toHexString(id));
            rnfe.initCause(ex);
            throw rnfe;
        } finally {
            if (parser != null) parser.close();
        }
        return animation;
    }

    public void dismissWithAnimation() {
        dismissWithAnimation(false);
    }

    private void dismissWithAnimation(boolean fromCancel) {
        // This flag is read later in animationEnd to choose cancel or dismiss.
        mCloseFromCancel = fromCancel;
        mDialogView.startAnimation(mModalOutAnim);
    }
}
