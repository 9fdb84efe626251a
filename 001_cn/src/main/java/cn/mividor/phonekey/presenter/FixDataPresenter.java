/*
 * Handles two manual repair actions from the fix-data screen. The first re-downloads the account
 * list from the server using the phone token, saves it, and makes the first account the current
 * one. The second restores local data from the backup database and reports whether anything was
 * recovered.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.SynchronizationAccountBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.util.db.DBUtil;
import cn.mividor.phonekey.view.interfaces.IFixDataView;

import java.util.List;

public class FixDataPresenter extends BasePresenter {
    private AccountModel accountModel;
    private PhoneModel phoneModel;
    private IFixDataView view;

    public FixDataPresenter(IFixDataView view, Context context) {
        super(view, context);
        accountModel = new AccountModel(context);
        phoneModel = new PhoneModel(context);
        this.view = view;
    }

    /**
     * 人为同步账号
     */
    public void personSynchronizationAccount() {
        // Stops at once if checkPhoneTokenIsNull reports that there is no phone token, since the
        // download needs one.
        if (checkPhoneTokenIsNull(phoneModel)) return;
        accountModel.loadSynchronizationAccount(phoneModel.loadPhoneToken(), new PhoneKeyListener<SynchronizationAccountBean>() {
            @Override
            public void onSuccess(SynchronizationAccountBean bean) {
                accountModel.saveAllAccountInfo((List) bean.getData());
                // The first downloaded account's token and mask become the current selection, but
                // only when the list is non-empty. The success toast is shown in either case.
                if (bean.getData() != null && !bean.getData().isEmpty()) {
                    accountModel.saveAccountToken(bean.getData().get(0).getAccountToken());
                    accountModel.saveAccountMask(bean.getData().get(0).getAccountMask());
                }
                view.showToast(context.getResources().getText(R.string.txt_text_synchron_finish).toString());
            }

            @Override
            public void onFail(SynchronizationAccountBean bean) {
                view.showToast(bean.getMessage());
            }
        });
    }
/**
 *
 * 从备份数据库恢复本地数据
 */
public void personFixNativeData(){
  // recoveryBackupDB returns whether the backup held data, and that choice decides which toast is
  // shown.
  boolean  isResContainData= DBUtil.recoveryBackupDB(context);
    view.showToast(isResContainData?"修复成功":"无可修复数据");
}


}
