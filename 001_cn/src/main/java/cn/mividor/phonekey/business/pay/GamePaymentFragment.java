/*
 * Runs a game recharge screen that pays either from an account balance or with a prepaid card, and
 * requires a four-tile click captcha before any payment. The fragment is the view for
 * GamePaymentPresenter. It creates the presenter, asks it for the default account and a captcha
 * image, and exposes the account, token, server, card fields and password through getters that the
 * presenter reads. The captcha bitmap arrives through showComplexCaptchaImg and is cut into a
 * title strip and a 3x3 grid of tiles. Each tap fills the next of four slots in captchaBeans.
 * Confirming stores the chosen tile indices in captchaArray, and the payment popup's confirm
 * button later joins them into the captcha string sent with personStartPay.
 */
package cn.mividor.phonekey.business.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.netresponsebean.ServerListBean;
import cn.mividor.phonekey.business.gameserverlist.GameServerListDialog;
import cn.mividor.phonekey.ui.dialog.bottomlist.BottomListDialog;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.PhoneUtil;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.widget.GyPayEditText;
import cn.mividor.phonekey.view.widget.PaymentPopupWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 游戏充值界面
 */
public class GamePaymentFragment extends BaseBackFragment implements View.OnClickListener, IGamePayView, View.OnFocusChangeListener {
    /**
     * Root layout inflated in onCreateView; initView, updateSingleClickBitmap and the touch
     * handlers all look up child views through it.
     */
    private View view;

