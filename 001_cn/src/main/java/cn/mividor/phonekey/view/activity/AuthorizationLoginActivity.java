/*
 * Authorization screen driven by values in its launching intent: a QR id, an app id, a login type
 * and a web action URL. It lists stored accounts, remembers the token of the tapped one, and lets
 * AuthorizationLoginPresenter authorize or unlock with it. initData builds the presenter, loads
 * the accounts, checks the login type and may then open the gesture lock screen. The back-to-xms
 * button, a success and a confirmed failure each broadcast an action built from the xms package
 * name plus "xms". Each of those paths then finishes, closes other activities and kills the
 * process, in that order.
 */
package cn.mividor.phonekey.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.business.MainActivity;
import cn.mividor.phonekey.business.login.phone.PhoneLoginActivity;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.presenter.AuthorizationLoginPresenter;
import cn.mividor.phonekey.ui.adapter.AuthoriationAccountAdapter;
import cn.mividor.phonekey.ui.dialog.MaterialDialog;
import cn.mividor.phonekey.ui.support.BaseActivity;
import cn.mividor.phonekey.util.project.PhoneUtil;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.interfaces.IAuthorizationLoginView;
import cn.mividor.phonekey.view.widget.GyButton;

import java.util.List;

/*************************************************************************
 * 授权界面                                                              *
 * **********************************************************************
 */
public class AuthorizationLoginActivity extends BaseActivity implements IAuthorizationLoginView, View.OnClickListener {

    private AuthorizationLoginPresenter presenter;
    private RecyclerView recyclerView;
    private RelativeLayout rlNoAccount;
    private GyButton btnBackXms;
    private GyButton btnAuthorLogin;
    /**
     * Token of the account last tapped in the list. It stays empty until a tap and is returned by
     * getAccountToken.
     */
    private String selectToken = "";
    private ImageView ivIcon;

    @Override
    protected void toSetContentView() {
        setContentView(R.layout.activity_authorization_login);
    }

    @Override
    protected int setContainerId() {
        return 0;
    }

    @Override
    public void initView() {
        getGyToolBar().setClickLeftBackListener(v -> {
            // The activity finishes first, then the presenter handles the back navigation.
            finish();
            presenter.programPagerBack();
        });
        recyclerView = (RecyclerView) findViewById(R.id.rlv_account_list);
        rlNoAccount = (RelativeLayout) findViewById(R.id.rl_no_account);
        btnBackXms = (GyButton) findViewById(R.id.btn_back_xms);
        btnAuthorLogin = (GyButton) findViewById(R.id.btn_authorization_ensure);
        ivIcon = (ImageView) findViewById(R.id.iv_icon);
        btnBackXms.setOnClickListener(this);
        btnAuthorLogin.setOnClickListener(this);
    }

    private void startGuestureLockActivity(){
        // The gesture lock opens only when the presenter reports that a gesture password should be
        // shown.
        if(!presenter.isShowGuesturePassword()){
            return;
        }
        Intent intent = new Intent(this, GuestureLockActivity.class);
        intent.putExtra("guesture_password", "showGuestureLockKey");
        startActivity(intent);
    }

    @Override
    protected void initData() {
        presenter = new AuthorizationLoginPresenter(this, this);
        // Accounts are requested before the login type is checked, and the gesture lock check runs
        // last.
        presenter.personAccount();
        if (getIntent() != null) {
            presenter.programVerificationLoginType();
        }
        startGuestureLockActivity();
    }


    @Override
    public void loadGmQuestion(String authToken) {

    }

    @Override
    public void onClick(View v) {
        if (R.id.btn_authorization_ensure == v.getId()) {
            presenter.personAuthorizedLogin();
        } else if (R.id.btn_back_xms == v.getId()) {
            Intent intent = new Intent();
            // The back button sends this broadcast without a result extra, unlike the success and
            // failure paths.
            intent.setAction(UrlCommonParamters.getXmsPackname() + "xms");
            sendBroadcast(intent);
            finish();
            closeOtherActivity(this);
            PhoneUtil.killProcessForPackerName(this);
        }
    }

