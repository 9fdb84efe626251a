/*
 * Shows the chosen account and its lock entries, passes taps to UnlockPresenter and displays what
 * it returns. onCreateView inflates the layout, initView creates the presenter and binds views,
 * then initDate wires the account row to the account picker. Becoming visible loads the default
 * account and its list; picking another account reloads the list. Confirming an entry stores its
 * server id, asks the presenter whether a code is needed, and may open the SMS dialog, whose typed
 * code is committed with that stored id. The presenter reads unLockSelectedToken and serverid back
 * through getAccountToken and getServerId.
 */
package cn.mividor.phonekey.business.gamehelper.wdacerlock.unlock;

import android.app.Dialog;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.netresponsebean.AcerLockServerBean;
import cn.mividor.phonekey.business.login.phone.PhoneLoginActivity;
import cn.mividor.phonekey.ui.adapter.AcerLockListAdapter;
import cn.mividor.phonekey.ui.dialog.bottomlist.BottomListDialog;
import cn.mividor.phonekey.ui.listener.VerificationCodeDialogListener;
import cn.mividor.phonekey.ui.support.SupportFragment;
import cn.mividor.phonekey.ui.support.helper.FragmentationNullException;
import cn.mividor.phonekey.util.project.PhoneUtil;
import cn.mividor.phonekey.util.project.UIThreadUtil;

import java.util.List;

public class UnlockFragment extends Fragment implements IUnlockView {

    /**
     * Last dialog created by showLoading; hideLoading dismisses only this one.
     */
    private Dialog waitDialog;
    private Context context;

    /**
     * Created in initView, so it is null until onCreateView runs; setUserVisibleHint checks for
     * that.
     */
    private UnlockPresenter persenter;

    /**
     * Token of the account currently shown, sent with every presenter request through
     * getAccountToken; when null or empty, personAccount falls back to the stored token.
     */
    private String unLockSelectedToken;
    private TextView accountTextView;
    private RelativeLayout rlNoUnlock;
    private RelativeLayout rlAccountLockList;
    private ListView lvAcerUnlock;

    private String smsVerficationCode;
    /**
     * Set when an entry's unlock is confirmed and reused when the SMS code is committed, so it is
     * in place before the dialog opens.
     */
    private String serverid;
    /**
     * Supplied by the verification dialog when its send button is tapped; showNewSmsBotton calls
     * it after the SMS request succeeds.
     */
    private VerificationCodeDialogListener.SendSmsSuccessListener sendSmsSuccessListener;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_unlock, container,
                false);
        // initDate attaches its listener to a view that initView binds, so this order is required.
        initView();
        initDate();
        return view;
    }

    private void initView() {
        // The hosting activity; toPhoneLoginView later casts it to Activity.
        context = getActivity();
        persenter = new UnlockPresenter(this, context);
        rlNoUnlock = view.findViewById(R.id.rl_no_unlock);
        rlAccountLockList = view.findViewById(R.id.rl_selfclosure_account);
        accountTextView = view.findViewById(R.id.tv_selfclosure_account);
        lvAcerUnlock = view.findViewById(R.id.lv_acerunlock_card);
    }

    private void initDate() {
        rlAccountLockList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                persenter.personAccount(unLockSelectedToken);
            }
        });
    }

    @Override
    public void showAccount(String account, String accountToken) {
        unLockSelectedToken = accountToken;
        accountTextView.setText(account);
    }


    @Override
    public String getAccount() {
        return accountTextView.getText().toString();
    }

    @Override
    public void showNoAcerLockList() {
        lvAcerUnlock.setVisibility(View.GONE);
        rlNoUnlock.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAcerLockList(List<AcerLockServerBean.AcerLockServerSingleBean> list) {
        rlNoUnlock.setVisibility(View.GONE);
        lvAcerUnlock.setVisibility(View.VISIBLE);
        // A new adapter is built on every reload, replacing the previous one.
        AcerLockListAdapter acerLockListAdapter = new AcerLockListAdapter(context, list, new AcerLockListAdapter.AcerLockServerItemClickListener() {
            @Override
            public void confirmUnlock(String serverid) {
                // Kept so the SMS commit path can send the same server id later.
                UnlockFragment.this.serverid = serverid;
                persenter.personIsVerifyCode(serverid);
            }

            @Override
            public void cancelUnlock(String serverid) {
                persenter.personCancelUnlock(serverid);
            }
        });
        lvAcerUnlock.setAdapter(acerLockListAdapter);
    }

    @Override
    public void showErrorMesaage(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showAccountDialog(int index, List<AccountInfo> accountList) {
        final BottomListDialog dialog = new BottomListDialog(context);
        dialog.setListAndSelectIndex(accountList, index);
        dialog.setClickListener(new BottomListDialog.BottomListClickListener<AccountInfo>() {

            @Override
            public void onSelect(int position, AccountInfo item) {
                dialog.dismiss();
                // showAccount sets the token as well; it must be in place before
                // programAcerLockList, which reads it through getAccountToken.
                unLockSelectedToken = item.getAccountToken();
                showAccount(PhoneUtil.jointRemarkAccount(item.getAccountsubname(), item.getRemarkName()), unLockSelectedToken);
                persenter.programAcerLockList();
            }
        });
        dialog.show();
    }

    @Override
    public void showSmsVerficationDialog() {
        // One callback requests an SMS code for the current account; the other commits the typed
        // code with the server id saved at confirmUnlock.
        UIThreadUtil.showVerificationDialog(context, getString(R.string.txt_text_button_new_text), new VerificationCodeDialogListener() {
            @Override
            public void executeGetSmsVerficationCodeClick(SendSmsSuccessListener sendSmsSuccessListener) {
                UnlockFragment.this.sendSmsSuccessListener = sendSmsSuccessListener;
                persenter.personClickVerficationButton();
            }

            @Override
            public void getSmsVerficationCode(String smsVerficationCode) {
                UnlockFragment.this.smsVerficationCode = smsVerficationCode;
                persenter.personCommit(UnlockFragment.this.smsVerficationCode, serverid);
            }
        });
    }

    @Override
    public String getAccountToken() {
        return unLockSelectedToken;
    }

    @Override
    public String getServerId() {
        return serverid;
    }

    @Override
    public void showNewSmsBotton() {
        // Relies on the listener saved by the dialog's send click; the presenter calls this only
        // from that request's success path.
        sendSmsSuccessListener.onSuccess();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Skipped when the hint arrives before onCreateView, since the presenter does not exist
        // yet; otherwise each time the fragment becomes visible the default account and its list
        // are reloaded.
        if (isVisibleToUser && persenter != null) {
            persenter.programDefaultAccountShow();
        }
    }

    @Override
    public void showLoading() {
        // Each call makes a new dialog and overwrites the reference.
        waitDialog = UIThreadUtil.showWaitDialog(context);
        waitDialog.show();
    }

    @Override
    public void hideLoading() {
        if (waitDialog != null)
            waitDialog.dismiss();
    }

    @Override
    public void toPhoneLoginView() {
        // Opens phone login and closes the hosting activity.
        context.startActivity(new Intent(context, PhoneLoginActivity.class));
        ((Activity) context).finish();
    }

    @Override
    public void startForResult(SupportFragment targetFragment, int requestCode) {
        // Not supported by this fragment; any call throws.
        throw new FragmentationNullException("not startForResult");
    }

    @Override
    public void loadGmQuestion(String authToken) {
    }
}
