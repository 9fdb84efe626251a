/*
 * Drives a payment screen that pays either with a prepaid card (four 5-character number groups
 * plus an 8-character password) or from an account's coin balance. Each payment runs in two steps:
 * personOneCartoonPayment or personGyyxBalancePayment checks the view's inputs and opens a
 * confirmation popup, then personStartPay sends the request with the typed captcha code and picks
 * the branch from isYKTPay. A separate chain fetches a slider captcha image and stores the cookie
 * that comes with it. Both payment requests send that cookie, and every payment result asks the
 * view to refresh the captcha. All input is read from the IGamePayView, and all output goes back
 * to it.
 */
package cn.mividor.phonekey.business.pay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.netresponsebean.AccountCenterGyyxMoneyBean;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.presenter.BasePresenter;
import cn.mividor.phonekey.util.project.PhoneUtil;

import java.util.List;

/**
 * 钱的类
 */
public class GamePaymentPresenter extends BasePresenter {
    /**
     * The view that every result, toast and dialog goes to; form inputs are read back from it each
     * time a method runs rather than kept here.
     */
    private IGamePayView paymentFragment;
    private final AccountModel accountModel;
    private PhoneModel phoneModel;
    /**
     * Last captcha image address, including the fixed query string appended in
     * programLoadComplexVerifyImg.
     */
    private String complexVerifyCodeImgUrl = "";// 滑动验证码图片地址
    /**
     * Empty until an image response carries a non-empty message; the latest value is sent with
     * both kinds of payment confirmation, so a payment made before any captcha image has loaded
     * sends an empty cookie.
     */
    private String captchaCookie = "";// 滑动验证码每次获取到之后更新

    public GamePaymentPresenter(Context context, GamePaymentFragment paymentFragment) {
        super(paymentFragment, context);
        this.paymentFragment = paymentFragment;
        accountModel = new AccountModel(context);
        phoneModel = new PhoneModel(context);
    }

    /**
     * 程序默认的账号显示
     */
    public void programDefaultAccountShow() {
        // The masked account and its remark are joined into one display text, while the stored
        // token is passed to the view separately.
        String account = accountModel.loadAccountMask();
        String remark = accountModel.loadAccountRemark();
        account = PhoneUtil.jointRemarkAccount(account, remark);
        paymentFragment.showAccount(account, accountModel.loadAccountToken());
    }

    public void personAccount(String account_token) {
        List<AccountInfo> accountInfoList = accountModel.loadAccountList();
        // Falls back to the first entry when the token matches nothing or the list is empty; for
        // example, a token missing from a three-account list still opens the dialog at index 0.
        int account_select = 0;
        // An empty token means no account was picked yet, so the saved default account's token is
        // matched instead.
        if (TextUtils.isEmpty(account_token)) {
            //默认账户
            account_token = accountModel.loadAccountToken();
        }
        for (int i = 0; i < accountInfoList.size(); i++) {
            // The first match wins, so duplicate tokens select the lowest index.
            if (account_token.equals(accountInfoList.get(i).getAccountToken())) {
                account_select = i;
                break;
            }
        }
        paymentFragment.showAccountDialog(account_select, accountInfoList);
    }


    /**
     * 发起支付
     *
     * @param gyyxMoney 支付的GYB数量，一卡通时为空
     * @param authCode  验证码
     */
    public void personStartPay(String gyyxMoney, String authCode) {
        // Second step of either payment; the card branch ignores gyyxMoney because it reads the
        // card numbers and password from the view.
        if (paymentFragment.isYKTPay()) {
            personOneCarConfim(authCode);
        } else {
            personGyCurrencyConfirm(gyyxMoney, authCode);
        }
    }

    /**
     * 获得GYB数量
     */
    public void programGyyxMoney() {
        // With no account token there is no selected account, so no balance request is made and
        // the view keeps its current value.
        if (TextUtils.isEmpty(paymentFragment.getAccountToken())) {
            return;
        }
        accountModel.loadGybCount(paymentFragment.getAccountToken(), new PhoneKeyListener<AccountCenterGyyxMoneyBean>() {
            @Override
            public void onSuccess(AccountCenterGyyxMoneyBean response) {
                if (response == null) {
                    return;
                }
                // Any exception while reading the amount, such as absent data, is swallowed and
                // the shown balance stays unchanged; a failed request is ignored the same way.
                try {
                    paymentFragment.showGyyxMoney(response.getData().doubleValue());
                } catch (Exception e) {

                }
            }

            @Override
            public void onFail(AccountCenterGyyxMoneyBean response) {

            }
        });

    }

