/*
 * Builds the account-management screen from five FunctionLineButton rows, each given an icon, a
 * title and the back indicator before its click handler is attached. The add row always opens
 * AccountLoginActivity. The group, switch, remark and logout rows first call isAccountEmpty and
 * push their fragment with start only when a token is stored. The AccountModel created in
 * onCreateView is the only state the handlers share, so it must exist before any row can be
 * tapped.
 */
package cn.mividor.phonekey.business.accountsecurity.accountmanger;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.business.accountsecurity.accountswitch.AccountSwitchFragment;
import cn.mividor.phonekey.business.accountsecurity.group.list.GroupListFragment;
import cn.mividor.phonekey.business.accountsecurity.logout.AccountLogoutFragment;
import cn.mividor.phonekey.business.accountsecurity.remark.AccountRemarkFragment;
import cn.mividor.phonekey.business.login.account.AccountLoginActivity;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.view.widget.FunctionLineButton;

/**
 * 账号管理界面。
 *
 */

public class AccountMangerFragment extends BaseBackFragment implements IAccountManger{
    public static final int ACCOUNT_MANGER_REQUEST_CODE = 0x07;

    private AccountModel accountModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_account_manger, null);
        // Created before any listener is attached, since the four guarded click handlers below
        // read the stored token through it.
        accountModel = new AccountModel(context);
        setToolbarTitleAndButtonClick(context.getText(R.string.txt_text_account_manager).toString(), rootView);

        FunctionLineButton addLineButton = (FunctionLineButton) rootView.findViewById(R.id.fl_account_manger_add);
        addLineButton.setIcon(R.drawable.account_manger_add);
        addLineButton.setTitle("添加");
        // 是否显示下级列表item的imageview
        addLineButton.setShowBack();
        addLineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding an account goes straight to the login activity with no token check, so
                // this row stays usable when no account has been saved yet.
                Intent intent = new Intent(context,AccountLoginActivity.class);
                startActivity(intent);
            }
        });

        FunctionLineButton groupLineButton = (FunctionLineButton) rootView.findViewById(R.id.fl_account_manger_group);
        groupLineButton.setIcon(R.drawable.account_manger_group);
        groupLineButton.setTitle("分组");
        // 是否显示下级列表item的imageview
        groupLineButton.setShowBack();
        groupLineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when no token is stored; isAccountEmpty has already shown the
                // toast, so nothing else is needed here.
                if(isAccountEmpty()){
                    return;
                }
                // Only reached when a non-empty token exists, so the group list always opens with
                // a current account.
                start(new GroupListFragment());
            }
        });

        FunctionLineButton switchLineButton = (FunctionLineButton) rootView.findViewById(R.id.fl_account_manger_switch);
        switchLineButton.setIcon(R.drawable.account_manger_switch);
        switchLineButton.setTitle("切换");
        // 是否显示下级列表item的imageview
        switchLineButton.setShowBack();
        switchLineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isAccountEmpty()){
                    return;
                }
                start(new AccountSwitchFragment());
            }
        });

        FunctionLineButton remarkLineButton = (FunctionLineButton) rootView.findViewById(R.id.fl_account_manger_remark);
        remarkLineButton.setIcon(R.drawable.account_manger_remark);
        remarkLineButton.setTitle("备注");
        // 是否显示下级列表item的imageview
        remarkLineButton.setShowBack();
        remarkLineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isAccountEmpty()){
                    return;
                }
                start(new AccountRemarkFragment());
            }
        });

        FunctionLineButton logoutLineButton = (FunctionLineButton) rootView.findViewById(R.id.fl_account_manger_logout);
        logoutLineButton.setIcon(R.drawable.account_manger_remark);
        logoutLineButton.setTitle("注销");
        // 是否显示下级列表item的imageview
        logoutLineButton.setShowBack();
        logoutLineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isAccountEmpty()){
                    return;
                }
                // Same guard as the other rows: the logout screen opens only when a token exists.
                start(new AccountLogoutFragment());
            }
        });
        return rootView;
    }

    /**
     * Reads the token afresh on every tap, so an account added through the login activity counts
     * as soon as its token has been saved. A null or empty token shows the short toast and yields
     * true; any non-empty token yields false with no toast.
     */
    private boolean isAccountEmpty() {
        String token = accountModel.loadAccountToken();
        if (TextUtils.isEmpty(token)) {
            Toast.makeText(context,"请先添加账号",Toast.LENGTH_SHORT).show();
            return true;
        }else {
            return false;
        }
    }
}
