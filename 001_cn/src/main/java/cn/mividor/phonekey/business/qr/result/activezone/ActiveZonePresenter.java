/*
 * Validates the zone activation inputs from the view in a fixed order and sends them to the
 * account model. The first failed check shows its message and stops, so only one error appears at
 * a time. The model's reply is routed to showSuccessMessage or showErrorMessage with the server
 * message.
 */
package cn.mividor.phonekey.business.qr.result.activezone;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.presenter.BasePresenter;
import cn.mividor.phonekey.util.project.CheckParameterUtil;

public class ActiveZonePresenter extends BasePresenter {

    private final IActiveZoneView activeZoneView;
    private final AccountModel accountModel;
    private final PhoneModel phoneModel;

    public ActiveZonePresenter(IActiveZoneView view, Context appContext){
        super(view,appContext);
        this.activeZoneView = view;
        this.accountModel = new AccountModel(appContext);
        this.phoneModel = new PhoneModel(appContext);
    }

    public void personActiveZone(){
        // When the base phone token check reports a problem, nothing else runs and no view message
        // is shown here.
        if (checkPhoneTokenIsNull(phoneModel))
            return;
        if(TextUtils.isEmpty(activeZoneView.getQrId())){
            activeZoneView.showErrorMessage(context.getText(R.string.errot_qr_message).toString());
            return;
        }
        if(TextUtils.isEmpty(activeZoneView.getAccountToken())){
            activeZoneView.showErrorMessage(context.getText(R.string.error_active_account_token_null).toString());
            return;
        }
        if(TextUtils.isEmpty(activeZoneView.getPassword())){
            // An empty password shows the password hint text as the error.
            activeZoneView.showErrorMessage(context.getText(R.string.txt_text_community_password).toString());
            return;
        }
        // The length rule lives in CheckParameterUtil and is reached only with a non-empty
        // password.
        if(!CheckParameterUtil.isGamePasswordLength(activeZoneView.getPassword())){
            activeZoneView.showErrorMessage(context.getText(R.string.error_password_check).toString());
            return;
        }
        // The getters are read again here, so the request carries the trimmed field value at the
        // moment of the click.
        accountModel.loadActiveGameZone(activeZoneView.getAccountToken(), activeZoneView.getQrId(), activeZoneView.getPassword(), new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean data) {
                activeZoneView.showSuccessMessage(data.getMessage());
            }

            @Override
            public void onFail(NetBaseBean bean) {
                activeZoneView.showErrorMessage(bean.getMessage());
            }

        });
    }
}
