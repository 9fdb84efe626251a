/*
 * Collects the details of a game account that needs repair: the game, server, role name, account,
 * which services are wanted, how long the game was locked, the old bound phone number and a
 * problem description. The fragment is the view for ProblemAccountInformationPresenter. Clicks on
 * the game row, the server row and the next-step button go to the presenter, which reads the form
 * through the getters here and answers through showGameNameList, showErrorMessage, showErrorToast
 * or showPromptDialog. gameCode and serverBean hold the current picks and are shared by the two
 * selection dialogs, the getters and the toolbar reset. Confirming the prompt dialog puts every
 * value into a Bundle and opens AuxiliaryApplyInfoFragment for a result.
 */
package cn.mividor.phonekey.business.servercenter.serviceapply.accountrepair;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.SelectItemBean;
import cn.mividor.phonekey.bean.ServerBean;
import cn.mividor.phonekey.context.PhoneDialogListener;
import cn.mividor.phonekey.ui.dialog.MaterialDialog;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.widget.ApplyServerTypeItemView;
import cn.mividor.phonekey.view.widget.GyEditText;
import cn.mividor.phonekey.view.widget.GyLinearLayout;
import cn.mividor.phonekey.view.widget.TextNumberView;

import java.util.List;

/**
 * 该类作用是，申请账号服务的上一个界面,相当于中介
 */
