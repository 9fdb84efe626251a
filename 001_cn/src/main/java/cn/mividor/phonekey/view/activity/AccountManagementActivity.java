/*
 * Shows the account management screen: a list filled by AccountManagerPresenter, plus the dialogs
 * and screen changes the presenter asks for through IAccountManagerView. Logging out is a two-step
 * chain. showDialogList records the chosen account and opens a GyDialogList, whose logout callback
 * opens a MaterialDialog. Only that dialog's positive button hands the recorded account back to
 * the presenter. Both the toolbar's left image and the back key start MainActivity before this
 * screen closes.
 */
package cn.mividor.phonekey.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.presenter.AccountManagerPresenter;
import cn.mividor.phonekey.ui.dialog.GyDialogList;
import cn.mividor.phonekey.ui.dialog.MaterialDialog;
import cn.mividor.phonekey.ui.support.BaseActivity;
import cn.mividor.phonekey.util.UIThreadUtil;
import cn.mividor.phonekey.view.interfaces.IAccountManagerView;
import cn.mividor.phonekey.view.widget.CustToolbar;

public class AccountManagementActivity extends BaseActivity implements IAccountManagerView {

    public ListView mListViewContent;
    public AccountManagerPresenter accountManagerPresenter;
    /**
     * Shared between showDialogList, which writes it, and the confirm button in showLogoutDialog,
     * which reads it; if showLogoutDialog is reached without a prior showDialogList, the presenter
     * receives null or the previously chosen account.
     */
    public AccountInfo currentAccount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int setContainerId() {
        return 2;
    }

    @Override
    protected void toSetContentView() {
        setContentView(R.layout.activity_accountmanagement);

    }

    @Override
    protected void initView() {
        //设置title
        myToolbar.setTitleText(getText(R.string.title_account_manager).toString());
        myToolbar.setrightINVisible();
        myToolbar.setRightTxtGone();
        // Rather than only finishing, this starts MainActivity first, matching onBackPressed so
        // both ways out of this screen open the same one.
        myToolbar.setOnLeftImageClickListener(new CustToolbar.OnLeftImageClickListener() {
            @Override
            public void onImageClick(View view) {
                startActivity(new Intent(AccountManagementActivity.this,MainActivity.class));
                finish();
            }
        });
        mListViewContent = (ListView) findViewById(R.id.lv_account_manager);
    }

    @Override
    protected void initData() {
        //获取数据,setAdapter
        if (accountManagerPresenter == null) {
            // Created once and reused, so repeated initData calls do not build a second presenter;
            // the activity is passed in both constructor positions.
            accountManagerPresenter = new AccountManagerPresenter(this,this);
        }
        // This needs mListViewContent, which is only assigned in initView.
        accountManagerPresenter.programListDatas(mListViewContent);
    }

    @Override
    public void showIntentBoundAccount() {
        //跳转到绑定框
        Intent phone = new Intent(this, AccountBoundActivity.class);
        phone.putExtra("isManager", true);
        startActivity(phone);
    }

    @Override
    public void showIntentAccountCenter() {
        //跳转到账号中心
        toMainActivity();
    }

    @Override
    public void showLogoutDialog() {
        final MaterialDialog logoutSureDialog = new MaterialDialog(this);
        logoutSureDialog.setTitle(getText(R.string.dialog_text_txt) + "");
        logoutSureDialog.setNegativeButton(R.string.dialog_text_logout_cancle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutSureDialog.dismiss();
            }
        });
        logoutSureDialog.setPositiveButton(R.string.dialog_text_logout_ok, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Logout runs only on confirm and uses the account stored by showDialogList, not
                // anything taken from the dialog; the negative button just dismisses.
                accountManagerPresenter.programLogoutAccount(currentAccount);
                logoutSureDialog.dismiss();
            }
        });
        logoutSureDialog.show();
    }

    @Override
    public void showDialogList(final AccountInfo logout) {
        //获取当前登录成功的账号信息
        currentAccount = logout;
        GyDialogList dialogList = new GyDialogList(this, new GyDialogList.OndialogListener() {
            @Override
            public void logout() {
                //注销页面显示
                showLogoutDialog();
            }
        });
        dialogList.show();
    }

    @Override
    public void showMsgToast(String mag) {
        //提示框
        UIThreadUtil.showMyToast(this, mag);
    }

    @Override
    public void onBackPressed() {
        //跳转到账号中心
        Intent intent = new Intent(this, MainActivity.class);
        // MainActivity is started before the default back handling runs, so leaving by the back
        // key also opens MainActivity.
        startActivity(intent);
        super.onBackPressed();
    }
}
