/*
 * Runs the form for recovering a forgotten account name. The user picks a game, then a server for
 * that game, and fills in name, phone number, ID number, role name and a verification code. Clicks
 * on the game row, server row, code button and confirm button go to
 * RetrieveForgetAccountNamePresenter, which reads the form back through the getters here and
 * answers through the show* callbacks. The chosen game code and server are kept in fields shared
 * by the pick dialogs, the toolbar reset and getGameCode/getServerId. The window's soft-input mode
 * is set to resize while the fragment is shown and to pan while it is hidden.
 */
package cn.mividor.phonekey.view.fragment.servercenter;

import android.os.Bundle;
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
import cn.mividor.phonekey.bean.SelectItemBean;
import cn.mividor.phonekey.bean.ServerBean;
import cn.mividor.phonekey.context.PhoneDialogListener;
import cn.mividor.phonekey.presenter.RetrieveForgetAccountNamePresenter;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.util.project.ViewUtil;
import cn.mividor.phonekey.view.interfaces.IRetrieveForgetAccountNameFragment;
import cn.mividor.phonekey.view.widget.GyButton;
import cn.mividor.phonekey.view.widget.GyEditText;
import cn.mividor.phonekey.view.widget.GyLinearLayout;
import cn.mividor.phonekey.view.widget.button.TimeButton;

import java.util.List;

/**
 * @des 找回忘记账号
 */
public class RetrieveForgetAccountNameFragment extends BaseBackFragment implements View.OnClickListener, IRetrieveForgetAccountNameFragment {
    /**
     * Created in initView with this fragment as its view, so it can call back into the show*
     * methods and getters below.
     */
    private RetrieveForgetAccountNamePresenter presenter;
    private View view;
    private GyEditText etName;
    private GyEditText etPhoneNumber;
    private GyEditText etIdNmber;
    private GyEditText etRoleName;
    private GyEditText etVerfityCode;
    private TextView tvRetrieveForgetAccountGame;
    private TextView tvServer;
    private GyLinearLayout gyLinearlayoutTextview;
    /**
     * Built in onCreateView from the context and used here only to show the work-order success
     * dialog.
     */
    private ViewUtil viewUtil;

