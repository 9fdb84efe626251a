/*
 * A form screen for filing a claim about stolen in-game goods. The user picks an account, a game
 * and a server, the stolen items and the reason they were stolen, a theft date and a phone number,
 * then requests a verification code and submits. Taps on the form are routed to
 * RetrieveGoodPresenter, which calls back into this fragment through the IRetrieveGoodFragment
 * methods to open dialogs and reads the form through the getters. Choices made in dialogs are kept
 * in fields rather than only in views, and the toolbar's right-hand action resets both. initView
 * must run before initData, because initData already calls the presenter that initView creates.
 */
package cn.mividor.phonekey.view.fragment.servercenter;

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
import cn.mividor.phonekey.presenter.RetrieveGoodPresenter;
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
import cn.mividor.phonekey.view.interfaces.IRetrieveGoodFragment;
import cn.mividor.phonekey.view.widget.GyButton;
import cn.mividor.phonekey.view.widget.GyEditText;
import cn.mividor.phonekey.view.widget.GyLinearLayout;
import cn.mividor.phonekey.view.widget.button.TimeButton;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RetrieveGoodFragment extends BaseBackFragment implements View.OnClickListener, IRetrieveGoodFragment {

    private View view;
    private TextView tvRetrieveGoodAccount, tvRetrieveGoodGame, tvRetrieveGoodServer, tvStealGood, tvStolenReason;
    private GyEditText etRoleName, etPhoneNumber,etOhterAccount,etVerification;
    private TextView etStealTime;
    private GyLinearLayout gyRetieveError;
    private ViewUtil viewUtil;
    private RetrieveGoodPresenter presenter;
    private ServerBean serverBean;
    /**
     * The three stolenReason fields are written together, and only when the reason dialog returns
     * a non-empty id. stolenReasons holds the "content" string that StolenItemsFragment returns
     * with result code 61.
     */
    private String stolenReasonCode, stolenReasonValue, stolenReasonMsg, gameCode, selectedToken,  stolenReasons;
    private TimePickerDialog mDialogYearMonthDay;
    private TimeButton btnVerificationCode;
    /**
     * A new dialog is created on each call to showComplexVerificationCodeDialog, and
     * showVerificationBitmapDialog writes to whichever one was created last.
     */
    GyBaseCaptchaDialog captchaDialog;
    /**
     * Holds the typed captcha between entering it and the presenter's next request. It is reset to
     * "" on error and on a successful send.
     */
    String veriticationCode="";
    /**
     * Fields are zero-padded, so comparing two formatted strings orders them by date. onDateSet
     * relies on that.
     */
    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Preselection passed to the reason dialog. Unlike stolenReasonCode, it is overwritten even
     * when the dialog returns an empty id.
     */
    private String reasonCode = "";
    /**
     * The name typed in the account dialog's other-account option. Choosing an existing account
     * empties it.
     */
    private String otherAccount ="";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_retrieve_good, container, false);
        viewUtil = new ViewUtil(context);
        initView();
        initToolbar();
        initData();

        // RESIZE shrinks the layout above the keyboard. onHidden switches to PAN and onShow
        // restores RESIZE, so only this screen uses resize.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return view;
    }

    private void initToolbar() {
        // The listener's onSuccess is the right-hand toolbar action, and it resets the whole form.
        setToolbarTitleRightClick(context.getText(R.string.title_retrieve_game_steal_good).toString(), view, new PhoneDialogListener() {
            @Override
            public void onSuccess(Object object) {
                // Clears the visible form together with every stored selection, so the getters
                // no longer return them.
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

    private void initView() {
        // The presenter receives this fragment as its view, which is how the show and get methods
        // below are reached.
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
        GyButton btnConfirnm = (GyButton) view.findViewById(R.id.btn_confirm);

        gyRetieveError = (GyLinearLayout) view.findViewById(R.id.tv_retrieve_error);
        etOhterAccount = (GyEditText) view.findViewById(R.id.et_other_account);
        etOhterAccount.setHint(context.getResources().getText(R.string.txt_text_asked_account).toString());
        etVerification = (GyEditText) view.findViewById(R.id.et_verification);
        etVerification.setHint(context.getText(R.string.hiht_verfity_phone_number).toString());
        btnVerificationCode = (TimeButton) view.findViewById(R.id.btn_verfication);
        // Every clickable row, the date field and both buttons share this fragment as listener,
        // and onClick dispatches on view id.
        btnVerificationCode.setOnClickListener(this);
        rlAccount.setOnClickListener(this);
        rlGame.setOnClickListener(this);
        rlServer.setOnClickListener(this);
        rlStealGood.setOnClickListener(this);
        rlStolenReason.setOnClickListener(this);
        etStealTime.setOnClickListener(this);
        btnConfirnm.setOnClickListener(this);

    }

    private void initData() {
        etRoleName.setHint(getText(R.string.hint_role_name).toString());
        etPhoneNumber.setHint(getText(R.string.hint_steal_phone_number).toString());
        // Phone input type, plus the widget's own length setting for phone numbers.
        etPhoneNumber.setInputType(InputType.TYPE_CLASS_PHONE);
        etPhoneNumber.setPhoneNumberLength();
        etStealTime.setHint(getText(R.string.hint_steal_time).toString());
        // The presenter is already available here because initView ran first.
        presenter.programDefaultAccountShow();
        // Built once and reused on every tap of the steal-time field.
        mDialogYearMonthDay = new TimePickerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setTitleStringId(context.getResources().getString(R.string.title_stolen_time))
                .addCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickDialog, long millSeconds) {
                        // Whole days elapsed, truncated by integer division: a date 15 days and 20
                        // hours back gives 15 and is kept, one 16 days back gives 16 and is
                        // rejected. A date after today is rejected the same way.
                        long now = System.currentTimeMillis();
                        long days = (now-millSeconds)/(1000*60*60*24);
                        String text = getDateToString(millSeconds);
                        // The day test alone misses a later time on the same day. A pick 5 hours
                        // ahead gives a negative difference that truncates to 0 days and passes.
                        // The string test then rejects only picks whose formatted date is after
                        // today's.
                        if(days>15 || text.compareTo(getDateToString(now)) > 0){
                            Toast.makeText(context,"只能申诉15日内被盗物品,请重新选择",Toast.LENGTH_LONG).show();
                            etStealTime.setText("");
                        }else{
                            etStealTime.setText(text);
                        }
                    }
                }).build();
    }
    /**
     * Formats in the default time zone with the shared "yyyy-MM-dd" formatter.
     */
    public String getDateToString(long time) {
        Date d = new Date(time);
        return sf.format(d);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm://确定
                presenter.personConfirm();
                break;
            case R.id.rl_account://被盗账号
                // Hides the keyboard and clears any typed other-account name before the presenter
                // opens the account dialog.
                closeSoftInput();
                etOhterAccount.setText("");
                presenter.personAccount();
                break;
            case R.id.rl_game://游戏
                presenter.personGameName();
                break;
            case R.id.rl_server://服务器
                // No game check here. The presenter decides what happens when gameCode is still
                // null.
                presenter.programVerificationGameName();
                break;
            case R.id.btn_verfication:
                // The same presenter call is made again after captcha entry, when
                // getComplexVerificationCode returns the typed text.
                presenter.programComplexVerificationCode();
                break;
            case R.id.et_steal_time:
                // The tag lets the fragment manager identify this picker.
                mDialogYearMonthDay.show(getFragmentManager(), "year_month_day");
                break;

            case R.id.rl_stolen_reason://被盗原因
                presenter.personStolenReason();
                break;

            case R.id.rl_steal_good://被盗物品
                jumpStolenItemsView();
                break;
            default:
                break;
        }
    }

    //跳转到被盗物品界面
    private void jumpStolenItemsView() {
        // Passes the previous stolenReasons so the items screen can start from them. The answer
        // arrives in onFragmentResult.
        StolenItemsFragment stolenItemsFragment = new StolenItemsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("stolen_reasons", this.stolenReasons);
        stolenItemsFragment.setArguments(bundle);
        startForResult(stolenItemsFragment, 21);
    }

    @Override
    public void showErrorToast(String errorMsg) {
        // Drops any captcha, so the next code request starts without one.
        veriticationCode = "";
        gyRetieveError.setError(errorMsg);
    }

    @Override
    public void showGameNameList(List<SelectItemBean.ItemBean> itemList) {
        UIThreadUtil.showSelectItemDialog(context, itemList, new PhoneDialogListener() {
            @Override
            public void onSuccess(Object object) {
                SelectItemBean.ItemBean bean = (SelectItemBean.ItemBean) object;
                String value = bean.getValue();
                tvRetrieveGoodGame.setText(value);
                // The item's code is stored as a string, and the server dialog opens right away.
                // serverBean keeps the previous server until a new one is picked.
                gameCode = String.valueOf(bean.getCode());
                showServerListDialog();
            }
        });
    }

    @Override
    public void showServerListDialog() {
        // The server list is looked up by the current gameCode and the fixed key "GameResReFind".
        UIThreadUtil.showEveryGameServerDialog(this.getFragmentManager(), this.context, this.gameCode, "GameResReFind", new PhoneDialogListener() {
            @Override
            public void onSuccess(Object object) {
                ServerBean serverBean = (ServerBean) object;
                // Stores the bean for getServerId. The label only shows its name.
                RetrieveGoodFragment.this.serverBean = serverBean;
                showServer(serverBean.getServerName());
            }
        });
    }

    @Override
    public String getOtherAccountName() {
        return  etOhterAccount.getText().toString().trim();
    }

    @Override
    public void showpStolenReasonList(List<StolenReasonBean.StolenReasonDataBean> reasonDataList) {
        // Passes the current id, message and value so the dialog can show the earlier choice.
        UIThreadUtil.showStolenReasonDialog(this.context, reasonDataList, this.reasonCode, this.stolenReasonMsg, this.stolenReasonValue, new UIThreadUtil.StolenReasonListener() {
            @Override
            public void stolenReasonMsg(String reasonId , String reasonValue, String reasonMsg) {
                reasonCode = reasonId;
                // With an empty id, reasonCode is still overwritten, but the label and the stored
                // values stay as they were.
                if(TextUtils.isEmpty(reasonCode)){
                    return;
                }
                tvStolenReason.setText("已选择被盗原因");
                RetrieveGoodFragment.this.stolenReasonCode = reasonId;
                RetrieveGoodFragment.this.stolenReasonValue = reasonValue;
                RetrieveGoodFragment.this.stolenReasonMsg = reasonMsg;
            }
        });
    }

    @Override
    public void showAccountDialog(String accountName, List<AccountInfo> accountInfoList) {
        // otherAccount is passed in so a previously typed name can reappear.
        UIThreadUtil.showAccountDialog(context, accountName, accountInfoList, otherAccount, new AccountAdapter.OnAccountSelectionListener() {
            @Override
            public void onSelectExistAccount(AccountInfo accountInfo) {
                // An existing account hides the typed-name field and shows the label with the name
                // and remark joined by PhoneUtil.
                otherAccount="";
                etOhterAccount.setVisibility(View.GONE);
                tvRetrieveGoodAccount.setVisibility(View.VISIBLE);
                selectedToken = accountInfo.getAccountToken();
                showAccount(PhoneUtil.jointRemarkAccount(accountInfo.getAccountsubname(), accountInfo.getRemarkName()), selectedToken);
            }

            @Override
            public void onSelectOtherAccount(String accountName) {
                // The token becomes "" rather than null, which tells this case apart from no
                // choice at all.
                selectedToken = "";
                otherAccount = accountName;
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
        // Null before any choice and after a reset, "" for an other account, otherwise the chosen
        // account's token.
        return this.selectedToken;
    }

    @Override
    public String getRoleName() {
        // Trimmed, so input made only of spaces reads as empty.
        return etRoleName.getText().trim();
    }


    @Override
    public String getPhoneNumber() {
        return etPhoneNumber.getText().trim();
    }


    @Override
    public String getStealTime() {
        // Either "" or a date the picker accepted, because the field is only set there or by
        // reset.
        return etStealTime.getText().toString();
    }

    @Override
    public void showAccount(String accountName, String selectedToken) {
        this.selectedToken = selectedToken;
        tvRetrieveGoodAccount.setText(accountName);
    }

    @Override
    public String getstolenReasonCode() {
        // Returns the field unchanged, null included.
        return stolenReasonCode == null ? null : stolenReasonCode;
    }

    @Override
    public String getstolenReasonValue() {
        return stolenReasonValue == null ? null : stolenReasonValue;
    }

    @Override
    public String getstolenReasonMsg() {
        return  stolenReasonMsg;
    }

    @Override
    public String getGameCode() {
        return this.gameCode;
    }

    @Override
    public int getServerId() {
        // Gives 0 when no server has been picked since the last reset.
        return serverBean == null ? 0 : serverBean.getCode();
    }

    @Override
    public String getGameName() {
        // Read from the label text, not from gameCode.
        return tvRetrieveGoodGame.getText().toString().trim();
    }

    @Override
    public String getServerName() {
        // Read from the label, which showServer sets from the chosen bean.
        return tvRetrieveGoodServer.getText().toString().trim();
    }


    @Override
    public void showWorkOrderSuccessDialog(String message) {
        // Passes this fragment to the success dialog together with the message.
        viewUtil.showWorkOrderSuccDialog(message, this);
    }

    @Override
    public String getStolenReasons() {
        return this.stolenReasons;
    }

    @Override
    public String getVerificationCode() {
        // Text the user typed in the form, separate from the captcha in veriticationCode.
        return etVerification.getText().trim();
    }

    @Override
    public void showVerificationSuccessMessage(String message) {
        veriticationCode = "";
        // Starts the button's countdown after a send succeeds.
        btnVerificationCode.startTimer();
        UIThreadUtil.showToast(context, message);
    }

    @Override
    public String getStolenType() {
        // A constant "1" for every claim from this screen.
        return String.valueOf(1);
    }

    @Override
    public void showComplexVerificationCodeDialog() {
        // Entering a captcha stores it, closes the dialog and repeats the code request, this time
        // with the captcha. Picture requests go to programVeritifcationCode, whose image comes
        // back through showVerificationBitmapDialog.
        captchaDialog = new GyHardCaptchaDialog(context, new GyBaseCaptchaDialog.CaptchaListener() {
            @Override
            public void getCaptcha(String captcha,String successful) {
                veriticationCode = captcha;
                captchaDialog.dismiss();
                presenter.programComplexVerificationCode();
            }
        }, new GyBaseCaptchaDialog.GetCaptchaPicListener() {
            @Override
            public void getCaptchaPic() {
                presenter.programVeritifcationCode();
            }
        });
        // Clears any cached picture before the dialog is shown.
        captchaDialog.cleanCache4Pic();
        captchaDialog.show();
    }

    @Override
    public void showVerificationBitmapDialog(Bitmap bitmap) {
        // Needs showComplexVerificationCodeDialog to have run first, since captchaDialog starts
        // out null.
        captchaDialog.setVeriticationBitmap(bitmap);
    }

    @Override
    public String getComplexVerificationCode() {
        return this.veriticationCode;
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // A missing bundle returns before the super call.
        if (data == null) {
            return;
        }
        switch (resultCode) {
            // Result 61 from the items screen sets the label to a fixed resource string and stores
            // the returned content for getStolenReasons.
            case 61:
                tvStealGood.setText(getText(R.string.toast_required).toString());
                this.stolenReasons = data.getString("content");
                break;
        }
        super.onFragmentResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Hides the keyboard before the view goes away.
        closeSoftInput();
        super.onDestroy();
    }

    @Override
    protected void onHidden() {
    	super.onHidden();
        // onHidden checks the activity and its window before changing input mode, while onShow
        // does not.
        if(getActivity() == null){
    		return;
    	}
    	if(getActivity().getWindow() == null){
    		return;
    	}
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    protected void onShow() {
        super.onShow();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void closeSoftInput(){
    	InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    	//隐藏软键盘
    	imm.hideSoftInputFromWindow(etOhterAccount.getWindowToken(), 0); 
    	imm.hideSoftInputFromWindow(etVerification.getWindowToken(), 0); 
    	imm.hideSoftInputFromWindow(etPhoneNumber.getWindowToken(), 0); 
    	imm.hideSoftInputFromWindow(etRoleName.getWindowToken(), 0); 
    	imm.hideSoftInputFromWindow(gyRetieveError.getWindowToken(), 0); 
    }

}
