/*
 * Collects a complaint or suggestion. The user picks a complaint type from a two-level menu, a
 * game account, a game and a server, then enters a role name, phone number, problem details and an
 * SMS verification code, and submits. Clicks are handed to the presenter, and the interface
 * methods below show its results and give it the form's current values. The dialog callbacks fill
 * the chosen values (selectedToken, gameCode, mainCode, secondCode), and the getters read them. An
 * SMS broadcast receiver is registered when the view is built and unregistered when it is
 * destroyed.
 */
package cn.mividor.phonekey.view.fragment.servercenter;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.SelectItemBean;
import cn.mividor.phonekey.bean.ServerBean;
import cn.mividor.phonekey.bean.netresponsebean.ComplaintMainTypeBean;
import cn.mividor.phonekey.bean.netresponsebean.ComplaintSecondTypeBean;
import cn.mividor.phonekey.context.PhoneDialogListener;
import cn.mividor.phonekey.presenter.ServerComplaintPresenter;
import cn.mividor.phonekey.ui.dialog.ComplaintMenuDialog;
import cn.mividor.phonekey.ui.listener.RecyelerItemClickListener;
import cn.mividor.phonekey.ui.receiver.SmsAnalyzeReciver;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.PhoneUtil;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.interfaces.IRecycleItemClickListener;
import cn.mividor.phonekey.view.interfaces.IServerComplaintFragment;
import cn.mividor.phonekey.view.widget.GyButton;
import cn.mividor.phonekey.view.widget.GyEditText;
import cn.mividor.phonekey.view.widget.button.TimeButton;

import java.util.List;

/**
 * @description:投诉建议
 */

public class ServerComplaintFragment extends BaseBackFragment implements View.OnClickListener, IServerComplaintFragment {

