/*
 * Hosts a form of five text fields and hands each button press to ServerFoundPresenter, which
 * reads the fields back through the IServerFoundFragment getters and calls the show methods with
 * results. onCreateView inflates the layout, then finds the views and builds the presenter, sets
 * up the toolbar, and fills in hints and phone input settings, in that order. Errors appear inline
 * on one layout or as a toast. A successful code request starts the countdown on the code button,
 * and a successful submit opens a dialog through ViewUtil. The toolbar's right-side action clears
 * every field, and destroying the fragment hides the keyboard.
 */
package cn.mividor.phonekey.business.servercenter.serviceapply.serverfound;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.context.PhoneDialogListener;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.util.project.ViewUtil;
import cn.mividor.phonekey.view.widget.GyButton;
import cn.mividor.phonekey.view.widget.GyEditText;
import cn.mividor.phonekey.view.widget.GyLinearLayout;
import cn.mividor.phonekey.view.widget.button.TimeButton;

/**
 * 类描述：找回实名认证
 */
public class ServerFoundFragment extends BaseBackFragment implements
        View.OnClickListener, IServerFoundFragment {

    private View view;
    private GyEditText etName;
    private GyEditText etPhoneNumber;
    private GyEditText etRegistIdNumber;
    private GyEditText etVerfityCode;
    private GyEditText etAccount;
    private ServerFoundPresenter presenter;
    private TimeButton btnVerfityCode;
    /**
     * Built in onCreateView before initView; here it is used only to show the work-order success
     * dialog.
     */
    private ViewUtil viewUtil;
    private GyLinearLayout gyLinearlayoutTextview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // initView and initData look up views inside this inflated tree, so it must be assigned
        // before either of them runs.
        view = inflater.inflate(R.layout.fragment_server_found, null);
        viewUtil=new ViewUtil(context);
        initView();
        initToolbar();
        initData();
        return view;
    }

    private void initToolbar() {
        setToolbarTitleRightClick(context.getText(
                R.string.txt_text_server_found).toString(), view,
                new PhoneDialogListener() {
                    @Override
                    public void onSuccess(Object data) {
                        // Only the field texts are reset here; any inline error set on
                        // gyLinearlayoutTextview stays until the next check replaces it.
                        etName.setText("");
                        etPhoneNumber.setText("");
                        etRegistIdNumber.setText("");
                        etAccount.setText("");
                        etVerfityCode.setText("");
                    }
                });
    }

    private void initView() {
        // The presenter is created before the views are found, which works because its constructor
        // only stores the reference and reads fields later, on a button click.
        presenter=new ServerFoundPresenter(ServerFoundFragment.this, context);
        gyLinearlayoutTextview= (GyLinearLayout) view.findViewById(R.id.gy_linearlayout_textview);
        etName = (GyEditText) view.findViewById(R.id.et_name);
        etPhoneNumber = (GyEditText) view.findViewById(R.id.et_phonenumber);
        etRegistIdNumber = (GyEditText) view
                .findViewById(R.id.et_regist_id_number);
        etVerfityCode = (GyEditText) view.findViewById(R.id.et_verfity_code);
        etAccount = (GyEditText) view.findViewById(R.id.et_account);
        btnVerfityCode = (TimeButton) view.findViewById(R.id.bt_verfity_code);
        GyButton btnConfirm = (GyButton) view.findViewById(R.id.btn_confirm);
        btnVerfityCode.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    private void initData() {
        etName.setHint(context.getText(R.string.hiht_name).toString());
        etPhoneNumber.setHint(context.getText(R.string.hiht_phone_number)
                .toString());
        // Gives the field a phone keypad, then applies the widget's own phone-number length
        // setting.
        etPhoneNumber.setInputType(InputType.TYPE_CLASS_PHONE);
        etPhoneNumber.setPhoneNumberLength();
        etAccount.setHint(context.getText(R.string.hint_regist_account)
                .toString());
        etRegistIdNumber.setHint(context.getText(R.string.hint_regitst_id_number)
                .toString());
        etVerfityCode.setHint(context.getText(R.string.hiht_verfity_phone_number)
                .toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_verfity_code:
                // The old code is cleared before asking for a new one, so a stale code is not read
                // back by getVerfityCode on the next confirm.
                etVerfityCode.setText("");
                presenter.personPhoneVerCode();
                break;
            case R.id.btn_confirm:
                presenter.personConfirm();
                break;
            default:
                break;
        }
    }

    @Override
    public void showErrorToast(String message) {
        UIThreadUtil.showToast(context, message);
    }

    @Override
    public void showRedErrorMsg(String msg) {
        gyLinearlayoutTextview.setError(msg);
    }

    @Override
    public String getIDNumber() {
        // Each getter trims surrounding whitespace, so the presenter's TextUtils.isEmpty checks
        // treat a field holding only spaces as empty.
        return etRegistIdNumber.getText().trim();
    }

    @Override
    public String getName() {
        return etName.getText().trim();
    }

    @Override
    public String getVerfityCode() {
        return etVerfityCode.getText().trim();
    }

    @Override
    public String getPhoneNumber() {
        return etPhoneNumber.getText().trim();
    }

    @Override
    public void showCodeLoginSuccess(String msg) {
        // The countdown starts only here, after the server accepted the code request, so a failed
        // request leaves the button without a countdown.
        btnVerfityCode.startTimer();
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWorkOrderSuccessDialog(String message) {
        viewUtil.showWorkOrderSuccDialog(message,this);
    }

    @Override
    public String getAccount() {
        return etAccount.getText().trim();
    }

    @Override
    public void onDestroy() {
        // The keyboard is hidden before the base teardown runs, using the error layout's window
        // token.
        closeSoftInput();
        super.onDestroy();
    }


    /**
     * 关闭输入法键盘
     */
    public void closeSoftInput() {
        // Hides the keyboard for the window that holds gyLinearlayoutTextview; the flag 0 adds no
        // extra hide conditions.
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(gyLinearlayoutTextview.getWindowToken(),
                0);
    }
}
