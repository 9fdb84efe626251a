/*
 * A modal prompt dialog with one message and confirm and cancel buttons, which animates in each
 * time it starts and animates out before it really closes. Texts set before onCreate are kept in
 * fields and applied once onCreate finds the views; setters called later update the views at once.
 * A button click goes to its listener if one is set, otherwise it closes the dialog with the exit
 * animation. dismissWithAnimation reads mDialogView and btnCancle, so it needs onCreate to have
 * run first.
 */
package cn.mividor.phonekey.ui.dialog;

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

public class CameraDialog extends Dialog implements View.OnClickListener {

    private String mContentText;

    private String mCancelText;

    private String mConfirmText;

    private TextView mContentTextView;

    private Button btnCancle;
    private Button btDialPhoneNumber;

    private OnPhoneServerClickListener mCancelClickListener;

    private OnPhoneServerClickListener mConfirmClickListener;

    private View mDialogView;
    /**
     * Both sets are cast from loaded resources, so the root of each animation XML must be a set or
     * construction throws ClassCastException.
     */
    private AnimationSet mModalInAnim;
    private AnimationSet mModalOutAnim;
    private Animation mOverlayOutAnim;

    /**
     * Chooses which base close runs after the exit animation: true calls cancel, false calls
     * dismiss.
     */
    private boolean mCloseFromCancel;

    public CameraDialog(Context context) {
        super(context, R.style.alert_dialog);

        mModalInAnim = (AnimationSet) loadAnimation(getContext(), R.anim.server_dialog_in);
        mModalOutAnim = (AnimationSet) loadAnimation(getContext(), R.anim.modal_out);
        mModalOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the content when the exit animation ends, so it does not snap back to full
                // view before the window goes away.
                mDialogView.setVisibility(View.GONE);
                // Posting defers the real close until this animation callback has returned, rather
                // than tearing down the window from inside it.
                mDialogView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCloseFromCancel) {
                            CameraDialog.super.cancel();
                        } else {
                            CameraDialog.super.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // dialog overlay fade out
        mOverlayOutAnim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                WindowManager.LayoutParams wlp = getWindow().getAttributes();
                // Fades the whole window as time runs from 0 to 1, e.g. at interpolatedTime 0.25
                // the alpha is 0.75, reaching 0 after the 120 ms duration.
                wlp.alpha = 1 - interpolatedTime;
                getWindow().setAttributes(wlp);
            }
        };
        mOverlayOutAnim.setDuration(120);
    }

    /**
     * Inflates an animation from its XML resource through UIThreadUtil, turning any failure into
     * Resources.NotFoundException that names the id in hex, e.g. id 255 gives the suffix "ff".
     */
    public static Animation loadAnimation(Context context, int id)
            throws Resources.NotFoundException {
        XmlResourceParser parser = null;
        try {
            parser = context.getResources().getAnimation(id);
            return UIThreadUtil.createAnimationFromXml(context, parser, null, Xml.asAttributeSet(parser));
        } catch (Exception ex) {
            Resources.NotFoundException rnf =
                    new Resources.NotFoundException("Can't load animation resource ID" +
                            Integer.toHexString(id));
            rnf.initCause(ex);
            throw rnf;
        } finally {
            // The parser is closed on both success and failure paths.
            if (parser != null)
                parser.close();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view id are ignored.
        switch (v.getId()) {
            case R.id.cancel_button:
                // A listener replaces the default close, so it must dismiss the dialog itself if
                // it wants the dialog closed.
                if (mCancelClickListener != null) {
                    mCancelClickListener.onClick(this);
                } else {
                    dismissWithAnimation();
                }
                break;
            case R.id.confirm_button:
                if (mConfirmClickListener == null) {
                    dismissWithAnimation();
                } else {
                    mConfirmClickListener.onClick(CameraDialog.this);
                }
                break;
        }
    }

    public interface OnPhoneServerClickListener {
        void onClick(CameraDialog phoneServerDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_camera);
        // The content frame is the view that takes the enter and exit animations.
        mDialogView = getWindow().getDecorView()
                .findViewById(android.R.id.content);

        mContentTextView = (TextView) findViewById(R.id.tv_prompt);
        btDialPhoneNumber = (Button) findViewById(R.id.confirm_button);
        btnCancle = (Button) findViewById(R.id.cancel_button);
        //为布局控件添加点击监听
        btDialPhoneNumber.setOnClickListener(this);
        btnCancle.setOnClickListener(this);
        // Reapplies texts set before onCreate; a null field leaves the layout's own text in place.
        setContentText(mContentText);
        setCancelText(mCancelText);
        setConfirmText(mConfirmText);
    }

    /**
     * 设置描述文字
     */
    public CameraDialog setContentText(String text) {
        mContentText = text;
        if (mContentTextView != null && text != null) {
            mContentTextView.setText(text);
        }
        return this;
    }

    /**
     * 设置描述文字不可见
     */
    public CameraDialog setContentVisible() {
        // Unlike the text setters, the visibility setters keep no state, so called before onCreate
        // they have no effect.
        if (mContentTextView != null) {
            mContentTextView.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 设置取消文字
     */
    public CameraDialog setCancelText(String text) {
        mCancelText = text;
        if (btnCancle != null && text != null) {
            btnCancle.setText(text);
        }
        return this;
    }

    /**
     * 设置确认按钮文字
     */
    public CameraDialog setConfirmText(String text) {
        mConfirmText = text;
        if (btDialPhoneNumber != null && text != null) {
            btDialPhoneNumber.setText(text);
        }
        return this;
    }

    /**
     * 设置确认按钮不可见
     */
    public CameraDialog setConfirmGone() {
        if (btDialPhoneNumber != null) {
            btDialPhoneNumber.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 设置取消按钮不可见
     */
    public CameraDialog setCancelGone() {
        if (btnCancle != null) {
            btnCancle.setVisibility(View.GONE);
        }
        return this;
    }

    public CameraDialog setCancelClickListener(OnPhoneServerClickListener listener) {
        mCancelClickListener = listener;
        return this;
    }

    public CameraDialog setConfirmClickListener(OnPhoneServerClickListener listener) {
        mConfirmClickListener = listener;
        return this;
    }

    @Override
    protected void onStart() {
        // Undoes the end state of the last exit, which left the view GONE and the window alpha at
        // 0, so a dialog shown again is visible.
        mDialogView.setVisibility(View.VISIBLE);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1f;
        getWindow().setAttributes(params);
        mDialogView.startAnimation(mModalInAnim);
        super.onStart();
    }

    public void dismissWithAnimation() {
        dismissWithAnimation(false);
    }

    private void dismissWithAnimation(boolean fromCancel) {
        mCloseFromCancel = fromCancel;
        // The cancel button only hosts the overlay animation; its transformation changes the alpha
        // of the whole window, not the button.
        btnCancle.startAnimation(mOverlayOutAnim);
        // The real cancel or dismiss happens in the exit animation's end callback, not here.
        mDialogView.startAnimation(mModalOutAnim);
    }

}
