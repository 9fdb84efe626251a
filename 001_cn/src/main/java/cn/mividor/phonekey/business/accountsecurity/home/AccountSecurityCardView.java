/*
 * A card widget that shows the balance, a game-pay entry and an account-service entry. It forwards
 * Qr/Qks data and logout events to listeners that the hosting fragment registers. init looks up
 * the child views and wires their clicks. getPresenter lazily creates the one
 * AccountSecurityCardPresenter, which calls showGYB with the loaded balance. The text views are
 * assigned only in init, so the show methods depend on init having run.
 */
package cn.mividor.phonekey.business.accountsecurity.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.QksStartBean;
import cn.mividor.phonekey.business.accountcard.BaseCardPresenter;
import cn.mividor.phonekey.business.accountcard.BaseCardView;
import cn.mividor.phonekey.business.servercenter.home.ServerCenterFragment;
import cn.mividor.phonekey.util.project.UIThreadUtil;

import java.text.DecimalFormat;

public class AccountSecurityCardView extends BaseCardView implements IAccountSecurityCardView {

    //界面数据修改监听
    private QrAndQksStateChangeListener qrAndQksStateChangeListener;

    /**
     * If this is left null, showQrAndQksState does only the base-class work.
     */
    public void setQrAndQksStateChangeListener(QrAndQksStateChangeListener qrAndQksStateChangeListener) {
        this.qrAndQksStateChangeListener = qrAndQksStateChangeListener;
    }

    //Qr和Qks状态改变监听
    public interface QrAndQksStateChangeListener {
        /**
         * 界面动态状态改变的回调
         */
        void onStateChange(QksStartBean.DataEntity dataBean);
    }

    /**
     * 各个登录类型状态改变调佣的接口
     */
    private LoginStateChangeListener loginStateChangeListener;

    /**
     * In the code shown, this listener fires only from the two not-login overrides, with type
     * "account" or "phone" and isLogin false.
     */
    public void setLoginStateChangeListener(LoginStateChangeListener loginStateChangeListener) {
        this.loginStateChangeListener = loginStateChangeListener;
    }

    public interface LoginStateChangeListener {
        void onLoginStateChange(String type, boolean isLogin);
    }

    private LinearLayout llAccountService;


    public AccountSecurityCardView(Context context) {
        super(context);
    }

    public AccountSecurityCardView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }


    private TextView tvGyb;
    private TextView tvGamePay;
    private AccountSecurityCardPresenter presenter;

    @Override
    public void init() {
        super.init();
        tvGyb = (TextView) findViewById(R.id.tv_gyb);
        tvGamePay = (TextView) findViewById(R.id.tv_game_pay);
        llAccountService = (LinearLayout) findViewById(R.id.ll_account_server);
        tvGamePay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter field is assigned only in getPresenter, so this click needs
                // getPresenter to have been called already.
                presenter.goToPay();
            }
        });
        llAccountService.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the server center through the function control's view, with request code
                // 56.
                getFunctionControl().getView().startForResult(new ServerCenterFragment(), 56);
            }
        });

    }

    @Override
    public BaseCardPresenter getPresenter() {
        // Created once and reused, so every later call returns the same presenter, which holds
        // this card as its view.
        if (presenter == null) {
            presenter = new AccountSecurityCardPresenter(this);
        }
        return presenter;
    }


    @Override
    public void showQrAndQksState(QksStartBean.DataEntity dataBean) {
        super.showQrAndQksState(dataBean);
        // Base display runs even when no listener is set; the listener only receives the same data
        // afterwards.
        if (qrAndQksStateChangeListener == null) return;
        qrAndQksStateChangeListener.onStateChange(dataBean);
    }

    @Override
    public void showAccountNotLogin() {
        super.showAccountNotLogin();
        // On account logout the balance text is replaced by the binding tip instead of a number.
        tvGyb.setText(getViewContext().getText(R.string.pay_binding_tip));
        if (loginStateChangeListener != null)
            loginStateChangeListener.onLoginStateChange("account", false);
    }

    @Override
    public void showPhoneNotLogin() {
        super.showPhoneNotLogin();
        tvGyb.setText(getViewContext().getText(R.string.pay_binding_tip));

        if (loginStateChangeListener != null)
            loginStateChangeListener.onLoginStateChange("phone", false);

    }


    /**
     * 显示Gyb
     *
     * @param gybData Gyb数值
     */
    @Override
    public void showGYB(double gybData) {

        // The "0.00" pattern always gives two decimals and at least one integer digit, for example
        // 3.5 becomes "3.50" and 0 becomes "0.00".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String gybCount = decimalFormat.format(gybData);
        // The two spaces separate the number from the currency text, so 3.5 becomes "3.50  "
        // followed by that text.
        String gybText = String.format("%s  %s", gybCount, getViewContext().getText(R.string.txt_text_gyu_currency).toString());

        SpannableString spannableString = new SpannableString(gybText);
        // The span covers only [0, gybCount.length()), so only the number is styled; for "3.50"
        // that is characters 0 to 4.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ce4030")), 0, gybCount.length()
                , Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, gybCount.length()
                , Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // AbsoluteSizeSpan with an int size only is measured in pixels, not density-independent
        // units.
        spannableString.setSpan(new AbsoluteSizeSpan(50), 0, gybCount.length()
                , Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvGyb.setText(spannableString);
    }

    @Override
    public void showMessage(String msg) {
        // Messages are shown as a toast through UIThreadUtil, using the widget's own context.
        UIThreadUtil.showToast(getContext(), msg);
    }


    @Override
    protected int inflateLayout() {
        return R.layout.widget_security_account_card;
    }
}
