/*
 * Drives the account card from two locally stored tokens. With no phone token the card shows the
 * phone-not-logged-in state, and with a phone token but no account token it shows the
 * account-not-logged-in state. With both tokens it shows the account mask and remark, then fills
 * in bind time and security level from two asynchronous requests. Switching accounts rewrites the
 * stored mask, token and remark and runs the same refresh. Both models are built from the view's
 * Context, so the view must return one during construction.
 */
package cn.mividor.phonekey.business.accountcard;

import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountBindTimeBean;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.netresponsebean.QksStartBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;

import java.util.List;

public class BaseCardPresenter {

    protected AccountModel accountModel;
    protected IBaseCardView view;
    protected PhoneModel phoneModel;

    public BaseCardPresenter(IBaseCardView view) {
        accountModel = new AccountModel(view.getViewContext());
        phoneModel = new PhoneModel(view.getViewContext());
        this.view = view;
    }

    /**
     * 点击个人登录时：判断需要进行何种登录
     */
    void personLogin() {
        //如果手机没有登录就引导登录手机
        if (TextUtils.isEmpty(phoneModel.loadPhoneToken())) {
            view.getFunctionControl().intentPhoneLogin("");
            return;
        }
        //手机已经登录，账号未登录就引导登录账号
        if (TextUtils.isEmpty(accountModel.loadAccountToken())) {
            // Once both tokens exist, the method falls through and does nothing.
            view.getFunctionControl().intentAccountLogin("");
            return;
        }

    }

    /**
     * 改变登录态
     */
    public void programChangeLoginState() {
        //先判断手机本地登录态
        if (TextUtils.isEmpty(phoneModel.loadPhoneToken())) {
            view.showPhoneNotLogin();
            return;
        }

        //本地账号登录态
        if (TextUtils.isEmpty(accountModel.loadAccountToken())) {
            view.showAccountNotLogin();
            return;
        }
        // Only reached with both tokens present; mask and remark come from local storage, while
        // bind time and security level arrive later through callbacks.
        view.showAccount(accountModel.loadAccountMask());
        view.showRemarks(accountModel.loadAccountRemark());
        //获取绑定时间
        accountModel.loadAccountBindTime(accountModel.loadAccountToken(), new PhoneKeyListener<AccountBindTimeBean>() {
            @Override
            public void onSuccess(AccountBindTimeBean accountBindTimeBean) {
                // An empty server value becomes "", which the view treats as hide; otherwise a
                // localized label is put in front of the time. A failed request also passes "".
                String bindTime = TextUtils.isEmpty(accountBindTimeBean.getData().getBindTimeStr()) ? "" : (view.getViewContext().getText(R.string.txt_text_bind_time) +
                        accountBindTimeBean.getData().getBindTimeStr());
                view.showAccountBindTime(bindTime);
            }

            @Override
            public void onFail(AccountBindTimeBean accountBindTimeBean) {
                view.showAccountBindTime("");
            }
        });

        //刷新安全等级显示
        programRefreshSecurityLevel();
    }

    /**
     * 切换账号
     */
    void personSwitchAccount() {
        //弹框显示账号列表，高亮显示本地保存的账号token
        List<AccountInfo> accountInfos = accountModel.loadAccountList();

        //默认选中第一个
        int defaultSelectedPos = 0;
        // Preselects the row whose token matches the stored token, falling back to row 0 when none
        // matches.
        String currentAccountToken = accountModel.loadAccountToken();
        for (int i = 0; i < accountInfos.size(); i++) {
            if (currentAccountToken.equals(accountInfos.get(i).getAccountToken())) {
                defaultSelectedPos = i;
                break;
            }
        }

        view.showSwitchAccountDialog(accountModel.loadAccountList(), defaultSelectedPos);
    }

    /**
     * 选中某个账号时
     */
    void personSelectAccount(AccountInfo info) {
        // Choosing the account already in use changes nothing and skips the refresh.
        if (accountModel.loadAccountToken().equals(info.getAccountToken())) {
            return;
        }
        //修改账号
        accountModel.saveAccountMask(info.getAccountsubname());

        //修改账号token
        accountModel.saveAccountToken(info.getAccountToken());

        //修改账号备注
        accountModel.saveRemarkName(info.getRemarkName());

        //需要清除二维码状态
        UrlCommonParamters.setAccountQrState("");
        //刷新登录态等
        programChangeLoginState();
    }

    /**
     * 刷新账号安全等级
     */
    private void programRefreshSecurityLevel() {
        // Passing null first lets the view clear the QR/QKS display of the previous account before
        // the new result arrives.
        view.showQrAndQksState(null);
        accountModel.loadAccountStates(accountModel.loadAccountToken(), new PhoneKeyListener<QksStartBean>() {
            @Override
            public void onSuccess(QksStartBean qksStartBean) {
                //解析
                if (qksStartBean.getData() == null || qksStartBean.getData().size() == 0) {
                    return;
                }

                // Only the first entry of the response is used; a null or empty list leaves the
                // view in its cleared state.
                List<QksStartBean.DataEntity> data = qksStartBean.getData();

                QksStartBean.DataEntity dataBean = data.get(0);
                if (dataBean == null) {
                    return;
                }

                qrAndQksState(dataBean);
                if (dataBean.getPhoneSecurity() == null) {
                    return;
                }

                // Any value other than the three known strings leaves the security level display
                // as it was.
                switch (dataBean.getPhoneSecurity()) {
                    case "DANGER":
                        view.showSecurityLevelDanger();
                        break;
                    case "SAFE":
                        view.showSecurityLevelSafe();
                        break;
                    case "UNSAFE":
                        view.showSecurityLevelUnSafe();
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onFail(QksStartBean qksStartBean) {
            }
        });
    }

    private void qrAndQksState(QksStartBean.DataEntity dataBean) {
        view.showQrAndQksState(dataBean);

        if (dataBean == null || TextUtils.isEmpty(dataBean.getQrActivate())) {
            return;
        }
        // Maps the activation value to localized text stored in UrlCommonParamters: "suspend" and
        // "open" have their own text, and any other non-empty value gets the closed text. An empty
        // value leaves the stored text alone, and personSelectAccount has already reset it to ""
        // on a switch.
        switch (dataBean.getQrActivate()) {
            case "suspend":
                UrlCommonParamters.setAccountQrState(view.getViewContext().getText(R.string.txt_text_qr_suspended).toString());
                break;
            case "open":
                UrlCommonParamters.setAccountQrState(view.getViewContext().getText(R.string.txt_text_qr_open).toString());
                break;
            default:
                UrlCommonParamters.setAccountQrState(view.getViewContext().getText(R.string.txt_text_qr_close).toString());
                break;
        }
    }
}
