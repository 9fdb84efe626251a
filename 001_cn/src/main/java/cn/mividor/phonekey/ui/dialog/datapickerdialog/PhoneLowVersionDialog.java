/*
 * Shows a prompt dialog with a text view and three buttons, set up through chainable setters.
 * Setters that touch views do nothing before onCreate finds those views, except setContentText,
 * which stores its text and applies it in onCreate. onStart restores visibility and window alpha,
 * then plays the entry animation. Closing plays a window fade and a content slide-out. When the
 * slide-out ends, the content is hidden and a posted runnable cancels or dismisses the dialog.
 */
package cn.mividor.phonekey.ui.dialog.datapickerdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.util.Xml;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.TextView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.util.project.UIThreadUtil;

public class PhoneLowVersionDialog extends Dialog implements View.OnClickListener {
    public static final int NORMAL_TYPE = 0;
    private OnPhoneServerClickListener mCancelClickListener;
    private OnPhoneServerClickListener mConfirmClickListener;
    private String mContentText;
    private AnimationSet mModalInAnim;
    private AnimationSet mModalOutAnim;
    private Animation mOverlayOutAnim;
    private boolean mCloseFromCancel;
    private Button btDialPhoneNumber;
    private View mDialogView;
    private Button btnCancle;
    private TextView mContentTextView;

