/*
 * Wraps a plain Dialog around one inflated layout and exposes setters for its parts; each setter
 * fills in a view and makes it visible, and the button setters also reveal the button row. show
 * opens the dialog and then narrows its window to five sixths of the screen width.
 */
package cn.mividor.phonekey.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.mividor.phonekey.R;

/**
 * 通用提示弹窗：标题、消息、提示语、自定义内容、网页下载入口和确定/取消两个按钮。
 * 各项只在设置后显示，设置可在 show 之前或之后。
 */
public class MaterialDialog {

    /**
     * Used to resolve string, colour and display resources.
     */
    private final Context mContext;
    private final Dialog mDialog;
    private final View mBackground;
    private final TextView mTitleView;
    private final TextView mMessageView;
    private final TextView mPromptView;
    private final FrameLayout mContentLayout;
    private final TextView mWebDownloadView;
    private final View mBottomLine;
    private final View mButtonLayout;
    private final Button mPositiveButton;
    private final Button mNegativeButton;

    public MaterialDialog(Context context) {
        mContext = context;
        // The style comes from R.style.alert_dialog; the no-title feature has to be requested
        // before setContentView is called.
        mDialog = new Dialog(context, R.style.alert_dialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated without a parent, so the layout size attributes of the root element are not
        // applied.
        View root = LayoutInflater.from(context).inflate(R.layout.layout_material_dialog, null);
        mBackground = root.findViewById(R.id.material_background);
        mTitleView = root.findViewById(R.id.material_title);
        mMessageView = root.findViewById(R.id.material_message);
        mPromptView = root.findViewById(R.id.material_prompt);
        mContentLayout = root.findViewById(R.id.material_content);
        mWebDownloadView = root.findViewById(R.id.material_web_download);
        mBottomLine = root.findViewById(R.id.material_bottom_line);
        mButtonLayout = root.findViewById(R.id.material_buttons);
        mPositiveButton = root.findViewById(R.id.material_positive);
        mNegativeButton = root.findViewById(R.id.material_negative);
        mDialog.setContentView(root);
    }

    /**
     * 标题和消息都取自字符串资源
     */
    public MaterialDialog(Context context, int titleId, int messageId) {
        this(context);
        setTitle(titleId);
        setMessage(messageId);
    }

    public void setTitle(int resId) {
        // getText keeps any styling in the string resource, which getString would drop.
        setTitle(mContext.getText(resId));
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
        mTitleView.setVisibility(View.VISIBLE);
    }

    public void setMessage(int resId) {
        setMessage(mContext.getText(resId));
    }

    public void setMessage(CharSequence message) {
        mMessageView.setText(message);
        mMessageView.setVisibility(View.VISIBLE);
    }

    /**
     * 消息下方的醒目提示语
     */
    public void setPromptMessage(String prompt) {
        mPromptView.setText(prompt);
        mPromptView.setVisibility(View.VISIBLE);
    }

    /**
     * 在消息下方放入自定义内容，替换之前放入的
     */
    public void setContentView(View view) {
        mContentLayout.removeAllViews();
        // A view may have only one parent, so it is detached from its current one first; otherwise
        // addView would throw IllegalStateException, e.g. for a view taken from another layout.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        mContentLayout.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mContentLayout.setVisibility(View.VISIBLE);
    }

    public void setPositiveButton(int resId, View.OnClickListener listener) {
        // Styled text is flattened to a plain String here because setButton takes a String.
        setPositiveButton(mContext.getText(resId).toString(), listener);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        setButton(mPositiveButton, text, listener);
    }

    public void setNegativeButton(int resId, View.OnClickListener listener) {
        setNegativeButton(mContext.getText(resId).toString(), listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        setButton(mNegativeButton, text, listener);
    }

    /**
     * Shared by both buttons: setting either one shows the whole button row, so a dialog with only
     * one button still shows the row.
     */
    private void setButton(Button button, String text, View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
        mButtonLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the live button, so changes made through it show up in the dialog.
     */
    public Button getPositiveButton() {
        return mPositiveButton;
    }

    /**
     * 显示“网页下载”入口，点击时交给 listener
     */
    public void setWebDownloadListener(View.OnClickListener listener) {
        // The listener lives on the text view; setting it again replaces the previous one.
        mWebDownloadView.setOnClickListener(listener);
        mWebDownloadView.setVisibility(View.VISIBLE);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mDialog.setOnDismissListener(listener);
    }

    /**
     * 替换弹窗的背景
     */
    public void setBackgroundResource(int resId) {
        mBackground.setBackgroundResource(resId);
    }

    /**
     * 按钮上方分隔线的颜色（颜色资源）
     */
    public void setBottomLineColor(int colorId) {
        // colorId has to be a colour resource id, not a colour value; it is resolved through the
        // context's resources.
        mBottomLine.setBackgroundColor(mContext.getResources().getColor(colorId));
    }

    public void show() {
        mDialog.show();
        Window window = mDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Integer math multiplies first: 1000 px gives 1000 * 5 / 6 = 833, where dividing
            // first would give 830. The height stays whatever the window attributes already hold.
            params.width = mContext.getResources().getDisplayMetrics().widthPixels * 5 / 6;
            window.setAttributes(params);
        }
    }

    /**
     * Closes the inner Dialog, which runs any on-dismiss listener set earlier.
     */
    public void dismiss() {
        mDialog.dismiss();
    }
}
