/*
 * Collects a user's name, ID number and email for registration. The confirm button asks
 * UserRegisterInfoPresenter to check them, and the presenter reads the fields through the trimmed
 * getters. The account name arrives in the "accountName" Intent extra. On success the screen sets
 * a result and finishes. On failure the message is shown inline in the error layout.
 */
package cn.mividor.phonekey.view.activity;

import android.content.Intent;
import android.view.View;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.presenter.UserRegisterInfoPresenter;
import cn.mividor.phonekey.ui.support.BaseActivity;
import cn.mividor.phonekey.view.interfaces.IUserRegisterInfoView;
import cn.mividor.phonekey.view.widget.GyButton;
import cn.mividor.phonekey.view.widget.GyEditText;
import cn.mividor.phonekey.view.widget.GyLinearLayout;

public class UserRegisterInfoActivity extends BaseActivity implements IUserRegisterInfoView {
    private UserRegisterInfoPresenter presenter;
    //姓名
    private GyEditText etUserName;
    //身份证
    private GyEditText etCertificationCode;
    //邮件
    private GyEditText etUserEmail;
    //报错
    private GyLinearLayout llError;
    @Override
    protected void initView() {
        etUserName=(GyEditText)findViewById(R.id.et_user_name);
        etUserName.setHint(getText(R.string.hint_name).toString());
        etCertificationCode=(GyEditText)findViewById(R.id.et_certification_code);
        etCertificationCode.setHint(getText(R.string.hint_id_number).toString());
        etUserEmail=(GyEditText)findViewById(R.id.et_user_email);
        etUserEmail.setHint(getText(R.string.hint_email).toString());
        llError=(GyLinearLayout)findViewById(R.id.gy_linearlayout_error);
        GyButton btnConfirm = (GyButton) findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter is read only at click time. It is assigned in initData, so that
                // must have run before the first click.
                presenter.programVerifyRegisterInfo();
            }
        });
        getGyToolBar().setTitleAndColor(getText(R.string.title_regist_info).toString());
        getGyToolBar().setClickLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        presenter = new UserRegisterInfoPresenter(this, this);
    }

    @Override
    protected int setContainerId() {
        return 7;
    }

    @Override
    protected void toSetContentView() {
        setContentView(R.layout.activity_user_regist_info);
    }

    @Override
    public String getUserName() {
        // Each getter trims the text, so input made only of spaces reaches the presenter as an
        // empty string.
        return etUserName.getText().toString().trim();
    }

    @Override
    public String getCertificationCode() {
        return etCertificationCode.getText().toString().trim();
    }

    @Override
    public String getUserEmail() {
        return etUserEmail.getText().toString().trim();
    }

    @Override
    public void showErrorMessage(String errorMes) {
        llError.setError(errorMes);
    }

    @Override
    public void showSuccessMessage(String successMessage) {
        // Reports result code 52 with an empty Intent, so the caller's onActivityResult can tell
        // this success apart from a plain back press.
        setResult(52,new Intent());
        finish();
    }

    @Override
    public String getAccount() {
        // Returns null if the launching Intent carried no "accountName" extra.
        return getIntent().getStringExtra("accountName");
    }
}
