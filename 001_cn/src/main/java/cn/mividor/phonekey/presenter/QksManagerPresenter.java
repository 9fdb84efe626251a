/*
 * Loads the accounts that can have the quick code turned on, and switches that setting for one
 * account, reporting results to an IQksMamagerView. Both requests first need a stored phone token.
 * The list request authenticates with a combined token built from all stored account infos. The
 * switch request reads the checked state and the encrypted account from the view. A successful
 * switch shows the server message and then reruns the list load, so the view is refreshed from the
 * server rather than changed locally.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.bean.QksOpenApplyBean;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.view.interfaces.IQksMamagerView;

import java.util.List;

public class QksManagerPresenter extends BasePresenter {

    private final AccountModel accountModel;
    private final PhoneModel phoneModel;
    IQksMamagerView iQksMamagerView;

    public QksManagerPresenter(IQksMamagerView iQksMamagerView, Context context) {
        super(iQksMamagerView, context);
        this.iQksMamagerView = iQksMamagerView;
        this.accountModel = new AccountModel(context);
        this.phoneModel = new PhoneModel(context);
    }

    /**
     * 请求开通快捷码账号列表
     */
    public void programloadOpenApplyAccountList() {

        String phoneTooken = phoneModel.loadPhoneToken();
        if (this.checkPhoneTokenIsNull(phoneTooken)) {
            return;
        }

        // The combined token is built from every stored account info, so a single call asks about
        // all linked accounts.
        String accountTooken = accountModel.getAccountCombinationToken(accountModel.loadAccountInfos());
        accountModel.loadQksOpenApplyAccountList(accountTooken, new PhoneKeyListener<QksOpenApplyBean>() {

            @Override
            public void onSuccess(QksOpenApplyBean data) {

                // A null or empty list leaves the view as it is; nothing is cleared or shown in
                // either case.
                if (data.getData() == null) {
                    return;
                }

                if (data.getData().isEmpty()) {
                    return;
                }

                iQksMamagerView.showOpenApplyAccountView((List) data.getData());
            }

            @Override
            public void onFail(QksOpenApplyBean data) {

                iQksMamagerView.showErrorMessage(data.getMessage());
            }

        });

    }

    /**
     * 开启或关闭快捷码
     */
    public void presonOpenQksApplySwitch() {

        String phoneTooken = phoneModel.loadPhoneToken();
        if (this.checkPhoneTokenIsNull(phoneTooken)) {
            return;
        }

        // Without an encrypted account there is nothing to switch, so no request is made and no
        // message is shown.
        if (TextUtils.isEmpty(iQksMamagerView.getEncryptedAccount())) {
            return;
        }


        accountModel.loadOpenQksApplySwitch(iQksMamagerView.getQksIsChecked(), iQksMamagerView.getEncryptedAccount(), new PhoneKeyListener<NetBaseBean>() {

            @Override
            public void onSuccess(NetBaseBean data) {

                iQksMamagerView.showErrorMessage(data.getMessage());
                //刷新列表
                programloadOpenApplyAccountList();
            }

            @Override
            public void onFail(NetBaseBean data) {

                iQksMamagerView.showErrorMessage(data.getMessage());
            }
        });

    }


}
