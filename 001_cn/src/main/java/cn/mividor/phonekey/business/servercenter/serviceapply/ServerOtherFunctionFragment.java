/*
 * Lists the service-center entries and opens the chosen one: each row click starts a sub-screen
 * through startForResult with its own request code, and the logout row first checks for a saved
 * login token and then asks for confirmation. Only the confirmation step talks to
 * ServerOtherFunctionPresenter, which is built with this fragment as its IServerOtherFunctionView
 * so it can call back showToast or nextView. nextView broadcasts the logout to other listeners and
 * then pops this screen and the service-center screen below it. onCreateView must inflate the
 * layout before initView and initToolbar run, because both read the view field.
 */
package cn.mividor.phonekey.business.servercenter.serviceapply;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.business.servercenter.serviceapply.accountrepair.AccountRepairFragment;
import cn.mividor.phonekey.business.servercenter.serviceapply.retrieveaccount.RetrieveForgetAccountNameFragment;
import cn.mividor.phonekey.business.servercenter.serviceapply.serverfound.ServerFoundFragment;
import cn.mividor.phonekey.business.servercenter.serviceapply.stolenfound.RetrieveGoodFragment;
import cn.mividor.phonekey.business.servercenter.serviceapply.unlockapply.GameUnlockApplyFragment;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.presenter.ServerOtherFunctionPresenter;
import cn.mividor.phonekey.ui.dialog.MaterialDialog;
import cn.mividor.phonekey.ui.receiver.UserStatusChangeNotifyReceiver;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.util.project.StatisticsDataUtils;
import cn.mividor.phonekey.view.interfaces.IServerOtherFunctionView;

public class ServerOtherFunctionFragment extends BaseBackFragment implements View.OnClickListener, IServerOtherFunctionView {
    /**
     * Root of the inflated layout; the init methods search it for child views, so it is only
     * usable after onCreateView has assigned it.
     */
    private View view;
    private ServerOtherFunctionPresenter presenter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without attaching to container, which lets the fragment machinery add the
        // returned view itself.
        view = inflater.inflate(R.layout.fragment_other_function, container, false);
        // The presenter receives this fragment as its view interface, so it can call showToast and
        // nextView back.
        presenter = new ServerOtherFunctionPresenter(context,this);
        initView();
        initToolbar();
        return view;
    }

    private void initToolbar() {
        // The title comes from a string resource; the base class also receives the root view so it
        // can find the toolbar inside it.
        setToolbarTitleAndButtonClick((context.getText(R.string.title_other_function).toString()), view);
    }

    /**
     * Binds all six menu rows to this fragment's single onClick, which then tells the rows apart
     * by view id.
     */
    private void initView() {
        RelativeLayout rlFound = (RelativeLayout) view.findViewById(R.id.rl_found_game_goods);
        RelativeLayout rlGameUnlock = (RelativeLayout) view.findViewById(R.id.rl_game_unlock_apply);
        RelativeLayout rlaccountSecuritySever = (RelativeLayout) view.findViewById(R.id.rl_account_security_server);
        RelativeLayout rlserverFound = (RelativeLayout) view.findViewById(R.id.rl_server_found);
        RelativeLayout rlaccountRepair = (RelativeLayout) view.findViewById(R.id.rl_account_repair);
        RelativeLayout rllogoutApp = (RelativeLayout) view.findViewById(R.id.rl_logout_app);
        rlGameUnlock.setOnClickListener(this);
        rlFound.setOnClickListener(this);
        rlaccountSecuritySever.setOnClickListener(this);
        rlserverFound.setOnClickListener(this);
        rlaccountRepair.setOnClickListener(this);
        rllogoutApp.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each service row pushes a new fragment instance with a fixed request code, so results
        // from the different sub-screens can be told apart by that code.
        switch (v.getId()) {
            case R.id.rl_found_game_goods://物品找回
                startForResult(new RetrieveGoodFragment(), 18);
                break;
            case R.id.rl_game_unlock_apply://游戏解锁
                startForResult(new GameUnlockApplyFragment(), 20);
                break;
            case R.id.rl_account_security_server://账号安全服务
                startForResult(new RetrieveForgetAccountNameFragment(), 24);
                break;
            case R.id.rl_server_found://寻回服务
                startForResult(new ServerFoundFragment(), 26);
                break;
            case R.id.rl_account_repair://账号维修
                startForResult(new AccountRepairFragment(), 31);
                break;
            case R.id.rl_logout_app://退出登录
                // Logout pushes no fragment; it goes through the confirmation dialog instead.
                showConfirmLogoutDialog();
                break;
            default:break;
        }
    }

    private void showConfirmLogoutDialog() {
        // TextUtils.isEmpty is true for both null and "", so with no saved phone token the user
        // only gets a please-log-in toast and no dialog opens.
        if (TextUtils.isEmpty(new PhoneModel(context).loadPhoneToken())) {
            Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        // Declared final so both button lambdas can capture it and dismiss the same dialog.
        final MaterialDialog mMaterialDialog = new MaterialDialog(context);
        mMaterialDialog.setMessage("注销将会清空当前账号所有数据，您无法使用手机乾坤锁相关功能，您是否确认注销？");
        // Confirming starts the logout request and closes the dialog right away; the result
        // arrives later through showToast or nextView.
        mMaterialDialog.setPositiveButton("确认", v -> {
            presenter.personLogout();// 退出登录
            mMaterialDialog.dismiss();
        });
        // Cancel only closes the dialog and leaves the login state unchanged.
        mMaterialDialog.setNegativeButton("取消", v -> mMaterialDialog.dismiss());
        mMaterialDialog.show();
    }

    @Override
    public void showToast(String toastString) {
        // StatisticsDataUtils.continueTime is called before the toast is shown.
        StatisticsDataUtils.continueTime();
        Toast.makeText(context, toastString, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void nextView() {
        // The logout notification goes out before any fragment is popped, so receivers hear of it
        // even though this screen is about to close.
        UserStatusChangeNotifyReceiver.sendPhoneLogoutNotify(context);
        closeFragment();
    }

    /**
     * 关闭Fragment
     */
    private void closeFragment(){
        // Matches fragments by simple class name string, so renaming ServerCenterFragment or this
        // class would stop the match. pop() is called once for each matching fragment found in the
        // manager's list, with this screen and its service-center parent as the two matching
        // names.
        for (Fragment fragment : mActivity.getSupportFragmentManager().getFragments()) {
            if (fragment != null && (fragment.getClass().getSimpleName().equals("ServerCenterFragment")
                    || fragment.getClass().getSimpleName().equals("ServerOtherFunctionFragment"))) {
                pop();
            }
        }
    }
}
