/*
 * Checks and sends a request to bind an account from a form. The stored phone token and account
 * token must exist, then the server name, remarks and account name are checked in turn, and the
 * first failing check shows its message and stops. When every check passes, AccountModel sends the
 * request and the server's message is shown.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.util.project.CheckParameterUtil;
import cn.mividor.phonekey.view.interfaces.IQksApplyBindFragment;

public class QksApplyBindPresenter extends BasePresenter {
    private IQksApplyBindFragment iQksApplyBindFragment;
    private PhoneModel phoneModel;
    private AccountModel accountModel;
    public QksApplyBindPresenter(IQksApplyBindFragment iQksApplyBindFragment, Context context) {
        super(iQksApplyBindFragment, context);
        this.iQksApplyBindFragment=iQksApplyBindFragment;
        accountModel=new AccountModel(context);
        phoneModel=new PhoneModel(context);
    }

    /**
     * An empty account token returns without telling the user, unlike the form checks below, which
     * each show a message.
     */
    public void presonQksApply() {
        if (checkPhoneTokenIsNull(phoneModel.loadPhoneToken())){
            return;
        }
        if (TextUtils.isEmpty(accountModel.loadAccountToken())){
            //账号为空的处理
            return;
        }

        if (TextUtils.isEmpty(iQksApplyBindFragment.getServerName())){
            iQksApplyBindFragment.showErrorMessage(context.getResources().getString(R.string.error_server_empty_error));
            return;
        }
        if (TextUtils.isEmpty(iQksApplyBindFragment.getApplyRemarks())){
            iQksApplyBindFragment.showErrorMessage(context.getText(R.string.toast_remarks_null).toString());
            return;
        }
        // The emoji check runs only after the remarks are known to be non-empty, so findEmoji is
        // never given an empty value here.
        if (CheckParameterUtil.findEmoji(iQksApplyBindFragment.getApplyRemarks())){
            iQksApplyBindFragment.showErrorMessage(context.getResources().getText(R.string.txt_text_emoji).toString());
            return;
        }
        if (TextUtils.isEmpty(iQksApplyBindFragment.getAccountName())){
            iQksApplyBindFragment.showErrorMessage(context.getText(R.string.toast_account_number_null).toString());
            return;
        }
        // The account name is first checked for presence and then for format, so an empty name
        // always gets the "null" message rather than the format message.
        if (!CheckParameterUtil.isAccountQualified(iQksApplyBindFragment.getAccountName())){
            iQksApplyBindFragment.showErrorMessage(context.getText(R.string.error_account_number_check).toString());
            return;
        }
        // The form values are read from the view again at send time, so edits made after the
        // checks would be sent unchecked.
        accountModel.loadQksApplyBind(accountModel.loadAccountToken(), iQksApplyBindFragment.getAccountName(), iQksApplyBindFragment.getApplyRemarks(), iQksApplyBindFragment.getServerName(), new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean result) {
                // The text for success comes from the result's errorMessage field, as it does for
                // failure.
                iQksApplyBindFragment.showSuccessMessage(result.getErrorMessage());
            }

            @Override
            public void onFail(NetBaseBean result) {
                iQksApplyBindFragment.showErrorMessage(result.getErrorMessage());
            }
        });
    }
}
