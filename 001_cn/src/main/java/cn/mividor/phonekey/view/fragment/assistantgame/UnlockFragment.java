/*
 * Shows an account picker and a list of lock entries, and hands all logic to UnlockPersenter,
 * which calls back through the IUnlockFragment methods. Tapping the account row makes the
 * presenter call showAccountDialog. Picking an account stores its token and label, then reloads
 * the list, which ends in showAcerLockList or showNoAcerLockList. Confirming an entry stores its
 * serverid and asks the presenter whether a code is needed. The SMS dialog then keeps the dialog's
 * success listener for showNewSmsBotton and commits the typed code with that stored serverid.
 */
package cn.mividor.phonekey.view.fragment.assistantgame;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.netresponsebean.AcerLockServerBean;
import cn.mividor.phonekey.context.PhoneDialogListener;
import cn.mividor.phonekey.presenter.UnlockPersenter;
import cn.mividor.phonekey.ui.adapter.AcerLockListAdapter;
import cn.mividor.phonekey.ui.listener.VerificationCodeDialogListener;
import cn.mividor.phonekey.util.project.PhoneUtil;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.interfaces.IUnlockFragment;

import java.util.List;

/**
 * 解锁
 */


public class UnlockFragment extends Fragment implements IUnlockFragment {

    /**
     * Root of the inflated layout; initView looks up every child view in it, so it must be set
     * before initView runs.
     */
    private View view;
    private TextView accountTextView;
    private RelativeLayout rlAccountLockList;
    /**
     * Token of the chosen account, null until an account is shown or picked.
     */
    private String unLockSelectedToken;
    private UnlockPersenter persenter;
    private Context context;
    private RelativeLayout rlNoUnlock;
    private ListView lvAcerUnlock;
    /**
     * Handed in by the verification dialog when its send button is tapped.
     */
    private VerificationCodeDialogListener.SendSmsSuccessListener sendSmsSuccessListener;
    /**
     * serverid holds the last confirmed entry and is reused by the code commit and by getServerId.
     */
    private String smsVerficationCode, serverid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        view = inflater.inflate(R.layout.fragment_unlock, container, false);
        // initView must run before initDate, which attaches a click listener to a view that
        // initView finds.
        initView();
        initDate();
        return view;
    }

    private void initView() {
        context=getActivity();
        // persenter stays null until this point; setUserVisibleHint relies on that null check.
        persenter=new UnlockPersenter(this,context);

        //没有可解锁信息时的布局初始化
        rlNoUnlock = (RelativeLayout) view.findViewById(R.id.rl_no_unlock);
        rlAccountLockList = (RelativeLayout) view.findViewById(R.id.rl_selfclosure_account);
        accountTextView = (TextView) view.findViewById(R.id.tv_selfclosure_account);
        lvAcerUnlock = (ListView) view.findViewById(R.id.lv_acerunlock_card);

    }

    private void initDate() {
        rlAccountLockList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The presenter fetches the accounts and answers through showAccountDialog.
                persenter.personAccount();
            }
        });
    }

    /**
     * Keeps the token together with the shown text; getSelectAccountToken returns this token, not the
     * name.
     */
    @Override
    public void showAccount(String accountText, String unLockSelectedToken) {
        this.unLockSelectedToken = unLockSelectedToken;
        accountTextView.setText(accountText);
    }

    @Override
    public String getAccount() {
        // Returns the shown label, which may include the joined remark name; use
        // getSelectAccountToken for the token.
        return accountTextView.getText().toString();

    }

    @Override
    public void showNoAcerLockList() {
        // The list and the empty layout are toggled together so that only one of them is visible.
        lvAcerUnlock.setVisibility(View.GONE);
        rlNoUnlock.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAcerLockList(List<AcerLockServerBean.AcerLockServerSingleBean> mList) {
        rlNoUnlock.setVisibility(View.GONE);
        lvAcerUnlock.setVisibility(View.VISIBLE);
        // A new adapter is built on each call and replaces whatever list was shown before.
        AcerLockListAdapter mListAdapter = new AcerLockListAdapter(context, mList
                , new AcerLockListAdapter.AcerLockServerItemClickListener() {
            @Override
            public void confirmUnlock(String serverid) {//确定解锁
                   // Stored before the presenter call, because the later code commit reads this
                   // field, not the argument.
                   UnlockFragment.this.serverid=serverid;
                   persenter.personIsVerifyCode(serverid);
            }

            @Override
            public void cancelUnlock(String serverid) {//取消解锁
                // Cancelling does not overwrite the stored serverid.
                persenter.personCancelUnlock(serverid);
            }
        });
        lvAcerUnlock.setAdapter(mListAdapter);
    }


    @Override
    public void showErrorMesaage(String errorMsg) {
            Toast.makeText(context,errorMsg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showAccountDialog(String title, List<AccountInfo> mlist) {
         //展示账号dialog
        UIThreadUtil.showAccountDialog(context, title, mlist, new PhoneDialogListener<AccountInfo>() {
            // On selection the token is saved, the label is shown, and then the lock list is
            // reloaded for that account.
            @Override
            public void onSuccess(AccountInfo account) {
                //将选中的账号，保存上
                unLockSelectedToken = account.getAccountToken();
                // With no remark the plain sub-name is shown; otherwise PhoneUtil joins the
                // sub-name and the remark into one label.
                if(TextUtils.isEmpty(account.getRemarkName())){
                    showAccount(account.getAccountsubname(), unLockSelectedToken);
                }else{
                    //添加备注名
                    showAccount(PhoneUtil.jointRemarkAccount(account.getAccountsubname(),account.getRemarkName()), unLockSelectedToken);
                }
                //请求列表接口，加载相应数据
                persenter.programAcerLockList();
            }
        });
    }


    @Override
    public void showSmsVerficationDialog() {
          UIThreadUtil.showVerificationDialog(context, getText(R.string.txt_text_button_new_text).toString(), new VerificationCodeDialogListener() {
            @Override
            public void executeGetSmsVerficationCodeClick(VerificationCodeDialogListener.SendSmsSuccessListener listener) {
                // Kept so that showNewSmsBotton can report a successful send back to this dialog.
                sendSmsSuccessListener=listener;
                persenter.personClickVerficationButton();

            }

            @Override
            public void getSmsVerficationCode(String code) {
                smsVerficationCode=code;
                // The commit uses the serverid of the last entry confirmed in showAcerLockList.
                persenter.personCommit(smsVerficationCode,serverid);
            }
        });
    }

    @Override
    public String getSelectAccountToken() {
        return unLockSelectedToken;
    }

    @Override
    public String getServerId() {
        return  serverid;
    }

    @Override
    public void showNewSmsBotton() {
            // Valid only after the dialog's send button has stored sendSmsSuccessListener.
            sendSmsSuccessListener.onSuccess();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The presenter is null until onCreateView has run, so a visibility change before then
        // does nothing.
        if (isVisibleToUser&&persenter!=null){
            persenter.programDefaultAccountShow();
    }
}
}