    private View view;
    private GyEditText etRoleName;
    private GyEditText etPhoneNumber;
    private GyEditText etProblemInfo;
    private TextView tvAccount;
    private ServerComplaintPresenter presenter;
    /**
     * Token of the chosen account. It is set by the account dialog or by showAccount, and stays
     * null until one of them runs.
     */
    private String selectedToken;
    private GyEditText etVerCode;
    private TimeButton tbVerCode;
    private TextView tvServer;
    private ServerBean serverBean;
    private SmsAnalyzeReciver smsReceiver;
    private TextView tvGame;
    /**
     * Code of the picked game, stored as a string. It stays null until a game is chosen from the
     * list.
     */
    private String gameCode;
    private TextView tvComplaintType;
    /**
     * The complaint menu dialog is kept so the second-level list can later be loaded into the same
     * dialog.
     */
    private ComplaintMenuDialog dialog;
    /**
     * Main and second complaint type codes. Both stay 0 until picked, and their getters then
     * return "0".
     */
    private int mainCode;
    private int secondCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_server_complaint, container, false);

        initTitle();

        initView();

        // initData creates the presenter, which the click listeners set in initView call, so it
        // must run before any click.
        initData();

        return view;
    }


    private void initData() {
        smsReceiver = new SmsAnalyzeReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // Registered on the context here. onDestroyView unregisters it, so each created view
        // registers and unregisters once.
        context.registerReceiver(smsReceiver, intentFilter);

        presenter = new ServerComplaintPresenter(this, context);

        // Asks the presenter for a default account to show before the user picks one.
        presenter.programDefaultAccountShow();

    }

    private void initTitle() {
        setToolbarTitleAndButtonClick(context.getText(R.string.title_text_complaint).toString(), view);
    }

    private void initView() {
        RelativeLayout rtComplaintType = (RelativeLayout) view.findViewById(R.id.rl_complaint_type);
        RelativeLayout rlAccount = (RelativeLayout) view.findViewById(R.id.rl_complaint_account);
        RelativeLayout rlGame = (RelativeLayout) view.findViewById(R.id.rl_complaint_game);
        RelativeLayout rlServer = (RelativeLayout) view.findViewById(R.id.rl_complaint_service);

        tvComplaintType = (TextView) view.findViewById(R.id.tv_complaint_type);
        tvAccount = (TextView) view.findViewById(R.id.tv_complaint_account);
        tvGame = (TextView) view.findViewById(R.id.tv_complaint_game);
        tvServer = (TextView) view.findViewById(R.id.tv_complaint_server);
        etRoleName = (GyEditText) view.findViewById(R.id.et_complaint_rolename);
        etRoleName.setHint(getText(R.string.hint_rolename).toString());
        etPhoneNumber = (GyEditText) view.findViewById(R.id.et_complaint_phonenumber);
        etPhoneNumber.setHint(getText(R.string.hint_phonenumber).toString());
        etProblemInfo = (GyEditText) view.findViewById(R.id.et_problem_msg);
        etProblemInfo.setHint(getText(R.string.txt_text_proble_info).toString());
        etVerCode = (GyEditText) view.findViewById(R.id.et_complaintcode);
        etVerCode.setHint(getText(R.string.hint_verfication_code).toString());
        tbVerCode = (TimeButton) view.findViewById(R.id.bt_complaint_loginCode);

        GyButton btnConfirm = (GyButton) view.findViewById(R.id.btn_confirm);
        GyButton btnCancel = (GyButton) view.findViewById(R.id.btn_empty);

        rtComplaintType.setOnClickListener(this);
        rlAccount.setOnClickListener(this);
        rlGame.setOnClickListener(this);
        rlServer.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        tbVerCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_complaint_type:
                presenter.personComplaintType();
                break;
            case R.id.rl_complaint_account:
                //游戏账号选择
                presenter.personAccount();
                break;
            case R.id.rl_complaint_game:
                //游戏名称选择
                presenter.personGameName();
                break;
            case R.id.rl_complaint_service:
                //游戏区服选择
                showServerListDialog();
                break;
            case R.id.btn_confirm:
                //确认提交
                presenter.presenterComplaintInfo();
                break;
            case R.id.btn_empty:
                //清空
                etRoleName.setText("");
                etPhoneNumber.setText("");
                etProblemInfo.setText("");
                break;
            case R.id.bt_complaint_loginCode:
                //获取验证码
                etVerCode.setText("");
                presenter.personVerficationCode();
                break;
            default:
                break;
        }
    }

    @Override
    public void showServer(String server) {
        tvServer.setText(server);
    }

    @Override
    public void showSuccessMessage(String message) {
        // After a successful submit, the message is shown and the form is closed.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        pop();
    }

    @Override
    public void showAccountDialog(String title, List<AccountInfo> list) {
        UIThreadUtil.showAccountDialog(context, title, list, new PhoneDialogListener<AccountInfo>() {
            @Override
            public void onSuccess(AccountInfo bean) {
                // The token is always stored. The label is the bare sub-account name when there is
                // no remark name, otherwise the name joined with the remark by
                // PhoneUtil.jointRemarkAccount.
                selectedToken = bean.getAccountToken();
                if (TextUtils.isEmpty(bean.getRemarkName())) {
                    showAccount(bean.getAccountsubname(), selectedToken);
                } else {
                    showAccount(PhoneUtil.jointRemarkAccount(bean.getAccountsubname(), bean.getRemarkName()), selectedToken);
                }
            }
        });
    }


    @Override
    public String getSelectAccountToken() {
        return selectedToken;
    }


    @Override
    public void showAccount(String account, String token) {
        selectedToken = token;
        tvAccount.setText(account);
    }

    @Override
    public String getAccount() {
        // Reads the displayed label, which may include the remark name joined in by
        // showAccountDialog.
        return tvAccount.getText().toString();
    }

    @Override
    public String getServerName() {
        return tvServer.getText().toString();
    }

    @Override
    public String getGameNameId() {
        return gameCode;
    }


    @Override
    public String getRoleName() {
        // The text inputs are trimmed, so input of only spaces yields an empty string.
        return etRoleName.getText().toString().trim();
    }

    @Override
    public String getPhoneNume() {
        return etPhoneNumber.getText().toString().trim();
    }

    @Override
    public String getProblemInfo() {
        return etProblemInfo.getText().toString().trim();
    }


    @Override
    public String getVerCode() {
        return etVerCode.getText().toString().trim();
    }

    @Override
    public void showCodeLoginSuccess(String message) {
        // Starts the countdown on the code button only when this success callback runs, not on the
        // click itself.
        tbVerCode.startTimer();
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showErrorToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getServerCode() {
        // Returns 0 while serverBean is null.
        return serverBean == null ? 0 : serverBean.getCode();
    }

    @Override
    public String getSmsVerfication() {
        // Returns the same value as getVerCode: both read the verification code field, trimmed.
        return etVerCode.getText().toString().trim();
    }

    @Override
    public void showGameNameList(List<SelectItemBean.ItemBean> itemBean) {
        UIThreadUtil.showSelectItemDialog(context, itemBean, new PhoneDialogListener<SelectItemBean.ItemBean>() {
            @Override
            public void onSuccess(SelectItemBean.ItemBean bean) {
                // Shows the chosen game's value, stores its code as a string, then goes straight
                // on to the server choice.
                String gameName = bean.getValue();
                tvGame.setText(gameName);
                LogUtil.i("gameCode : " + bean.getCode());
                gameCode = String.valueOf(bean.getCode());
                showServerListDialog();
            }
        });
    }

    @Override
    public void showComplaintList(List<ComplaintMainTypeBean.ComplaintMainBean> mainBeans) {
        dialog = new ComplaintMenuDialog(context, mainBeans, new RecyelerItemClickListener<ComplaintMainTypeBean.ComplaintMainBean>() {
            @Override
            public void itemClickCallBack(ComplaintMainTypeBean.ComplaintMainBean bean, int position) {
                // Picking a main type stores its code and asks the presenter for the second-level
                // list, which is passed in through showSecondTypeList.
                mainCode = bean.getCode();
                LogUtil.i("mainCode : " + mainCode);
                presenter.personSecondTypeList();
            }
        });
        dialog.show();
    }

    @Override
    public void showSecondTypeList(List<ComplaintSecondTypeBean.ComplaintSecondBean> secondBeans) {
        // Acts only while a menu dialog exists, so a second-level list that arrives before
        // showComplaintList is ignored.
        if (dialog != null) {
            dialog.setSecondList(secondBeans);
            dialog.setItemClickListener(new IRecycleItemClickListener() {
                @Override
                public void itemClick(Object object) {
                    // The listener hands back a plain Object, cast here to a second-type bean.
                    ComplaintSecondTypeBean.ComplaintSecondBean bean = (ComplaintSecondTypeBean.ComplaintSecondBean) object;
                    //子类型id
                    secondCode = bean.getCode();
                    // The type label shows only the second-level value, while both codes are kept
                    // in fields.
                    tvComplaintType.setText(bean.getValue());
                    LogUtil.i("secondCode :  " + secondCode);
                }
            });
        }
    }

    @Override
    public String getComplaintMainCode() {
        return String.valueOf(mainCode);
    }

    @Override
    public String getComplaintSecondCode() {
        return String.valueOf(secondCode);
    }

    @Override
    public void onDestroyView() {
        // Hides the keyboard for the text fields before the views are torn down.
        closeSoftInput();
        // Pairs with the registration in initData. The null check skips the call when no receiver
        // was created.
        if (smsReceiver != null) {
            context.unregisterReceiver(smsReceiver);
        }
        super.onDestroyView();
    }

    public void closeSoftInput() {
        // Each field's window token is passed to hideSoftInputFromWindow with no flags.
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(etRoleName.getWindowToken(), 0);
        manager.hideSoftInputFromWindow(etPhoneNumber.getWindowToken(), 0);
        manager.hideSoftInputFromWindow(etProblemInfo.getWindowToken(), 0);
    }

    private void showServerListDialog() {
    }
}
