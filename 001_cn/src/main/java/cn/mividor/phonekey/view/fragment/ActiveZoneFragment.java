/*
 * Shows a zone activation screen for an account passed in by the parent fragment, where the user
 * types a password and presses a button. The presenter is built in onCreateView and reads the QR
 * id, account token and password back through the getters rather than taking them as parameters.
 * It then reports the outcome through showErrorMessage or showSuccessMessage.
 */
package cn.mividor.phonekey.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.presenter.ActiveZonePresenter;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.interfaces.IActiveZoneView;
import cn.mividor.phonekey.view.widget.GyButton;
import cn.mividor.phonekey.view.widget.GyEditText;
import cn.mividor.phonekey.view.widget.GyLinearLayout;

/**
 * 用于领域激活界面的fragment
 * 使用方法：从上级Fragment传递accountName、qrId、accountToken
 */

public class ActiveZoneFragment extends BaseBackFragment implements
	IActiveZoneView {
    private ActiveZonePresenter presenter;

    private GyLinearLayout gyLinearError;
    private TextView tvAccount;
    private GyEditText etPassword;
    private View view;
    // 领域二维码Id
    private String qrId;
    // 账号token
    private String accountToken;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
	view = inflater.inflate(R.layout.fragment_active_zone, null);

	// initView must run before initData, because initData writes the account name into tvAccount,
	// which only initView looks up.
	initView();
	initToolbar();
	initData();

	return view;
    }

    private void initData() {
	// The presenter is created before the arguments check, so the button still works without
	// arguments; qrId and accountToken then stay null and no account name is shown.
	presenter = new ActiveZonePresenter(this, context);

	if (getArguments() == null) {
	    return;
	}
	String accountName = getArguments().getString("accountName");
	qrId = getArguments().getString("qrId");
	accountToken = getArguments().getString("accountToken");
	tvAccount.setText(accountName);

    }

    private void initToolbar() {
	setToolbarTitleAndButtonClick(context.getText(R.string.title_active_zone)
		.toString(), view);
    }

    private void initView() {
	gyLinearError = (GyLinearLayout) view.findViewById(R.id.ll_active_zone);
	tvAccount = (TextView) view.findViewById(R.id.tv_account);
	etPassword = (GyEditText) view.findViewById(R.id.et_passsword);
	etPassword.setPassWordType();
	etPassword.setHintTextSize(context.getResources()
		.getText(R.string.txt_text_community_password).toString());

	GyButton btnActiveZone = (GyButton) view
		.findViewById(R.id.btn_active_zone);
	btnActiveZone.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		// 激活领域
		presenter.personActiveZone();
	    }
	});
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
	// Trimming drops surrounding spaces, so a field holding only spaces yields an empty string.
	return etPassword.getText().toString().trim();
    }

    @Override
    public void showErrorMessage(String msg) {
	gyLinearError.setError(msg);
    }

    @Override
    public void showSuccessMessage(String msg) {
	// On success the fragment pops back to FragmentContentMain and then shows the message as a
	// toast, not in the error layout.
	popTo(FragmentContentMain.class, false);
	UIThreadUtil.showToast(context, msg);
    }

}