    public PhoneLowVersionDialog(Context context) {
        super(context, R.style.alert_dialog);
        // The cast needs the animation resource's root to be a set, or construction throws
        // ClassCastException.
        this.mModalInAnim = (AnimationSet) loadAnimation(getContext(), R.anim.server_dialog_in);

        this.mModalOutAnim = (AnimationSet) loadAnimation(getContext(), R.anim.modal_out);
        this.mModalOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                PhoneLowVersionDialog.this.mDialogView.setVisibility(View.GONE);
                // Posting defers the close until after this animation callback returns.
                PhoneLowVersionDialog.this.mDialogView.post(new Runnable() {
                    @Override
                    public void run() {
                        // cancel() differs from dismiss() by first notifying any OnCancelListener;
                        // the only shown caller passes false, so dismiss is taken.
                        if (PhoneLowVersionDialog.this.mCloseFromCancel) {
                            PhoneLowVersionDialog.this.cancel();
                        } else {
                            PhoneLowVersionDialog.this.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Fades the dialog window out
        this.mOverlayOutAnim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                WindowManager.LayoutParams layoutParams = PhoneLowVersionDialog.this.getWindow().getAttributes();
                // Window alpha falls linearly over the 120 ms, so at interpolatedTime 0.25 the
                // window is at alpha 0.75.
                layoutParams.alpha = (1.0F - interpolatedTime);
                PhoneLowVersionDialog.this.getWindow().setAttributes(layoutParams);
            }
        };
        this.mOverlayOutAnim.setDuration(120L);
    }

    @Override
    public void onClick(View view) {
        // Both confirm ids run the confirm listener and the cancel id runs the cancel listener.
        // Without a listener, the dialog only closes itself; with one, the listener gets this
        // dialog and must close it.
        switch (view.getId()) {
            case R.id.btn_confirm_button:
                confirmClickBack();
                break;
            case R.id.confirm_button:
                if (this.mConfirmClickListener != null) {
                    this.mConfirmClickListener.onClick(this);
                } else {
                    dismissWithAnimation();
                }
                break;
            case R.id.cancel_button:
                if (this.mCancelClickListener != null) {
                    this.mCancelClickListener.onClick(this);
                } else {
                    dismissWithAnimation();
                }
                break;
        }
    }

    private void confirmClickBack() {
        if (this.mConfirmClickListener != null) {
            this.mConfirmClickListener.onClick(this);
        } else {
            dismissWithAnimation();
        }
    }

    @Override
    protected void onStart() {
        // A previous dismissal leaves the content GONE and the window alpha near 0, so both are
        // reset before the entry animation when the same instance is shown again.
        this.mDialogView.setVisibility(View.VISIBLE);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1f;
        getWindow().setAttributes(params);
        this.mDialogView.startAnimation(this.mModalInAnim);
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_low_verson);
        // The content frame holds the whole layout, so the in and out animations move all of it.
        this.mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
        this.mContentTextView = ((TextView) findViewById(R.id.tv_prompt));
        this.btDialPhoneNumber = ((Button) findViewById(R.id.confirm_button));
        this.btnCancle = ((Button) findViewById(R.id.cancel_button));
        this.btDialPhoneNumber.setOnClickListener(this);
        this.btnCancle.setOnClickListener(this);
        Button btnConfirm = (Button) findViewById(R.id.btn_confirm_button);
        btnConfirm.setOnClickListener(this);
        // Applies text given before the dialog was created, when the text view did not yet exist.
        setContentText(this.mContentText);
    }

    public PhoneLowVersionDialog setContentText(String contentText) {
        this.mContentText = contentText;
        // A null text leaves the layout's own prompt in place.
        if ((this.mContentTextView == null) || (this.mContentText == null)) {
            return this;
        }
        this.mContentTextView.setText(this.mContentText);
        return this;
    }

    /**
     * Despite its name, this hides the prompt view; called before onCreate, it has no effect and
     * is not remembered.
     */
    public PhoneLowVersionDialog setContentVisible() {
        if (this.mContentTextView == null) {
            return this;
        }
        this.mContentTextView.setVisibility(View.GONE);
        return this;
    }

    /**
     * Unlike the content text, the confirm label is not stored, so it must be set after onCreate,
     * and null keeps the layout label.
     */
    public PhoneLowVersionDialog setConfirmText(String confirmText) {
        if (this.btDialPhoneNumber == null) {
            return this;
        }
        if (confirmText == null) {
            return this;
        }
        this.btDialPhoneNumber.setText(confirmText);
        return this;
    }

    public PhoneLowVersionDialog setConfirmGone() {
        if (this.btDialPhoneNumber == null) {
            return this;
        }
        this.btDialPhoneNumber.setVisibility(View.GONE);
        return this;
    }

    public PhoneLowVersionDialog setCancelGone() {
        if (this.btnCancle == null) {
            return this;
        }
        this.btnCancle.setVisibility(View.GONE);
        return this;
    }

    public PhoneLowVersionDialog setCancelClickListener(OnPhoneServerClickListener listener) {
        this.mCancelClickListener = listener;
        return this;
    }

    public PhoneLowVersionDialog setConfirmClickListener(OnPhoneServerClickListener listener) {
        this.mConfirmClickListener = listener;
        return this;
    }

    /**
     * Parses the animation XML through UIThreadUtil. Any failure is rethrown as NotFoundException
     * naming the id in hex, with the original as its cause. The finally block closes the parser on
     * both paths.
     */
    public static Animation loadAnimation(Context context, int id)
            throws Resources.NotFoundException {
        XmlResourceParser parser = null;
        try {
            parser = context.getResources().getAnimation(id);
            Animation animation = UIThreadUtil.createAnimationFromXml(context, parser, null, Xml.asAttributeSet(parser));
            return animation;
        } catch (Exception e) {
            Resources.NotFoundException notFoundException = new Resources.NotFoundException("Can't load " + Integer.toHexString(id));
            notFoundException.initCause(e);
            throw notFoundException;
        } finally {
            if (parser != null) {
                parser.close();
            }
        }
    }

    public void dismissWithAnimation() {
        dismissWithAnimation(false);
    }

    /**
     * The flag is read later by the slide-out's end callback. The overlay animation only changes
     * window alpha in applyTransformation, so the cancel button just hosts it.
     */
    private void dismissWithAnimation(boolean isCancel) {
        this.mCloseFromCancel = isCancel;
        this.btnCancle.startAnimation(this.mOverlayOutAnim);
        this.mDialogView.startAnimation(this.mModalOutAnim);
    }

    /**
     * The listener gets the dialog itself, so it can call dismissWithAnimation or change the
     * dialog before closing it.
     */
    public static abstract interface OnPhoneServerClickListener {
        public abstract void onClick(PhoneLowVersionDialog dialog);
    }
}