public class ProblemAccountInformationFragment extends BaseBackFragment implements View.OnClickListener, IProblemAccountInformationFragment,RadioGroup.OnCheckedChangeListener {
    // UI属性
    private View view;
    /**
     * Error display for the whole form: presenter messages and the description-length error both
     * go through its setError.
     */
    private GyLinearLayout llRepairApply;
    private GyEditText etRoleName;
    private GyEditText etAccount;
    private TextNumberView etProblemDescription;
    private ApplyServerTypeItemView itemRelieveprotect;
    private ApplyServerTypeItemView itemModifyBindPhone;
    private ApplyServerTypeItemView itemUnlockGame;
    private GyEditText etOldPhoneNumber;
    private ApplyServerTypeItemView itemPhoneAddedServer;
    private ApplyServerTypeItemView itemSecurityCard;
    private ApplyServerTypeItemView itemPhoneSecurity;
    private ApplyServerTypeItemView itemQKS;
    private TextView tvGameName;
    private TextView tvServerName;
    /**
     * These five buttons are split across radioGroupOne and radioGroupTwo, and onCheckedChanged
     * keeps at most one of them checked across both groups.
     */
    private RadioButton rbTwelveHours, rbTwentyFourHours, rbFortyEightHours, rbSeverDay, rbTwelveDay;
    private RelativeLayout rlUnlockSecurity;
    private Button btnNextStep, btnPreviousStep;
    private LinearLayout llPrompt;
    private RadioGroup radioGroupOne, radioGroupTwo;
    private TextView tvTime;
    // 属性
    private String gameCode;
    /**
     * Null until a server is picked. Choosing a new game or the toolbar reset clears it, and
     * getServerCode then reports 0.
     */
    private ServerBean serverBean;
    //问题账号逻辑层
    private ProblemAccountInformationPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_account_repair_apply, null);
        // initTitle's reset listener only touches fields when it is clicked, so building it before
        // initView fills them is fine. The presenter is created before the view is returned, so no
        // click can reach a null presenter.
        initTitle();
        initView();
        initData();
        return view;
    }

    private void initData() {
        presenter = new ProblemAccountInformationPresenter(this, context);
    }

    private void initView() {
        /*选择游戏时间RadioGroup*/
        radioGroupOne = (RadioGroup) view.findViewById(R.id.radio_one);
        radioGroupTwo = (RadioGroup) view.findViewById(R.id.radio_two);
        tvTime = (TextView) view.findViewById(R.id.tv_apply_time);
        rbTwelveHours = (RadioButton) view.findViewById(R.id.rb_twelve_hours);
        rbTwentyFourHours = (RadioButton) view.findViewById(R.id.rb_twenty_four_hours);
        rbFortyEightHours = (RadioButton) view.findViewById(R.id.rb_forty_eight_hours);
        rbSeverDay = (RadioButton) view.findViewById(R.id.rb_server_day);
        rbTwelveDay = (RadioButton) view.findViewById(R.id.rb_twelve_day);
        radioGroupOne.setOnCheckedChangeListener(this);
        radioGroupTwo.setOnCheckedChangeListener(this);
        llPrompt = (LinearLayout) view.findViewById(R.id.ll_prompt);

        rlUnlockSecurity = (RelativeLayout) view.findViewById(R.id.rl_unlock_security);
        llRepairApply = (GyLinearLayout) view.findViewById(R.id.ll_account_repair_apply_error);
        tvGameName = (TextView) view.findViewById(R.id.tv_repair_game);
        tvServerName = (TextView) view.findViewById(R.id.tv_repair_server);
        RelativeLayout rlGame = (RelativeLayout) view.findViewById(R.id.rl_repair_game);
        RelativeLayout rlServer = (RelativeLayout) view.findViewById(R.id.rl_repair_service);
        rlGame.setOnClickListener(this);
        rlServer.setOnClickListener(this);
        etRoleName = (GyEditText) view.findViewById(R.id.et_repair_rolename);
        etRoleName.setHint(getText(R.string.hint_rolename).toString());
        etAccount = (GyEditText) view.findViewById(R.id.et_repair_account);
        etAccount.setHint(getText(R.string.hint_problem_account).toString());
        ApplyServerTypeItemView itemModifyPassword = (ApplyServerTypeItemView) view.findViewById(R.id.ll_modify_password);
        itemModifyPassword.setApplyTypeText(context.getText(R.string.txt_text_modify_password).toString());
        // Marked as a required choice through setModifyPasswordStatus. It is kept only as a local,
        // so nothing in this class reads its state later.
        itemModifyPassword.setModifyPasswordStatus(); // 必需选择的选项
        itemRelieveprotect = (ApplyServerTypeItemView) view.findViewById(R.id.ll_relieve_protect);
        itemRelieveprotect.setApplyTypeText(context.getText(R.string.txt_text_relieve_protect).toString());
        itemModifyBindPhone = (ApplyServerTypeItemView) view.findViewById(R.id.ll_modify_bind_phone);
        itemModifyBindPhone.setApplyTypeText(context.getText(R.string.txt_text_modify_bind_phone).toString());
        itemUnlockGame = (ApplyServerTypeItemView) view.findViewById(R.id.ll_unlock_game);
        itemUnlockGame.setApplyTypeText(context.getText(R.string.txt_text_unlock_game).toString());
        etOldPhoneNumber = (GyEditText) view.findViewById(R.id.et_old_phonenumber);
        etOldPhoneNumber.setHint(getText(R.string.hint_old_bind_phonenumber).toString());
        // Phone input type plus the widget's own length limit for the old bound number.
        etOldPhoneNumber.setInputType(InputType.TYPE_CLASS_PHONE); // 电话号码格式控件
        etOldPhoneNumber.setPhoneNumberLength(); // 设置电话号码的长度
        etProblemDescription = (TextNumberView) view.findViewById(R.id.et_problem_description);
        etProblemDescription.setHint(getText(R.string.txt_text_problem_discription).toString());
        itemPhoneAddedServer = (ApplyServerTypeItemView) view.findViewById(R.id.ll_phone_added_server);
        itemPhoneAddedServer.setApplyTypeText(context.getText(R.string.txt_text_phone_addedserver).toString());
        itemSecurityCard = (ApplyServerTypeItemView) view.findViewById(R.id.ll_security_card);
        itemSecurityCard.setApplyTypeText(context.getText(R.string.txt_text_security_card).toString());
        itemPhoneSecurity = (ApplyServerTypeItemView) view.findViewById(R.id.ll_phone_security);
        // Phone security starts checked, and the toolbar reset does not clear it.
        itemPhoneSecurity.setChecked(true);
        itemPhoneSecurity.setApplyTypeText(context.getText(R.string.txt_text_phone_security).toString());
        itemQKS = (ApplyServerTypeItemView) view.findViewById(R.id.ll_qkss);
        itemQKS.setApplyTypeText(context.getText(R.string.txt_text_qks).toString());
        btnPreviousStep = (Button) view.findViewById(R.id.btn_previous_step);
        btnNextStep = (Button) view.findViewById(R.id.btn_next_step);
        btnPreviousStep.setOnClickListener(this);
        btnNextStep.setOnClickListener(this);
        // When the description widget reports through this listener, the form shows the text-size
        // format error. The object passed in is ignored.
        etProblemDescription.setTextInputListener(new PhoneDialogListener() {
            @Override
            public void onSuccess(Object object) {
                llRepairApply.setError(context.getText(R.string.error_textsize_format).toString());
            }
        });
        // The unlock-security section is shown only while relieve-protect is checked.
        itemRelieveprotect.setOnCheckedTypeListener(new ApplyServerTypeItemView.ServerCheckedTypeListener() {
            @Override
            public void onCheckedState(boolean isChecked) {
                if (isChecked) {
                    rlUnlockSecurity.setVisibility(View.VISIBLE);
                } else {
                    rlUnlockSecurity.setVisibility(View.GONE);
                }
            }
        });
        // Unchecking also clears the old number, so getOldBindPhoneNumber returns an empty string
        // while this service is off.
        itemModifyBindPhone.setOnCheckedTypeListener(new ApplyServerTypeItemView.ServerCheckedTypeListener() {
            @Override
            public void onCheckedState(boolean isChecked) {
                if (isChecked) {
                    etOldPhoneNumber.setVisibility(View.VISIBLE);
                } else {
                    etOldPhoneNumber.setVisibility(View.GONE);
                    etOldPhoneNumber.setText("");
                }
            }
        });
        // Checking "unlock game" shows both time groups and selects 12 hours, so getApplyTime
        // never returns empty right after checking. Unchecking only hides the controls and keeps
        // the last choice, so getApplyTime can still return it.
        itemUnlockGame.setOnCheckedTypeListener(new ApplyServerTypeItemView.ServerCheckedTypeListener() {
            @Override
            public void onCheckedState(boolean isChecked) {
                if (isChecked) {
                    radioGroupOne.setVisibility(View.VISIBLE);
                    radioGroupTwo.setVisibility(View.VISIBLE);
                    tvTime.setVisibility(View.VISIBLE);
                    llPrompt.setVisibility(View.VISIBLE);
                    rbTwelveHours.setChecked(true);
                } else {
                    radioGroupOne.setVisibility(View.GONE);
                    radioGroupTwo.setVisibility(View.GONE);
                    tvTime.setVisibility(View.GONE);
                    llPrompt.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initTitle() {
        // The toolbar's right action resets the form: it clears the text fields, the game and
        // server (both their text and the stored picks), the optional service items and every time
        // choice.
        setToolbarTitleRightClick(context.getText(R.string.title_account_repair_apply).toString(), view, new PhoneDialogListener() {
            @Override
            public void onSuccess(Object object) {
                etRoleName.setText("");
                etAccount.setText("");
                tvGameName.setText("");
                tvServerName.setText("");
                itemModifyBindPhone.setChecked(false);
                itemUnlockGame.setChecked(false);
                itemRelieveprotect.setChecked(false);
                itemPhoneAddedServer.setChecked(false);
                itemSecurityCard.setChecked(false);
                itemQKS.setChecked(false);
                rbTwentyFourHours.setChecked(false);
                rbFortyEightHours.setChecked(false);
                rbSeverDay.setChecked(false);
                rbTwelveDay.setChecked(false);
                rbTwelveHours.setChecked(false);
                serverBean = null;
                gameCode = null;
                etOldPhoneNumber.setText("");
                etProblemDescription.setText("");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_previous_step: // 上一步
                // Previous and next only restyle the buttons before going back or handing off to
                // the presenter. Game and server rows hand off to the presenter directly.
                updateBeforeView();
                break;
            case R.id.btn_next_step: // 下一步
                updateNextView();
                break;
            case R.id.rl_repair_game:
                presenter.personGameName();
                break;
            case R.id.rl_repair_service:
                presenter.programVerificationGameName();
                break;
        }
    }

    private void updateBeforeView() {
        // Styles "previous" as the active button and "next" as the default one, then pops back to
        // the prior fragment.
        btnNextStep.setBackgroundResource(R.mipmap.button_default);
        btnPreviousStep.setBackgroundResource(R.drawable.button3);
        btnPreviousStep.setTextColor(context.getResources().getColor(R.color.white));
        btnNextStep.setTextColor(context.getResources().getColor(R.color.customfuncon_Text_color));
        pop(); // 返回上一界面
    }

    // 下一步页面UI改变
    private void updateNextView() {
        btnPreviousStep.setBackgroundResource(R.mipmap.button_default);
        btnNextStep.setBackgroundResource(R.drawable.button3);
        btnNextStep.setTextColor(context.getResources().getColor(R.color.white));
        btnPreviousStep.setTextColor(context.getResources().getColor(R.color.customfuncon_Text_color));
        // Styles "next" as active. Whether the user moves on, or sees an error, is up to the
        // presenter.
        presenter.personStartToNextPager();
    }

    @Override
    public void showGameNameList(List<SelectItemBean.ItemBean> gameNames) {
        // Picking a game stores its code as a string and drops any earlier server in both state
        // and text, because servers belong to a game. It then opens the server dialog for the new
        // gameCode straight away.
        UIThreadUtil.showSelectItemDialog(context, gameNames, new PhoneDialogListener<SelectItemBean.ItemBean>() {
            @Override
            public void onSuccess(SelectItemBean.ItemBean item) {
                String gameName = item.getValue();
                tvGameName.setText(gameName);
                LogUtil.i("gameCode : " + item.getCode());
                gameCode = String.valueOf(item.getCode());
                serverBean = null;
                showServer("");
                showServerListDialog();
            }
        });
    }

    @Override
    public void showServerListDialog() {
        // Uses the current gameCode and the fragment manager. The chosen ServerBean is stored, and
        // its name is copied into the server row.
        UIThreadUtil.showEveryGameServerDialog(getFragmentManager(), context, gameCode, "AccountFix", new PhoneDialogListener<ServerBean>() {
            @Override
            public void onSuccess(ServerBean server) {
                serverBean = server;
                showServer(serverBean.getServerName()); // 设置服务器
            }
        });
    }

    @Override
    public String getOldBindPhoneNumber() {
        // Trimmed text. This is empty when "modify bound phone" is unchecked, since unchecking
        // clears the field.
        return etOldPhoneNumber.getText().trim();
    }

    @Override
    public String getProblemDiscription() {
        return etProblemDescription.getText().trim();
    }

    @Override
    public void showServer(String serverName) {
        tvServerName.setText(serverName);
    }

    @Override
    public String getAccountName() {
        return etAccount.getText().trim();
    }

    @Override
    public boolean getRelieveProtectStatus() {
        return itemRelieveprotect.getCheckStatus();
    }

    @Override
    public boolean getModifyBindPhoneStatus() {
        return itemModifyBindPhone.getCheckStatus();
    }

    @Override
    public boolean getUnlockGameStatus() {
        return itemUnlockGame.getCheckStatus();
    }

    @Override
    public void showPromptDialog(final String accountName, final String gameId, final int serverCode, final String roleName, final String
            applyServerType, final String applyTime, final boolean isBindStatus, final String securityType, final String
            oldBindPhoneNumber, final String problemDescription) {
        // Last check before moving on. The negative button only dismisses, so the form stays as it
        // is. The positive button passes all ten values unchanged to startToAuxiliaryApplyPager
        // and then dismisses.
        final MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitle(context.getText(R.string.dialog_title_text).toString());
        dialog.setMessage(context.getText(R.string.dialog_title_message).toString());
        dialog.setNegativeButton(R.string.dialog_text_selection, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton(R.string.dialog_text_next, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startToAuxiliaryApplyPager(accountName, gameId, serverCode, roleName, applyServerType, applyTime, isBindStatus, securityType,
                        oldBindPhoneNumber, problemDescription);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public String getServerName() {
        // Reads the shown text rather than serverBean, so it is empty after a game change until a
        // server is chosen.
        return tvServerName.getText().toString();
    }

    @Override
    public String getRoleName() {
        return etRoleName.getText().trim();
    }

    @Override
    public String getGameId() {
        return gameCode;
    }

    @Override
    public void showErrorMessage(String message) {
        llRepairApply.setError(message);
    }

    @Override
    public int getServerCode() {
        // Example: with no server picked this returns 0, which later goes into the bundle as "0".
        int code;
        if (serverBean == null) {
            code = 0;
        } else {
            code = serverBean.getCode();
        }
        return code;
    }

    @Override
    public void onDestroyView() {
        // Hides the keyboard while the edit texts are still attached and still have a window
        // token, before the superclass tears the view down.
        closeSoftInput();
        super.onDestroyView();
    }

    // 隐藏输入法
    public void closeSoftInput() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only the role-name and account fields' window tokens are used here.
        imm.hideSoftInputFromWindow(etRoleName.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(etAccount.getWindowToken(), 0);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // RadioGroup.clearCheck reports back to this listener with -1. This guard stops that
        // callback, so clearing one group does not loop back into the other.
        if (group == null || checkedId <= 0) {
            return;
        }
        // Example: 12 hours in group one is checked and the user taps a choice in group two. Group
        // two's callback clears group one, whose -1 callback returns at the guard, and then group
        // two keeps the new choice.
        if (group == radioGroupOne) {
            radioGroupTwo.clearCheck();
        } else if (group == radioGroupTwo) {
            radioGroupOne.clearCheck();
        }
        group.check(checkedId);
    }

    @Override
    public String getApplyTime() {
        // Checked in a fixed order and returns the button's shown label as the value, or an empty
        // string if nothing is checked.
        if (rbTwelveHours.isChecked()) {
            return rbTwelveHours.getText().toString();
        }
        if (rbTwentyFourHours.isChecked()) {
            return rbTwentyFourHours.getText().toString();
        }
        if (rbFortyEightHours.isChecked()) {
            return rbFortyEightHours.getText().toString();
        }
        if (rbSeverDay.isChecked()) {
            return rbSeverDay.getText().toString();
        }
        if (rbTwelveDay.isChecked()) {
            return rbTwelveDay.getText().toString();
        }
        return "";
    }

    @Override
    public void startToAuxiliaryApplyPager(String accountName, String gameId, int serverCode, String roleName, String applyServerType, String
            applyTime, boolean isBindStatus, String securityType, String oldBindPhoneNumber, String problemDescription) {
        AuxiliaryApplyInfoFragment auxiliaryApplyInfoFragment = new AuxiliaryApplyInfoFragment();
        // The values are written into this fragment's own arguments Bundle, and that same Bundle
        // is handed on. If this fragment was created without arguments, the next fragment gets
        // none.
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.putString("ask_account", accountName); // 账号名
            bundle.putString("game_id", gameId); // 游戏ID
            // The server code travels as a string, "0" when no server was picked.
            bundle.putString("server_id", String.valueOf(serverCode)); // 服务器代码
            bundle.putString("role", roleName); // 角色名
            bundle.putString("server_type", applyServerType); // 所申请的服务
            bundle.putString("sec_type", securityType); // 密保方式
            bundle.putString("closure_time", applyTime); // 封停时间
            // The boolean is stored as the string "true" or "false".
            bundle.putString("isSelectBindPhone", String.valueOf(isBindStatus)); // 是否选中了修改已绑定手机项
            bundle.putString("bind_phone", oldBindPhoneNumber); // 原绑定手机号码
            bundle.putString("ques_desc", problemDescription); // 问题描述
            auxiliaryApplyInfoFragment.setArguments(bundle);
        }
        // Opened with request code 36, so its result can be matched when it comes back.
        startForResult(auxiliaryApplyInfoFragment, 36);
    }

    // 手机密保
    @Override
    public boolean getPhoneSecurityStatus() {
        // Read by the presenter together with the QKS, added-service and security-card items
        // below.
        return itemPhoneSecurity.getCheckStatus();
    }

    // QKS
    @Override
    public boolean getQksStatus() {
        return itemQKS.getCheckStatus();
    }

    // 手机增值服务
    @Override
    public boolean getPhoneAddedServerStatus() {
        return itemPhoneAddedServer.getCheckStatus();
    }

    // 密保卡
    @Override
    public boolean getSecurytyCardStatus() {
        return itemSecurityCard.getCheckStatus();
    }

    @Override
    public void showErrorToast(String errorMessage) {
        // Short toast message, where showErrorMessage writes inline errors on the form.
        UIThreadUtil.showToast(context, errorMessage);
    }
}
