/*
 * Shows a dialog with an SMS code, a tip text and a selectable list of destination numbers. The
 * four-argument constructor parses the numbers into beans, and onCreate binds them to a
 * RecyclerView through SendSmsCodeListAdapter. Button taps are forwarded to an
 * OnBindAccountVerifyListener; the dialog does not close itself on these taps. Closing goes
 * through dismissWithAnimation, which fades the window while an out animation plays, then defers
 * the real dismiss or cancel until that animation ends. onStart restores full opacity and plays
 * the in animation each time the dialog is shown.
 */
package cn.mividor.phonekey.ui.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.SendSmsItemBean;
import cn.mividor.phonekey.ui.adapter.SendSmsCodeListAdapter;
import cn.mividor.phonekey.util.project.UIThreadUtil;

import java.util.ArrayList;
import java.util.List;

public class BindAccountSmsVerifyDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private String sendSmsTips;
    private String smsCode;
    private List<SendSmsItemBean> sendSmsItemBeans;
    private RecyclerView rvSendSmsItemList;
    private TextView tvBindSendTips;
    private TextView tvBindSms;
    private SendSmsCodeListAdapter sendSmsCodeListAdapter;
    private OnBindAccountVerifyListener listener;
    private ImageView ivBindVerifyClose;
    private View mDialogView;
    /**
     * Chooses whether the end of the out animation calls the base cancel or the base dismiss; the
     * public dismissWithAnimation always sets it to false.
     */
    private boolean mCloseFromCancel;
    private AnimationSet mModalInAnim;
    private AnimationSet mModalOutAnim;
    /**
     * A custom animation that changes the window's alpha rather than any view, so the whole dialog
     * fades out over 120 ms.
     */
    private Animation mOverlayOutAnim;

    public BindAccountSmsVerifyDialog(Context context) {
        super(context, R.style.alert_dialog);
        mContext = context;
        // Both animations are built in the constructor. Their XML roots must be sets, because the
        // cast to AnimationSet would otherwise fail.
        mModalInAnim = (AnimationSet) loadAnimation(getContext(), R.anim.server_dialog_in);
        mModalOutAnim = (AnimationSet) loadAnimation(getContext(), R.anim.modal_out);
        mModalOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the content first and posts the real close, so the window is removed after
                // the animation callback returns rather than during it.
                mDialogView.setVisibility(View.GONE);
                mDialogView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCloseFromCancel) {
                            // Calls Dialog's own cancel or dismiss directly, skipping any override
                            // in this class.
                            BindAccountSmsVerifyDialog.super.cancel();
                        } else {
                            BindAccountSmsVerifyDialog.super.dismiss();
                        }
                    }
                });
            }
        });
        mOverlayOutAnim = new Animation(){
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                // The alpha falls linearly as the animation runs; for example, at interpolatedTime
                // 0.25 the window alpha is 0.75.
                params.alpha = 1-interpolatedTime;
                getWindow().setAttributes(params);
            }
        };
        mOverlayOutAnim.setDuration(120);
        // The back key and outside touches do not close the dialog; it closes only through the
        // listener's handling or dismissWithAnimation.
        setCancelable(false);
    }

    public BindAccountSmsVerifyDialog(Context context, String sendSmsTips, String smsCode, String sendNumbers) {

        this(context);
        this.sendSmsTips = sendSmsTips;
        this.smsCode = smsCode;
        sendSmsItemBeans = new ArrayList<>();
        // The numbers string is pipe-separated entries of two caret-separated fields, so "A^1|B^2"
        // yields two beans ("A","1") and ("B","2"). A null or empty string leaves the list empty.
        if (!TextUtils.isEmpty(sendNumbers)) {
            String[] sendSmsNum = sendNumbers.split("\\|");
            for (String item : sendSmsNum) {
                String[] itemSplit = item.split("\\^");
                // Every entry must contain a caret; otherwise itemSplit has one element and
                // reading index 1 throws.
                SendSmsItemBean bean = new SendSmsItemBean(itemSplit[0], itemSplit[1]);
                sendSmsItemBeans.add(bean);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send_sms:
                // Copies the adapter's currently selected number to the clipboard and also passes
                // that same value to onSendSms.
                ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("Label", sendSmsCodeListAdapter.getSelectNum());
                clipboardManager.setPrimaryClip(clipData);
                if (listener != null) {
                    listener.onSendSms(sendSmsCodeListAdapter.getSelectNum());
                }
                break;
            case R.id.btn_send_sms_finish:
                if (listener != null) {
                    listener.onSendSmsFinish();
                }
                break;
            case R.id.iv_bind_verify_closed:
                if (listener != null) {
                    listener.onClose();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bind_sms_verify);
        // The animations run on the window's content root, so the whole layout slides or fades as
        // one.
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
        rvSendSmsItemList = (RecyclerView) findViewById(R.id.rv_send_sms_list);
        tvBindSendTips = (TextView) findViewById(R.id.tv_bind_send_tips);
        tvBindSms = (TextView) findViewById(R.id.tv_bind_smscode);
        findViewById(R.id.btn_send_sms).setOnClickListener(this);
        findViewById(R.id.btn_send_sms_finish).setOnClickListener(this);
        ivBindVerifyClose = (ImageView) findViewById(R.id.iv_bind_verify_closed);
        ivBindVerifyClose.setOnClickListener(this);
        // These setters run only after the views are found, because they depend on the fields
        // assigned just above.
        setSendSmsContentText(smsCode);
        setSendSmsTipsText(sendSmsTips);
        setSendNumbersText();
    }

    @Override
    protected void onStart() {
        // The fade-out leaves the window alpha near 0, so visibility and alpha are reset here
        // before a reused dialog is shown again.
        mDialogView.setVisibility(View.VISIBLE);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1f;
        getWindow().setAttributes(params);
        mDialogView.startAnimation(mModalInAnim);
        super.onStart();
    }

    private void setSendSmsTipsText(String text) {
        if (tvBindSendTips != null) {
            if (!TextUtils.isEmpty(sendSmsTips)) {
                tvBindSendTips.setText(sendSmsTips);
            }
        }
    }

    private void setSendSmsContentText(String text) {
        if (tvBindSms != null) {
            if (!TextUtils.isEmpty(smsCode)) {
                tvBindSms.setText(smsCode);
            }
        }
    }

    private void setSendNumbersText() {
        rvSendSmsItemList.setLayoutManager(new LinearLayoutManager(mContext));
        sendSmsCodeListAdapter = new SendSmsCodeListAdapter(mContext, sendSmsItemBeans);
        rvSendSmsItemList.setAdapter(sendSmsCodeListAdapter);

    }

    public BindAccountSmsVerifyDialog setBindAccountVerifyListener(OnBindAccountVerifyListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnBindAccountVerifyListener {
        void onClose();

        void onSendSms(String addressee);

        void onSendSmsFinish();
    }

    /**
     * Parses the animation XML resource with UIThreadUtil. Any failure is rethrown as
     * Resources.NotFoundException carrying the id in hex and the original cause, and the parser is
     * closed on every path.
     */
    public static Animation loadAnimation(Context context, int id) {
        XmlResourceParser parser = null;
        try {
            parser = context.getResources().getAnimation(id);
            return UIThreadUtil.createAnimationFromXml(context, parser, null, Xml.asAttributeSet(parser));
        } catch (Exception ex) {
            Resources.NotFoundException rnf = new Resources.NotFoundException("Can't load  animation id" + Integer.toHexString(id));
            rnf.initCause(ex);
            throw rnf;
        } finally {
            if (parser != null)
                parser.close();
        }
    }

    /**
     * Requires onCreate to have run, since it uses ivBindVerifyClose and mDialogView. The window
     * fade and the content out animation start together, and the listener on mModalOutAnim
     * finishes the close.
     */
    private void dismissWithAnimation(boolean fromCancel) {
        mCloseFromCancel = fromCancel;
        ivBindVerifyClose.startAnimation(mOverlayOutAnim);
        mDialogView.startAnimation(mModalOutAnim);
    }

    public void dismissWithAnimation() {
        dismissWithAnimation(false);
    }

}
