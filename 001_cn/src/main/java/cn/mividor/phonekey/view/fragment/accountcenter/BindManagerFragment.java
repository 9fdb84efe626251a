/*
 * Lets the user pick one of their accounts, then lists the entries bound to it and lets each be
 * enabled, disabled or deleted after a confirmation dialog. The fragment is the view side of
 * BindManagerPresenter. Clicks go to the presenter, which calls back into showAccountDialog,
 * showBindQksView, showNoBindQksView, showOperateSuccessView or showErrorMessage. The presenter
 * reads its inputs back through getAccountToken, getNumber and getOperateType, so the UI callbacks
 * must set those fields before the presenter is asked to act. After a successful operation the
 * list is fetched again.
 */
package cn.mividor.phonekey.view.fragment.accountcenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountBindQksBean;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.business.accountsecurity.childqksmanger.bindmanger.QksBindManagerAdapter;
import cn.mividor.phonekey.context.PhoneDialogListener;
import cn.mividor.phonekey.presenter.BindManagerPresenter;
import cn.mividor.phonekey.ui.dialog.QksOpenVerifyDialog;
import cn.mividor.phonekey.ui.support.BaseFragment;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.PhoneUtil;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.interfaces.IBindManagerFragment;

import java.util.List;

public class BindManagerFragment extends BaseFragment implements IBindManagerFragment, View.OnClickListener {

    View view;
    private BindManagerPresenter presenter;
    private TextView tvAccount;
    private TextView tvNoBind;
    private RecyclerView rcvQksManager;
    /**
     * Token of the chosen account, returned by getAccountToken; null until an account is picked or
     * showAccount is called.
     */
    private String selectedAccountToken;
    /**
     * Number of the row last tapped, read back by the presenter through getNumber when the edit is
     * confirmed.
     */
    private int number;
    /**
     * "Enabled", "Disable" or "Delete", set by the row callbacks and read through getOperateType;
     * null before any row is tapped.
     */
    private String operateType;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_bind_manager, container, false);
        initView();
        // initView runs first so the widgets exist before the presenter is created.
        initData();
        return view;
    }

    private void initData() {
        presenter = new BindManagerPresenter(this, context);
    }

    private void initView() {
        RelativeLayout rlAccount = view.findViewById(R.id.rl_bind_manager_account);
        tvAccount = view.findViewById(R.id.tv_bind_manager_account);
        tvNoBind = view.findViewById(R.id.tv_no_bind);
        rcvQksManager = view.findViewById(R.id.rcv_qks_manzger);
        rcvQksManager.setLayoutManager(new LinearLayoutManager(context));
        rlAccount.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Only the account row uses this listener; tapping it asks the presenter for the accounts,
        // which come back in showAccountDialog.
        if (v.getId() == R.id.rl_bind_manager_account) {
            presenter.personAccount();
        }
    }

    /**
     * Builds the prompt from resource pieces: a prefix, the action word in name, then a middle
     * part chosen by number, where 1 uses one string and any other value uses the "two" variant.
     * The masked identifier goes on a second line as "(mask) ?". For example, number 2, name "删除"
     * and mask "A**B" give prefix + 删除 + two_middle and "(A**B) ?".
     */
    public void showDialog(String mask, String name, int number) {
        final QksOpenVerifyDialog dialog = new QksOpenVerifyDialog(context);

        if (number == 1) {
            dialog.setContentText(context.getResources().getText(R.string.txt_text_apply_notify_tips_before).toString() + name + context.getResources().getText(R.string.txt_text_apply_notify_tips_middle).toString());
        } else {
            dialog.setContentText(context.getResources().getText(R.string.txt_text_apply_notify_tips_before).toString() + name + context.getResources().getText(R.string.txt_text_apply_notify_tips_two_middle).toString());
        }
        dialog.setContentTwoText("(" + mask + ") ?");
        dialog.setConfirmText(context.getResources().getText(R.string.txt_text_apply_notify_yes).toString());
        dialog.setCancelText(context.getResources().getText(R.string.txt_text_apply_notify_no).toString());
        dialog.setClickListener(new QksOpenVerifyDialog.OnManagerBindClickListener() {
            @Override
            public void onConfirm() {
                // Confirm only triggers the edit call; the presenter gets the row and action from
                // number and operateType, which the row callback set just before opening this
                // dialog.
                presenter.presonEditAccountBindStatus();
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void showAccount(String accountText, String accountToken) {
        this.selectedAccountToken = accountToken;
        tvAccount.setText(accountText);
    }

    @Override
    public String getAccountToken() {
        LogUtil.i("getAccountToken is " + selectedAccountToken);
        return selectedAccountToken;
    }

    @Override
    public void showAccountDialog(String title, List<AccountInfo> accountList) {
        UIThreadUtil.showAccountDialog(context, title, accountList, new PhoneDialogListener<AccountInfo>() {
            @Override
            public void onSuccess(AccountInfo data) {
                // The token is stored here and again inside showAccount, so it is set before the
                // list reload below reads it.
                selectedAccountToken = data.getAccountToken();
                //根据选择的账号添加备注名后显示在UI相应位置
                if (TextUtils.isEmpty(data.getRemarkName())) {
                    showAccount(data.getAccountsubname(), selectedAccountToken);
                } else {
                    showAccount(PhoneUtil.jointRemarkAccount(data.getAccountsubname(), data.getRemarkName()), selectedAccountToken);
                }

                // Reloads the bound list for the newly chosen account.
                presenter.programAccountQksList();
            }
        });
    }

    @Override
    public void showBindQksView(List<AccountBindQksBean.DataBean> bindAccountinfoList) {
        tvNoBind.setVisibility(View.GONE);
        rcvQksManager.setVisibility(View.VISIBLE);
        // A new adapter is built on every call and replaces the previous one, so each refresh
        // shows exactly the list passed in.
        QksBindManagerAdapter adapter = new QksBindManagerAdapter(context, new QksBindManagerAdapter.QksManagerEditClickListener() {
            @Override
            public void onOpenOrProhibit(AccountBindQksBean.DataBean data) {
                number = data.getNumber();
                String name;
                // An open entry offers disabling and a closed one offers enabling. operateType
                // holds the code the presenter reads, while name is the word shown in the dialog.
                if (data.isIsOpen()) {
                    operateType ="Disable";
                    name = "禁用";
                } else {
                    operateType ="Enabled";
                    name = "开启";
                }
                showDialog(data.getSnMask(), name, data.getNumber());
            }

            @Override
            public void onBindDelete(AccountBindQksBean.DataBean data) {
                number = data.getNumber();
                operateType = "Delete";
                showDialog(data.getSnMask(), "删除", data.getNumber());
            }
        });

        adapter.setData(bindAccountinfoList);
        rcvQksManager.setAdapter(adapter);
    }

    @Override
    public void showErrorMessage(String resultMessage) {
        UIThreadUtil.showToast(context, resultMessage);
    }

    @Override
    public int getNumber() {
        return number;
    }

    @Override
    public String getOperateType() {
        return operateType;
    }

    @Override
    public void showOperateSuccessView(String message) {
        UIThreadUtil.showToast(context, message);
        // Fetches the list again after success so the changed or removed row shows its new state.
        presenter.programAccountQksList();
    }

    @Override
    public void showNoBindQksView() {
        // Empty state: the hint replaces the list.
        tvNoBind.setVisibility(View.VISIBLE);
        rcvQksManager.setVisibility(View.GONE);
    }

}
