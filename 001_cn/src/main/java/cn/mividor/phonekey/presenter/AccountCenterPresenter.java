/*
 * Fills the account center fragment with the state of the current account. Each program method
 * first reads the stored account token and returns early, or shows an empty value, when it is
 * empty. It then shows local data, such as the mask joined with the remark, or asks AccountModel
 * for remote data: the getGyb count, the Qks state, the QR state and the bind time. Results are
 * turned into resource strings before they reach the fragment. The QR state label is also stored
 * through UrlCommonParamters, and later calls reuse it instead of querying again.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountBindTimeBean;
import cn.mividor.phonekey.bean.netresponsebean.AccountCenterGyyxMoneyBean;
import cn.mividor.phonekey.bean.netresponsebean.QksStartBean;
import cn.mividor.phonekey.bean.netresponsebean.QrStateBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.PhoneUtil;
import cn.mividor.phonekey.view.fragment.accountcenter.AccountCenterFragment;
import cn.mividor.phonekey.view.interfaces.IAccountCenterFragment;

/**
 * 提供数据或网络处理
 */
public class AccountCenterPresenter extends BasePresenter {

    private final AccountModel accountModel;
    private final PhoneModel phoneModel;
    private IAccountCenterFragment accountCenterFragment;

    /**
     * Takes the concrete fragment but keeps it only through the IAccountCenterFragment interface.
     */
    public AccountCenterPresenter(AccountCenterFragment accountCenterFragment, Context context) {
        super(accountCenterFragment, context);
        this.accountModel = new AccountModel(context);
        this.accountCenterFragment = accountCenterFragment;
        this.phoneModel = new PhoneModel(context);
    }

    //判断账号令牌是否为空
    public void programHasAccountToken() {
        // A null token and an empty token both count as having no account.
        String strToken = accountModel.loadAccountToken();
        //得到账号令牌
        if (null != strToken && !"".equals(strToken)) {
            //有账号需要显示
            accountCenterFragment.showAccountToken();
        } else {
            //没有账号显示
            accountCenterFragment.showNoAccountToken();
        }
    }

    /**
     * 拼接显示出来效果 账号(~~~~) + 别名
     */
    public void programShowMaskAccount() {
        if (TextUtils.isEmpty(accountModel.loadAccountToken())) {
            return;
        }
        // The display text combines the stored mask and remark through
        // PhoneUtil.jointRemarkAccount.
        String accountMask = PhoneUtil.jointRemarkAccount(accountModel.loadAccountMask(), accountModel.loadAccountRemark());
        accountCenterFragment.showMaskAccount(accountMask);
    }

    /**
     * 显示游币
     */
    public void programGyyxMoney() {
        if (TextUtils.isEmpty(accountModel.loadAccountToken())) {
            return;
        }
        accountModel.loadGybCount(accountModel.loadAccountToken(), new PhoneKeyListener<AccountCenterGyyxMoneyBean>() {

            @Override
            public void onSuccess(AccountCenterGyyxMoneyBean accountCenterGyyxMoneyBean) {
                // A null result is ignored silently, while onFail shows the server error message
                // as a toast.
                if (null == accountCenterGyyxMoneyBean) return;
                accountCenterFragment.showGyyxMoney(accountCenterGyyxMoneyBean.getGyb());
            }

            @Override
            public void onFail(AccountCenterGyyxMoneyBean accountCenterGyyxMoneyBean) {
                accountCenterFragment.showToast(accountCenterGyyxMoneyBean.getErrorMessage());
            }
        });
    }

    /**
     * Returns the stored mask without checking the account token.
     */
    public String programAccountMask() {
        return accountModel.loadAccountMask();
    }

    public void programToOpenQksView(CharSequence text) {
        // Only a non-null label that differs from the txt_text_open text starts binding. A label
        // equal to the close or suspended text opens the bind screen, while the open text or null
        // does nothing.
        if (!TextUtils.equals(context.getText(R.string.txt_text_open), text) && text != null) {
            //跳转绑定界面
            accountCenterFragment.startToBundAccount();
        }
    }

