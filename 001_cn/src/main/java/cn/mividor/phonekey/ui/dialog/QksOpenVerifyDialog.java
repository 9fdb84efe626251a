/*
 * A confirm-or-cancel dialog that shows a detail text and a mark text, slides in when shown, and
 * fades out when it closes itself. Each text setter stores its value and applies it only if the
 * view exists, and onCreate re-applies every stored value, so the setters can be chained before or
 * after show. When an OnManagerBindClickListener is set, button clicks go to it and it is
 * responsible for closing the dialog. Otherwise the dialog closes itself through
 * dismissWithAnimation.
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

public class QksOpenVerifyDialog extends Dialog implements View.OnClickListener {

    private TextView  mContentTextDetail;
    private TextView mContentTextMark;
    private Button btnYes, btnNo;
    private String mTitleText;
    private String mContentText;
    private String contentTwoText;
    private String mConfirmText;
    private String mCancelText;
    private boolean mCloseFromCancel;
    private Animation mOveryOutAnim;
    private View mDialogView;
    private AnimationSet mModalInAnim;
    private AnimationSet mModalOutAnim;
    private OnManagerBindClickListener listener;

    public interface OnManagerBindClickListener {
        void onConfirm();
        void onCancel();
    }

    public QksOpenVerifyDialog(Context context) {
        super(context, R.style.alert_dialog);
        // Both animation resources must have a set as their root element, because the result of
        // loadAnimation is cast to AnimationSet here.
        mModalInAnim = (AnimationSet)loadAnimation(getContext(), R.anim.server_dialog_in);
        mModalOutAnim = (AnimationSet)loadAnimation(getContext(), R.anim.modal_out);
        mModalOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The view is hidden when the slide-out ends so no last frame stays on screen. The
                // actual dismiss or cancel is posted to the view's queue instead of running inside
                // this callback.
                mDialogView.setVisibility(View.GONE);
                mDialogView.post(new Runnable() {
                    @Override
                    public void run() {
                        // mCloseFromCancel chooses between the base cancel, which also notifies a
                        // cancel listener, and a plain dismiss. The public dismissWithAnimation
                        // always passes false.
                        if (mCloseFromCancel) {
                            QksOpenVerifyDialog.super.cancel();
                        } else {
                            QksOpenVerifyDialog.super.dismiss();
                        }
                    }
                });
            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });

        mOveryOutAnim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // Moves the whole window's alpha from 1 to 0 over the 120 ms run, so halfway
                // through it is 0.5. The animation only needs some view to run on, which is why
                // dismissWithAnimation starts it on btnNo.
                lp.alpha = 1 - interpolatedTime;
                getWindow().setAttributes(lp);
            }
        };
        mOveryOutAnim.setDuration(120);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_yes:
                // When a listener is set, the dialog does not close itself; the listener must call
                // dismissWithAnimation or dismiss.
                if (null != listener)
                    listener.onConfirm();
                else
                    dismissWithAnimation();
                break;
            case R.id.btn_no:
                if (null != listener)
                    listener.onCancel();
                else
                    dismissWithAnimation();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_qks_verify);
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
        mContentTextDetail = (TextView) findViewById(R.id.tv_qks_open_detial);
        mContentTextMark=(TextView) findViewById(R.id.tv_qks_mark);
        btnYes = (Button) findViewById(R.id.btn_yes);
        btnNo = (Button) findViewById(R.id.btn_no);
        btnYes.setOnClickListener(this);
        btnNo.setOnClickListener(this);
        // setTitleText and setContentTwoText both write to the mark view, and the second call runs
        // later, so a non-null contentTwoText replaces the title.
        setTitleText(mTitleText);
        setContentText(mContentText);
        setContentTwoText(contentTwoText);
        setCancelText(mCancelText);
        setConfirmText(mConfirmText);
    }

    public QksOpenVerifyDialog setTitleText(String title) {
        mTitleText = title;
        if (mContentTextMark != null && mTitleText != null) {
            mContentTextMark.setText(mTitleText);
        }
        return this;
    }

    public QksOpenVerifyDialog setContentText(String text) {
        mContentText = text;
        if (mContentTextDetail != null && mContentText != null) {
            mContentTextDetail.setText(mContentText);
        }
        return this;
    }

    public QksOpenVerifyDialog setConfirmText(String text) {
        mConfirmText = text;
        if (btnYes != null && mConfirmText != null) {
            btnYes.setText(mConfirmText);
        }
        return this;
    }

    public QksOpenVerifyDialog setContentTwoText(String text) {
        contentTwoText = text;
        if (mContentTextMark != null && contentTwoText != null) {
            mContentTextMark.setText(contentTwoText);
        }
        return this;
    }

    public QksOpenVerifyDialog setCancelText(String text) {
        mCancelText =text;
        if (btnNo != null && mCancelText != null) {
            btnNo.setText(mCancelText);
        }
        return this;
    }


    @Override
    protected void onStart() {
        // Restores the visibility and full window alpha that an earlier fade-out set to GONE and
        // 0, so a reused dialog shows again before the slide-in starts.
        mDialogView.setVisibility(View.VISIBLE);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1f;
        getWindow().setAttributes(params);
        mDialogView.startAnimation(mModalInAnim);
        super.onStart();
    }

    public QksOpenVerifyDialog setClickListener(OnManagerBindClickListener listener) {
        this.listener = listener;
        return this;
    }

    public static Animation loadAnimation(Context context, int id)
            throws Resources.NotFoundException {

        XmlResourceParser parser = null;
        try {
            parser = context.getResources().getAnimation(id);
            // Any failure while parsing, whatever its type, is rethrown as
            // Resources.NotFoundException naming the id in hex, with the original exception as its
            // cause. The parser is closed in every case.
            return UIThreadUtil.createAnimationFromXml(context, parser, null, Xml.asAttributeSet(parser));
        } catch (Exception ex) {
            Resources.NotFoundException rnf =
                    new Resources.NotFoundException("Can't load " + Integer.toHexString(id));
            rnf.initCause(ex);
            throw rnf;
        } finally {
            if (parser != null) parser.close();
        }
    }
    private void dismissWithAnimation(boolean fromCancel) {
        mCloseFromCancel = fromCancel;
        // Both animations start together. The dialog closes only when the slide-out ends, through
        // the listener set in the constructor.
        btnNo.startAnimation(mOveryOutAnim);
        mDialogView.startAnimation(mModalOutAnim);
    }

    public void dismissWithAnimation() {
        dismissWithAnimation(false);
    }
}
