/*
 * Backs the account binding management screen through IBindManagerFragment. It loads the bindings
 * for the account token the view supplies, sends edits to a binding's status and reports each
 * result to the view. Both network methods first pass the stored phone token to
 * checkPhoneTokenIsNull from BasePresenter and stop when it returns true. They then require a
 * non-empty account token from the view. Unlike the authorization presenters, this one also hands
 * the view to the base constructor.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountBindQksBean;
import cn.mividor.phonekey.bean.OperateAccountBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.view.interfaces.IBindManagerFragment;

import java.util.List;

/**
 * 帐号管理页Presentar
 *
 */

public class BindManagerPresenter extends BasePresenter {

    private IBindManagerFragment iBindManagerFragment;
    private AccountModel accountModel;
    private PhoneModel phoneModel;

    public BindManagerPresenter(IBindManagerFragment iBindManagerFragment, Context mContext) {
        super(iBindManagerFragment, mContext);
        this.iBindManagerFragment = iBindManagerFragment;
        accountModel = new AccountModel(mContext);
        phoneModel=new PhoneModel(mContext);
    }

    /**
     * The view's current account token and the stored account list are passed together to the
     * dialog.
     */
    public void personAccount() {
        iBindManagerFragment.showAccountDialog(iBindManagerFragment.getAccountToken(),
                accountModel.loadAccountList());
    }

    //加载帐号绑定信息
    public void programAccountQksList() {
        // A true result from checkPhoneTokenIsNull ends the call here and sends nothing.
        if(checkPhoneTokenIsNull(phoneModel.loadPhoneToken()))
            return;
        // An empty account token shows the account-null string instead of sending a request.
        if (TextUtils.isEmpty(iBindManagerFragment.getAccountToken())) {
            iBindManagerFragment.showErrorMessage(
                    context.getResources().getText(R.string.error_author_account_null).toString());
        } else {
            accountModel.loadAccountQksList(iBindManagerFragment.getAccountToken(),
                    new PhoneKeyListener<AccountBindQksBean>() {
                        @Override
                        public void onSuccess(AccountBindQksBean AccountBindQksBean) {
                            // Null and empty data both count as no bindings, so the view shows the
                            // empty state rather than an empty list.
                            if (AccountBindQksBean.getData() == null || AccountBindQksBean.getData().isEmpty()) {
                                iBindManagerFragment.showNoBindQksView();
                            } else {
                                // The data is cast to a raw List to fit the view's method.
                                iBindManagerFragment.showBindQksView((List) AccountBindQksBean.getData());
                            }
                        }

                        @Override
                        public void onFail(AccountBindQksBean AccountBindQksBean) {
                            iBindManagerFragment.showErrorMessage(AccountBindQksBean.getMessage());
                        }
                    });
        }
    }

    //编辑帐号绑定状态
    public void presonEditAccountBindStatus() {
        // Same phone-token and account-token guards as programAccountQksList.
        if(checkPhoneTokenIsNull(phoneModel.loadPhoneToken()))
            return;
        if (TextUtils.isEmpty(iBindManagerFragment.getAccountToken())) {
            iBindManagerFragment.showErrorMessage(
                    context.getResources().getText(R.string.error_author_account_null).toString());
        } else {
            // The number and operate type come straight from the view and are not checked here
            // before sending.
            accountModel.loadEditAccountBindStatus(iBindManagerFragment.getAccountToken(),
                    iBindManagerFragment.getNumber(),
                    iBindManagerFragment.getOperateType(),
                    new PhoneKeyListener<OperateAccountBean>() {
                        @Override
                        public void onSuccess(OperateAccountBean OperateAccountBean) {
                            // Success and failure both show only the server's message text.
                            iBindManagerFragment.showOperateSuccessView(OperateAccountBean.getMessage());
                        }

                        @Override
                        public void onFail(OperateAccountBean OperateAccountBean) {
                            iBindManagerFragment.showErrorMessage(OperateAccountBean.getMessage());
                        }
                    });
        }
    }
}
