/*
 * Drives a form for claiming stolen in-game goods: the user picks an account, game, server, stolen
 * items, stolen reason and theft date, types a role name, phone number and verification code, and
 * submits. Row clicks are sent to RetrieveGoodPresenter, which calls back into the
 * IRetrieveGoodFragment methods here to open pick dialogs and show errors or results, and reads
 * the form back through the getters. Choices made in dialogs are kept in fields that the dialog
 * callbacks set and the toolbar reset clears. The presenter is created in initView and must exist
 * before initData uses it. The hard captcha dialog hands its answer to the presenter's
 * verification-code request through veriticationCode.
 */
package cn.mividor.phonekey.business.servercenter.serviceapply.stolenfound;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.SelectItemBean;
import cn.mividor.phonekey.bean.ServerBean;
import cn.mividor.phonekey.bean.StolenReasonBean;
import cn.mividor.phonekey.context.PhoneDialogListener;
import cn.mividor.phonekey.ui.adapter.AccountAdapter;
import cn.mividor.phonekey.ui.dialog.GyBaseCaptchaDialog;
import cn.mividor.phonekey.ui.dialog.GyHardCaptchaDialog;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.ui.timepaker.OnDateSetListener;
import cn.mividor.phonekey.ui.timepaker.TimePickerDialog;
import cn.mividor.phonekey.ui.timepaker.Type;
import cn.mividor.phonekey.util.project.PhoneUtil;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.util.project.ViewUtil;
import cn.mividor.phonekey.view.widget.GyButton;
import cn.mividor.phonekey.view.widget.GyEditText;
import cn.mividor.phonekey.view.widget.GyLinearLayout;
import cn.mividor.phonekey.view.widget.button.TimeButton;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the view for the presenter, and handles every row and button click itself in onClick by
 * switching on the view id.
 */
