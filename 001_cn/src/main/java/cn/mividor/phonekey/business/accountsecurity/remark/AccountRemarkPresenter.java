/*
 * Links the remark screen to AccountModel. programInit loads the stored accounts into the view,
 * and personSave writes every displayed remark back. The exit check and the save dialog decide
 * when to close, confirm or save. The view's list is the edited copy, while the model's list is
 * reloaded on each check as the stored baseline, and the two are compared index by index.
 */
package cn.mividor.phonekey.business.accountsecurity.remark;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.presenter.BasePresenter;
import cn.mividor.phonekey.ui.dialog.MaterialDialog;
import cn.mividor.phonekey.util.project.StatisticsDataUtils;

import java.util.List;

public class AccountRemarkPresenter extends BasePresenter {
    private IAccountRemark view;
    private AccountModel accountModel;

    public AccountRemarkPresenter(IAccountRemark view, Context context) {
        super(view, context);
        this.view = view;
        accountModel = new AccountModel(context);
    }

    /**
     * Writes the remark of every account in the list, including unchanged and empty ones. An entry
     * whose token equals the token the model loads as current also has its remark saved as the
     * current remark name. The success message is shown after the loop finishes.
     */
    public void personSave() {
        List<AccountInfo> accountInfoList = view.getAccountList();
        for (AccountInfo accountInfo : accountInfoList) {
            accountModel.updateAccountRemark(accountInfo.getAccountToken(),
                    accountInfo.getAccountsubname(),
                    accountInfo.getRemarkName());
            if (accountModel.loadAccountToken().equals(accountInfo.getAccountToken())) {
                accountModel.saveRemarkName(accountInfo.getRemarkName());
            }
        }
        view.showMessage("保存成功");
    }

    public void programInit() {
        List<AccountInfo> accountInfoList = accountModel.loadAccountList();
        view.showAccountList(accountInfoList);
    }

    public void programIsShowExitDialog() {
        List<AccountInfo> accountInfoList = view.getAccountList();
        // An empty or missing list has nothing that could have changed, so the screen closes at
        // once.
        if (accountInfoList == null || accountInfoList.size() == 0) {
            view.pop();
            return;
        }
        List<AccountInfo> defAccountInfoList = accountModel.loadAccountList();
        boolean isChange = false;
        // The loop runs over the stored list's size and pairs entries by index, so it relies on
        // the displayed list keeping the stored order and being at least as long. A null entry on
        // either side ends the comparison.
        for (int index = 0; index < defAccountInfoList.size(); index++) {
            AccountInfo defAccountInfo = defAccountInfoList.get(index);
            AccountInfo newAccountInfo = accountInfoList.get(index);
            if (defAccountInfo == null || newAccountInfo == null) {
                break;
            }
            // Null and empty remarks both become "", so clearing a remark that was never set is
            // not a change. For example, stored null against edited "" gives "" against "" and no
            // change, while stored "a" against edited "" differs.
            String defRemarkName = TextUtils.isEmpty(defAccountInfo.getRemarkName())
                    ? "" : defAccountInfo.getRemarkName();
            String newRemarkName = TextUtils.isEmpty(newAccountInfo.getRemarkName())
                    ? "" : newAccountInfo.getRemarkName();
            if (!defRemarkName.equals(newRemarkName)) {
                //说明账号备注发生改变
                isChange = true;
                break;
            }
        }
        if (isChange) {
            view.showExitDialog();
        } else {
            view.pop();
        }
    }

    /**
     * This only asks for confirmation; saving happens in the positive button through personSave.
     * The negative button calls StatisticsDataUtils.continueTime and then dismisses the dialog.
     */
    public void programIsShowSaveDialog() {
        final MaterialDialog materialDialog = new MaterialDialog(context);
        materialDialog.setTitle(R.string.title_save_account_remark);
        materialDialog.setPositiveButton(R.string.btn_clean_phone_ensure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
                personSave();
            }
        });
        materialDialog.setNegativeButton(R.string.btn_clean_phone_cancle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsDataUtils.continueTime();
                materialDialog.dismiss();
            }
        });
        materialDialog.show();
    }
}
