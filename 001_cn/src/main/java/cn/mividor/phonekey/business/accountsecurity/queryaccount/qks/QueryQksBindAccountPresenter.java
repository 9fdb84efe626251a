/*
 * Loads the game accounts bound to the phone and performs unbinding, reporting every outcome
 * through an IQueryQksBindAccount view. programInit shows the loading state, requests the list
 * from AccountModel, and sorts the response into the list, no-data or failure views. An unbind
 * click is routed by ekeyType to either a password dialog or a confirm dialog. Both lead to the
 * same unbind request, and a successful unbind calls programInit again to reload the list.
 */
package cn.mividor.phonekey.business.accountsecurity.queryaccount.qks;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.bean.netresponsebean.QksBindAccountBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.model.ProjectModel;
import cn.mividor.phonekey.presenter.BasePresenter;
import cn.mividor.phonekey.util.project.CheckParameterUtil;
import cn.mividor.phonekey.util.project.DynamicCodeUtil;

public class QueryQksBindAccountPresenter extends BasePresenter {

    private IQueryQksBindAccount view;
    //model
    private AccountModel accountModel;
    private PhoneModel phoneModel;
    private ProjectModel projectModel;
    public QueryQksBindAccountPresenter(IQueryQksBindAccount view, Context context) {
        super(view, context);
        this.view=view;
        this.accountModel=new AccountModel(context);
        this.phoneModel=new PhoneModel(context);
        this.projectModel=new ProjectModel(context);
    }

    /**
     * 初始化手机号,请求加载绑定游戏账号列表
     */
    public String programInit() {
        view.showLoadingView();
        //加载绑定游戏账号列表
        accountModel.loadQksBindAccountList(new PhoneKeyListener<QksBindAccountBean>() {
            @Override
            public void onSuccess(QksBindAccountBean qksBindAccountBean) {
                // Only a "success" status with non-null data reaches the list; any other success
                // response falls through to a message and the failure view.
                if ("success".equals(qksBindAccountBean.getStatus())){
                    if (qksBindAccountBean.getData()!=null){
                        view.showAccountList(qksBindAccountBean.getData());
                        return;
                    }
                }
                //如果不能展示绑定游戏账号列表,需要提示一下原因
                view.showMessage(TextUtils.isEmpty(qksBindAccountBean.getMessage())?"网络请求错误":qksBindAccountBean.getMessage());
                view.showInitFail();
            }

            @Override
            public void onFail(QksBindAccountBean qksBindAccountBean) {
                // A "DataNotFound" status means there are no bound accounts, so the empty view
                // shows the server text. A null response or any other status shows the reload
                // view.
                if (qksBindAccountBean!=null&&"DataNotFound".equals(qksBindAccountBean.getStatus())){
                    view.showNoDataView(qksBindAccountBean.getMessage());
                }else {
                    view.showInitFail();
                }
            }
        });
        // Returned right away, before the list callback has necessarily run.
        return phoneModel.loadPhoneMask();
    }

    public void personClickUnBind(QksBindAccountBean.QksBindAccountSingleBean bean){
        if (isMainQks(bean)){
            view.showVerificationAccountDialog(bean);
        }else {
            view.showConfirmDialog(bean);
        }
    }

    /**
     * Returns false when validation fails, which keeps the dialog open, and true once the request
     * has been sent. The request's own outcome arrives only through the listener.
     */
    public boolean personUnBindMainQks(QksBindAccountBean.QksBindAccountSingleBean bean,String password){
        if (TextUtils.isEmpty(password)) {
            this.view.showMessage(context.getResources().getText(R.string.toast_password_null).toString());
            return false;
        } else if (!CheckParameterUtil.isPasswLength(password)) {
            this.view.showMessage(context.getResources().getText(R.string.toast_password_format_incorrect).toString());
            return false;
        } else {
            view.showLoadingDialog();
            // The dynamic code sent with the password is derived from the encrypted phone number,
            // the encrypted verification code and the stored offset.
            String dynamicCode= DynamicCodeUtil.getDynamicCode(phoneModel.loadPhoneNumberAes(),
                    phoneModel.loadVerificationCodeAes(),projectModel.loadOffset());
            accountModel.loadQksUnbound(password, dynamicCode, isMainQks(bean), bean.getEkeyType(), bean.getAccountEnc(),
                    new PhoneKeyListener<NetBaseBean>() {
                        @Override
                        public void onSuccess(NetBaseBean netBaseBean) {
                            view.hideLoadingDialog();
                            view.showMessage(netBaseBean.getMessage());
                            // Reloads the list after a successful unbind, so the removed account
                            // disappears.
                            programInit();
                        }

                        @Override
                        public void onFail(NetBaseBean netBaseBean) {
                            view.hideLoadingDialog();
                            view.showMessage(netBaseBean.getErrorMessage());
                        }
                    });
            return true;
        }
    }

    public void personUnBindChildQks(QksBindAccountBean.QksBindAccountSingleBean bean){
        // The confirm dialog collects no password, so a fixed literal is passed to reuse the same
        // validation and request path. isMainQks is false for these accounts, and that flag goes
        // to the request.
        personUnBindMainQks(bean, "12345");
    }

    private boolean isMainQks(QksBindAccountBean.QksBindAccountSingleBean bean){
        //ekeyType为0表示主管家
        return bean.getEkeyType()==0;
    }

}
