/*
 * Renders the form for recovering a forgotten account name and forwards each click to
 * RetrieveForgetAccountNamePresenter. The form collects name, phone, ID number, role name,
 * verification code, game and server. The presenter reads the trimmed text fields and the selected
 * game code and server through the interface getters, and calls back to show lists, errors, the
 * code countdown or the work-order dialog. Game and server selections live in gameCode and
 * serverBean. Choosing a game clears the server and reopens the server dialog, and the toolbar
 * action resets everything. The soft-input mode switches between resize while shown and pan while
 * hidden.
 */
package cn.mividor.phonekey.business.servercenter.serviceapply.retrieveaccount;

import android.app.Activity;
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
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.util.project.ViewUtil;
import cn.mividor.phonekey.view.widget.GyButton;
import cn.mividor.phonekey.view.widget.GyEditText;
import cn.mividor.phonekey.view.widget.GyLinearLayout;
import cn.mividor.phonekey.view.widget.button.TimeButton;

import java.util.List;

/**
 * 找回忘记的账号名
 */
public class RetrieveForgetAccountNameFragment extends BaseBackFragment implements View.OnClickListener, IRetrieveForgetAccountNameFragment {
    private RetrieveForgetAccountNamePresenter presenter;
    private GyLinearLayout gyLinearlayoutTextview;
    private TextView tvRetrieveForgetAccountGame;
    private TextView tvServer;
    private GyEditText etName;
    private GyEditText etPhoneNumber;
    private GyEditText etIdNmber;
    private GyEditText etRoleName;
    private int selectPosition = -1;
    private GyEditText etVerfityCode;
    private TimeButton btnVerfityCode;
    private ViewUtil viewUtil;
    /**
     * Stays null until a server is picked. It is reset when the game changes or the form is
     * cleared, and while null getServerId reports 0.
     */
    private ServerBean serverBean;
    /**
     * Stays null until a game is picked, and the presenter treats it as missing when empty.
     */
    private String gameCode;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        view = inflater.inflate(R.layout.fragment_retrieve_forget_account_name, null);
        viewUtil = new ViewUtil(context);
        // initView must run first, because initToolbar and initData use the presenter and widgets
        // it assigns.
        initView();
        initToolbar();
        initData();
        // Resize mode lets the layout shrink above the keyboard. onHidden switches this to pan
        // mode and onShow restores it.
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        return view;
    }

    private void initToolbar() {
        // The toolbar's right action empties every field and both selections. Afterwards
        // getGameCode returns null and getServerId returns 0, so the presenter's checks fail until
        // the user chooses again.
        setToolbarTitleRightClick(context.getText(R.string.txt_text_back_forget_account_number).toString(),view, new PhoneDialogListener() {
            @Override
            public void onSuccess(Object obj) {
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
        // The presenter is created before any listener is attached, so clicks always have a
        // presenter to reach.
        presenter = new RetrieveForgetAccountNamePresenter(this, context);

        gyLinearlayoutTextview = (GyLinearLayout) view.findViewById(R.id.gy_linearlayout_textview);
        //找回忘记账号
        RelativeLayout rlGame = (RelativeLayout) view.findViewById(R.id.rl_game);
        RelativeLayout rlServer = (RelativeLayout) view.findViewById(R.id.rl_server);

        tvRetrieveForgetAccountGame = (TextView) view.findViewById(R.id.tv_game);
        tvServer = (TextView) view.findViewById(R.id.tv_server);

        etName =  (GyEditText) view.findViewById(R.id.et_name);
        etPhoneNumber =  (GyEditText) view.findViewById(R.id.et_phonenumber);
        etIdNmber =  (GyEditText) view.findViewById(R.id.et_ID_number);
        etRoleName =  (GyEditText) view.findViewById(R.id.et_role_name);
        etVerfityCode =  (GyEditText) view.findViewById(R.id.et_verfity_code);
        btnVerfityCode = (TimeButton) view.findViewById(R.id.bt_verfity_code);
        GyButton btnConfim = (GyButton) view.findViewById(R.id.btn_confirm);
        // Only these four views are routed to onClick. Typing in the text fields is read later
        // through the getters.
        rlGame.setOnClickListener(this);
        rlServer.setOnClickListener(this);
        btnVerfityCode.setOnClickListener(this);
        btnConfim.setOnClickListener(this);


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

    /**
     * 按钮的点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Each click only delegates to the presenter, which does the validation and requests. The
        // server click is checked for a chosen game first.
        switch (v.getId()) {
            case R.id.rl_game:
                //弹出选框
                presenter.personGameName();
                break;
            case R.id.rl_server:
                presenter.programVerificationGameName();
                break;
            case R.id.bt_verfity_code:
                presenter.personPhoneVerCode();
                break;
            case R.id.btn_confirm:
                presenter.personConfirm();
                break;
        }

    }

    @Override
    public void showServerListDialog() {
        // The dialog gets the current gameCode and the "FindAccount" label. A pick stores the
        // whole ServerBean and shows its name.
        UIThreadUtil.showEveryGameServerDialog(getFragmentManager(), context, gameCode, "FindAccount",new PhoneDialogListener<ServerBean>() {
            @Override
            public void onSuccess(ServerBean server) {
                serverBean = server;
                showServer(server.getServerName());
            }
        });
    }

    @Override
    public void showGameNameList(List<SelectItemBean.ItemBean> list) {
        UIThreadUtil.showSelectItemDialog(context, list, new PhoneDialogListener<SelectItemBean.ItemBean>() {
            @Override
            public void onSuccess(SelectItemBean.ItemBean item) {
                // A new game invalidates the previous server, so the server is cleared and its
                // dialog opens at once. Game and server are therefore picked in one flow.
                String value = item.getValue();
                tvRetrieveForgetAccountGame.setText(value);
                // The item code is kept as a string, because the presenter checks it with
                // TextUtils.isEmpty.
                gameCode = String.valueOf(item.getCode());
                serverBean = null;
                tvServer.setText("");
                showServerListDialog();
            }
        });
    }

    @Override
    public void showErrorToast(String message) {
        UIThreadUtil.showToast(context, message);
    }

    /**
     * 显示对应的服务器
     *
     * @param showValue
     */
    @Override
    public void showServer(String showValue) {
        tvServer.setText(showValue);
    }

    @Override
    public String getGameCode() {
        return gameCode;
    }

    @Override
    public int getServerId() {
        // 0 stands for no server selected, and the presenter rejects that value.
        if (serverBean==null){
            return 0;
        }
        return serverBean.getCode();
    }

    @Override
    public void showRedErrorMsg(String message) {
        gyLinearlayoutTextview.setError(message);
    }

    @Override
    public String getName() {
        // Trimming means input of only spaces counts as empty in the presenter's TextUtils.isEmpty
        // checks. The same applies to the getters below.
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
    public void showCodeLoginSuccess(String message) {
        // Called only after a successful code request. It starts the button's countdown and shows
        // the server message.
        btnVerfityCode.startTimer();
        Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWorkOrderSuccessDialog(String message) {
        // The success dialog is built by ViewUtil with this fragment passed in.
        viewUtil.showWorkOrderSuccDialog(message,this);
    }


    @Override
    public void onDestroy() {
        // The keyboard is hidden using the error layout's window token before the fragment is torn
        // down.
        closeSoftInput();
        super.onDestroy();
    }

    public void closeSoftInput() {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(gyLinearlayoutTextview.getWindowToken(), 0);
    }

    @Override
    protected void onHidden() {
        // While the form is hidden, the window goes back to panning instead of resizing.
        super.onHidden();
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    @Override
    protected void onShow() {
        // Restores resize mode each time the form becomes visible again.
        super.onShow();
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

}
