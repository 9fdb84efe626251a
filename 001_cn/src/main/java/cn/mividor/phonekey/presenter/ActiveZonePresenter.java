/*
 * Handles a request to activate a game zone. personActiveZone checks the phone token, then the QR
 * id, account token and password read from IActiveZoneView, and stops at the first failure with an
 * error message. When all checks pass, it calls AccountModel.loadActiveGameZone with the phone
 * token from PhoneModel and the view values. A PhoneKeyListener then sends the reply's message to
 * the view's success or error display, and JaCoCo probes mark each branch taken.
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
import cn.mividor.phonekey.view.interfaces.IActiveZoneView;

import org.jacoco.agent.rt.internal_b0d6a23.Offline;

public class ActiveZonePresenter extends BasePresenter{
    private static transient boolean[] $jacocoData;
    private IActiveZoneView activeZoneView;
    private PhoneModel phoneModel;
    private AccountModel accountModel;
    /**
     * The view is kept with its own interface type for its getters, and the two models are built
     * fresh from the given context.
     */
    public ActiveZonePresenter(IActiveZoneView activeZoneView, Context context) {
        super(activeZoneView, context);
        boolean[] $jacocoInit = $jacocoInit();
        this.activeZoneView = activeZoneView;
        $jacocoInit[0] = true;
        accountModel = new AccountModel(context);
        $jacocoInit[1] = true;
        phoneModel = new PhoneModel(context);
        $jacocoInit[2] = true;
    }

    public void personActiveZone(){

        boolean[] $jacocoInit = $jacocoInit();
        // A true result ends the method here, and this class shows no message for it.
        if(checkPhoneTokenIsNull(phoneModel)){
            $jacocoInit[3] = true;
        }else if (TextUtils.isEmpty(activeZoneView.getQrId())) {
            $jacocoInit[4] = true;
            $jacocoInit[5] = true;
            $jacocoInit[6] = true;
            activeZoneView.showErrorMessage(context.getText(R.string.errot_qr_message).toString());
            $jacocoInit[7] = true;
        } else if (TextUtils.isEmpty(activeZoneView.getAccountToken())) {
            $jacocoInit[8] = true;
            $jacocoInit[9] = true;
            $jacocoInit[10] = true;
            activeZoneView.showErrorMessage(context.getText(R.string.error_active_account_token_null).toString());
            $jacocoInit[11] = true;
        }else if(TextUtils.isEmpty(activeZoneView.getPassword())){
            $jacocoInit[12] = true;
            $jacocoInit[13] = true;
            $jacocoInit[14] = true;
            // An empty password shows a different message resource than the length check that
            // follows.
            activeZoneView.showErrorMessage(context.getText(R.string.txt_text_community_password).toString());
            $jacocoInit[15] = true;
        }else if(!CheckParameterUtil.isPasswLength(activeZoneView.getPassword())){
            $jacocoInit[16] = true;
            activeZoneView.showErrorMessage(context.getText(R.string.error_password_check).toString());
            $jacocoInit[17] = true;
        } else {
            // Both callbacks show bean.getErrorMessage(); on success that same field is used as
            // the success text.
            PhoneKeyListener<NetBaseBean> listener = new PhoneKeyListener<NetBaseBean>() {
                private static transient boolean[] $jacocoData;

                {
                    boolean[] $jacocoInit = $jacocoInit();
                    $jacocoInit[0] = true;
                }

                @Override
                public void onSuccess(NetBaseBean bean) {
                    boolean[] $jacocoInit = $jacocoInit();
                    activeZoneView.showSuccessMessage(bean.getErrorMessage());
                    $jacocoInit[1] = true;
                }

                @Override
                public void onFail(NetBaseBean bean) {
                    boolean[] $jacocoInit = $jacocoInit();
                    activeZoneView.showErrorMessage(bean.getErrorMessage());
                    $jacocoInit[2] = true;
                }

                private static boolean[] $jacocoInit() {
                    if ($jacocoData == null) {
                        $jacocoData = Offline.getProbes(6729644443501715984L,
                                "cn/mividor/phonekey/presenter/ActiveZonePresenter$1", 5);
                    }
                    return $jacocoData;
                }
            };
            $jacocoInit[18] = true;
            $jacocoInit[19] = true;
            // The QR id, account token and password are read from the view again here, after the
            // checks, and passed with the phone token in that order.
            accountModel.loadActiveGameZone(phoneModel.loadPhoneToken(), activeZoneView.getAccountToken(),
                    activeZoneView.getQrId(), activeZoneView.getPassword(), listener);
            $jacocoInit[20] = true;
        }
    }

    /**
     * Fetches the probe array from the JaCoCo offline agent on the first call and caches it in the
     * static field for every later call.
     */
    private static boolean[] $jacocoInit() {
        boolean[] $jacocoData = ActiveZonePresenter.$jacocoData;
        if ($jacocoData == null) {
            $jacocoData = Offline.getProbes(2082907956500651113L, "cn/mividor/phonekey/presenter/ActiveZonePresenter", 22);
            ActiveZonePresenter.$jacocoData = $jacocoData;
        }
        return $jacocoData;
    }
}
