/*
 * Keeps the four texts and two click listeners in fields so they can be set before the views
 * exist; onCreate inflates the layout and replays the texts, onStart plays the in-animation, and
 * dismissWithAnimation plays the out-animation whose end hides the content and then dismisses.
 * Setters return the dialog so calls can be chained.
 */
package cn.mividor.phonekey.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import cn.mividor.phonekey.R;

/**
 * 客服电话弹窗：标题、号码、取消和拨打按钮。文字可在 show 之前设置，按钮未设监听时带动画关闭。
 */
public class PhoneServerDialog extends Dialog implements View.OnClickListener {

    /**
     * Last texts passed to the setters, kept so onCreate can apply them once the views are found.
     */
    private String mTitleText;
    private String mContentText;
    private String mCancelText;
    private String mConfirmText;

    /**
     * Null until onCreate runs; before then the setters only store the text.
     */
    private TextView mTitleTextView;
    private TextView mContentTextView;
    private Button mCancelButton;
    private Button mConfirmButton;

    private OnPhoneServerClickListener mCancelClickListener;
    private OnPhoneServerClickListener mConfirmClickListener;

    /**
     * Content view that both animations run on; it is assigned in onCreate, so
     * dismissWithAnimation needs the dialog to have been created.
     */
    private View mDialogView;
    private final Animation mModalInAnim;
    private final Animation mModalOutAnim;

    public PhoneServerDialog(Context context) {
        super(context, R.style.alert_dialog);
        mModalInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.server_dialog_in);
        mModalOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.modal_out);
        mModalOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The content stays hidden at the end of the animation, and the real
                // Dialog.dismiss is posted so it runs after this callback returns.
                mDialogView.setVisibility(View.GONE);
                mDialogView.post(PhoneServerDialog.super::dismiss);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_phone_server);
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
        mTitleTextView = findViewById(R.id.tv_title);
        mContentTextView = findViewById(R.id.tv_prompt);
        mCancelButton = findViewById(R.id.cancel_button);
        mConfirmButton = findViewById(R.id.confirm_button);
        mCancelButton.setOnClickListener(this);
        mConfirmButton.setOnClickListener(this);
        setTitleText(mTitleText);
        setContentText(mContentText);
        setCancelText(mCancelText);
        setConfirmText(mConfirmText);
    }

    @Override
    protected void onStart() {
        // Made visible again because an earlier out-animation left it GONE, so a dialog shown a
        // second time still appears.
        mDialogView.setVisibility(View.VISIBLE);
        mDialogView.startAnimation(mModalInAnim);
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        // Any clicked view other than the confirm button is treated as cancel.
        OnPhoneServerClickListener listener =
                v.getId() == R.id.confirm_button ? mConfirmClickListener : mCancelClickListener;
        // A set listener takes over and has to close the dialog itself; without one the button
        // closes it with the animation.
        if (listener != null) {
            listener.onClick(this);
        } else {
            dismissWithAnimation();
        }
    }

    public PhoneServerDialog setTitleText(String text) {
        mTitleText = text;
        // A null text is stored but not written, so the layout's own text stays; the other three
        // text setters behave the same way.
        if (mTitleTextView != null && text != null) {
            mTitleTextView.setText(text);
        }
        return this;
    }

    public PhoneServerDialog setContentText(String text) {
        mContentText = text;
        if (mContentTextView != null && text != null) {
            mContentTextView.setText(text);
        }
        return this;
    }

    public PhoneServerDialog setCancelText(String text) {
        mCancelText = text;
        if (mCancelButton != null && text != null) {
            mCancelButton.setText(text);
        }
        return this;
    }

    public PhoneServerDialog setConfirmText(String text) {
        mConfirmText = text;
        if (mConfirmButton != null && text != null) {
            mConfirmButton.setText(text);
        }
        return this;
    }

    /**
     * null 表示点击后直接关闭弹窗
     */
    public PhoneServerDialog setCancelClickListener(OnPhoneServerClickListener listener) {
        mCancelClickListener = listener;
        return this;
    }

    public PhoneServerDialog setConfirmClickListener(OnPhoneServerClickListener listener) {
        mConfirmClickListener = listener;
        return this;
    }

    public void dismissWithAnimation() {
        mDialogView.startAnimation(mModalOutAnim);
    }

    public interface OnPhoneServerClickListener {
        void onClick(PhoneServerDialog phoneServerDialog);
    }
}
