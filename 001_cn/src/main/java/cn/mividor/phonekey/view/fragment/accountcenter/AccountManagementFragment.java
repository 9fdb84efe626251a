/*
 * Lists the user's bound accounts and lets each be managed through dialogs: log out, set a remark
 * of at most four trimmed characters, or add it to a group. The show methods are the
 * IAccountManagerView callbacks of the AccountManagerPresenter that initView creates with this
 * fragment as its view, and the presenter reads state back through getAccountToken and
 * getGroupAccount. The group flow depends on order: addGroupAccount stores the account's token
 * before asking whether a group exists. The group dialog's confirm handler stores the picked
 * groups and the dialog itself before programSelectAccount runs, so showJoinGroup can later
 * dismiss that same dialog.
 */
package cn.mividor.phonekey.view.fragment.accountcenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.GroupListBean;
import cn.mividor.phonekey.presenter.AccountManagerPresenter;
import cn.mividor.phonekey.ui.adapter.AccountManagerAdapter;
import cn.mividor.phonekey.ui.dialog.AccountGroupDialog;
import cn.mividor.phonekey.ui.dialog.GyDialogList;
import cn.mividor.phonekey.ui.dialog.MaterialDialog;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.activity.AccountBoundActivity;
import cn.mividor.phonekey.view.interfaces.IAccountManagerView;
import cn.mividor.phonekey.view.widget.GyEditText;
import cn.mividor.phonekey.view.widget.GyLinearLayout;

import java.util.List;