    @Override
    public void showErrorMessage(String Message) {
        UIThreadUtil.showToast(this, Message);
    }

    @Override
    public void showAccountList(List<AccountInfo> list) {
        // Swaps the empty-state layout for the list and builds a new adapter on each call.
        rlNoAccount.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        //创造适配器
        AuthoriationAccountAdapter authoriationAccountAdapter = new AuthoriationAccountAdapter(this, (position, s) -> {
            // Only the tapped account's token is kept, and a later tap replaces it.
            selectToken = position.getAccountToken();
        });
        authoriationAccountAdapter.setDatas(list);
        recyclerView.setAdapter(authoriationAccountAdapter);
    }

    @Override
    public String getAccountToken() {
        return selectToken;
    }

    @Override
    public void startToMainActivity(String isEnity) {
        // Forwards the xms package name as package_name and leaves this activity open.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("package_name", UrlCommonParamters.getXmsPackname());
        startActivity(intent);
    }

    @Override
    public void showNotAccountView() {
        rlNoAccount.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void startToPhoneLoginActivity() {
        Intent intent = new Intent(this, PhoneLoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void startToQuickLoginFragment() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    public String getQrId() {
        // qr_id, appid, login_type and webActionUrl are read from the launching intent on each
        // call and are null when absent.
        return getIntent().getStringExtra("qr_id");
    }

    @Override
    public String getAppId() {
        return getIntent().getStringExtra("appid");
    }

    @Override
    public void showAuthorLoginSuccess(String message) {
        Intent intent = new Intent();
        intent.setAction(UrlCommonParamters.getXmsPackname() + "xms");
        intent.putExtra("result", message);
        sendBroadcast(intent);
        finish();
        closeOtherActivity(this);
        PhoneUtil.killProcessForPackerName(this);
    }

    @Override
    public void showAuthorLoginFailed(String message) {
        final MaterialDialog dialog = new MaterialDialog(AuthorizationLoginActivity.this);
        dialog.setTitle("提示");
        dialog.setMessage(message);
        // Confirming closes the dialog and then exits the same way as a success, broadcasting the
        // failure message as the result extra.
        dialog.setPositiveButton("确认", v -> {
            dialog.dismiss();
            Intent intent = new Intent();
            intent.setAction(UrlCommonParamters.getXmsPackname() + "xms");
            intent.putExtra("result", message);
            sendBroadcast(intent);
            finish();
            closeOtherActivity(AuthorizationLoginActivity.this);
            PhoneUtil.killProcessForPackerName(AuthorizationLoginActivity.this);
        });
        dialog.show();
    }

    @Override
    public String getLoginType() {
        return getIntent().getStringExtra("login_type");
    }

    @Override
    public void showAuthorLoginPager() {
        // Authorization mode also changes the icon and hides the back-to-xms button. The unlock
        // mode below changes only the button and title texts.
        ivIcon.setImageResource(R.drawable.push);
        btnBackXms.setVisibility(View.GONE);
        btnAuthorLogin.setText(getResources().getText(R.string.txt_text_authorization).toString());
        getGyToolBar().setTitleAndColor(getText(R.string.title_authorization_login).toString());
    }

    @Override
    public void showAccountUnlockPager() {
        btnAuthorLogin.setText(getResources().getText(R.string.txt_text_account_unlock).toString());
        getGyToolBar().setTitleAndColor(getText(R.string.title_qksunlock_login).toString());
    }

    @Override
    public String getWebActionUrl() {
        return getIntent().getStringExtra("webActionUrl");
    }

    @Override
    public void showToast(String Message) {
        Toast.makeText(this, Message, Toast.LENGTH_SHORT).show();
    }
}
