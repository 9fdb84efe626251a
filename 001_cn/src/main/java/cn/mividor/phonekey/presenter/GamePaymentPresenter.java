/*
 * Runs a game payment screen by reading account, server, card and amount inputs from the view,
 * checking them, and sending payments through AccountModel. Each payment has two steps: a check
 * method (personOneCartoonPayment or personGyyxBalancePayment) shows a confirmation popup, and a
 * confirm method (personOneCarConfim or personGyCurrencyConfirm) sends the request. The confirm
 * methods repeat none of the checks, so they rely on the check step having run first. Each payment
 * request carries the phone token from PhoneModel and the account token held by the view. Server
 * replies are shown as toasts, and a successful balance payment reloads the balance.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.AccountCenterGyyxMoneyBean;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.util.project.PhoneUtil;
import cn.mividor.phonekey.view.fragment.accountcenter.GamePaymentFragment;
import cn.mividor.phonekey.view.interfaces.IGamePayView;

public class GamePaymentPresenter extends BasePresenter {
    /**
     * The view is kept as the IGamePayView interface even though the constructor takes the
     * concrete fragment.
     */
    private IGamePayView paymentFragment;
    private final AccountModel accountModel;
    /**
     * Supplies the phone token that is checked before a payment and sent with each payment
     * request.
     */
    private PhoneModel phoneModel;

    public GamePaymentPresenter(Context context, GamePaymentFragment paymentFragment) {
        // The context used later for string resources is inherited from BasePresenter and is set
        // here.
        super(paymentFragment, context);
        this.paymentFragment = paymentFragment;
        accountModel = new AccountModel(context);
        phoneModel = new PhoneModel(context);
    }

    /**
     * 程序默认的账号显示
     */
    public void programDefaultAccountShow() {
        // Joins the masked account and its remark into one label, and passes the stored token so
        // the view knows which account is selected.
        paymentFragment.showAccount(PhoneUtil.jointRemarkAccount(accountModel.loadAccountMask(), accountModel.loadAccountRemark()), accountModel.loadAccountToken());
    }

    /**
     * 选择账号
     */
    public void personAccount() {
        // Passes the view's current token along with the stored account list, so the dialog can
        // tell which account is active.
        paymentFragment.showAccountDialog(paymentFragment.getAccountToken(), accountModel.loadAccountList());
    }

    public void personStartPay(String payParam) {
        // Forwards payParam to the view unchanged, with no checks.
        paymentFragment.pay(payParam);
    }

    //  ----------------------------------------------余额方面-------------------------------------------------------------//

    /**
     * 程序请求游戏余额
     */
    public void programGyyxMoney() {
        // With no selected account token the balance request is skipped, and no message is shown.
        if (TextUtils.isEmpty(paymentFragment.getAccountToken())) {
            return;
        }
        accountModel.loadGybCount(paymentFragment.getAccountToken(), new PhoneKeyListener<AccountCenterGyyxMoneyBean>() {
            @Override
            public void onSuccess(AccountCenterGyyxMoneyBean responseBean) {
                // A null reply is ignored, and onFail is empty, so a failed request leaves the
                // earlier balance on screen.
                if (responseBean == null) {
                    return;
                }
                paymentFragment.showGyyxMoney(responseBean.getGyb());
            }

            @Override
            public void onFail(AccountCenterGyyxMoneyBean responseBean) {

            }
        });
    }