    private TextView serverTextView, accountTextView;
    //金额数量选择列表
    private RadioGroup rgPaymentAmount;
    //固定金额30，100，300
    private RadioButton rbPayMoney30, rbPayMoney100, rbPayMoney300;
    //一卡通选择
    private RadioButton rbOneCartoon;
    private EditText etPaymentOtherAmount;
    private EditText etPassword;
    private TextView tvRechargeAmount;
    private TextView tvGyyxBalance;
    private GyPayEditText etPaymentNumber;
    private GyPayEditText etPaymentNumber1;
    private GyPayEditText etPaymentNumber2;
    private GyPayEditText etPaymentNumber3;
    private PaymentPopupWindow paymentPopupWindow;
    /**
     * Server picked in the server list dialog; stays null until the user picks one, and
     * getServerId then reports 0.
     */
    private ServerListBean.ServerBean serverBean;
    private GamePaymentPresenter paymentPresenter;
    //广游宝余额
    private ConstraintLayout rlGyCurrencyBalance, rlGyOneCartoon;
    private RelativeLayout rlGamePayment;
    private ImageView ivContentCaptchaImg, ivTitleCaptchaImg;
    /**
     * Token of the selected game account, set by showAccount or the account dialog and handed to
     * the presenter when the account row is tapped.
     */
    private String selectedToken;
    /**
     * Nine captcha tiles indexed row * 3 + column; null until the first captcha image has been
     * split, and the touch listener ignores taps while it is null.
     */
    private Bitmap[] singleClickBitmap;
    /**
     * Tile indices as strings, written by updateRechargeEnsure and read by the payment popup's
     * confirm handler, so the popup must only come after a confirm with a full captcha.
     */
    private String[] captchaArray;
    //缓存验证码的Bitmap
    private Bitmap cacheBitmap;
    /**
     * Starts as four null entries and is replaced by four fresh empty slots each time a captcha
     * image is split. Code that reads it checks for null entries where needed.
     */
    private CaptchaSelectBean[] captchaBeans = new CaptchaSelectBean[4];
    /**
     * Width and height of one grid cell on screen, one third of the content image view's measured
     * size; zero until a captcha has arrived after layout.
     */
    private int cacheContentImgHeightSingle;
    private int cacheContentImgWigthSingle;
    private Dialog waitDialog;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before initToolbar, because initToolbar uses the presenter that
        // initView creates.
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_payment, container, false);
        initView();
        initToolbar();
        //弹出键盘时顶起布局
        if (getActivity() != null && getActivity().getWindow() != null) {
            // With ADJUST_RESIZE the window shrinks when the keyboard opens, so the lower input
            // fields stay visible. onShow sets it again and onHidden switches to ADJUST_PAN.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        return view;
    }

    private void initToolbar() {
        setToolbarTitleAndButtonClick(context.getText(R.string.title_game_pay_text).toString(), view);
        // Requests the first captcha image; the presenter is expected to answer through
        // showComplexCaptchaImg.
        paymentPresenter.programGetComplexVerifyCodeList();
    }

    private void initView() {
        rlGamePayment = view.findViewById(R.id.rl_pay_pager);
        //获取游戏账号信息
        view.findViewById(R.id.rl_payment_account).setOnClickListener(this);
        //获取游戏区服信息
        view.findViewById(R.id.rl_payment_service).setOnClickListener(this);
        accountTextView = view.findViewById(R.id.tv_payment_account);
        serverTextView = view.findViewById(R.id.tv_payment_server);
        //一卡通选择
        rbOneCartoon = view.findViewById(R.id.rb_one_cartoon);
        //广游宝余额
        RadioButton rbCurrencyBalance = view.findViewById(R.id.rb_currency_balance);
        rlGyOneCartoon = view.findViewById(R.id.rl_gyone_cartoon);
        rlGyCurrencyBalance = view.findViewById(R.id.ll_gycurrency_balance);
        rbPayMoney30 = view.findViewById(R.id.rb_payment_amount1);
        rbPayMoney100 = view.findViewById(R.id.rb_payment_amount2);
        rbPayMoney300 = view.findViewById(R.id.rb_payment_amount3);
        rgPaymentAmount = view.findViewById(R.id.rg_gyb_amount);
        etPaymentOtherAmount = view.findViewById(R.id.rb_payment_otheramount);
        etPassword = view.findViewById(R.id.et_payment_password);
        tvRechargeAmount = view.findViewById(R.id.tv_Recharge_amount);
        tvGyyxBalance = view.findViewById(R.id.tv_gyyx_balance);
        etPaymentNumber = view.findViewById(R.id.et_payment_account1);
        etPaymentNumber1 = view.findViewById(R.id.et_payment_account2);
        etPaymentNumber2 = view.findViewById(R.id.et_payment_account3);
        etPaymentNumber3 = view.findViewById(R.id.et_payment_account4);
        ivContentCaptchaImg = view.findViewById(R.id.img_widget_cachecontent);
        ivTitleCaptchaImg = view.findViewById(R.id.img_widget_cachetitle);
        ImageView delete = view.findViewById(R.id.delete_captcha);
        TextView updateCache = view.findViewById(R.id.tv_updatecache);
        view.findViewById(R.id.btn_pay_ensure).setOnClickListener(this);
        rbPayMoney30.setOnClickListener(this);
        rbPayMoney100.setOnClickListener(this);
        rbPayMoney300.setOnClickListener(this);
        rbOneCartoon.setOnClickListener(this);
        rbCurrencyBalance.setOnClickListener(this);
        // Presenter is created here, after the views are bound, because the calls that follow and
        // later callbacks read those views through the getters.
        paymentPresenter = new GamePaymentPresenter(context, this);
        // Shows the preset 100 amount as the initial recharge text, taken from the button's own
        // label.
        tvRechargeAmount.setText(formatRechargeAmount(Integer.parseInt(rbPayMoney100.getText().toString())));
        paymentPresenter.programDefaultAccountShow();
        etPaymentOtherAmount.setOnFocusChangeListener(this);
        etPaymentOtherAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty custom amount hides the recharge text. Otherwise the typed number is
                // formatted the same way as a preset, so typing 50 shows 5000 in the format
                // string.
                if (TextUtils.isEmpty(etPaymentOtherAmount.getText().toString())) {
                    tvRechargeAmount.setVisibility(View.GONE);
                } else {
                    tvRechargeAmount.setVisibility(View.VISIBLE);
                    tvRechargeAmount.setText(formatRechargeAmount(Integer.parseInt(etPaymentOtherAmount.getText().toString())));
                }
            }
        });
        //获取图片的点击坐标
        ivContentCaptchaImg.setOnTouchListener((v, event) -> {
            // Taps are ignored until the captcha has been split and the cell size is non-zero,
            // which also keeps getClickNum from dividing by zero.
            if (singleClickBitmap != null && cacheContentImgWigthSingle > 0 && cacheContentImgHeightSingle > 0) {
                int clickNum = getClickNum((int) event.getX(), (int) event.getY());
                setSelectBitmap(singleClickBitmap[clickNum], clickNum);
            }
            // Returning false leaves the touch unconsumed by this listener.
            return false;
        });
        //删除点击的图片
        delete.setOnClickListener(v -> delLastSelectBitmap());
        //更换验证码图片
        updateCache.setOnClickListener(v -> {
            // Asks for a new captcha and whites out the four slots right away.
            paymentPresenter.programGetComplexVerifyCodeList();
            deleteSelectBitmap();
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_payment_account:
                // Passes the current token so the presenter can mark which account is selected in
                // the list it shows.
                paymentPresenter.personAccount(selectedToken);
                break;
            case R.id.rb_payment_amount1:
                updateSelectMoneyView(rbPayMoney30);
                break;
            case R.id.rb_payment_amount2:
                updateSelectMoneyView(rbPayMoney100);
                break;
            case R.id.rb_payment_amount3:
                updateSelectMoneyView(rbPayMoney300);
                break;
            case R.id.rl_payment_service:
                showServerListDialog();
                break;
            case R.id.btn_pay_ensure:
                updateRechargeEnsure();
                break;
            case R.id.rb_one_cartoon:
                // Card mode shows the card panel, hides the balance panel and clears the custom
                // amount.
                rlGyCurrencyBalance.setVisibility(View.GONE);
                rlGyOneCartoon.setVisibility(View.VISIBLE);
                etPaymentOtherAmount.setText("");
                break;
            case R.id.rb_currency_balance:
                updateGybMoneyView();
                break;
            default:
                LogUtil.e("未知id");
                break;
        }
    }

    @SuppressLint("NonConstantResourceId")
    private void updateRechargeEnsure() {
        // isCheckCaptcha returns null unless all four slots hold a tile, in which case it returns
        // the indices joined, such as "4072".
        String checkCaptcha = isCheckCaptcha();
        if (TextUtils.isEmpty(checkCaptcha) || Objects.requireNonNull(checkCaptcha).length() < 4) {
            showToastMessage(context.getResources().getString(R.string.error_caption_no_full_empty_error));
            return;
        }
        //将所有点击的验证码图片id装换为数组
        List<String> captchaNum = new ArrayList<>();
        // Copies each slot's tile index into captchaArray, where the popup's confirm button reads
        // it later.
        for (CaptchaSelectBean selectBean : captchaBeans) {
            captchaNum.add(Integer.toString(selectBean.getCaptchaNum()));
        }
        String[] stringArray = captchaNum.toArray(new String[0]);
        captchaArray = stringArray;

        //获取选择的充值金额
        int amount = 0;
        // Card payment needs no amount, so this branch returns before the amount is read.
        if (rbOneCartoon.isChecked()) {
            //一卡通充值
            paymentPresenter.personOneCartoonPayment();
            return;
        }
        // Presets are checked first, then the custom field; if nothing is selected and the field
        // is empty, the amount stays 0 and is still passed to the presenter.
        if (rbPayMoney30.isChecked()) {
            amount = Integer.parseInt(rbPayMoney30.getText().toString());
        } else if (rbPayMoney100.isChecked()) {
            amount = Integer.parseInt(rbPayMoney100.getText().toString());
        } else if (rbPayMoney300.isChecked()) {
            amount = Integer.parseInt(rbPayMoney300.getText().toString());
        } else if (!TextUtils.isEmpty(etPaymentOtherAmount.getText().toString())) {
            amount = Integer.parseInt(etPaymentOtherAmount.getText().toString());
        }
        paymentPresenter.personGyyxBalancePayment(amount);
    }

    private void updateSelectMoneyView(RadioButton money) {
        // Choosing a preset clears the custom amount and drops its focus, so onFocusChange cannot
        // clear the preset that was just picked.
        etPaymentOtherAmount.setText("");
        etPaymentOtherAmount.clearFocus();
        tvRechargeAmount.setVisibility(View.VISIBLE);
        tvRechargeAmount.setText(formatRechargeAmount(Integer.parseInt(money.getText().toString())));
    }

    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
    private void updateGybMoneyView() {
        //这里请求广游宝余额
        paymentPresenter.programGyyxMoney();
        //广游币
        rlGyCurrencyBalance.setVisibility(View.VISIBLE);
        rlGyOneCartoon.setVisibility(View.GONE);
        //清空所有的输入框
        etPaymentNumber.setText("");
        etPaymentNumber1.setText("");
        etPaymentNumber2.setText("");
        etPaymentNumber3.setText("");
        etPassword.setText("");
        showRechargeAmount();
    }

    private void showRechargeAmount() {
        // Every child of the amount group is cast to RadioButton. The first checked one sets the
        // text, and if none is checked the text is left as it was.
        for (int i = 0; i < rgPaymentAmount.getChildCount(); i++) {
            RadioButton button = (RadioButton) rgPaymentAmount.getChildAt(i);
            if (button.isChecked()) {
                tvRechargeAmount.setVisibility(View.VISIBLE);
                tvRechargeAmount.setText(formatRechargeAmount(Integer.parseInt(button.getText().toString())));
                break;
            }
        }
    }

    private void showServerListDialog() {
        //展示区服选择列表
        GameServerListDialog gameServerListDialog = new GameServerListDialog(view.getContext(), "GameRecharge", false);
        gameServerListDialog.setSelectGameServerListener(serverBean -> {
            //获取选择的游戏区服
            this.serverBean = serverBean;
            showServer(serverBean.getServerName());
        });
        gameServerListDialog.show();
    }

    private String formatRechargeAmount(int amount) {
        // The amount is multiplied by 100 before formatting, so 30 is shown as 3000 and 300 as
        // 30000.
        return String.format(getResources().getString(R.string.txt_text_rechargeamount), amount * 100);
    }

    @Override
    public String getAccount() {
        return accountTextView.getText().toString();
    }

    @Override
    public void showServer(String server) {
        serverTextView.setText(server);
    }

    @Override
    public void showAccount(String account, String token) {
        selectedToken = token;
        accountTextView.setText(account);
    }

    @Override
    public String getOneCarPassword() {
        return etPassword.getText().toString().trim();
    }

    @Override
    public String getCardNumber1() {
        return etPaymentNumber.getText().toString().trim();
    }

    @Override
    public String getCardNumber2() {
        return etPaymentNumber1.getText().toString().trim();
    }

    @Override
    public String getCardNumber3() {
        return etPaymentNumber2.getText().toString().trim();
    }

    @Override
    public String getCardNumber4() {
        return etPaymentNumber3.getText().toString().trim();
    }

    @Override
    public void showGyyxMoney(double gyyxMoney) {
        //显示广游宝余额
        String money = context.getText(R.string.txt_text_gyyx_current_balance).toString() + gyyxMoney + context.getText(R.string.txt_text_gyyx_amount);
        tvGyyxBalance.setText(money);
    }

    @Override
    public int getServerId() {
        if (serverBean == null) {
            // 0 means no server has been chosen yet.
            return 0;
        } else {
            return serverBean.getCode();
        }
    }

    @Override
    public void showToastMessage(String message) {
        // Null or empty messages are ignored, so the presenter can pass an empty message without a
        // blank toast appearing.
        if (!TextUtils.isEmpty(message)) {
            UIThreadUtil.showToast(context, message);
        }
    }

    @Override
    public String getServerName() {
        return serverTextView.getText().toString();
    }

    @Override
    public void showPaymenntPopumWindow(String account, String server, String payment, String type) {
        // A new popup is created on every call and placed at the bottom center of the page layout
        // before its fields are filled in.
        paymentPopupWindow = new PaymentPopupWindow(context);
        paymentPopupWindow.showPouumWindowLocation(rlGamePayment, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        paymentPopupWindow.setPaymentAmount(payment);
        paymentPopupWindow.setPaymentAccount(account);
        paymentPopupWindow.setPaymentServer(server);
        paymentPopupWindow.setPaymentType(type);
        //单击确认支付按钮
        paymentPopupWindow.setViewClickListener(() -> {
            StringBuilder authNumStr = new StringBuilder();
            // Joins the stored indices in slot order, so {"4","0","7","2"} becomes "4072". It is
            // paid with the same payment string the popup displays.
            for (String authNum : captchaArray) {
                authNumStr.append(authNum);
            }
            String captcha = authNumStr.toString();
            paymentPresenter.personStartPay(payment, captcha);
            paymentPopupWindow.dismiss();
        });
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focusing the custom amount field clears any preset choice and hides the amount text
        // until something is typed.
        if (hasFocus) {
            rgPaymentAmount.clearCheck();
            tvRechargeAmount.setText("");
            tvRechargeAmount.setVisibility(View.GONE);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void showAccountDialog(int currentPosition, List<AccountInfo> accountInfos) {
        BottomListDialog<AccountInfo> dialog = new BottomListDialog<>(context);
        dialog.setListAndSelectIndex(accountInfos, currentPosition);
        dialog.setClickListener((position, info) -> {
            dialog.dismiss();
            // Picking an account updates the token, shows its name joined with its remark, and
            // reloads the balance for that account.
            selectedToken = info.getAccountToken();
            showAccount(PhoneUtil.jointRemarkAccount(info.getAccountsubname(),
                    info.getRemarkName()), selectedToken);
            paymentPresenter.programGyyxMoney();
        });
        dialog.show();
    }

    @Override
    public String getAccountToken() {
        return selectedToken;
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onHidden() {
        super.onHidden();
        //还原
        if (getActivity() != null && getActivity().getWindow() != null) {
            // Switches back to ADJUST_PAN while the screen is hidden, so this screen's resize mode
            // does not apply to other screens.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    @Override
    protected void onShow() {
        super.onShow();
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onDestroyView() {
        // Hides the keyboard before the views are torn down, while their window tokens are still
        // available.
        closeSoftInput();
        super.onDestroyView();
    }

    public void closeSoftInput() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides any keyboard opened for the custom amount or password field, using each view's
        // window token.
        imm.hideSoftInputFromWindow(etPaymentOtherAmount.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(etPassword.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(tvRechargeAmount.getWindowToken(), 0);
    }

    @Override
    public void showLoading() {
        // A new wait dialog is created on each call. hideLoading dismisses only the most recently
        // created one.
        waitDialog = UIThreadUtil.showWaitDialog(context);
        waitDialog.show();
    }

    @Override
    public void hideLoading() {
        if (waitDialog != null) {
            waitDialog.dismiss();
        }
    }

    @Override
    public boolean isYKTPay() {
        return rbOneCartoon.isChecked();
    }

    @Override
    public void showComplexCaptchaImg(Bitmap catchImg) {
        // Expects a bitmap at least 150 wide and 150 high: the title strip is rows 0 to 43 and the
        // tile area is 105 rows starting at row 45.
        cacheBitmap = catchImg;
        ((Activity) context).runOnUiThread(() -> {
            setBackground(ivTitleCaptchaImg, Bitmap.createBitmap(cacheBitmap, 0, 0, 150, 44));
            setBackground(ivContentCaptchaImg, Bitmap.createBitmap(cacheBitmap, 0, 45, 150, 105));
            deleteSelectBitmap();
        });
        updateSingleClickBitmap();
        // Cell size comes from the view's current measured size. If the view is not laid out yet,
        // both are 0 and taps stay ignored until the next captcha.
        cacheContentImgWigthSingle = ivContentCaptchaImg.getWidth() / 3;
        cacheContentImgHeightSingle = ivContentCaptchaImg.getHeight() / 3;
    }

    @Override
    public void updateCaptcha() {
        paymentPresenter.programGetComplexVerifyCodeList();
        // Used by the presenter to start over with a fresh captcha, for example after a payment
        // attempt; the slots are whited out here.
        deleteSelectBitmap();
    }

    private void setBackground(View view, Bitmap bitmap) {
        view.setBackground(new BitmapDrawable(Objects.requireNonNull(getContext()).getResources(), bitmap));
    }

    //根据点击坐标计算所在格子的序号
    private int getClickNum(int x, int y) {
        // Each coordinate is divided by the cell size and capped at 2, so edge taps stay inside
        // the grid. With 100x70 cells, a tap at (250, 80) gives column 2 and row 1, which is tile
        // 5.
        return Math.min(2, x / cacheContentImgWigthSingle) + Math.min(2, y / cacheContentImgHeightSingle) * 3;
    }

    //对图片进行分割
    private void updateSingleClickBitmap() {
        // Replacing captchaBeans here empties all four slots, so the indices from the previous
        // captcha are dropped.
        singleClickBitmap = new Bitmap[9];
        captchaBeans = new CaptchaSelectBean[4];
        captchaBeans[0] = new CaptchaSelectBean(view.findViewById(R.id.bt1_captcha), -1);
        captchaBeans[1] = new CaptchaSelectBean(view.findViewById(R.id.bt2_captcha), -1);
        captchaBeans[2] = new CaptchaSelectBean(view.findViewById(R.id.bt3_captcha), -1);
        captchaBeans[3] = new CaptchaSelectBean(view.findViewById(R.id.bt4_captcha), -1);
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                // Row i and column j crop the 50x35 tile at x = j * 50 and y = i * 35 + 45. The
                // three-by-three grid covers the same 150x105 area shown in the content view.
                singleClickBitmap[i * 3 + j] = Bitmap.createBitmap(cacheBitmap, j * 50, i * 35 + 45, 50, 35);
            }
        }
    }

    //进行数据的显示
    @SuppressLint("SetTextI18n")
    private void setSelectBitmap(Bitmap bitmap, int position) {
        // Fills the first empty slot from the left. If all four are filled the tap does nothing,
        // and the same tile may be picked more than once.
        for (int i = 0; i < 4; i++) {
            //判断其中有没有数据去填充
            if (captchaBeans[i].getCaptchaNum() == -1) {
                setBackground(captchaBeans[i].getCaptchaView(), bitmap);
                captchaBeans[i].setCaptchaNum(position);
                break;
            }
        }
    }

    //删除上一次选择的图片
    private void delLastSelectBitmap() {
        // Scans from the last slot backwards and clears only the most recent pick; with no picks
        // it does nothing.
        for (int i = 3; i >= 0; i--) {
            if (captchaBeans[i].getCaptchaNum() != -1) {
                setWhiteBackground(captchaBeans[i].getCaptchaView());
                captchaBeans[i].setCaptchaNum(-1);
                break;
            }
        }
    }

    //删除所有点击的图片
    @SuppressLint("SetTextI18n")
    private void deleteSelectBitmap() {
        // Only whites out the slot views; the stored indices are reset when
        // updateSingleClickBitmap builds new slots.
        if (captchaBeans != null) {
            for (CaptchaSelectBean selectBean : captchaBeans) {
                if (selectBean != null && selectBean.getCaptchaView() != null)
                    setWhiteBackground(selectBean.getCaptchaView());
            }
        }
    }

    //进行判断输入的验证码是否符合规范
    private String isCheckCaptcha() {
        if (captchaBeans != null) {
            boolean flag = false;
            // Any missing slot or slot still at -1 sets the flag, and the method then returns null
            // instead of a partial string.
            for (CaptchaSelectBean selectBean : captchaBeans) {
                if (selectBean == null || selectBean.getCaptchaNum() == -1)
                    flag = true;
            }
            if (!flag) {
                StringBuilder builder = new StringBuilder();
                for (CaptchaSelectBean selectBean : captchaBeans)
                    builder.append(selectBean.getCaptchaNum());
                return builder.toString();
            }
        }
        return null;
    }

    private void setWhiteBackground(View view) {
        view.setBackgroundColor(Color.WHITE);
    }

    /**
     * One captcha answer slot: the view that shows the picked tile and that tile's index 0 to 8,
     * with -1 meaning empty.
     */
    private static class CaptchaSelectBean {
        private View captchaView;
        private int captchaNum;

        public CaptchaSelectBean(View captchaView, int captchaNum) {
            this.captchaView = captchaView;
            this.captchaNum = captchaNum;
        }

        public View getCaptchaView() {
            return captchaView;
        }

        public void setCaptchaView(View captchaView) {
            this.captchaView = captchaView;
        }

        public int getCaptchaNum() {
            return captchaNum;
        }

        public void setCaptchaNum(int captchaNum) {
            this.captchaNum = captchaNum;
        }
    }
}
