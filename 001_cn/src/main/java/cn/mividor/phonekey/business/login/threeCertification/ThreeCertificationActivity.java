/*
 * Form screen for identity registration that collects name, ID number and email. When confirm is
 * tapped, ThreeCertificationPresenter takes over validation and submission. The presenter reads
 * the trimmed field values and the accountName intent extra back through the
 * IThreeCertificationView getters. It then calls showErrorMessage or showSuccessMessage with the
 * outcome. On success the activity returns result code 52 and closes.
 */
package cn.mividor.phonekey.business.login.threeCertification;

import android.content.Intent;
import android.view.View;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.ui.support.BaseActivity;
import cn.mividor.phonekey.view.widget.GyButton;
import cn.mividor.phonekey.view.widget.GyEditText;
import cn.mividor.phonekey.view.widget.GyLinearLayout;

/**
 * 三证认证注册
 *
 */
public class ThreeCertificationActivity extends BaseActivity implements IThreeCertificationView
{
    private GyEditText etUserName, etCertificationCode, etUserEmail;
    private GyLinearLayout llError;
    private ThreeCertificationPresenter presenter;

    @Override
    protected void initView()
    {
        etUserName = findViewById(R.id.et_user_name);
        etUserName.setHint(getText(R.string.hint_name).toString());
        etCertificationCode = findViewById(R.id.et_certification_code);
        etCertificationCode.setHint(getText(R.string.hint_id_number).toString());
        etUserEmail = findViewById(R.id.et_user_email);
        etUserEmail.setHint(getText(R.string.hint_email).toString());
        llError = findViewById(R.id.gy_linearlayout_error);
        GyButton btnConfirm = findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Uses the presenter field, which initData assigns, so confirm taps depend on
                // initData having run.
                presenter.programVerifyRegisterInfo();
            }
        });
        getGyToolBar().setTitleAndColor(getText(R.string.title_regist_info).toString());
        getGyToolBar().setClickLeftBackListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    @Override
    protected void initData()
    {
        presenter = new ThreeCertificationPresenter(ThreeCertificationActivity.this, ThreeCertificationActivity.this);

    }

    @Override
    protected int setContainerId()
    {
        return 7;
    }

    @Override
    protected void toSetContentView()
    {
        setContentView(R.layout.activity_user_regist_info);
    }

    @Override
    public String getUserName()
    {
        // The value is trimmed so that input made only of spaces counts as empty in the
        // presenter's TextUtils.isEmpty checks; the same applies to the other two getters.
        return etUserName.getText().toString().trim();
    }

    @Override
    public String getCertificationCode()
    {
        return etCertificationCode.getText().toString().trim();
    }

    @Override
    public String getUserEmail()
    {
        return etUserEmail.getText().toString().trim();
    }

    @Override
    public void showErrorMessage(String error)
    {
        // Both local validation messages and the server's failure message end up in this error
        // area of the layout.
        llError.setError(error);
    }

    @Override
    public void showSuccessMessage(String message)
    {
        Intent intent = new Intent();
        // The starting screen receives result code 52 with an intent that carries no extras.
        setResult(52, intent);
        finish();
    }

    @Override
    public String getAccount()
    {
        // This returns null when the starter passed no accountName extra, and the presenter then
        // stops without showing any message.
        return getIntent().getStringExtra("accountName");
    }

    @Override
    public void loadGmQuestion(String authToken)
    {
    }
}
