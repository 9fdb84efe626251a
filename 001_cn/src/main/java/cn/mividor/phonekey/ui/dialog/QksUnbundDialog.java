/*
 * A view for unbinding that shows an account number and a password field. Only the (Context,
 * String) constructor inflates the layout and binds the views that the getters and
 * setPasswordGoneAndDefaultPasword use.
 */
package cn.mividor.phonekey.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.view.widget.GyEditText;

/**
 * 解绑时显示账号并输入密码的控件
 */
public class QksUnbundDialog extends RelativeLayout {
    private TextView accountNumber;
    private GyEditText password;
    private LinearLayout llPassword;

    public QksUnbundDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QksUnbundDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public QksUnbundDialog(Context context, String accountNumberStr) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.item_qks_unbund_dialog, this);
        initView(accountNumberStr);
    }

    private void initView(String accountNumberStr) {
        accountNumber = (TextView) findViewById(R.id.account_number);
        password = (GyEditText) findViewById(R.id.password);
        accountNumber.setText(accountNumberStr);
        password.setHint(getContext().getText(R.string.hint_account_password).toString());
        password.setPassWordType();
        llPassword = (LinearLayout) findViewById(R.id.ll_password);
    }

    public String getAccountNumber() {
        return accountNumber.getText().toString();
    }

    public String getPassword() {
        // The text is trimmed, so a password made only of spaces comes back empty.
        return password.getText().trim();
    }

    public void setPasswordGoneAndDefaultPasword() {
        llPassword.setVisibility(View.GONE);
        // Hides the password row but fills the field with a fixed value, so getPassword still
        // returns that text.
        password.setText("123456");
    }
}
