/*
 * Shows an application-request notice in a modal dialog and reports whether the user agrees or
 * disagrees to a listener. Request data passed to setNotyfyData is written into text views right
 * away if they exist; otherwise onCreate finds the views and applies the stored data again.
 * onStart animates the content in. Each button calls dismissWithAnimation, which plays an out
 * animation and fades the window, and the dialog only really dismisses or cancels once the out
 * animation has ended. Animations are built from XML resources through loadAnimation.
 */
package cn.mividor.phonekey.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.ApplyNotifyMessageBean;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.widget.GyButton;

public class  ApplyNotifyDialog extends Dialog implements View.OnClickListener {
    private OnApplyNotifyClickListener  applyNotifyClickListener;
    private   Context  mContext;
    private   TextView tvApplyBlockGroup;
    private   TextView tvApplyRemarks;
    private   TextView tvBindAccount;
    private   TextView tvQksSerialNumber;
    private   TextView tvBindTips;
    private   GyButton btnDisagree;
    private ApplyNotifyMessageBean.ApplyNotifyBean.DataBean applyNotifyData;
    private View         mDialogView;
    private AnimationSet mModalInAnim;
    private AnimationSet mModalOutAnim;
    private Animation    mOverlayOutAnim;
    /**
     * Read when the out animation ends to choose between cancel and dismiss; the public dismiss
     * path always sets it to false.
     */
    private boolean mCloseFromCancel;

    public ApplyNotifyDialog(Context ctx) {
        super(ctx, R.style.alert_dialog);
        mContext=ctx;
        // These casts need each animation resource to produce an AnimationSet.
        mModalInAnim =(AnimationSet) loadAnimation(getContext(), R.anim.server_dialog_in);
        mModalOutAnim =(AnimationSet) loadAnimation(getContext(), R.anim.modal_out);
        mModalOutAnim.setAnimationListener(new AnimationSet.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the content once it has animated out; onStart makes it visible again if
                // the dialog is shown another time.
                mDialogView.setVisibility(View.GONE);
                // Posting makes the real dismiss or cancel run only after this animation callback
                // has returned.
                mDialogView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCloseFromCancel) {
                            ApplyNotifyDialog.super.cancel();
                        } else {
                            ApplyNotifyDialog.super.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Fades the whole window by setting alpha to 1 - interpolatedTime. Halfway through (0.5)
        // the alpha is 0.5, and it reaches 0 at the end of the 120 ms run.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The listener is called right after the out animation starts, not when it finishes,
            // so it runs while the dialog is still visible.
            case R.id.btn_agree:
                dismissWithAnimation();
                if (applyNotifyClickListener !=null){
                    applyNotifyClickListener.onAgree();
                }
                break;
            case R.id.btn_disagree:
                 dismissWithAnimation();
                if (applyNotifyClickListener !=null){
                    applyNotifyClickListener.oDisagree();
                }
                break;
            // Closing dismisses the dialog without calling either listener method.
            case R.id.ib_notify_closed:
                dismissWithAnimation();
                break;
                default:
    }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_apply_message);
        // The platform content frame holds the whole inflated layout, so animating it moves all of
        // the dialog's contents.
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
        tvApplyBlockGroup = (TextView) findViewById(R.id.tv_apply_block_group);
        tvApplyRemarks = (TextView) findViewById(R.id.tv_apply_remarks);
        tvBindAccount = (TextView) findViewById(R.id.tv_bind_account);
        tvQksSerialNumber = (TextView) findViewById(R.id.tv_qks_serial_number);
        GyButton btnAgree = (GyButton) findViewById(R.id.btn_agree);
        btnDisagree = (GyButton) findViewById(R.id.btn_disagree);
        btnAgree.setTextSize(14f);
        btnDisagree.setTextSize(14f);
        tvBindTips = (TextView) findViewById(R.id.tv_bind_tips);
        ImageView ibClose = (ImageView) findViewById(R.id.ib_notify_closed);

        btnAgree.setOnClickListener(this);
        btnDisagree.setOnClickListener(this);
        ibClose.setOnClickListener(this);
        // Applies data that was set before the dialog was created, because initData skipped the
        // views while they were still null.
        setNotyfyData(applyNotifyData);

    }

    /**
     * Can be called before or after the dialog is shown. A null value is stored but leaves the
     * views unchanged. Returns this so calls can be chained.
     */
    public ApplyNotifyDialog setNotyfyData(ApplyNotifyMessageBean.ApplyNotifyBean.DataBean data){
        this.applyNotifyData = data;
        initData();
        return this;
    }

    /**
     *  显示数据
     */
    private void initData() {
        if (applyNotifyData==null){
            return;
        }
        if (tvApplyBlockGroup!=null)
            tvApplyBlockGroup.setText(applyNotifyData.getServerName());

        if (tvApplyRemarks!=null)
        tvApplyRemarks.setText(applyNotifyData.getApplyRemark());

        if (tvBindAccount!=null)
        tvBindAccount.setText(applyNotifyData.getApplyAccount());

        if (tvQksSerialNumber!=null)
        tvQksSerialNumber.setText(applyNotifyData.getApplySn());
        // The tips text is the "before" string, then the applying account, then the "after"
        // string, joined with no separators.
        if (tvBindTips!=null){
            String tips = mContext.getResources().getText(R.string.txt_text_apply_tips_before).toString()+
                          applyNotifyData.getApplyAccount()+
                          mContext.getResources().getText(R.string.txt_text_apply_tips_after).toString();
            tvBindTips.setText(tips);
        }
    }

    @Override
    protected void onStart() {
        // Restores the visibility and window alpha, because a previous animated dismiss left the
        // content GONE and the alpha at 0.
        mDialogView.setVisibility(View.VISIBLE);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1f;
        getWindow().setAttributes(params);
        mDialogView.startAnimation(mModalInAnim);
        super.onStart();
    }

    public ApplyNotifyDialog setOnAgreeClickListener(OnApplyNotifyClickListener applyNotifyClickListenerClick) {
        this.applyNotifyClickListener = applyNotifyClickListenerClick;
        return this;
    }




    /**
     * The parser is closed in finally whether or not creation succeeds. Any failure is rethrown as
     * NotFoundException, with the id in hex and the original exception as its cause.
     */
    public static Animation loadAnimation(Context context, int id) {
        XmlResourceParser parsers = null;
        try {
            parsers = context.getResources().getAnimation(id);
            AttributeSet attrs = Xml.asAttributeSet(parsers);
            return UIThreadUtil.createAnimationFromXml(context, parsers, null, attrs);
        } catch (Exception ex) {
            Resources.NotFoundException rnf = new Resources.NotFoundException("Can't load  animation resource  " +
                    " id" + Integer.toHexString(id));
            rnf.initCause(ex);
            throw rnf;
        } finally {
            if (parsers != null) parsers.close();
        }
    }
    /**
     * Only valid after onCreate, which assigns the views used here. The window fade is started on
     * the disagree button so that a view drives its frames; its transformation does not change the
     * button itself.
     */
    private void dismissWithAnimation(boolean fromCancel) {
        mCloseFromCancel = fromCancel;
        btnDisagree.startAnimation(mOverlayOutAnim);
        mDialogView.startAnimation(mModalOutAnim);
    }

    public void dismissWithAnimation() {
        dismissWithAnimation(false);
    }

/**
 * Callbacks for the two choice buttons; the close button triggers neither.
 */
public interface OnApplyNotifyClickListener{
    void  onAgree();
    void  oDisagree();
}
}
