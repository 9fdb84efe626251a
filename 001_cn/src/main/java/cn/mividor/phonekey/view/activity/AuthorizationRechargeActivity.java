/*
 * Runs the screen where the user picks one of their accounts and authorizes a login for a recharge
 * order, then reports the outcome by broadcast. initData creates the presenter and asks it for the
 * accounts, and the list or an empty view is shown through this activity's view methods. Tapping a
 * row stores that account's token, and the presenter can read it with getAccountToken, along with
 * the order number from the launching intent. Every exit path does the same three steps: send the
 * broadcast, close this app's other activities, and end the process.
 */
package cn.mividor.phonekey.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.presenter.AuthorizationRechargePresenter;
import cn.mividor.phonekey.ui.adapter.AuthoriationAccountAdapter;
import cn.mividor.phonekey.ui.listener.RecyelerItemClickListener;
import cn.mividor.phonekey.ui.support.BaseActivity;
import cn.mividor.phonekey.util.project.PhoneUtil;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.interfaces.IAuthorizationRechargeView;
import cn.mividor.phonekey.view.widget.GyButton;

import java.util.List;

/**
 * Exposes the chosen token and order number to the presenter, and turns each presenter outcome
 * into the shared broadcast-and-exit sequence.
 */
public class AuthorizationRechargeActivity extends BaseActivity implements IAuthorizationRechargeView ,View.OnClickListener{
    private AuthorizationRechargePresenter presenter;
    private RecyclerView recyclerView;
    private RelativeLayout rlNoAccount;
    /**
     * Starts as an empty string, so getAccountToken returns "" rather than null until a row has
     * been tapped.
     */
    private String selectAcccountToken="";



    @Override
    protected void toSetContentView() {
        setContentView(R.layout.activity_authorization_recharge);
    }

    @Override
    public void initView() {

        getGyToolBar().setTitleAndColor(getText(R.string.title_authorization_login).toString());

        getGyToolBar().setClickLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();


                // Leaving from the toolbar counts as an abandoned authorization: an empty result
                // with isSuccess false, the same extras the back button sends.
                Intent intent = new Intent();
                intent.setAction("cn.mividor.android.qibaoqbzauthorization");//广播的title
                intent.putExtra("result", "");
                intent.putExtra("isSuccess", false);
                sendBroadcast(intent);
                finish();
                // After the result is broadcast, the other activities are closed and the process
                // is ended, so none of this app's screens stay open behind the receiver.
                closeOtherActivity(AuthorizationRechargeActivity.this);
                PhoneUtil.killProcessForPackerName(AuthorizationRechargeActivity.this);
            }
        });

        recyclerView=(RecyclerView) findViewById(R.id.rlv_account_list);

        rlNoAccount=(RelativeLayout) findViewById(R.id.rl_no_account);


        GyButton     backQbz= (GyButton) findViewById(R.id.btn_back_qbz);

        GyButton authorizationRecharge= (GyButton) findViewById(R.id.btn_authorization_recharge);

        backQbz.setTextSize(14);
        authorizationRecharge.setTextSize(14);


        backQbz.setOnClickListener(this);
        authorizationRecharge.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // The presenter is given this activity as its view; personAccount loads the accounts, and
        // showAccountList and showNotAccountView are the view methods that display either outcome.
        presenter=new AuthorizationRechargePresenter(AuthorizationRechargeActivity.this,this);
        presenter.personAccount();
    }



    @Override
    public void onClick(View v) {
        if (R.id.btn_authorization_recharge==v.getId()){
            // Only starts the request; the selected token and the order number are left for the
            // presenter to fetch through the getters below.
            presenter.personAuthorizedLogin();

        }else if (R.id.btn_back_qbz==v.getId()){

            // Same abandon broadcast as the toolbar back arrow, with an empty result and isSuccess
            // false.
            Intent intent = new Intent();
            intent.setAction("cn.mividor.android.qibaoqbzauthorization");//广播的title
            intent.putExtra("result", "");
            intent.putExtra("isSuccess", false);
            sendBroadcast(intent);
            finish();
            closeOtherActivity(AuthorizationRechargeActivity.this);
            PhoneUtil.killProcessForPackerName(AuthorizationRechargeActivity.this);
        }
    }

    @Override
    protected int setContainerId() {
        return 0;
    }

    @Override
    public void showErrorMessage(String message) {
        UIThreadUtil.showToast(this,message);
    }

    @Override
    public void showAccountList(List<AccountInfo> accountInfos) {
        // Each call builds a new layout manager and adapter, so a repeat call replaces the list,
        // but any token chosen earlier is kept.
        rlNoAccount.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        AuthoriationAccountAdapter accountAdapter=new AuthoriationAccountAdapter(this, new RecyelerItemClickListener<AccountInfo>() {
            @Override
            public void itemClickCallBack(AccountInfo obj, int postion) {
                // A tap only records the token; nothing is sent until the authorize button is
                // pressed.
                selectAcccountToken=obj.getAccountToken();

            }
        });

        accountAdapter.setDatas(accountInfos);
        recyclerView.setAdapter(accountAdapter);
    }

    @Override
    public String getAccountToken() {
        return selectAcccountToken;
    }

    @Override
    public void showNotAccountView() {
        // The inverse of showAccountList: only the no-account view stays visible.
        rlNoAccount.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showAuthorLoginSuccess(String result) {

        Intent intent = new Intent();
        intent.setAction("cn.mividor.android.qibaoqbzauthorization");//广播的title
        // On success the presenter's result string travels in "result" with isSuccess true.
        intent.putExtra("result", result);
        intent.putExtra("isSuccess", true);
        sendBroadcast(intent);
        finish();
        closeOtherActivity(AuthorizationRechargeActivity.this);
        PhoneUtil.killProcessForPackerName(AuthorizationRechargeActivity.this);
    }

    @Override
    public void showAuthorLoginFailed(String result) {
        Intent intent = new Intent();
        intent.setAction("cn.mividor.android.qibaoqbzauthorization");//广播的title
        // Failure uses the same action and keys, but with isSuccess false and the presenter's
        // message as the result.
        intent.putExtra("result", result);
        intent.putExtra("isSuccess", false);
        sendBroadcast(intent);
        finish();
        closeOtherActivity(AuthorizationRechargeActivity.this);
        PhoneUtil.killProcessForPackerName(AuthorizationRechargeActivity.this);
    }

    @Override
    public void loadGmQuestion(String authToken) {

    }

    @Override
    public String getQbzOrderNumber() {
        // Comes from the "rechargeOrder" extra of the launching intent; it is null if the caller
        // did not set it.
        return getIntent().getStringExtra("rechargeOrder");
    }
}
