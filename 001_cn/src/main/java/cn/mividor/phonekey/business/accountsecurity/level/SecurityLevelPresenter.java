/*
 * Loads the account state with the stored token and maps the first returned entry onto the view's
 * level, auth, bind and Qks displays. programInit shows the loading dialog, and each callback
 * hides it before doing anything else. A null or empty data list and any failure both end in the
 * reload view. personOpenFunction passes row clicks to a function control built on the same view.
 */
package cn.mividor.phonekey.business.accountsecurity.level;

import android.content.Context;

import cn.mividor.phonekey.bean.netresponsebean.QksStartBean;
import cn.mividor.phonekey.context.FunctionControl;
import cn.mividor.phonekey.context.FunctionEnum;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.presenter.BasePresenter;

import java.util.List;

public class SecurityLevelPresenter extends BasePresenter {
    private AccountModel accountModel;
    private ISecurityLevel view;
    private FunctionControl functionControl;

    public SecurityLevelPresenter(ISecurityLevel view, Context context) {
        super(view, context);
        this.view=view;
        accountModel=new AccountModel(context);
        functionControl=new FunctionControl(view);
    }

    public void programInit(){
        view.showLoading();

        // The token is fetched from the model on each programInit call, so every refresh uses the
        // token the model holds at that moment.
        accountModel.loadAccountStates(accountModel.loadAccountToken(), new PhoneKeyListener<QksStartBean>() {
            @Override
            public void onSuccess(QksStartBean data) {
                view.hideLoading();
                // Null and empty lists are handled the same way: the reload view shows and no row
                // is touched.
                if (data.getData()==null||data.getData().size()==0){
                    view.showReloadView();
                }else {
                    List<QksStartBean.DataEntity> dataEntityList=data.getData();
                    // Only the first entry drives the screen; any further entries are ignored.
                    QksStartBean.DataEntity dataEntity=dataEntityList.get(0);
                    // A missing or unknown value runs no level method, so the content area is not
                    // revealed.
                    switch (dataEntity.getPhoneSecurity() == null ? "" : dataEntity.getPhoneSecurity()){
                        case "SAFE":
                            view.showSecurityLevelSafe();
                            break;
                        case "UNSAFE":
                            view.showSecurityLevelUnSafe();
                            break;
                        case "DANGER":
                            view.showSecurityLevelDanger();
                            break;
                            default:

                    }

                    // Values other than the four listed leave the auth row unchanged, so it keeps
                    // whatever an earlier load or the layout set.
                    switch (dataEntity.getPhoneAuth()){
                        case "Unbind":///未绑定，未认证
                            view.showUnBindUnAuth();
                            break;
                        case "Bind"://已绑定，未认证
                            view.showBindUnAuth();
                            break;

                        case "Authing":
                            // For example, Authing with a phone account calls showPhoneAuthing;
                            // without one it calls showAccountAuthing.
                            if (dataEntity.isPhoneAccount()){///手机认证中
                                view.showPhoneAuthing();
                            }else {
                                view.showAccountAuthing();
                            }
                            break;

                        case "AuthFinish":
                            view.showAuthFinish();
                            break;
                            default:

                    }

                    // The bind and Qks rows always get one of two states, so, unlike the level and
                    // auth rows, they are redrawn on every successful load.
                    if (dataEntity.isPhoneBind()){
                        view.showBindPhone();
                    }else {
                        view.showUnBindPhone();
                    }

                    if (dataEntity.isEkeyBind()){
                        view.showHasOpenQks();
                    }else {
                        view.showUnOpenQks();
                    }
                }
            }

            @Override
            public void onFail(QksStartBean data) {
                view.hideLoading();
                view.showReloadView();
            }
        });
    }
    /**
     * Called by the auth and Qks row buttons with the function to open.
     */
    public void personOpenFunction(FunctionEnum functionEnum){
        functionControl.open(functionEnum);
    }





}
