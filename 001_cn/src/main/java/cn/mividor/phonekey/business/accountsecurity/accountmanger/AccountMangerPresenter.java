/*
 * Keeps the IAccountManger view it is given and passes it with the context to BasePresenter; it
 * adds no methods of its own.
 */
package cn.mividor.phonekey.business.accountsecurity.accountmanger;

import android.content.Context;

import cn.mividor.phonekey.presenter.BasePresenter;

/**
 * {@link cn.mividor.phonekey.business.accountsecurity.accountmanger.AccountMangerFragment}的presenter。
 *
 */

public class AccountMangerPresenter extends BasePresenter {

    private IAccountManger view;
    public AccountMangerPresenter(IAccountManger view, Context context){
        super(view, context);
        this.view = view;
    }

}
