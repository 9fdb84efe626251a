/*
 * Shows a modal dialog with a title, a preview bitmap and one confirm button, animating its
 * content in on start and out before closing. The text and image setters work before or after
 * onCreate: each stores its value in a field, and onCreate reapplies the stored values once the
 * views exist. Pressing confirm either hands the dialog to the registered listener or, with none
 * set, runs the exit animation. When that animation ends, its listener hides the content and then
 * cancels or dismisses the window according to a flag set when the exit began.
 */
package cn.mividor.phonekey.ui.dialog.datapickerdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Xml;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.util.project.UIThreadUtil;

/**
 * 示例照片弹出框
 */
public class SamplePhotoDialog extends Dialog implements View.OnClickListener {
    private Bitmap bitmap;
    private TextView tvTitleText;
    private Button btnNext;
    private ImageView ivPhoto;
    private String mTitleText;
    private String mConfirmText;
    /**
     * Set when the exit animation starts; true makes the end callback call cancel() instead of
     * dismiss().
     */
    private boolean mCloseFromCancel;
    /**
     * Content root looked up in onCreate and null until then, so onStart and the animated close
     * require onCreate to have run.
     */
    private View mDialogView;
    private AnimationSet mModalInAnim;
    private AnimationSet mModalOutAnim;
    private Animation mOverlayOutAnim;
    private OnSamplePhotoClickListener mConfirmClickListener;

    public static final int NORMAL_TYPE = 0;

    public SamplePhotoDialog(Context context) {
        super(context, R.style.alert_dialog);
        // Both results are cast to AnimationSet, so each resource needs a set as its root element
        // or the constructor throws ClassCastException.
        this.mModalInAnim = (AnimationSet)loadAnimation(this.getContext(), R.anim.server_dialog_in);
        this.mModalOutAnim = (AnimationSet)loadAnimation(this.getContext(), R.anim.modal_out);
        this.mModalOutAnim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                mDialogView.setVisibility(View.GONE);
                // Closing is deferred to a later message on the view's queue rather than done
                // inside the animation callback.
                mDialogView.post(new Runnable() {
                    public void run() {
                        if(mCloseFromCancel) {
                            cancel();
                        } else {
                            dismiss();
                        }

                    }
                });
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
        this.mOverlayOutAnim = new DialogFadeOutAnimation(this);
        this.mOverlayOutAnim.setDuration(120L);
    }

    public void onClick(View v) {
        // Clicks from any view other than the confirm button do nothing; with a listener set, the
        // listener alone decides whether to close the dialog.
        if(v.getId() != R.id.btn_confirm_button) {
        } else if(this.mConfirmClickListener == null) {
            this.dismissWithAnimation();
        } else {
            this.mConfirmClickListener.onClick(this);
        }

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_photo_sample);
        this.mDialogView = this.getWindow().getDecorView().findViewById(android.R.id.content);
        btnNext = (Button) this.findViewById(R.id.btn_confirm_button);
        tvTitleText = (TextView) this.findViewById(R.id.dialog_title_text);
        btnNext.setOnClickListener(this);
        ivPhoto = (ImageView) findViewById(R.id.iv_photo);
        // Reapplies values from setters called before the views existed, since each setter skips
        // the view update while its view is null.
        this.setTitleText(this.mTitleText);
        this.setConfirmText(this.mConfirmText);
        this.setPreviewImage(this.bitmap);
    }

    public SamplePhotoDialog setPreviewImage(Bitmap bitmap) {
        this.bitmap = bitmap;
        // A null bitmap leaves the shown image unchanged rather than clearing it, although the
        // field still records null.
        if (ivPhoto == null) {
        } else if (bitmap == null) {
        } else {
            ivPhoto.setImageBitmap(bitmap);//预览大图
        }
        return this;
    }

    public SamplePhotoDialog setTitleText(String text) {
        mTitleText = text;
        if(tvTitleText == null) {
        } else if(mTitleText == null) {
        } else {
            tvTitleText.setText(mTitleText);
        }

        return this;
    }

    public SamplePhotoDialog setConfirmText(String text) {
        mConfirmText = text;
        if(btnNext == null) {
        } else if(mConfirmText == null) {
        } else {
            btnNext.setText(mConfirmText);
        }

        return this;
    }

    public SamplePhotoDialog setNextClickListener(SamplePhotoDialog.OnSamplePhotoClickListener listener) {
        mConfirmClickListener = listener;
        return this;
    }

    public static Animation loadAnimation(Context context, int id) throws Resources.NotFoundException {
        XmlResourceParser parser = null;
        try {
            parser = context.getResources().getAnimation(id);
            // Any exception while reading is rethrown as NotFoundException naming the id in hex,
            // with the original as its cause; finally closes the parser on both paths.
            return UIThreadUtil.createAnimationFromXml(context, parser, (AnimationSet)null, Xml.asAttributeSet(parser));
        } catch (Exception e) {
            Resources.NotFoundException rnf = new Resources.NotFoundException("Can't load animation resource ID #0x" + Integer.toHexString(id));
            rnf.initCause(e);
            throw rnf;
        } finally {
            if(parser != null) {
                parser.close();
            }

        }
    }

    public void dismissWithAnimation() {
        this.dismissWithAnimation(false);
    }

    private void dismissWithAnimation(boolean fromOnBack) {
        // The flag is recorded before the animation starts so the end listener can read it.
        this.mCloseFromCancel = fromOnBack;
        this.mDialogView.startAnimation(this.mModalOutAnim);
    }

    protected void onStart() {
        // The exit animation leaves the content GONE, so without this a dialog shown again after
        // an animated close would stay blank.
        this.mDialogView.setVisibility(View.VISIBLE);
        this.mDialogView.startAnimation(this.mModalInAnim);
        super.onStart();
    }

    /**
     * Receives the dialog itself so the handler can close it, for example with
     * dismissWithAnimation.
     */
    public interface OnSamplePhotoClickListener {
        void onClick(SamplePhotoDialog dialog);
    }

}