// ----------------------------------------------- 一卡通方面-------------------------------------------------------//

    /**
     * 一卡通支付
     */
    public void personOneCartoonPayment() {
        // Checks run in a fixed order, and the first failure shows its toast and returns, so the
        // user sees one message at a time.
        if (TextUtils.isEmpty(paymentFragment.getAccount())) {
            paymentFragment.showToastMessage(context.getResources().getString(R.string.error_account_empty_error));
            return;
        }
        if (paymentFragment.getServerId() == 0) {
            paymentFragment.showToastMessage(context.getResources().getString(R.string.error_server_empty_error));
            return;
        }
        if (checkPhoneTokenIsNull(phoneModel.loadPhoneToken())) {
            return;
        }
        // An empty account token ends the flow here without showing a toast.
        if (TextUtils.isEmpty(paymentFragment.getAccountToken())) {
            return;
        }
        if (TextUtils.isEmpty(paymentFragment.getCardNumber1()) || TextUtils.isEmpty(paymentFragment.getCardNumber2())
                || TextUtils.isEmpty(paymentFragment.getCardNumber3()) || TextUtils.isEmpty(paymentFragment.getCardNumber4())) {
            paymentFragment.showToastMessage(context.getResources().getString(R.string.error_payment_card_error));
            return;
        }
        // The emptiness checks above come first, so each length check sees a non-empty string;
        // every segment must be exactly 5 characters, so "12345" passes and "1234" fails.
        if (paymentFragment.getCardNumber1().length() != 5 || paymentFragment.getCardNumber2().length() != 5 || paymentFragment.getCardNumber3().length() != 5 || paymentFragment.getCardNumber4().length() != 5) {
            paymentFragment.showToastMessage(context.getResources().getString(R.string.error_text_payment_number_length));
            return;
        }
        if (TextUtils.isEmpty(paymentFragment.getOneCarPassword())) {
            paymentFragment.showToastMessage(context.getResources().getString(R.string.error_payment_password));
            return;
        }
        // The card password must be exactly 8 characters.
        if (paymentFragment.getOneCarPassword().length() != 8) {
            paymentFragment.showToastMessage(context.getResources().getString(R.string.error_text_payment_password_length));
            return;
        }
        // The amount argument is null because a card payment carries no amount.
        paymentFragment.showPaymenntPopumWindow(paymentFragment.getAccount(), paymentFragment.getServerName(), null, context.getResources().getString(R.string.txt_text_onecard_payment));
    }

    public void personOneCarConfim() {
        // Reads every input again from the view at confirm time and sends it as it is now.
        accountModel.loadOneCartoonPayment(phoneModel.loadPhoneToken(), paymentFragment.getAccountToken(), paymentFragment.getServerId(), paymentFragment.getServerName(), paymentFragment.getOneCarPassword(),
                paymentFragment.getCardNumber1(), paymentFragment.getCardNumber2(), paymentFragment.getCardNumber3(), paymentFragment.getCardNumber4(), new PhoneKeyListener<NetBaseBean>() {
                    @Override
                    public void onSuccess(NetBaseBean responseBean) {
                        // Success and failure both show the server's error message field as the
                        // toast text.
                        paymentFragment.showToastMessage(responseBean.getErrorMessage());
                    }

                    @Override
                    public void onFail(NetBaseBean responseBean) {
                        paymentFragment.showToastMessage(responseBean.getErrorMessage());

                    }
                });
    }

    // ---------------------------------------------余额 支付--------------------------------------------------------------//

    /**
     * 余额支付
     */
    public void personGyyxBalancePayment(int inputNumber) {
        if (TextUtils.isEmpty(paymentFragment.getAccount())) {
            paymentFragment.showToastMessage(context.getResources().getString(R.string.error_account_empty_error));
            return;
        }
        if (paymentFragment.getServerId() == 0) {
            paymentFragment.showToastMessage(context.getResources().getString(R.string.error_server_empty_error));
            return;
        }
        if (TextUtils.isEmpty(String.valueOf(inputNumber))) {
            paymentFragment.showToastMessage(context.getResources().getString(R.string.error_text_payment_amount));
            return;
        } else if (inputNumber == 0) {
            paymentFragment.showToastMessage(context.getResources().getString(R.string.error_text_payment_amount));
            return;
        } else if (inputNumber > 200000) {
            paymentFragment.showToastMessage(context.getResources().getString(R.string.error_text_payment_amount_num));
            return;
        }
        // The token checks come after the amount checks, so input errors are reported first.
        if (checkPhoneTokenIsNull(phoneModel.loadPhoneToken())) {
            return;
        }
        if (TextUtils.isEmpty(paymentFragment.getAccountToken())) {
            return;
        }
        // The amount goes to the popup as a string for display, with the balance payment label.
        paymentFragment.showPaymenntPopumWindow(paymentFragment.getAccount(), paymentFragment.getServerName(), String.valueOf(inputNumber), context.getResources().getString(R.string.txt_text_gyb_payment));
    }


    public void personGyCurrencyConfirm(String inputNumber) {
        // The amount is already a String, so String.valueOf passes it through.
        accountModel.loadGyBalancePayment(phoneModel.loadPhoneToken(), paymentFragment.getAccountToken(), String.valueOf(inputNumber),
                paymentFragment.getServerId(), new PhoneKeyListener<NetBaseBean>() {
                    @Override
                    public void onSuccess(NetBaseBean responseBean) {
                        // After a successful payment the balance is requested again, so the shown
                        // balance is refreshed before the toast appears.
                        programGyyxMoney();
                        paymentFragment.showToastMessage(responseBean.getErrorMessage());
                    }

                    @Override
                    public void onFail(NetBaseBean responseBean) {
                        paymentFragment.showToastMessage(responseBean.getErrorMessage());

                    }
                });

    }
}
