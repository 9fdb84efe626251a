/*
 * Loads the stored accounts, finds the one whose token matches the current token, and hands both
 * to the view at once. It then requests safety levels for all tokens and, on success, copies them
 * onto the same AccountInfo objects and asks the view to redraw. personSwitchAccount writes the
 * chosen account's mask, token and remark name through AccountModel, making it the current
 * account.
 */
package cn.mividor.phonekey.business.accountsecurity.accountswitch;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.netresponsebean.QksStartBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.presenter.BasePresenter;

import java.util.List;

/**
 * {@link AccountSwitchFragment}的presenter.
 *
 */

public class AccountSwitchPresenter extends BasePresenter {

    private AccountModel accountModel;

    private PhoneModel phoneModel;

    private IAccountSwitch view;

    public AccountSwitchPresenter(IAccountSwitch view, Context context){
        super(view, context);
        this.view = view;
        accountModel = new AccountModel(context);
        phoneModel = new PhoneModel(context);
    }

    public void programInit(){
        final List<AccountInfo> accountInfoList;
        // 本地保存的所有的账号信息
        accountInfoList = accountModel.loadAccountList();
        // With no stored list nothing is shown and no safety request is sent.
        if (accountInfoList == null) {
            return;
        }
        // 当前登录的账号
        String token = accountModel.loadAccountToken();
        // Falls back to the first row when no stored token matches any account.
        int currentSelectPosition = 0;
        for (int i = 0; i < accountInfoList.size(); i++) {
            if (token.equals(accountInfoList.get(i).getAccountToken())) {
                currentSelectPosition = i;
                break;
            }
        }
        view.showAccountList(accountInfoList, currentSelectPosition);

        // 从网络加载所有账号的安全性信息
        accountModel.loadAccountStates(paraAccountsToken(accountInfoList), new PhoneKeyListener<QksStartBean>() {

            @Override
            public void onSuccess(QksStartBean bean) {
                List<QksStartBean.DataEntity> list = bean.getData();
                for (int i = 0; i < accountInfoList.size(); i++) {
                    String safeString = getSafeLevelForList(accountInfoList.get(i).getAccountToken(), list);
                    // An empty result means the response had no entry for this token, so any level
                    // the account already had is kept.
                    if (!TextUtils.isEmpty(safeString)) {
                        accountInfoList.get(i).setSafelevel(safeString);
                    }
                }
                view.showAccountList(accountInfoList);
            }

            @Override
            public void onFail(QksStartBean bean) {
            }
        });
    }

    /**
     * 返回一个账户所对应的安全值。
     * @param token
     * @param list
     * @return
     */
    private String getSafeLevelForList(String token, List<QksStartBean.DataEntity> list) {
        // Linear search: the first entry with a matching token wins, and no match returns an empty
        // string.
        for (int i = 0; i < list.size(); i++) {
            if (token.equals(list.get(i).getAccountToken())) {
                return list.get(i).getPhoneSecurity();
            }
        }
        return "";
    }

    /**
     * 将账户的token整理成一个字符串传给网络，以获取账户的安全性信息
     * @param list
     * @return
     */
    private String paraAccountsToken(List<AccountInfo> list) {
        // Joins tokens with underscores and no trailing separator, e.g. tokens a, b and c give
        // a_b_c; an empty list gives an empty string.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                builder.append(list.get(i).getAccountToken());
            } else {
                builder.append(list.get(i).getAccountToken());
                builder.append("_");
            }
        }
        return builder.toString();
    }

    public void  personSwitchAccount(AccountInfo info) {
        accountModel.saveAccountMask(info.getAccountsubname());
        accountModel.saveAccountToken(info.getAccountToken());
        accountModel.saveRemarkName(info.getRemarkName());
    }
}