public class AccountManagementFragment extends BaseBackFragment implements IAccountManagerView {
    /**
     * Root of the inflated layout; initView looks up the list in it and binds the toolbar to it.
     */
    private View view;
    private AccountManagerPresenter accountManagerPresenter;
    private ListView mListViewContent;
    private AccountManagerAdapter accountManagerAdapter;
    /**
     * Error area of the most recently built remark dialog. It is assigned only in
     * showAddAccountNoteDialog, so it stays null until that dialog has been opened once, and each
     * new dialog replaces it.
     */
    private GyLinearLayout llRemarkError;
    /**
     * Groups picked in the group dialog's confirm handler and returned by getGroupAccount; null
     * until the first confirm.
     */
    private List<GroupListBean> allGroupInfo;
    /**
     * Group dialog kept from the confirm handler so showJoinGroup can dismiss it once joining
     * succeeds.
     */
    private AccountGroupDialog accountGroupDialog;
    /**
     * Token of the account whose settings list chose "add to group", read back through
     * getAccountToken.
     */
    private String accountToken;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // With a null root, no parent layout parameters are applied to the inflated view.
        view = inflater.inflate(R.layout.activity_accountmanagement, null);
        initView();
        return view;
    }


    private void initView() {
        setToolbarTitleAndButtonClick(context.getText(R.string.title_account_manager).toString(), view);
        accountManagerPresenter = new AccountManagerPresenter(this, context);
        mListViewContent = view.findViewById(R.id.lv_account_manager);
        // Must run after mListViewContent is assigned, because showAccountLvAdapter sets its
        // adapter on that list.
        accountManagerPresenter.programListDatas();
    }

    @Override
    public void showIntentBoundAccount() {
        // Request code 6 is the one onActivityResult checks first, so returning from this activity
        // reloads the account list.
        Intent intent = new Intent(context, AccountBoundActivity.class);
        intent.putExtra("isJumpAccountBind", true);
        startActivityForResult(intent,6);
    }

    @Override
    public void showIntentAccountCenter() {
        pop();
    }

    /**
     * 账号登出对话框
     *
     * @param account
     */
    @Override
    public void showLogoutDialog(AccountInfo account) {
        // The cancel button only closes the dialog; the confirm button passes the same account to
        // the presenter and then closes the dialog.
        final MaterialDialog materialDialog = new MaterialDialog(context);
        materialDialog.setTitle(getText(R.string.dialog_text_txt) + "");
        materialDialog.setNegativeButton(R.string.dialog_text_logout_cancle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
            }
        });
        materialDialog.setPositiveButton(R.string.dialog_text_logout_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accountManagerPresenter.programLogoutAccount(account);
                materialDialog.dismiss();
            }
        });
        materialDialog.show();
    }

    private void showAddAccountNoteDialog(final AccountInfo accountInfo) {
        final MaterialDialog materialDialog = new MaterialDialog(context);
        materialDialog.setTitle(context.getText(R.string.title_account_note).toString());
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_add_account_note, null);
        final GyEditText etNote = inflate.findViewById(R.id.et_notename);
        // Kept in the field so that showErrorText writes into the dialog that is currently open.
        llRemarkError = inflate.findViewById(R.id.tv_remart_error);
        etNote.setHint(context.getText(R.string.hint_account_note).toString());
        etNote.setInputType(InputType.TYPE_CLASS_TEXT);
        materialDialog.setContentView(inflate);
        materialDialog.setNegativeButton(R.string.dialog_text_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
            }
        });
        materialDialog.setPositiveButton(R.string.dialog_text_ensure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remark is trimmed before it is measured. "  abcde " becomes 5 characters,
                // shows the length error and keeps the dialog open; "abcd" passes. An empty entry
                // also passes and is saved as an empty string.
                if (etNote.getText().trim().length() > 4) {
                    llRemarkError.setError(context.getText(R.string.error_account_note_length).toString());
                    return;
                }
                accountManagerPresenter.programSaveAccount(accountInfo, etNote.getText().trim());
                materialDialog.dismiss();
            }
        });
        materialDialog.show();
    }

    @Override
    public void showMsgToast(String msg) {
        UIThreadUtil.showToast(context, msg);
    }

    /**
     * 账号设置screen
     *
     * @param accountInfo
     */
    @Override
    public void showDialogList(final AccountInfo accountInfo) {
        new GyDialogList(context, new GyDialogList.OndialogListener() {
            @Override
            public void logout() {
                showLogoutDialog(accountInfo);
            }

            @Override
            public void addRemark() {
                showAddAccountNoteDialog(accountInfo);
            }

            @Override
            public void addGroupAccount() {
                // Stored before the presenter call so that getAccountToken already returns this
                // account while the group check and later selection run.
                accountToken = accountInfo.getAccountToken();
                accountManagerPresenter.programIsExitsGroup();
            }
        }).show();
    }

    @Override
    public void showErrorText(String msg) {
        llRemarkError.setError(msg);

    }

    @Override
    public void showAccountGroupFragment() {
        startForResult(new AccountGroupFragment(), 0);
    }

    @Override
    public void showNotGroupDialog(String dialogMsg) {
        final MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitle(dialogMsg);
        dialog.setNegativeButton(context.getResources().getText(R.string.btn_clean_phone_cancle).toString(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

        dialog.setPositiveButton(context.getResources().getText(R.string.dialog_text_create).toString(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startForResult(new CreateGroupFragment(), 49);
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    @Override
    public void showGroupDialog(List<GroupListBean> allGroupInfo) {
        // The cancel listener only dismisses with animation; confirm keeps the dialog open until
        // showJoinGroup closes it.
        new AccountGroupDialog(context, allGroupInfo, null)
                .setCancelText("取消")
                .setConfirmText("确定")
                .setCancelClickListener(new AccountGroupDialog.OnPhoneServerClickListener() {
                    @Override
                    public void onClick(List<GroupListBean> groupInfo, AccountGroupDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                })
                .setConfirmClickListener(new AccountGroupDialog.OnPhoneServerClickListener() {
                    @Override
                    public void onClick(List<GroupListBean> groupInfo, AccountGroupDialog sweetAlertDialog) {
                        //选择的分组
                        AccountManagementFragment.this.allGroupInfo = groupInfo;
                        //拿到dailog,当成功的时候dismiss掉
                        accountGroupDialog = sweetAlertDialog;
                        // The title is changed while the selection request is in progress; the
                        // dialog stays visible.
                        accountGroupDialog.setTitleText(context.getResources().getText(R.string.dialog_text_prompt).toString());
                        // Runs only after the picked groups and the dialog are stored, since
                        // getGroupAccount and showJoinGroup rely on them.
                        accountManagerPresenter.programSelectAccount();
                    }
                })
                .show();
    }

    @Override
    public List<GroupListBean> getGroupAccount() {
        return allGroupInfo;
    }

    @Override
    public void showErrorMessage(String message) {
        UIThreadUtil.showToast(context, message);
    }

    @Override
    public String getAccountToken() {
        return accountToken;
    }

    @Override
    public void showJoinGroup(String msg) {

        // Relies on accountGroupDialog from the confirm handler. It asks the presenter to add the
        // account, then closes the dialog and shows the message.
        accountManagerPresenter.programAddGroupAccount();
        accountGroupDialog.dismissWithAnimation();
        UIThreadUtil.showToast(context, msg);
    }


    @Override
    public void showAccountLvAdapter(List<AccountInfo> datas) {

        // A new adapter is built on each call, replacing any earlier one and its data. Its
        // listener routes row actions back into this fragment's own show methods.
        accountManagerAdapter=new AccountManagerAdapter(context, datas, new AccountManagerAdapter.OnAccountManagerListener() {
            @Override
            public void toAdd() {
                showIntentBoundAccount();
            }

            @Override
            public void noAdd(String msg) {
                showMsgToast(msg);
            }

            @Override
            public void itemChange(AccountInfo accountInfo) {
                // The presenter updates the chosen account first, then refreshes the adapter with
                // a null argument.
                accountManagerPresenter.programAccountContent(accountInfo);
                accountManagerPresenter.refreshAdapter(null);
            }

            @Override
            public void toAccountGroup() {
                showAccountGroupFragment();
            }

            @Override
            public void accountSetting(AccountInfo accountInfo) {
                showDialogList(accountInfo);
            }
        });
        mListViewContent.setAdapter(accountManagerAdapter);
    }

    @Override
    public void showAccountListData(List<AccountInfo> datas, String defaultAccountToken) {
        // setFalg marks the list against defaultAccountToken before it reaches the adapter. Needs
        // showAccountLvAdapter to have run first, since accountManagerAdapter is only created
        // there.
        List<AccountInfo> lastDatas = accountManagerPresenter.setFalg(datas, defaultAccountToken);
        accountManagerAdapter.setDatas(lastDatas);

    }

    @Override
    public void showNotifyDataSetChanged() {
        // Same precondition: the adapter must already exist.
        accountManagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from AccountBoundActivity reloads the list and returns early, so the result
        // codes below are not checked for that request.
        if(requestCode ==6){
            accountManagerPresenter.programListDatas();
            return;
        }
        // The two result-code checks are independent: 59 opens ReplaceQksFragment and 60 shows a
        // prompt dialog.
        if (resultCode == 59) {
            startForResult(new ReplaceQksFragment(),0);
        }
        if (resultCode == 60) {
            UIThreadUtil.showPromptJumpDialog(context,context.getResources().getText(R.string.dialog_text_automatic_open_qks).toString());
        }

    }


}
