/*
 * Collects the details of an account repair request on one form screen.
 * ProblemAccountInformationPresenter reads them back through the getters of
 * IProblemAccountInformationFragment. Views are looked up and wired in initView, and the presenter
 * is created afterwards in initData. Picking a game stores its code in gameCode and at once opens
 * the server dialog for that game, whose pick is kept in serverBean. The confirm button of
 * showPromptDialog passes the collected values to startToAuxiliaryApplyPager, which packs them
 * into the arguments Bundle and opens AuxiliaryApplyInfoFragment.
 */
package cn.mividor.phonekey.view.fragment.servercenter;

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
import cn.mividor.phonekey.presenter.ProblemAccountInformationPresenter;
import cn.mividor.phonekey.ui.dialog.MaterialDialog;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.interfaces.IProblemAccountInformationFragment;
import cn.mividor.phonekey.view.widget.ApplyServerTypeItemView;
import cn.mividor.phonekey.view.widget.GyEditText;
import cn.mividor.phonekey.view.widget.GyLinearLayout;
import cn.mividor.phonekey.view.widget.TextNumberView;

import java.util.List;

/**
 * 账号信息
 */
public class ProblemAccountInformationFragment extends BaseBackFragment implements View.OnClickListener, IProblemAccountInformationFragment, RadioGroup.OnCheckedChangeListener {
    /**
     * Created in initData once every view exists; onClick forwards the game, server and next-step
     * actions to it.
     */
    private ProblemAccountInformationPresenter presenter;
    private GyEditText etRoleName, etAccount, etOldPhoneNumber;
    private TextNumberView etProblemDescription;
    private ApplyServerTypeItemView itemModifyBindPhone, itemUnlockGame, itemRelieveprotect, itemPhoneAddedServer, itemSecurityCard, itemQKS, itemPhoneSecurity;
    private Button btnNextStep, btnPreviousStep;
    private TextView tvGameName, tvServerName;
    /**
     * Server picked in the server dialog. It is null before any pick, after a different game is
     * chosen and after the title reset, and in each of those cases getServerCode reports 0.
     */
    private ServerBean serverBean;
    /**
     * Code of the chosen game as a string. It is null until a game is picked and again after the
     * reset, and it is what the server dialog is filtered by and what getGameId returns.
     */
    private String gameCode;
    /**
     * Root of the inflated layout; every findViewById lookup and the title setup go through it.
     */
    private View view;
    /**
     * The two groups act as a single choice of duration; onCheckedChanged keeps at most one button
     * checked across both.
     */
    private RadioGroup radioGroupOne, radioGroupTwo;
    private RadioButton rbTwelveHours, rbTwentyFourHours, rbFortyEightHours, rbSeverDay, rbTwelveDay;
    private TextView tvTime;
    private LinearLayout llPrompt;
    private RelativeLayout rlUnlockSecurity;
    private GyLinearLayout llRepairApply;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Stored before initTitle and initView run, because both of them read this field.
        view = inflater.inflate(R.layout.fragment_account_repair_apply, null);
        // The reset listener reads the form fields only when it fires, not when it is registered,
        // so it can be set up before initView assigns them.
        initTitle();
        initView();
        initData();
        return view;
    }

    private void initData() {
        presenter = new ProblemAccountInformationPresenter(this, context);
    }

    private void initView() {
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
        RelativeLayout layoutGame = (RelativeLayout) view.findViewById(R.id.rl_repair_game);
        RelativeLayout layoutService = (RelativeLayout) view.findViewById(R.id.rl_repair_service);
        layoutGame.setOnClickListener(this);
        layoutService.setOnClickListener(this);
        etRoleName = (GyEditText) view.findViewById(R.id.et_repair_rolename);
        etRoleName.setHint(getText(R.string.hint_rolename).toString());
        etAccount = (GyEditText) view.findViewById(R.id.et_repair_account);
        etAccount.setHint(getText(R.string.hint_problem_account).toString());
        ApplyServerTypeItemView itemModifyPassword = (ApplyServerTypeItemView) view.findViewById(R.id.ll_modify_password);
        itemModifyPassword.setApplyTypeText(context.getText(R.string.txt_text_modify_password).toString());
        itemModifyPassword.setModifyPasswordStatus();//默认状态
        itemRelieveprotect = (ApplyServerTypeItemView) view.findViewById(R.id.ll_relieve_protect);
        itemRelieveprotect.setApplyTypeText(context.getText(R.string.txt_text_relieve_protect).toString());
        itemModifyBindPhone = (ApplyServerTypeItemView) view.findViewById(R.id.ll_modify_bind_phone);
        itemModifyBindPhone.setApplyTypeText(context.getText(R.string.txt_text_modify_bind_phone).toString());
        itemUnlockGame = (ApplyServerTypeItemView) view.findViewById(R.id.ll_unlock_game);
        itemUnlockGame.setApplyTypeText(context.getText(R.string.txt_text_unlock_game).toString());
        etOldPhoneNumber = (GyEditText) view.findViewById(R.id.et_old_phonenumber);
        etOldPhoneNumber.setHint(getText(R.string.hint_old_bind_phonenumber).toString());
        etOldPhoneNumber.setInputType(InputType.TYPE_CLASS_PHONE);
        etOldPhoneNumber.setPhoneNumberLength();
        etProblemDescription = (TextNumberView) view.findViewById(R.id.et_problem_description);
        etProblemDescription.setHint(getText(R.string.txt_text_problem_discription).toString());
        itemPhoneAddedServer = (ApplyServerTypeItemView) view.findViewById(R.id.ll_phone_added_server);
        itemPhoneAddedServer.setApplyTypeText(context.getText(R.string.txt_text_phone_addedserver).toString());
        itemSecurityCard = (ApplyServerTypeItemView) view.findViewById(R.id.ll_security_card);
        itemSecurityCard.setApplyTypeText(context.getText(R.string.txt_text_security_card).toString());
        itemPhoneSecurity = (ApplyServerTypeItemView) view.findViewById(R.id.ll_phone_security);
        itemPhoneSecurity.setChecked(true);//默认选中手机安全
        itemPhoneSecurity.setApplyTypeText(context.getText(R.string.txt_text_phone_security).toString());
        itemQKS = (ApplyServerTypeItemView) view.findViewById(R.id.ll_qkss);
        itemQKS.setApplyTypeText(context.getText(R.string.txt_text_qks).toString());
        btnPreviousStep = (Button) view.findViewById(R.id.btn_previous_step);
        btnNextStep = (Button) view.findViewById(R.id.btn_next_step);
        btnPreviousStep.setOnClickListener(this);
        btnNextStep.setOnClickListener(this);
        // Reports the length limit through the same error area that showErrorMessage writes to.
        etProblemDescription.setTextInputListener(new PhoneDialogListener() {
            @Override
            public void onSuccess(Object s) {//当输入汉字到最大长度,提示
                llRepairApply.setError(context.getText(R.string.error_textsize_format).toString());
            }
        });
        // The unlock-security block is visible only while the relieve-protect item is checked.
        itemRelieveprotect.setOnCheckedTypeListener(new ApplyServerTypeItemView.ServerCheckedTypeListener() {
            @Override
            public void onCheckedState(boolean isCheckedState) {
                if (isCheckedState) {
                    rlUnlockSecurity.setVisibility(View.VISIBLE);
                } else {
                    rlUnlockSecurity.setVisibility(View.GONE);
                }
            }
        });
        itemModifyBindPhone.setOnCheckedTypeListener(new ApplyServerTypeItemView.ServerCheckedTypeListener() {
            @Override
            public void onCheckedState(boolean isCheckedState) {
                if (isCheckedState) {
                    etOldPhoneNumber.setVisibility(View.VISIBLE);
                } else {
                    // Emptying the field on uncheck makes getOldBindPhoneNumber return "", so the
                    // hidden field carries no stale number.
                    etOldPhoneNumber.setVisibility(View.GONE);
                    etOldPhoneNumber.setText("");
                }
            }
        });
        itemUnlockGame.setOnCheckedTypeListener(new ApplyServerTypeItemView.ServerCheckedTypeListener() {
            @Override
            public void onCheckedState(boolean isCheckedState) {
                if (isCheckedState) {
                    radioGroupOne.setVisibility(View.VISIBLE);
                    radioGroupTwo.setVisibility(View.VISIBLE);
                    tvTime.setVisibility(View.VISIBLE);
                    llPrompt.setVisibility(View.VISIBLE);
                    // Each time the item is checked, the twelve-hour option is preselected, so
                    // getApplyTime has a value right away.
                    rbTwelveHours.setChecked(true);
                } else {
                    // Unchecking only hides these views. The button chosen before stays checked,
                    // so getApplyTime still returns its label.
                    radioGroupOne.setVisibility(View.GONE);
                    radioGroupTwo.setVisibility(View.GONE);
                    tvTime.setVisibility(View.GONE);
                    llPrompt.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initTitle() {
        // Sets the title and a right-side action. Its listener empties the text inputs, unchecks
        // the optional items and radio buttons, and drops the chosen game and server.
        setToolbarTitleRightClick(context.getText(R.string.title_account_repair_apply).toString(),
                view, new PhoneDialogListener() {
                    @Override
                    public void onSuccess(Object s) {//清空当前填写内容
                        etRoleName.setText("");
                        etAccount.setText("");
                        tvGameName.setText("");//游戏名称
                        tvServerName.setText("");
                        // itemPhoneSecurity and the modify-password item are not touched here, so
                        // phone security keeps whatever state it had.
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
                        // With all five buttons unchecked, getApplyTime falls through to its
                        // empty-string branch.
                        rbTwelveHours.setChecked(false);
                        // Dropping both makes getServerCode return 0 and getGameId return null, as
                        // on a fresh screen.
                        serverBean = null;
                        gameCode = null;
                        etOldPhoneNumber.setText("");
                        etProblemDescription.setText("");
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Only the four registered ids are handled; any other view id is ignored.
        switch (view.getId()) {
            case R.id.rl_repair_game://游戏名称
                presenter.personGameName();
                break;
            case R.id.rl_repair_service://游戏区服
                presenter.programVerificationGameName();
                break;
            case R.id.btn_previous_step://上一步
                updateBeforeView();
                break;
            case R.id.btn_next_step://下一步
                updateNextView();
                break;
        }
    }

    /**
     * Button 状态改变
     */
    private void updateBeforeView() {
        // Highlights the previous button and dims the next one, then pop returns to the fragment
        // below in the stack.
        btnNextStep.setBackgroundResource(R.mipmap.button_default);
        btnPreviousStep.setBackgroundResource(R.drawable.button3);
        btnPreviousStep.setTextColor(context.getResources().getColor(R.color.white));
        btnNextStep.setTextColor(context.getResources().getColor(R.color.customfuncon_Text_color));
        pop();//跳转之前的Fragment
    }

    private void updateNextView() {
        // Mirror of updateBeforeView. Whether the screen actually moves on is left to the
        // presenter.
        btnPreviousStep.setBackgroundResource(R.mipmap.button_default);
        btnNextStep.setBackgroundResource(R.drawable.button3);
        btnNextStep.setTextColor(context.getResources().getColor(R.color.white));
        btnPreviousStep.setTextColor(context.getResources().getColor(R.color.customfuncon_Text_color));
        presenter.personStartToNextPager();//跳转下一个Fragment
    }

    @Override
    public void showGameNameList(List<SelectItemBean.ItemBean> gameGroup) {
        UIThreadUtil.showSelectItemDialog(context, gameGroup, new PhoneDialogListener<SelectItemBean.ItemBean>() {
            @Override
            public void onSuccess(SelectItemBean.ItemBean s) {
                String gameName = s.getValue();
                tvGameName.setText(gameName);
                LogUtil.i("gameCode : " + s.getCode());
                // The numeric code is turned into text, so a code of 12 is stored as "12".
                gameCode = String.valueOf(s.getCode());//游戏ID
                // A server from the previously chosen game no longer applies, so it is dropped and
                // its label blanked before the new server list opens.
                serverBean = null;
                showServer("");
                showServerListDialog();//游戏区服列表
            }
        });
    }

    @Override
    public void showServerListDialog() {
        // The server list is requested for the current gameCode. The pick replaces serverBean and
        // updates the label shown.
        UIThreadUtil.showEveryGameServerDialog(getFragmentManager(), context, gameCode, "AccountFix", new PhoneDialogListener<ServerBean>() {
            @Override
            public void onSuccess(ServerBean s) {
                serverBean = s;
                // getServerName reads this label back from the TextView, while getServerCode reads
                // the code from serverBean.
                showServer(s.getServerName());
            }
        });
    }

    @Override
    public String getOldBindPhoneNumber() {
        // Values read from the text inputs are trimmed, so a field holding only spaces yields "".
        return etOldPhoneNumber.getText().toString().trim();
    }

    @Override
    public String getProblemDiscription() {
        return etProblemDescription.getText().toString().trim();
    }

    @Override
    public void showServer(String serverName) {
        tvServerName.setText(serverName);
    }

    @Override
    public String getAccountName() {
        return etAccount.getText().toString().trim();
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
    public void showPromptDialog(final String accountName, final String gameId, final int serverCode, final String roleName, final String applyServerType, final String applyTime, final boolean isBindStatus, final String securityType, final String oldBindPhoneNumber, final String problemDescription) {
        final MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitle(context.getText(R.string.dialog_title_text).toString());
        dialog.setMessage(context.getText(R.string.dialog_title_message).toString());
        // The negative button only closes the dialog, leaving the form as it is for further
        // editing.
        dialog.setNegativeButton(R.string.dialog_text_selection, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton(R.string.dialog_text_next, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation is started before dismiss, using exactly the values given to
                // showPromptDialog.
                startToAuxiliaryApplyPager(accountName, gameId, serverCode, roleName, applyServerType, applyTime, isBindStatus, securityType, oldBindPhoneNumber, problemDescription);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public String getServerName() {
        // Not trimmed, unlike the other text getters; it returns "" when no server has been picked
        // or after a new game is chosen.
        return tvServerName.getText().toString();
    }

    @Override
    public String getRoleName() {
        return etRoleName.getText().toString().trim();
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
        // A serverBean of null, meaning no server chosen, is reported as 0 rather than failing.
        return serverBean == null ? 0 : serverBean.getCode();
    }

    @Override
    public void onDestroyView() {
        // The keyboard is hidden before super tears the view down, while the edit fields still
        // have a window token.
        closeSoftInput();
        super.onDestroyView();
    }

    public void closeSoftInput() {
        // Hides the soft keyboard for the role-name and account fields through the system input
        // method service.
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(etRoleName.getWindowToken(), 0); //强制隐藏键盘
        inputMethodManager.hideSoftInputFromWindow(etAccount.getWindowToken(), 0); //强制隐藏键盘
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkId) {
        // Receives changes from both duration groups and makes them behave as one group.
        if (null == group) {
            return;
        }
        // clearCheck on the other group fires this callback with -1. This early return stops that
        // call from clearing the group the user just tapped.
        if (checkId <= 0) {
            return;
        }
        // Example: tapping a button in radioGroupTwo clears radioGroupOne, whose -1 callback
        // returns here, and then the tapped button is checked again below.
        if (group == radioGroupOne) {
            radioGroupTwo.clearCheck();
        } else if (group == radioGroupTwo) {
            radioGroupOne.clearCheck();
        }
        // Re-asserts the tapped button after the other group has been cleared.
        group.check(checkId);
    }

    @Override
    public String getApplyTime() {
        String applyTime;
        // Buttons are tested in a fixed order and the first checked one wins. The result is the
        // button's visible label, not a code, so changing a label string changes the value sent
        // on.
        if (rbTwelveHours.isChecked()) {
            applyTime = rbTwelveHours.getText().toString();
        } else if (rbTwentyFourHours.isChecked()) {
            applyTime = rbTwentyFourHours.getText().toString();
        } else if (rbFortyEightHours.isChecked()) {
            applyTime = rbFortyEightHours.getText().toString();
        } else if (rbSeverDay.isChecked()) {
            applyTime = rbSeverDay.getText().toString();
        } else if (rbTwelveDay.isChecked()) {
            applyTime = rbTwelveDay.getText().toString();
        } else {
            applyTime = "";
        }
        return applyTime;
    }

    @Override
    public void startToAuxiliaryApplyPager(String accountName, String gameId, int serverCode, String roleName, String applyServerType, String applyTime, boolean isBindStatus, String securityType, String oldBindPhoneNumber, String problemDescription) {
        AuxiliaryApplyInfoFragment fragment = new AuxiliaryApplyInfoFragment();
        // Reuses this fragment's own arguments Bundle and adds the keys on top of what it already
        // holds. It must be non-null, so this fragment has to have been created with arguments.
        final Bundle bundle = getArguments();
        bundle.putString("ask_account", accountName);//帐号
        bundle.putString("game_id", gameId);//游戏ID
        // With no server chosen, serverCode is 0 and is stored as "0".
        bundle.putString("server_id", String.valueOf(serverCode));//区服ID
        bundle.putString("role", roleName);//角色名称
        bundle.putString("server_type", applyServerType);//维护类型
        bundle.putString("sec_type", securityType);//安全级别
        bundle.putString("closure_time", applyTime);//封号时间
        // The boolean is stored as the text "true" or "false".
        bundle.putString("isSelectBindPhone", String.valueOf(isBindStatus));//是否选择绑定手机
        bundle.putString("bind_phone", oldBindPhoneNumber);//绑定手机号
        bundle.putString("ques_desc", problemDescription);//问题描述
        fragment.setArguments(bundle);
        // Opened for a result with request code 36.
        startForResult(fragment, 36);
    }

    @Override
    public boolean getPhoneSecurityStatus() {
        return itemPhoneSecurity.getCheckStatus();
    }

    @Override
    public boolean getQksStatus() {
        return itemQKS.getCheckStatus();
    }

    @Override
    public boolean getPhoneAddedServerStatus() {
        return itemPhoneAddedServer.getCheckStatus();
    }

    @Override
    public boolean getSecurytyCardStatus() {
        return itemSecurityCard.getCheckStatus();
    }

    @Override
    public void showErrorToast(String errorMessage) {
        // Shows the message as a toast, where showErrorMessage writes it into the form's error
        // area instead.
        UIThreadUtil.showToast(context, errorMessage);
    }
}