    public void programQksStart() {

        if (TextUtils.isEmpty(accountModel.loadAccountToken())) {
            return;
        }
        accountModel.loadAccountStates(accountModel.loadAccountToken(), new PhoneKeyListener<QksStartBean>() {
            @Override
            public void onSuccess(QksStartBean qksStartBean) {
                if (null == qksStartBean) return;
                LogUtil.i("qksStartBean :" + qksStartBean);
                // Together with the checks above, this guarantees that qksStart can read element 0
                // of the data list without further checks.
                if (null == qksStartBean.getData()) return;
                if (qksStartBean.getData().isEmpty() || qksStartBean.getData().get(0) == null) return;
                qksStart(qksStartBean);
            }

            @Override
            public void onFail(QksStartBean qksStartBean) {
                accountCenterFragment.showToast(qksStartBean.getErrorMessage());
            }
        });
    }

    public void programQrState() {
        if (TextUtils.isEmpty(accountModel.loadAccountToken())) {
            return;
        }
        // A non-empty cached label is shown without a network call. The cache is filled only by
        // qrStart.
        if (!TextUtils.isEmpty(UrlCommonParamters.getAccountQrState())) {
            accountCenterFragment.showQrStart(UrlCommonParamters.getAccountQrState());
            return;
        }
        accountModel.loadQrState(accountModel.loadAccountToken(), new PhoneKeyListener<QrStateBean>() {
            @Override
            public void onSuccess(QrStateBean qrStateBean) {
                if (null == qrStateBean) return;

                if (null == qrStateBean.getData()) return;

                if (qrStateBean.getData().isEmpty() || qrStateBean.getData().get(0) == null) return;

                qrStart(qrStateBean);
            }

            @Override
            public void onFail(QrStateBean qrStateBean) {
                accountCenterFragment.showToast(qrStateBean.getErrorMessage());
            }
        });
    }

    /**
     * 二维码开启状态
     */
    private void qrStart(QrStateBean qrStateBean) {
        // Maps "close", "open" and "suspend" to the matching resource label, shows it and caches
        // it. Any other value, including null, shows and caches nothing, so the next
        // programQrState call queries the server again.
        if (qrStateBean.getData().get(0).getQrActivate() != null && "close".equals(qrStateBean.getData().get(0).getQrActivate())) {
            accountCenterFragment.showQrStart(context.getText(R.string.txt_text_close).toString());
            UrlCommonParamters.setAccountQrState(context.getText(R.string.txt_text_close).toString());
        } else if (qrStateBean.getData().get(0).getQrActivate() != null && "open".equals(qrStateBean.getData().get(0).getQrActivate())) {
            accountCenterFragment.showQrStart(context.getText(R.string.txt_text_open).toString());
            UrlCommonParamters.setAccountQrState(context.getText(R.string.txt_text_open).toString());
        } else if (qrStateBean.getData().get(0).getQrActivate() != null && "suspend".equals(qrStateBean.getData().get(0).getQrActivate())) {
            accountCenterFragment.showQrStart(context.getText(R.string.txt_text_suspended).toString());
            UrlCommonParamters.setAccountQrState(context.getText(R.string.txt_text_suspended).toString());
        }

    }

    /**
     * 手机令牌开启状态
     */
    private void qksStart(QksStartBean qksStartBean) {
        // A true isEkeyBind shows the txt_text_open label through showQksStart. Anything else
        // shows the txt_text_close label through showQksClosed.
        if (qksStartBean.getData().get(0).isEkeyBind() == true) {
            accountCenterFragment.showQksStart(context.getText(R.string.txt_text_open).toString());
        } else {
            accountCenterFragment.showQksClosed(context.getText(R.string.txt_text_close).toString());
        }
    }

    public void programToBindTime() {
        if (TextUtils.isEmpty(accountModel.loadAccountToken())) {
            // An empty string is sent rather than skipping the call, so the bind time text is
            // cleared when there is no account. The same happens for an empty server value and on
            // failure.
            accountCenterFragment.showAccountAndBindTime("");
            return;
        }
        accountModel.loadAccountBindTime(accountModel.loadAccountToken(), new PhoneKeyListener<AccountBindTimeBean>() {
            @Override
            public void onSuccess(AccountBindTimeBean accountBindTimeBean) {
                if (TextUtils.isEmpty(accountBindTimeBean.getData().getBindTimeStr())) {
                    accountCenterFragment.showAccountAndBindTime("");
                    return;
                }
                // The shown text is the txt_text_bind_time resource text followed directly by the
                // server's bind time string.
                accountCenterFragment.showAccountAndBindTime(context.getText(R.string.txt_text_bind_time) + accountBindTimeBean.getData().getBindTimeStr());
            }

            @Override
            public void onFail(AccountBindTimeBean accountBindTimeBean) {
                accountCenterFragment.showAccountAndBindTime("");
            }
        });
    }
}
