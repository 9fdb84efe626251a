/*
 * Bottom dialog that shows an account in a locked field and collects a password for it. The
 * constructor inflates the layout and starts with the password masked. It wires a show/hide
 * toggle, a cancel icon and a confirm button, then sets the content and sizes the window. Confirm
 * hands the current password text to the listener registered through setOnSureClickListener, and
 * leaves dismissing to that listener.
 */
package cn.mividor.phonekey.business.accountsecurity.queryaccount.qks;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.mividor.phonekey.R;

public class VerificationAccountDialog1 extends Dialog {

    private Context context;
    private LinearLayout root;

    private EditText etPassword;
    private EditText etAccount;
    private ImageView showHideImage;

    private OnSureClickListener listener;

    VerificationAccountDialog1(Context context) {
        super(context, R.style.BottomListDialog);
        this.context=context;
        LayoutInflater inflater=LayoutInflater.from(context);
        root=(LinearLayout) inflater.inflate(R.layout.dialog_verification_account,null);

        etPassword=(EditText) root.findViewById(R.id.et_password);
        etAccount=(EditText) root.findViewById(R.id.et_account);
        showHideImage=(ImageView) root.findViewById(R.id.iv_show_hind_password);

        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        // Sets the initial tag to "hide", so the first toggle tap reveals the password.
        hidePassword();

        ((RelativeLayout) root.findViewById(R.id.rl_show_hind_password)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image tag records the current mode; any tag other than "show" counts as
                // hidden.
                String tag=(String) showHideImage.getTag();
                if ("show".equals(tag)){
                    hidePassword();
                }else {
                    showPassword();
                }
            }
        });
        root.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VerificationAccountDialog1.this.dismiss();
            }
        });
        root.findViewById(R.id.button_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the button does nothing and the dialog stays open.
                if (listener == null){
                    return;
                }
                listener.onClick(etPassword.getText().toString());
            }
        });

        setContentView(root);
        reView();
    }

    public void setOnSureClickListener(OnSureClickListener listener){
        this.listener = listener;
    }

    public void setAccount(String account){
        etAccount.setText(account);
        // The account is shown for reference only and cannot be edited.
        etAccount.setEnabled(false);
    }

    private void showPassword(){
        etPassword.setInputType(InputType.TYPE_CLASS_TEXT);
        showHideImage.setImageResource(R.drawable.text_visible);
        showHideImage.setTag("show");
    }

    private void hidePassword(){
        // Adding the password variation masks the characters, while plain TYPE_CLASS_TEXT in
        // showPassword shows them.
        etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        showHideImage.setImageResource(R.drawable.text_unvisible);
        showHideImage.setTag("hide");
    }

    private void reView() {
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);//设置背景下沉
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        // measure(0,0) passes UNSPECIFIED specs, so the measured height is the layout's natural
        // height, which then becomes the window height.
        root.measure(0,0);
        lp.height = root.getMeasuredHeight();
        // Makes the whole window 90% opaque.
        lp.alpha = 0.9f;
        window.setAttributes(lp);
    }

    interface OnSureClickListener{
        void onClick(String password);
    }
}
