/*
 * Shows a service-recovery form for name, phone number, ID number, account and verification code,
 * and hands both actions to ServerFoundPresenter. The verification-code button clears the code
 * field and asks the presenter to send a code. The confirm button asks the presenter to submit.
 * The presenter reads the form through the trimmed getters and reports back through
 * showErrorToast, showRedErrorMsg, showCodeLoginSuccess or showWorkOrderSuccessDialog. The
 * toolbar's right-hand action clears the whole form, and the soft keyboard is hidden when the
 * fragment is destroyed.
 */
package cn.mividor.phonekey.view.fragment.servercenter;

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
import cn.mividor.phonekey.presenter.ServerFoundPresenter;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.util.project.ViewUtil;
import cn.mividor.phonekey.view.interfaces.IServerFoundFragment;
import cn.mividor.phonekey.view.widget.GyButton;
import cn.mividor.phonekey.view.widget.GyEditText;
import cn.mividor.phonekey.view.widget.GyLinearLayout;
import cn.mividor.phonekey.view.widget.button.TimeButton;

/**
 * 描述:服务找回
 */
public class ServerFoundFragment extends BaseBackFragment implements View.OnClickListener, IServerFoundFragment {

    /**
     * Used only to show the work-order success dialog.
     */
    private ViewUtil viewUtil;
    /**
     * Its countdown starts only after the presenter reports that a code was sent.
     */
    private TimeButton btnVerfityCode;
    /**
     * Each field is read back trimmed through the getters below.
     */
    private GyEditText etName, etPhoneNumber, etRegistIdNumber, etVerfityCode, etAccount;
    private GyLinearLayout gyLinearlayoutTextview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before initToolbar and initData, because both use the fields that
        // initView assigns.
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_server_found, null);
        viewUtil = new ViewUtil(context);
        initView();
        initToolbar();
        initData();
        return view;
    }

    /**
     * Assigned in onCreateView before initView, which looks up every child from it.
     */
    private View view;
    private ServerFoundPresenter presenter;

    private void initToolbar() {
        // The callback ignores its result object and empties all five fields, resetting the form.
        setToolbarTitleRightClick(context.getText(R.string.txt_text_server_found).toString(), view, new PhoneDialogListener() {
            @Override
            public void onSuccess(Object result) {
                etName.setText("");
                etPhoneNumber.setText("");
                etRegistIdNumber.setText("");
                etAccount.setText("");
                etVerfityCode.setText("");
            }
        });
    }

    private void initView() {
        // The presenter gets this fragment as its view, so it pulls input through the getters
        // instead of receiving values.
        presenter = new ServerFoundPresenter(this, context);
        gyLinearlayoutTextview = (GyLinearLayout) view.findViewById(R.id.gy_linearlayout_textview);
        etName = (GyEditText) view.findViewById(R.id.et_name);
        etPhoneNumber = (GyEditText) view.findViewById(R.id.et_phonenumber);
        etRegistIdNumber = (GyEditText) view.findViewById(R.id.et_regist_id_number);
        etVerfityCode = (GyEditText) view.findViewById(R.id.et_verfity_code);
        etAccount = (GyEditText) view.findViewById(R.id.et_account);
        btnVerfityCode = (TimeButton) view.findViewById(R.id.bt_verfity_code);
        GyButton gyButton = (GyButton) view.findViewById(R.id.btn_confirm);
        btnVerfityCode.setOnClickListener(this);
        gyButton.setOnClickListener(this);
    }

    private void initData() {
        etName.setHint(context.getText(R.string.hiht_name).toString());
        etPhoneNumber.setHint(context.getText(R.string.hiht_phone_number).toString());
        // Shows a phone keypad for this field.
        etPhoneNumber.setInputType(InputType.TYPE_CLASS_PHONE);
        etPhoneNumber.setPhoneNumberLength();
        etAccount.setHint(context.getText(R.string.hint_regist_account).toString());
        etRegistIdNumber.setHint(context.getText(R.string.hint_regitst_id_number).toString());
        etVerfityCode.setHint(context.getText(R.string.hiht_verfity_phone_number).toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm://点击确认按钮

                // The presenter reads all five fields through the getters at the moment of the
                // tap.
                presenter.personConfirm();
                break;
            case R.id.bt_verfity_code:
                // Clears any old code first, so the field is empty while a new one is on its way.
                etVerfityCode.setText("");
                presenter.personPhoneVerCode();
                break;
        }
    }

    @Override
    public void showErrorToast(String error) {
        // Goes through UIThreadUtil, unlike showCodeLoginSuccess, which calls Toast directly.
        UIThreadUtil.showToast(context,error);
    }



    @Override
    public void showRedErrorMsg(String msg) {
        // Shows the message inline on the form's layout rather than as a toast.
        gyLinearlayoutTextview.setError(msg);
    }

    @Override
    public String getIDNumber() {
        // Trimming strips spaces at both ends, so "  12 " reads as "12" and a blank field reads as
        // "".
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
        // The countdown starts only on success, so a failed request leaves the button ready to tap
        // again.
        btnVerfityCode.startTimer();
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWorkOrderSuccessDialog(String msg) {
        // Passes this fragment, so the dialog can act on it.
        viewUtil.showWorkOrderSuccDialog(msg,this);
    }

    @Override
    public String getAccount() {
        return etAccount.getText().trim();
    }

    @Override
    public void onDestroy() {
        // Hidden before super.onDestroy, while the layout still has its window token.
        closeSoftInput();
        super.onDestroy();
    }

    public void closeSoftInput(){
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the form layout's window token, and flag 0 hides the keyboard with no extra
        // conditions.
        imm.hideSoftInputFromWindow(gyLinearlayoutTextview.getWindowToken(),0);
    }
}
