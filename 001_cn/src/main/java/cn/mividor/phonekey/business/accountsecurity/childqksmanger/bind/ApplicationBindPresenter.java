/*
 * Validates the bind application form and sends it through AccountModel. The server chosen via
 * personSelectedGameServer is held as state until personApply runs. personApply checks, in order,
 * the server, the reason, emoji in the reason, and the account, and stops at the first failure
 * with a message. Only when all of these checks pass does it show loading and submit; success and
 * failure both hide loading and show the response's message.
 */
package cn.mividor.phonekey.business.accountsecurity.childqksmanger.bind;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.bean.netresponsebean.ServerListBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.util.project.CheckParameterUtil;

public class ApplicationBindPresenter {

    private ServerListBean.ServerBean selectGameServer;
    private IApplicationBind view;
    private Context context;
    private AccountModel accountModel;

    public ApplicationBindPresenter(Context context, IApplicationBind view) {
        this.view = view;
        this.context = context;
        accountModel = new AccountModel(context);
    }

    /**
     * Example: with a server chosen, the reason "need access" and an empty account, the first
     * three checks pass and the empty-account message is shown; no request is made.
     */
    void personApply() {
        if (selectGameServer == null) {
            view.showMessage(context.getText(R.string.error_server_empty_error).toString());
            return;
        }
        String reason = view.getReason();
        if (TextUtils.isEmpty(reason)) {
            view.showMessage(context.getText(R.string.toast_remarks_null).toString());
            return;
        }
        if (CheckParameterUtil.findEmoji(reason)) {
            view.showMessage(context.getResources().getText(R.string.txt_text_emoji).toString());
            return;
        }
        String beApplicationAccount = view.getBeApplicationAccount();
        if (TextUtils.isEmpty(beApplicationAccount)) {
            view.showMessage(context.getText(R.string.toast_account_number_null).toString());
            return;
        }
        if (!CheckParameterUtil.isAccountQualified(beApplicationAccount)) {
            view.showMessage(context.getText(R.string.error_account_number_check).toString());
            return;
        }
        view.showLoading();
        // Sends the stored account token, the target account, the reason and only the server's
        // name rather than the whole bean.
        accountModel.loadQksApplyBind(
                accountModel.loadAccountToken()
                , beApplicationAccount
                , reason
                , selectGameServer.getServerName()
                , new PhoneKeyListener<NetBaseBean>() {
                    @Override
                    public void onSuccess(NetBaseBean netBaseBean) {
                        view.hideLoading();
                        view.showMessage(netBaseBean.getMessage());
                    }

                    @Override
                    public void onFail(NetBaseBean netBaseBean) {
                        view.hideLoading();
                        view.showMessage(netBaseBean.getMessage());
                    }
                });
    }

    /**
     * The argument must be non-null because its name is read right away; it replaces any earlier
     * choice.
     */
    void personSelectedGameServer(ServerListBean.ServerBean selectGameServer) {
        this.selectGameServer = selectGameServer;
        view.showGameServer(selectGameServer.getServerName());
    }


}
