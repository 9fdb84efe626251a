/*
 * Screen for filing a game unlock request. The user picks an account, a game and then a server,
 * types role name, phone number, verification code and problem text, and submits. Clicks go to
 * GameUnlockApplyPresenter, which calls back into the view methods here to show dialogs, errors
 * and results. The chosen account token, game code and server are kept in fields that the
 * presenter reads through getters. An SMS receiver is registered while the view exists. The
 * soft-input mode is resize while the screen is shown and pan while it is hidden.
 */
package cn.mividor.phonekey.business.servercenter.serviceapply.unlockapply;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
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
import cn.mividor.phonekey.context.PhoneDialogListener;
import cn.mividor.phonekey.ui.adapter.AccountAdapter;
import cn.mividor.phonekey.ui.receiver.SmsAnalyzeReciver;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.PhoneUtil;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.util.project.ViewUtil;
import cn.mividor.phonekey.view.widget.GyButton;
import cn.mividor.phonekey.view.widget.GyEditText;
import cn.mividor.phonekey.view.widget.GyLinearLayout;
import cn.mividor.phonekey.view.widget.button.TimeButton;

import java.util.List;

public class GameUnlockApplyFragment extends BaseBackFragment implements View.OnClickListener, IGameUnlockApplyFragment {
    private View view;
    private TextView tvGameUnlockApplyGameName;
    private TextView tvServerName;
    private TextView tvAccount;
    private GyEditText etRoleName;
    private GyEditText etPhoneNumber;
    private GyEditText etQuestionContent;
    private TimeButton btVcode;
    private GyEditText etVerCode;
    private GyLinearLayout llUnlockApply;
    /**
     * Token of the chosen saved account. It is set to empty when the user chooses to type another
     * account instead.
     */
    private String gameUnlockApplySelectedToken;
    /**
     * Set only by the server dialog callback. It is null until then, and getServerCode reports
     * that as 0.
     */
    private ServerBean serverBean;
    /**
     * Code of the chosen game, kept as a string. It is null until a game is picked and is handed
     * to the server dialog.
     */
    private String gameCode;
    private GameUnlockApplyPresenter presenter;
    private SmsAnalyzeReciver smsReceiver;
    private ViewUtil viewUtil;
    private GyEditText etOhterAccount;
    /**
     * Other-account text from the last account dialog. It starts empty, is passed into each new
     * account dialog, and is cleared when a saved account is chosen.
     */
    private String otherAccount = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_game_unlock_apply, null);
        // context is inherited from BaseBackFragment and must be set before this point, because
        // ViewUtil and initView both use it.
        viewUtil = new ViewUtil(context);
        initTitle();
        initView();
        // initData runs after initView, so any view callback started by programDefaultAccountShow
        // finds its widgets already set.
        initData();
        // Resize mode lets the layout shrink above the keyboard so that lower fields stay
        // reachable. onHidden and onShow switch it later.
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        return view;
    }


    private void initData() {
        smsReceiver = new SmsAnalyzeReciver();
        IntentFilter intentFilter = new IntentFilter();
        // Listens for incoming SMS broadcasts. onDestroyView must unregister this same receiver
        // instance.
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        context.registerReceiver(smsReceiver, intentFilter);
        presenter = new GameUnlockApplyPresenter(this, context);
        presenter.programDefaultAccountShow();

    }

    private void initView() {
        RelativeLayout rlGameUnlockApplyAccountName = (RelativeLayout) view.findViewById(R.id.rl_unlock_account);
        RelativeLayout rlGameUnlockApplyGameName = (RelativeLayout) view.findViewById(R.id.rl_unlock_game);
        RelativeLayout rlServerName = (RelativeLayout) view.findViewById(R.id.rl_unlock_service);
        llUnlockApply = (GyLinearLayout) view.findViewById(R.id.tv_unlock_apply_error);
        rlGameUnlockApplyAccountName.setOnClickListener(this);
        rlGameUnlockApplyGameName.setOnClickListener(this);
        rlServerName.setOnClickListener(this);
        tvAccount = (TextView) view.findViewById(R.id.tv_unlock_account);
        tvGameUnlockApplyGameName = (TextView) view.findViewById(R.id.tv_unlock_game);
        tvServerName = (TextView) view.findViewById(R.id.tv_unlock_server);
        etRoleName = (GyEditText) view.findViewById(R.id.et_unlock_rolename);
        etRoleName.setHint(getText(R.string.hint_rolename).toString());
        etPhoneNumber = (GyEditText) view.findViewById(R.id.et_unlock_phonenumber);
        etPhoneNumber.setHint(getText(R.string.hint_phonenumber).toString());
        etPhoneNumber.setInputType(InputType.TYPE_CLASS_PHONE);
        etPhoneNumber.setPhoneNumberLength();
        etVerCode = (GyEditText) view.findViewById(R.id.et_unlock_code);
        etVerCode.setHint(getText(R.string.hint_verfiy_code).toString());
        btVcode = (TimeButton) view.findViewById(R.id.bt_unlock_verode);
        etQuestionContent = (GyEditText) view.findViewById(R.id.et_question_content);
        // The problem-content hint is HTML: a fixed title, a line break, then the resource text,
        // all in small type.
        etQuestionContent.setHtmlHint(Html.fromHtml("<small>问题内容<br>" + context.getText(R.string.txt_text_proble_info) + "</small>"));
        etQuestionContent.hideLineView();
        btVcode.setOnClickListener(this);
        GyButton btnConfirm = (GyButton) view.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);
        etOhterAccount = (GyEditText) view.findViewById(R.id.et_other_account);
        etOhterAccount.setHint(context.getResources().getText(R.string.txt_text_stral_account).toString());
    }

    private void initTitle() {
        // The toolbar's right action empties every input and shown label. The gameCode, serverBean
        // and selected-token fields keep their values.
        setToolbarTitleRightClick(context.getText(R.string.title_game_unlock_apply).toString(), view, new PhoneDialogListener<Object>() {
            @Override
            public void onSuccess(Object object) {
                //刷新数据
                etRoleName.setText("");
                etPhoneNumber.setText("");
                etQuestionContent.setText("");
                etVerCode.setText("");
                tvGameUnlockApplyGameName.setText("");
                tvServerName.setText("");
                etOhterAccount.setText("");
                tvAccount.setText("");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each clickable row or button hands off to exactly one presenter method.
        switch (v.getId()) {
            case R.id.rl_unlock_account:
                closeSoftInput();
                // Opening the account picker first hides the keyboard and empties the typed other
                // account.
                etOhterAccount.setText("");
                presenter.personAccount();
                break;
            case R.id.rl_unlock_game:
                presenter.personGameName();
                break;
            case R.id.rl_unlock_service:
                // The server row calls programVerificationGameName rather than
                // showServerListDialog. Picking a game opens the server dialog on its own.
                presenter.programVerificationGameName();
                break;
            case R.id.bt_unlock_verode:
                presenter.personVerficationCode();
                break;
            case R.id.btn_confirm:
                presenter.personSubmitUnlockApplyInfo();
                break;
        }
    }

    @Override
    public void showAccountDialog(String accountToken, List<AccountInfo> accountList) {
        // The two callbacks below keep exactly one of tvAccount and etOhterAccount visible.
        UIThreadUtil.showAccountDialog(context, accountToken, accountList, otherAccount, new AccountAdapter.OnAccountSelectionListener() {
            @Override
            public void onSelectExistAccount(AccountInfo accountInfo) {
                otherAccount = "";
                etOhterAccount.setVisibility(View.GONE);
                tvAccount.setVisibility(View.VISIBLE);
                // The token is stored before showAccount, which writes the joined account name and
                // remark and sets the same token again.
                gameUnlockApplySelectedToken = accountInfo.getAccountToken();
                String account = PhoneUtil.jointRemarkAccount(accountInfo.getAccountsubname(), accountInfo.getRemarkName());
                showAccount(account, gameUnlockApplySelectedToken);

            }

            @Override
            public void onSelectOtherAccount(String otherAccount) {
                // Stores the value the dialog passed back and empties the token. The other-account
                // box is shown, but this callback does not fill it.
                GameUnlockApplyFragment.this.otherAccount = otherAccount;
                gameUnlockApplySelectedToken = "";
                etOhterAccount.setVisibility(View.VISIBLE);
                tvAccount.setVisibility(View.GONE);

            }
        });
    }

    @Override
    public void showGameNameList(List<SelectItemBean.ItemBean> itemBeans) {
        UIThreadUtil.showSelectItemDialog(context, itemBeans, new PhoneDialogListener<SelectItemBean.ItemBean>() {
            @Override
            public void onSuccess(SelectItemBean.ItemBean itemBean) {
                String gameName = itemBean.getValue();
                tvGameUnlockApplyGameName.setText(gameName);
                LogUtil.i("gameCode : " + itemBean.getCode());
                // The item code is stored as a string. Then the server dialog opens at once, so
                // picking a game always leads straight to choosing a server.
                GameUnlockApplyFragment.this.gameCode = String.valueOf(itemBean.getCode());
                //显示服务器列表
                showServerListDialog();
            }
        });
    }

    @Override
    public void showServerListDialog() {
        //显示服务器的列表对话框
        UIThreadUtil.showEveryGameServerDialog(getFragmentManager(), context, gameCode, "GameUnSeal", new PhoneDialogListener<ServerBean>() {
            @Override
            public void onSuccess(ServerBean serverBean) {//用户选择服务器
                GameUnlockApplyFragment.this.serverBean = serverBean;
                showServer(serverBean.getServerName());
            }
        });
    }

    @Override
    public String getOtherAccountName() {
        // The GyEditText getters return a String, so the input is trimmed directly. The TextView
        // getters below use toString and are not trimmed.
        return etOhterAccount.getText().trim();
    }

    @Override
    public void showServer(String serverName) {
        tvServerName.setText(serverName);
    }

    @Override
    public String getSelectAccountToken() {
        return gameUnlockApplySelectedToken;
    }

    @Override
    public void showAccount(String account, String selectAccountToken) {
        gameUnlockApplySelectedToken = selectAccountToken;
        tvAccount.setText(account);
    }

    @Override
    public String getServerName() {
        return tvServerName.getText().toString();
    }

    @Override
    public String getGameId() {
        return gameCode;
    }

    @Override
    public String getVerCode() {
        return etVerCode.getText().trim();
    }

    @Override
    public String getAccount() {
        // Returns the shown account label, not the token. After another account is chosen, this is
        // whatever tvAccount last held.
        return tvAccount.getText().toString();
    }

    @Override
    public String getRoleName() {
        return etRoleName.getText().trim();
    }

    @Override
    public String getUnlockType() {
        // This screen always reports the string 1.
        return String.valueOf(1);
    }

    @Override
    public void showErrorToast(String message) {
        llUnlockApply.setError(message);
    }

    @Override
    public int getServerCode() {
        // Returns 0 while no server has been picked.
        if (serverBean == null) {
            return 0;
        } else {
            return serverBean.getCode();
        }
    }

    @Override
    public String getPhoneNumber() {
        String phoneNumber = etPhoneNumber.getText().trim();
        return phoneNumber;
    }

    @Override
    public void showWorkOrderSuccessDialog(String successMsg) {
        viewUtil.showWorkOrderSuccDialog(successMsg, this);
    }

    @Override
    public void showCodeLoginSuccess(String msg) {
        // The countdown starts only when the presenter reports that the code was sent, not on the
        // button click itself.
        btVcode.startTimer();
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getUnlockApplyInfo() {
        return etQuestionContent.getText().trim();
    }

    @Override
    public void onDestroyView() {
        // The keyboard is hidden before unregistering and before super, while the widgets and
        // context are still set. The null check covers a view whose onCreateView did not reach
        // initData.
        closeSoftInput();
        if (smsReceiver != null) {
            context.unregisterReceiver(smsReceiver);
        }
        super.onDestroyView();
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        // When the screen is hidden, the window goes back to pan mode. onShow restores resize, so
        // the mode follows this screen's visibility.
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

    }


    public void closeSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(etRoleName.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(etPhoneNumber.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(etQuestionContent.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(etVerCode.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(etOhterAccount.getWindowToken(), 0);
    }

    @Override
    protected void onShow() {
        super.onShow();
        if (getActivity() != null && getActivity().getWindow() != null) {
            // Matches the mode set in onCreateView, so returning to this screen resizes the layout
            // for the keyboard again.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

    }


}