public class RetrieveGoodFragment extends BaseBackFragment implements View.OnClickListener,
        IRetrieveGoodFragment {


    /**
     * Root view inflated in onCreateView; initView and the toolbar setup look up their widgets
     * through it.
     */
    private View view;
    private RetrieveGoodPresenter presenter;
    private TextView tvRetrieveGoodAccount;
    private TextView tvRetrieveGoodGame;
    /**
     * Free-text account field. It is shown only after "other account" is chosen in the account
     * dialog; otherwise it is GONE and selectedToken identifies the account.
     */
    private GyEditText etOhterAccount;
    private TextView tvRetrieveGoodServer;
    private GyEditText etRoleName;
    private GyEditText etPhoneNumber;
    private TextView etStealTime;
    /**
     * Built once in initData and reused for every tap on the theft-time field.
     */
    private TimePickerDialog mDialogYearMonthDay;
    private TimeButton btnVerificationCode;
    /**
     * Captcha answer typed into the hard captcha dialog. It is empty until one is entered and is
     * cleared again on an error or a successful send.
     */
    private String veriticationCode = "";
    /**
     * The zero-padded pattern makes string order match date order, so onDateSet can compare
     * formatted dates as strings; month 09 sorts before 10 because both have two digits.
     */
    private SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Replaced on each showComplexVerificationCodeDialog call; showVerificationBitmapDialog needs
     * it to be non-null.
     */
    private GyBaseCaptchaDialog captchaDialog;
    /**
     * Token of an existing account. It is an empty string after "other account" is chosen, and
     * null before any choice or after a reset.
     */
    private String selectedToken;
    /**
     * Code of the picked game, as a string. The server dialog is opened with it, so a server can
     * only be listed once a game is chosen.
     */
    private String gameCode;
    /**
     * getServerId reports 0 while this is null.
     */
    private ServerBean serverBean;// 区服
    // 被盗物品
    private TextView tvStealGood;
    /**
     * Item list returned by StolenItemsFragment under "content". It is passed back to that
     * fragment when it is reopened.
     */
    private String stolenReasons;
    // 被盗原因
    private TextView tvStolenReason;
    /**
     * Together with the value and message below, set only when the reason dialog returns a
     * non-empty code.
     */
    private String stolenReasonCode;
    private String stolenReasonValue;
    private String stolenReasonMsg;
    /**
     * Last code the reason dialog returned, even an empty one; the dialog gets it back as its
     * current selection.
     */
    private String reasonCode = "";
    /**
     * Account typed in the "other account" flow; the account dialog gets it back the next time it
     * opens.
     */
    private String otherAccount = "";
    private GyEditText etVerification;
    private ViewUtil viewUtil;
    /**
     * Shows presenter errors through setError. closeSoftInput also uses its window token.
     */
    private GyLinearLayout gyRetieveError;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_retrieve_good, container, false);
        // Used only to show the work-order success dialog.
        viewUtil = new ViewUtil(context);
        // Order matters: initView creates the presenter and finds the widgets that the toolbar
        // reset and initData touch, so calling either of those first would hit null fields.
        initView();
        initToolbar();
        this.initData();
        // Resize lets the layout shrink above the keyboard; onShow and onHidden switch this mode
        // as the fragment is shown and hidden.
        if (getActivity() != null && getActivity().getWindow() != null)
            this.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return view;
    }

    /**
     * 初始化导航栏
     */
    private void initToolbar() {
        // Sets the title and a right-side action whose onSuccess empties the form.
        setToolbarTitleRightClick(context.getText(R.string.title_retrieve_game_steal_good).toString(), view,
                new PhoneDialogListener() {

                    // Right toolbar action resets the form. The views are cleared and every stored
                    // selection returns to its initial value, so the getters no longer return it.
                    @Override
                    public void onSuccess(Object t) {
                        selectedToken = null;
                        gameCode = null;
                        serverBean = null;
                        otherAccount = "";
                        stolenReasonCode = null;
                        stolenReasonValue = null;
                        tvStealGood.setText("");
                        tvStolenReason.setText("");
                        etRoleName.setText("");
                        etPhoneNumber.setText("");
                        etStealTime.setText("");

                        reasonCode = "";
                        stolenReasons = "";
                        stolenReasonMsg = "";
                        tvRetrieveGoodGame.setText("");
                        tvRetrieveGoodServer.setText("");
                        etOhterAccount.setText("");
                        tvRetrieveGoodAccount.setText("");
                        etVerification.setText("");
                    }
                });
    }

    /**
     * 初始化布局
     */
    private void initView() {
        // Created before any widget lookup, because initData calls it right after this method.
        presenter = new RetrieveGoodPresenter(this, context);
        RelativeLayout rlAccount = (RelativeLayout) view.findViewById(R.id.rl_account);
        RelativeLayout rlGame = (RelativeLayout) view.findViewById(R.id.rl_game);
        RelativeLayout rlServer = (RelativeLayout) view.findViewById(R.id.rl_server);
        RelativeLayout rlStealGood = (RelativeLayout) view.findViewById(R.id.rl_steal_good);
        RelativeLayout rlStolenReason = (RelativeLayout) view.findViewById(R.id.rl_stolen_reason);


        tvRetrieveGoodAccount = (TextView) view.findViewById(R.id.tv_account);
        tvRetrieveGoodGame = (TextView) view.findViewById(R.id.tv_game);
        tvRetrieveGoodServer = (TextView) view.findViewById(R.id.tv_server);
        tvStealGood = (TextView) view.findViewById(R.id.tv_steal_good);
        tvStolenReason = (TextView) view.findViewById(R.id.tv_stolen_reason);

        etRoleName = (GyEditText) view.findViewById(R.id.et_role_name);
        etPhoneNumber = (GyEditText) view.findViewById(R.id.et_phonenumber);
        etStealTime = (TextView) view.findViewById(R.id.et_steal_time);
        GyButton btnConfirm = (GyButton) view.findViewById(R.id.btn_confirm);
        gyRetieveError = (GyLinearLayout) view.findViewById(R.id.tv_retrieve_error);

        etOhterAccount = (GyEditText) view.findViewById(R.id.et_other_account);
        // Hints are set in code, not in the layout.
        etOhterAccount.setHint(context.getResources().getText(R.string.txt_text_asked_account).toString());

        etVerification = (GyEditText) view.findViewById(R.id.et_verification);
        etVerification.setHint(context.getText(R.string.hiht_verfity_phone_number).toString());

        btnVerificationCode = (TimeButton) view.findViewById(R.id.btn_verfication);
        // The verification button and every row below share this fragment as their click listener.
        btnVerificationCode.setOnClickListener(this);
        // 设置点击事件
        rlAccount.setOnClickListener(this);
        rlGame.setOnClickListener(this);
        rlServer.setOnClickListener(this);
        rlStealGood.setOnClickListener(this);
        rlStolenReason.setOnClickListener(this);
        etStealTime.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

    }

    /**
     * 初始化布局相关数据
     *
     */
    private void initData() {
        etRoleName.setHint(getText(R.string.hint_role_name).toString());
        etPhoneNumber.setHint(getText(R.string.hint_steal_phone_number).toString());
        // Phone input type brings up a numeric keypad for the phone field.
        etPhoneNumber.setInputType(InputType.TYPE_CLASS_PHONE);
        etPhoneNumber.setPhoneNumberLength();
        etStealTime.setHint(getText(R.string.hint_steal_time).toString());
        // Needs the presenter built in initView; the default account is filled in through the
        // presenter.
        presenter.programDefaultAccountShow();

        // Year-month-day picker; its callback checks the picked date before putting it in the
        // field.
        mDialogYearMonthDay = new TimePickerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setTitleStringId(context.getResources().getString(R.string.title_stolen_time))
                .addCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        // Age of the picked date in whole days, truncated by integer division. For
                        // example, a date 15 days and 20 hours back gives 15 and is accepted,
                        // while 16 days back gives 16, which shows the toast and clears the field.
                        // A date after today is rejected the same way.
                        long now = System.currentTimeMillis();
                        // Milliseconds per day is 86,400,000; the long literal keeps the product
                        // in long arithmetic.
                        long day = (now - millseconds) / (1000L * 24 * 60 * 60);
                        String text = getDateToString(millseconds);
                        // A later date gives a negative day count, which passes the first test, so
                        // the string comparison with today's formatted date rejects it. A later
                        // hour today gives the same string and is accepted.
                        if (day <= 15 && text.compareTo(getDateToString(now)) <= 0) {
                            etStealTime.setText(text);
                        } else {
                            Toast.makeText(context, "只能申诉15日内被盗物品,请重新选择", Toast.LENGTH_LONG).show();
                            etStealTime.setText("");
                        }

                    }
                }).build();
    }

    /**
     * Formats in the device's default time zone with the shared pattern.
     */
    private String getDateToString(long time) {
        Date date = new Date(time);
        return sf.format(date);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_account:
                // Hides the keyboard and clears any typed other-account text before the presenter
                // starts the account choice.
                closeSoftInput();
                etOhterAccount.setText("");
                presenter.personAccount();
                break;
            case R.id.rl_game:
                presenter.personGameName();
                break;
            // The presenter checks the game first. The server list itself opens through
            // showServerListDialog, which needs gameCode.
            case R.id.rl_server:
                presenter.programVerificationGameName();
                break;
            case R.id.rl_steal_good:
                jumpStolenItemsView(); //进入到选择页面
                break;
            case R.id.rl_stolen_reason:
                presenter.personStolenReason();
                break;
            case R.id.et_steal_time:
                //选择被盗时间
                mDialogYearMonthDay.show(getFragmentManager(), "year_month_day");
                break;
            case R.id.btn_verfication:
                // The verification button always goes through the complex-code path, which may
                // first ask for a captcha.
                presenter.programComplexVerificationCode();
                break;
            case R.id.btn_confirm:
                presenter.personConfirm();
                break;
            default:
                break;
        }
    }

    private void jumpStolenItemsView() {
        StolenItemsFragment fragment = new StolenItemsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("stolen_reasons", stolenReasons);
        fragment.setArguments(bundle);
        // Request code 21; the picked items come back through onFragmentResult.
        startForResult(fragment, 21);
    }

    @Override
    public void showErrorToast(String error) {
        // Dropping the old captcha answer makes the next verification request start without one.
        veriticationCode = "";
        gyRetieveError.setError(error);
    }

    @Override
    public void showGameNameList(List<SelectItemBean.ItemBean> list) {
        UIThreadUtil.showSelectItemDialog(context, list, new PhoneDialogListener<SelectItemBean.ItemBean>() {
            @Override
            public void onSuccess(SelectItemBean.ItemBean item) {
                String name = item.getValue();
                tvRetrieveGoodGame.setText(name);
                // Picking a game stores its code and goes straight on to the server list for that
                // game.
                gameCode = String.valueOf(item.getCode());
                showServerListDialog();
            }

        });
    }

    @Override
    public void showServerListDialog() {
        // Opens the server picker for the current gameCode; the chosen ServerBean comes back in
        // onSuccess.
        UIThreadUtil.showEveryGameServerDialog(getFragmentManager(), context,
                gameCode, "GameResReFind", new PhoneDialogListener<ServerBean>() {

                    @Override
                    public void onSuccess(ServerBean server) {
                        // The bean is kept for getServerId, and only its name is shown.
                        serverBean = server;
                        showServer(server.getServerName());
                    }
                });
    }

    @Override
    public String getOtherAccountName() {
        return etOhterAccount.getText().trim();
    }

    @Override
    public void showpStolenReasonList(List<StolenReasonBean.StolenReasonDataBean> list) {
        // The current reason state is passed in so the dialog can show the previous choice.
        UIThreadUtil.showStolenReasonDialog(context, list, reasonCode, stolenReasonMsg, stolenReasonValue,
                new UIThreadUtil.StolenReasonListener() {

                    @Override
                    public void stolenReasonMsg(String code, String value, String message) {
                        // Stored even when empty, while the fields below keep their earlier values
                        // in that case.
                        reasonCode = code;
                        if (!TextUtils.isEmpty(code)) {
                            tvStolenReason.setText("已选择被盗原因");
                            stolenReasonCode = code;
                            stolenReasonValue = value;
                            stolenReasonMsg = message;
                        }
                    }

                });
    }

    @Override
    public void showAccountDialog(String accountToken, List<AccountInfo> list) {
        // The typed other account is passed back so the dialog can show it again.
        UIThreadUtil.showAccountDialog(context, accountToken, list, otherAccount,
                new AccountAdapter.OnAccountSelectionListener() {
                    @Override
                    public void onSelectExistAccount(AccountInfo accountInfo) {
                        // Choosing a listed account drops any typed account, hides the free-text
                        // field and shows the label.
                        otherAccount = "";
                        etOhterAccount.setVisibility(View.GONE);
                        tvRetrieveGoodAccount.setVisibility(View.VISIBLE);
                        selectedToken = accountInfo.getAccountToken();

                        showAccount(PhoneUtil.jointRemarkAccount(accountInfo.getAccountsubname(),
                                accountInfo.getRemarkName()), selectedToken);
                    }

                    @Override
                    public void onSelectOtherAccount(String account) {
                        // Empty, not null, marks that the typed account in etOhterAccount is to be
                        // used.
                        selectedToken = "";
                        otherAccount = account;
                        etOhterAccount.setVisibility(View.VISIBLE);
                        tvRetrieveGoodAccount.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void showServer(String serverName) {
        tvRetrieveGoodServer.setText(serverName);
    }

    @Override
    public String getSelectAccountToken() {
        return selectedToken;
    }

    @Override
    public String getRoleName() {
        return etRoleName.getText().trim();
    }

    @Override
    public String getPhoneNumber() {
        return etPhoneNumber.getText().trim();
    }

    @Override
    public String getStealTime() {
        // Not trimmed; it holds either "" or a date set by onDateSet.
        return etStealTime.getText().toString();
    }

    @Override
    public void showAccount(String account, String token) {
        // Overwrites the stored token, so the label and the token stay in step.
        selectedToken = token;
        tvRetrieveGoodAccount.setText(account);
    }

    @Override
    public String getstolenReasonCode() {
        // Gives null when no reason was chosen or after a reset.
        if (stolenReasonCode != null) {
            return stolenReasonCode;
        }
        return null;
    }

    @Override
    public String getstolenReasonValue() {
        if (stolenReasonValue != null) {
            return stolenReasonValue;
        }
        return null;
    }

    @Override
    public String getstolenReasonMsg() {
        return stolenReasonMsg;
    }

    @Override
    public String getGameCode() {
        return gameCode;
    }

    @Override
    public int getServerId() {
        // 0 stands for "no server chosen".
        if (serverBean == null)
            return 0;
        else
            return serverBean.getCode();
    }

    @Override
    public String getGameName() {
        // Read from the label, so it matches what is on screen rather than gameCode.
        return tvRetrieveGoodGame.getText().toString().trim();
    }

    @Override
    public String getServerName() {
        return tvRetrieveGoodServer.getText().toString().trim();
    }

    @Override
    public void showWorkOrderSuccessDialog(String workOrder) {
        // This fragment is passed along with the work-order text.
        viewUtil.showWorkOrderSuccDialog(workOrder, this);
    }

    @Override
    public String getStolenReasons() {
        return stolenReasons;
    }

    @Override
    public String getVerificationCode() {
        return etVerification.getText().trim();
    }

    @Override
    public void showVerificationSuccessMessage(String msg) {
        // The captcha answer is spent once a code is sent; the button then starts its countdown.
        veriticationCode = "";
        btnVerificationCode.startTimer();
        UIThreadUtil.showToast(context, msg);
    }

    @Override
    public String getStolenType() {
        // Always the string "1" for this form.
        return String.valueOf(1);
    }

    @Override
    public void showComplexVerificationCodeDialog() {
        // Entering a captcha stores it, closes the dialog and re-runs the same presenter request,
        // which can then read the answer through getComplexVerificationCode.
        captchaDialog = new GyHardCaptchaDialog(context, new GyBaseCaptchaDialog.CaptchaListener() {
            @Override
            public void getCaptcha(String captcha, String captchaCookies) {
                veriticationCode = captcha;
                captchaDialog.dismiss();
                presenter.programComplexVerificationCode();
            }
        }, new GyBaseCaptchaDialog.GetCaptchaPicListener() {
            @Override
            public void getCaptchaPic() {
                // A new captcha picture is requested through the presenter; it arrives via
                // showVerificationBitmapDialog.
                presenter.programVeritifcationCode();
            }
        });
        // The picture cache is cleared before the dialog is shown.
        captchaDialog.cleanCache4Pic();
        captchaDialog.show();
    }

    @Override
    public void showVerificationBitmapDialog(Bitmap bitmap) {
        // Needs captchaDialog from showComplexVerificationCodeDialog; called before that, the
        // field is still null.
        captchaDialog.setVeriticationBitmap(bitmap);
    }

    @Override
    public String getComplexVerificationCode() {
        return veriticationCode;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // With no data the method returns before super.onFragmentResult is called.
        if (data == null)
            return;
        // Only resultCode 61 is handled here; requestCode is not checked.
        if (resultCode == 61) {// 被盗物品回调
            // The label shows a fixed string, not the item list, which is kept in stolenReasons.
            tvStealGood.setText(getText(R.string.toast_required).toString());
            stolenReasons = data.getString("content");
        }
        super.onFragmentResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // The keyboard is hidden while the views still have window tokens.
        closeSoftInput();
        super.onDestroy();
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        if (getActivity() != null && getActivity().getWindow() != null)
            this.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    protected void onShow() {
        super.onShow();
        if (getActivity() != null && getActivity().getWindow() != null)
            this.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * 关闭键盘事件
     */
    public void closeSoftInput() {
        // Hides the keyboard for each listed view's window token with no flags, whichever field
        // had focus.
        InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(etOhterAccount.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(etVerification.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(etPhoneNumber.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(etRoleName.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(gyRetieveError.getWindowToken(), 0);
    }

}