    /**
     * 获取验证码Button
     */
    private TimeButton btnVerfityCode;
    /**
     * 游戏CODE
     */
    private String gameCode;
    /**
     * Server chosen in the server dialog. It stays null until one is picked, and is reset when a
     * new game is picked or the form is cleared, so getServerId then reports 0.
     */
    private ServerBean serverBean;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent, so the view is not attached to container here and the
        // fragment returns it itself.
        view = inflater.inflate(R.layout.fragment_retrieve_forget_account_name, null);
        viewUtil = new ViewUtil(context);
        // initView must run first because it assigns the presenter and every field that
        // initToolbar and initData then use.
        initView();
        initToolbar();
        initData();
        // Resize mode lets the soft keyboard shrink the window instead of covering the lower
        // fields. onHidden and onShow switch between pan and resize later.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return view;
    }

    /**
     * 顶部ToolBar
     */
    private void initToolbar() {
        // The right-hand toolbar action resets the whole form through this listener.
        setToolbarTitleRightClick(context.getText(R.string.txt_text_back_forget_account_number).toString(), view, new PhoneDialogListener() {
            @Override
            public void onSuccess(Object data) {
                // The visible texts are cleared together with gameCode and serverBean, so
                // getGameCode and getServerId no longer return the previous choice.
                tvRetrieveForgetAccountGame.setText("");
                tvServer.setText("");
                etName.setText("");
                etPhoneNumber.setText("");
                etIdNmber.setText("");
                etRoleName.setText("");
                etVerfityCode.setText("");
                gameCode = null;
                serverBean = null;
            }
        });
    }

    private void initView() {
        presenter = new RetrieveForgetAccountNamePresenter(this, context);
        gyLinearlayoutTextview = (GyLinearLayout) view.findViewById(R.id.gy_linearlayout_textview);
        RelativeLayout rlGame = (RelativeLayout) view.findViewById(R.id.rl_game);
        RelativeLayout rlServerName = (RelativeLayout) view.findViewById(R.id.rl_server);
        tvRetrieveForgetAccountGame = (TextView) view.findViewById(R.id.tv_game);
        tvServer = (TextView) view.findViewById(R.id.tv_server);
        etName = (GyEditText) view.findViewById(R.id.et_name);
        etPhoneNumber = (GyEditText) view.findViewById(R.id.et_phonenumber);
        etIdNmber = (GyEditText) view.findViewById(R.id.et_ID_number);
        etRoleName = (GyEditText) view.findViewById(R.id.et_role_name);
        etVerfityCode = (GyEditText) view.findViewById(R.id.et_verfity_code);
        btnVerfityCode = (TimeButton) view.findViewById(R.id.bt_verfity_code);
        GyButton btnConfirm = (GyButton) view.findViewById(R.id.btn_confirm);


        rlGame.setOnClickListener(this);
        rlServerName.setOnClickListener(this);
        btnVerfityCode.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    private void initData() {
        etName.setHint(context.getText(R.string.hiht_name).toString());
        etPhoneNumber.setHint(context.getText(R.string.hiht_phone_number).toString());
        etPhoneNumber.setInputType(InputType.TYPE_CLASS_PHONE);
        etPhoneNumber.setPhoneNumberLength();
        etIdNmber.setHint(context.getText(R.string.hiht_id_number).toString());
        etRoleName.setHint(context.getText(R.string.hiht_role_name).toString());
        etVerfityCode.setHint(context.getText(R.string.hiht_verfity_phone_number).toString());
    }

    @Override
    public void onClick(View v) {
        // Each clickable id maps to exactly one presenter call, and any other id falls through and
        // is ignored.
        switch (v.getId()) {
            case R.id.rl_game:
                presenter.personGameName();
                break;//选择游戏

            case R.id.bt_verfity_code://获取验证码
                presenter.personPhoneVerCode();
                break;

            case R.id.btn_confirm:
                presenter.personConfirm();
                break; //人工确定

            case R.id.rl_server:
                // The server row is handed to the presenter rather than opening
                // showServerListDialog directly.
                presenter.programVerificationGameName();
                break;
        }
    }

    /**
     * 展示可用的服务列表
     */
    @Override
    public void showServerListDialog() {
        // The dialog is given the current gameCode, so the server list follows the most recently
        // picked game.
        UIThreadUtil.showEveryGameServerDialog(getFragmentManager(), context, gameCode, "FindAccount", new PhoneDialogListener<ServerBean>() {
            @Override
            public void onSuccess(ServerBean server) {
                // The whole bean is kept so that getServerId can read its code later, while only
                // the name is displayed.
                serverBean = server;
                showServer(server.getServerName());
            }
        });
    }

    @Override
    public void showGameNameList(List<SelectItemBean.ItemBean> itemBeanList) {
        UIThreadUtil.showSelectItemDialog(context, itemBeanList, new PhoneDialogListener<SelectItemBean.ItemBean>() {

            @Override
            public void onSuccess(SelectItemBean.ItemBean data) {
                String txtTitle = data.getValue();
                tvRetrieveForgetAccountGame.setText(txtTitle);
                // The numeric code is stored as text for getGameCode, so a code of 12 becomes
                // "12".
                gameCode = String.valueOf(data.getCode());
                // Any earlier server belonged to the previous game, so it is dropped before the
                // server dialog is opened straight away for the new game.
                serverBean = null;
                tvServer.setText("");
                showServerListDialog();
            }
        });
    }

    @Override
    public void showErrorToast(String errorMessage) {
        UIThreadUtil.showToast(context, errorMessage);
    }

    @Override
    public void showServer(String serverName) {
        tvServer.setText(serverName);
    }

    @Override
    public String getGameCode() {
        return gameCode;
    }

    @Override
    public int getServerId() {
        // When no server has been chosen, the presenter gets 0 rather than a null bean.
        return serverBean == null ? 0 : serverBean.getCode();
    }

    @Override
    public void showRedErrorMsg(String emptyName) {
        gyLinearlayoutTextview.setError(emptyName);
    }

    @Override
    public String getName() {
        // Trimmed so that surrounding spaces are not sent and a field holding only spaces reads as
        // empty. For example, "  Li " gives "Li". The other getters below follow the same rule.
        return etName.getText().trim();
    }

    @Override
    public String getPhoneNumber() {
        return etPhoneNumber.getText().trim();
    }

    @Override
    public String getIDNumber() {
        return etIdNmber.getText().trim();
    }

    @Override
    public String getRoleName() {
        return etRoleName.getText().trim();
    }

    @Override
    public String getVerfityCode() {
        return etVerfityCode.getText().trim();
    }

    @Override
    public void showCodeLoginSuccess(String msg) {
        // The countdown on the code button starts only once the presenter reports that the code
        // request succeeded, so a failed request leaves the button usable.
        btnVerfityCode.startTimer();
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWorkOrderSuccessDialog(String errlog) {
        viewUtil.showWorkOrderSuccDialog(errlog, this);
    }

    @Override
    public void onDestroy() {
        // The keyboard is hidden before the fragment is torn down, using the window token of the
        // error-text layout.
        closeSoftInput();
        super.onDestroy();
    }

    /**
     * 关闭软键盘
     */
    public void closeSoftInput() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(gyLinearlayoutTextview.getWindowToken(), 0);
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        // Returns quietly if there is no activity or window to change at that moment.
        if (null == getActivity()) {
            return;
        }
        if (null == getActivity().getWindow()) {
            return;
        }
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Restores the resize mode that onCreateView set, undoing the pan mode applied in
        // onHidden.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
