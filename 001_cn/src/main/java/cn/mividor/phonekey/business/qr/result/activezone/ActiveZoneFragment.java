/*
 * Shows the screen where a password activates a game zone for one account during QR login. The
 * account name, QR id and token arrive as fragment arguments. The button click is passed to
 * ActiveZonePresenter, which reads the inputs back through the IActiveZoneView getters and reports
 * the result through showErrorMessage or showSuccessMessage. On success the keyboard is closed,
 * the back stack returns to FragmentContentMain, and the server message is shown as a toast.
 */
package cn.mividor.phonekey.business.qr.result.activezone;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.fragment.FragmentContentMain;
import cn.mividor.phonekey.view.widget.GyButton;
import cn.mividor.phonekey.view.widget.GyEditText;
import cn.mividor.phonekey.view.widget.GyLinearLayout;

public class ActiveZoneFragment extends BaseBackFragment implements IActiveZoneView {

    private String qrId;
    private String accountToken;

    private TextView tvAccount;                                   //账号
    private GyEditText etPassword;                                //密码
    private GyLinearLayout gyLinearError;                         //错误信息显示部分

    private View view;
    private ActiveZonePresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_active_zone,null);
        // initView must run before initData, because initData writes the account name into
        // tvAccount. The presenter is created in initData, but the click listener uses it only
        // when the button is pressed, after both have run.
        initView();
        initToolbar();
        initData();
        return view;
    }

    private void initData(){
        presenter = new ActiveZonePresenter(this,context);
        // Without arguments, qrId and accountToken stay null, and the presenter then rejects
        // activation with an error message.
        if(null != getArguments()){
            String accountName = getArguments().getString("accountName");
            qrId = getArguments().getString("qrId");
            accountToken = getArguments().getString("accountToken");
            tvAccount.setText(accountName);
        }
    }

    private void initToolbar() {
        setToolbarTitleAndButtonClick(context.getText(R.string.title_active_zone).toString(),view);
    }
    private void initView() {
        gyLinearError = (GyLinearLayout)view.findViewById(R.id.ll_active_zone);
        tvAccount = (TextView)view.findViewById(R.id.tv_account);
        etPassword = (GyEditText)view.findViewById(R.id.et_passsword);
        etPassword.setPassWordType();
        etPassword.setHintTextSize(context.getResources().getText(R.string.txt_text_community_password).toString());

        GyButton btnZone = (GyButton)view.findViewById(R.id.btn_active_zone);
        btnZone.setOnClickListener(view -> presenter.personActiveZone());
    }

    @Override
    public String getQrId() {
        return qrId;
    }

    @Override
    public String getAccountToken() {
        return accountToken;
    }

    @Override
    public String getPassword() {
        // The value is trimmed, so a password of only spaces counts as empty in the presenter's
        // check.
        return etPassword.getText().trim();
    }



    @Override
    public void showErrorMessage(String msg) {
        gyLinearError.setError(msg);
    }

    @Override
    public void showSuccessMessage(String msg) {
        closeSoftInput();
        popTo(FragmentContentMain.class,false);
        UIThreadUtil.showToast(context,msg);
    }

    /**
     * Hides the keyboard attached to the password field's window before the screen is left.
     */
    public void closeSoftInput() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etPassword.getWindowToken(), 0);
    }
}
