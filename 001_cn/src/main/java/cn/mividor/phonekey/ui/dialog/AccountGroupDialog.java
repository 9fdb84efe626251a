/*
 * Shows a modal dialog that lists account groups in a RecyclerView and has confirm and cancel
 * buttons. On confirm, it passes the adapter's current selection to a listener set by the caller.
 * Each setter stores its value and applies it only once the views exist, and onCreate replays the
 * stored values, so setters work before or after creation. The exit animation's end callback hides
 * the content and then performs the real dismiss or cancel, while onStart restores full opacity
 * and visibility for the next show.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.GroupListBean;
import cn.mividor.phonekey.ui.adapter.GroupInfoAdapter;
import cn.mividor.phonekey.util.project.UIThreadUtil;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AccountGroupDialog extends Dialog implements View.OnClickListener {
    public static final int NORMAL_TYPE = 0;
    private Context context;
    private OnPhoneServerClickListener mCancelClickListener;
    private OnPhoneServerClickListener mConfirmClickListener;
    private TextView mTitleTextView;
    private String mTitleText;
    private String mConfirmText;
    private String mCancelText;
    private View mDialogView;
    private AnimationSet mModalInAnim;
    private AnimationSet mModalOutAnim;
    private Animation mOverlayOutAnim;
    /**
     * Chooses whether the end of the exit animation calls the base Dialog's cancel or dismiss;
     * dismissWithAnimation() sets it to false.
     */
    private boolean mCloseFromCancel;
    boolean isTextVisible;
    GroupInfoAdapter adapter;
    private Button btDialPhoneNumber;
    private Button btnCancle;
    private TextView tvPrompt;
    private List<GroupListBean> data;
    private  List<GroupListBean> selectGroupInfo;
    public AccountGroupDialog(Context context, List<GroupListBean> groupBeanList, List<GroupListBean> groupInfo) {
        super(context, R.style.alert_dialog);
        this.context = context;
        this.data = groupBeanList;
        this.selectGroupInfo = groupInfo;
        // Both resources must inflate to an AnimationSet or the cast throws ClassCastException; a
        // resource that cannot be parsed surfaces as Resources.NotFoundException from
        // loadAnimation.
        mModalInAnim = (AnimationSet) loadAnimation(getContext(), R.anim.server_dialog_in);
        mModalOutAnim = (AnimationSet) loadAnimation(getContext(), R.anim.modal_out);
        mModalOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                animationEnd();
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Fades the whole window by setting its alpha to 1 minus progress. For example, at
        // interpolatedTime 0.25 the alpha is 0.75, and it reaches 0 at the end of the 120 ms
        // duration. It needs a view to drive it, so dismissWithAnimation starts it on the cancel
        // button.
        mOverlayOutAnim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 1 - interpolatedTime;
                getWindow().setAttributes(layoutParams);
            }
        };
        mOverlayOutAnim.setDuration(120);
    }
    private void animationEnd() {
        mDialogView.setVisibility(View.GONE);
        // The close is posted, so the base dismiss or cancel runs on a later pass of the UI thread
        // after the animation has delivered its end event, with the content already hidden.
        mDialogView.post(new Runnable() {
            @Override
            public void run() {
                if (mCloseFromCancel) {
                    AccountGroupDialog.super.cancel();
                } else {
                    AccountGroupDialog.super.dismiss();
                }
            }
        });

    }


    @Override
    public void onClick(View v) {
 switch (v.getId()){
     //取消
     case R.id.cancel_button:
        // The cancel listener receives null instead of a selection and must close the dialog
        // itself; without a listener the dialog closes with animation.
        if (mCancelClickListener != null) {
        mCancelClickListener.onClick(null, this);
    } else {
         dismissWithAnimation();
     }
         break;
     // 确定
     case R.id.confirm_button:
         if (mConfirmClickListener != null) {
             // The adapter is built in onCreate, the same step that wires these buttons. The
             // listener gets the adapter's selection and must dismiss the dialog, since nothing
             // here closes it after the call.
             if(adapter!= null) {
                 mConfirmClickListener.onClick(adapter.getSelectGroup(), this);
             }else{
                dismissWithAnimation();
             }
         } else {
             dismissWithAnimation();
         }
     break;
     default:
        break;
 }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_account_group);
        // This content frame is what the entry and exit animations move and what animationEnd
        // hides.
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
        RecyclerView mReccleView = (RecyclerView) findViewById(R.id.recycle_view);
        mTitleTextView = (TextView) findViewById(R.id.tv_title_text);
        btDialPhoneNumber = (Button)  findViewById(R.id.confirm_button);
        btnCancle = (Button)  findViewById(R.id.cancel_button);
        btDialPhoneNumber.setOnClickListener(this);
        btnCancle.setOnClickListener(this);
        tvPrompt = (TextView) findViewById(R.id.tv_title_pormat) ;
        // Applies values given to the setters before the views existed; a null text keeps the
        // layout's default.
        setTitleText(mTitleText);
        setCancelText(mCancelText);
        setConfirmText(mConfirmText);
        setPromptTextVisible(isTextVisible);
        //设置布局管理器
        mReccleView.setLayoutManager(new LinearLayoutManager(context));
        //设置适配器
        adapter = new GroupInfoAdapter(context);
        adapter.setDatas(data,selectGroupInfo);
        mReccleView.setAdapter(adapter);

    }
    /**
     * 设置标题文字
     *@param titleText
     */
    public AccountGroupDialog setTitleText(String titleText) {
        mTitleText = titleText;
        if (mTitleTextView != null && mTitleText != null) {
            mTitleTextView.setText(mTitleText);
        }
        return this;
    }

    /**
     * 设置提示文字的显示与否
     * @param isVisible true:显示 false：不显示；
     */
    public AccountGroupDialog setPromptTextVisible( boolean isVisible){
        // The flag is stored even when the view is absent, so onCreate can apply it later.
        isTextVisible =isVisible;
        if(null==tvPrompt){
            return this;
        }
        if(isTextVisible){
            tvPrompt.setVisibility(View.VISIBLE);
        }else{
            tvPrompt.setVisibility(View.GONE);
        }
        return this;
    }
    public AccountGroupDialog setCancelText(String cancelText) {
        mCancelText = cancelText;
        if (btnCancle != null && mCancelText != null) {
            btnCancle.setText(mCancelText);
        }
        return this;
    }
    public AccountGroupDialog setConfirmText(String confirmText) {
        mConfirmText = confirmText;
        if (btDialPhoneNumber != null &&  mConfirmText != null) {
            btDialPhoneNumber.setText(mConfirmText);
        }
        return this;
    }
    public AccountGroupDialog setCancelClickListener(OnPhoneServerClickListener listener) {
        mCancelClickListener = listener;
        return this;
    }

    public AccountGroupDialog setConfirmClickListener(OnPhoneServerClickListener listener) {
        mConfirmClickListener = listener;
        return this;
    }
    @Override
    protected void onStart() {
        // Undoes the GONE visibility and zero alpha left by an earlier animated dismissal before
        // the entry animation starts. It relies on onCreate having set mDialogView.
        mDialogView.setVisibility(View.VISIBLE);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1f;
        getWindow().setAttributes(params);
        mDialogView.startAnimation(mModalInAnim);
        super.onStart();
    }

    /**
     * Parses an animation resource through an XML pull parser and UIThreadUtil. Any failure,
     * including a parse error, is rethrown as Resources.NotFoundException naming the id in hex,
     * with the original as cause. The parser is closed on every path.
     */
    public static Animation loadAnimation(Context context, int id) throws Resources.NotFoundException {
        XmlResourceParser parser = null;
        try {
            parser = context.getResources().getAnimation(id);
            return createAnimationFromXml(context, parser);
        } catch (Exception ex) {
            Resources.NotFoundException rnf = new Resources.NotFoundException("Can't load animation resource ID #0x" + Integer.toHexString(id));
            rnf.initCause(ex);
            throw rnf;
        } finally {
            if (parser != null)
                parser.close();
        }
    }

    private static Animation createAnimationFromXml(Context c, XmlPullParser parser)
            throws XmlPullParserException, IOException {
        return UIThreadUtil.createAnimationFromXml(c, parser, null, Xml.asAttributeSet(parser));
    }
    /**
     * Callback for both buttons: the list is the adapter's selection on confirm and null on
     * cancel.
     */
    public interface OnPhoneServerClickListener {
        void onClick(List<GroupListBean> groupListBean, AccountGroupDialog accountGroupDialog);
    }
    public void dismissWithAnimation() {
        dismissWithAnimation(false);
    }

    /**
     * Must run after onCreate, because it uses btnCancle and mDialogView. The window fade and the
     * content exit run together, and the dialog closes only when the content animation ends.
     */
    private void dismissWithAnimation(boolean fromCancel) {
        mCloseFromCancel = fromCancel;

        btnCancle.startAnimation(mOverlayOutAnim);
        mDialogView.startAnimation(mModalOutAnim);
    }
}