    /**
     * 一卡通支付
     */
    public void personOneCartoonPayment() {
        // Checks run in a fixed order and stop at the first failure, so the user sees one toast at
        // a time: account, server, phone token, account token, all card groups present, card group
        // lengths, password present, password length.
        if (TextUtils.isEmpty(paymentFragment.getAccount())) {
            paymentFragment.showToastMessage(context.getResources().getString(R.string.error_account_empty_error));
            return;
        }
        // A server id of 0 is treated as no server chosen.
        if (paymentFragment.getServerId() == 0) {
            paymentFragment.showToastMessage(context.getResources().getString(R.string.error_server_empty_error));
            return;
        }
        // The inherited check decides here; a true result ends validation without a toast from
        // this method, as does an empty account token below.
        if (checkPhoneTokenIsNull(phoneModel.loadPhoneToken())) {
            return;
        }
        if (TextUtils.isEmpty(paymentFragment.getAccountToken())) {
            return;
        }
        if (TextUtils.isEmpty(paymentFragment.getCardNumber1())
                || TextUtils.isEmpty(paymentFragment.getCardNumber2())
                || TextUtils.isEmpty(paymentFragment.getCardNumber3())
                || TextUtils.isEmpty(paymentFragment.getCardNumber4())
                ) {
            paymentFragment.showToastMessage(context.getResources().getString(R.string.error_payment_card_error));
            return;
        }
        // Each of the four groups must be exactly 5 characters: "12345" passes, while "1234" or
        // "123456" shows the length error.
        if (paymentFragment.getCardNumber1().length() != 5
                || paymentFragment.getCardNumber2().length() != 5
                || paymentFragment.getCardNumber3().length() != 5
                || paymentFragment.getCardNumber4().length() != 5
                ) {
            paymentFragment.showToastMessage(context.getResources().getString(R.string.error_text_payment_number_length));
            return;
        }
        if (TextUtils.isEmpty(paymentFragment.getOneCarPassword())) {
            paymentFragment.showToastMessage(context.getResources().getString(R.string.error_payment_password));
            return;
        }
        // The password must be exactly 8 characters; 7 or 9 characters show the length error.
        if (paymentFragment.getOneCarPassword().length() != 8) {
            paymentFragment.showToastMessage(context.getResources().getString(R.string.error_text_payment_password_length));
            return;
        }
        // The amount is null because a card payment has no coin amount; the last argument is the
        // label naming the payment type.
        paymentFragment.showPaymenntPopumWindow(paymentFragment.getAccount(), paymentFragment.getServerName(),
                null, context.getResources().getString(R.string.txt_text_onecard_payment));
    }

    /**
     * 一卡通最后确认支付
     *
     * @param authCode 验证码
     */
    public void personOneCarConfim(String authCode) {
        // Loading stays up until either callback runs; both show the server message, hide loading
        // and ask the view for a fresh captcha, so the next attempt starts with a new image.
        paymentFragment.showLoading();
        // Card data is read again from the view at this point, together with the cookie from the
        // latest captcha image.
        accountModel.loadOneCartoonPayment(paymentFragment.getAccountToken(), paymentFragment.getServerId(), paymentFragment.getServerName(),
                paymentFragment.getOneCarPassword(), paymentFragment.getCardNumber1(), paymentFragment.getCardNumber2(),
                paymentFragment.getCardNumber3(), paymentFragment.getCardNumber4(), authCode,captchaCookie, new PhoneKeyListener<NetBaseBean>() {

                    @Override
                    public void onSuccess(NetBaseBean response) {
                        paymentFragment.showToastMessage(response.getMessage());
                        paymentFragment.hideLoading();
                        paymentFragment.updateCaptcha();
                    }

                    @Override
                    public void onFail(NetBaseBean response) {
                        paymentFragment.showToastMessage(response.getMessage());
                        paymentFragment.hideLoading();
                        paymentFragment.updateCaptcha();
                    }
                });

    }

    /**
     * 个永币支付
     */
    public void personGyyxBalancePayment(int gybCount) {
        if (TextUtils.isEmpty(paymentFragment.getAccount())) {
            paymentFragment.showToastMessage(context.getResources().getString(R.string.error_account_empty_error));
            return;
        }
        if (paymentFragment.getServerId() == 0) {
            paymentFragment.showToastMessage(context.getResources().getString(R.string.error_server_empty_error));
            return;
        }

        // A count of 0 is rejected here.
        if (TextUtils.isEmpty(String.valueOf(gybCount)) || gybCount == 0) {
            paymentFragment.showToastMessage(context.getResources().getString(R.string.error_text_payment_amount));
            return;
        }
        // The upper limit is inclusive: 200000 passes, while 200001 shows the amount-limit toast.
        if (gybCount > 200000) {
            paymentFragment.showToastMessage(context.getResources().getString(R.string.error_text_payment_amount_num));
            return;
        }
        if (checkPhoneTokenIsNull(phoneModel.loadPhoneToken())) {
            return;
        }
        if (TextUtils.isEmpty(paymentFragment.getAccountToken())) {
            return;
        }

        // The count is shown as text in the confirmation popup together with the coin-payment
        // label.
        paymentFragment.showPaymenntPopumWindow(paymentFragment.getAccount(), paymentFragment.getServerName(),
                String.valueOf(gybCount), context.getResources().getString(R.string.txt_text_gyb_payment));
    }

    /**
     * 个永币余额支付
     *
     * @param count    个永币数量
     * @param authCode 验证码
     */
    public void personGyCurrencyConfirm(String count, String authCode) {
        paymentFragment.showLoading();
        accountModel.loadGyBalancePayment(paymentFragment.getAccountToken(), String.valueOf(count), paymentFragment.getServerId(), authCode,captchaCookie, new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean response) {
                // Only a successful payment triggers a balance reload, so the shown balance is
                // fetched again after each successful coin payment.
                programGyyxMoney();
                paymentFragment.showToastMessage(response.getMessage());
                paymentFragment.hideLoading();
                paymentFragment.updateCaptcha();
            }

            @Override
            public void onFail(NetBaseBean response) {
                paymentFragment.showToastMessage(response.getMessage());
                paymentFragment.hideLoading();
                paymentFragment.updateCaptcha();

            }
        });

    }

    //---------------------------------------------------------------------一卡通滑动验证代码开始---------------------------------------------------------------------

    /**
     * 获取一卡通滑动验证码的list
     */
    public void programGetComplexVerifyCodeList() {
            //验证码
            phoneModel.loadComplexVerifyCodeList(new PhoneKeyListener<String>() {
                // The response string is taken as the base image address and passed straight on; a
                // failed request leaves the old captcha and cookie in place.
                @Override
                public void onSuccess(String response) {
                    programLoadComplexVerifyImg(response);
                }

                @Override
                public void onFail(String response) {
                }
            });

    }

    /**
     * 拼接滑动验证码最终图片地址
     */
    public void programLoadComplexVerifyImg(String complexVerifyCodeImgUrl) {
        // This reassigns the parameter, not the field: a base address gets the fixed bid and
        // domain query parameters appended before it is stored.
        complexVerifyCodeImgUrl = complexVerifyCodeImgUrl + "?bid=YOUR_BID&domain=https://api.example/";

        // The final address is published in UrlCommonParamters and kept in the field, and then the
        // image is requested with it.
        UrlCommonParamters.setComplexVerifyCodeImgUrl(complexVerifyCodeImgUrl);
        this.complexVerifyCodeImgUrl = complexVerifyCodeImgUrl;
        programLoadingComplexVerifyCodeImg(this.complexVerifyCodeImgUrl);
    }

    /**
     * 加载滑动验证码图片
     */
    public void programLoadingComplexVerifyCodeImg(String url) {
            phoneModel.loadComplexVerifyCodeImg(url, new PhoneKeyListener<NetBaseBean>() {
                @Override
                public void onSuccess(NetBaseBean response) {
                    // An empty image string ends the callback before the cookie is touched, so a
                    // failed image keeps the previous cookie.
                    String imgBase64 = response.getData().toString();
                    if (TextUtils.isEmpty(imgBase64)) {
                        return;
                    }
                    // The cookie comes in the response message; an empty message keeps the
                    // previous cookie while the new image is still shown.
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        captchaCookie = response.getMessage();
                        Log.d("----->GYYX", "captchaCookie updated");
                    }
                    programBase64Img(imgBase64);
                }

                @Override
                public void onFail(NetBaseBean response) {
                }
            });

    }

    /**
     * Decodes with Base64.DEFAULT flags. BitmapFactory returns null for bytes it cannot read as an
     * image, and that null is passed to the view unchanged.
     */
    private void programBase64Img(String imgBase64) {
        byte[] decode = Base64.decode(imgBase64, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        paymentFragment.showComplexCaptchaImg(bitmap);
    }


    //---------------------------------------------------------------------一卡通滑动验证代码结束---------------------------------------------------------------------


}
