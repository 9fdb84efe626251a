/*
 * Hosts the account security home screen: the balance card, two four-column grids of functions,
 * and rows for binding lookups and QKS/QR state. onCreateView builds the views and creates
 * AccountSecurityPresenter with the parent fragment as its base view. It shares the presenter's
 * FunctionControl with the card and subscribes to the card's Qr/Qks and logout callbacks before
 * asking the presenter to fill the grids. The presenter calls back into the IAccountSecurity
 * methods here to set row texts or open pages. Login broadcasts, fragment results and activity
 * results with listed request codes make the card reload its login state.
 */
package cn.mividor.phonekey.business.accountsecurity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.QksStartBean;
import cn.mividor.phonekey.business.accountsecurity.group.list.GroupListFragment;
import cn.mividor.phonekey.business.accountsecurity.level.SecurityLevelFragment;
import cn.mividor.phonekey.business.accountsecurity.logout.AccountLogoutFragment;
import cn.mividor.phonekey.business.accountsecurity.remark.AccountRemarkFragment;
import cn.mividor.phonekey.context.FunctionEnum;
import cn.mividor.phonekey.ui.adapter.FunctionEnumAdapter;
import cn.mividor.phonekey.ui.support.BaseFragment;
import cn.mividor.phonekey.view.fragment.FragmentContentMain;
import cn.mividor.phonekey.view.interfaces.IBaseView;
import cn.mividor.phonekey.view.widget.FunctionLineButton;

import java.util.List;

/**
 * @Description: 账户安全fragment
 */

public class AccountSecurityFragment extends BaseFragment implements IAccountSecurity {

    private AccountSecurityCardView accountSecurityCardView;
    private AccountSecurityPresenter presenter;
    private RecyclerView rvCommunitySecurity;
    private FunctionEnumAdapter functionEnumAdapter;//社区安全list适配器


    private RecyclerView rvAccountManger;
    private FunctionEnumAdapter accountMangerAdapter;//账号管理list适配器
    private FunctionLineButton flPhoneBindAccount;//手机绑定查询
    private FunctionLineButton flStateQKS;//QKS状态
    private FunctionLineButton flStateQR;//QR开启关闭状态


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // With a null parent, the layout_ attributes on the inflated root are not applied.
        View view = inflater.inflate(R.layout.fragment_account_security_home, null);
        accountSecurityCardView = view.findViewById(R.id.account_security_card);

        //社区安全
        rvCommunitySecurity = (RecyclerView) view.findViewById(R.id.rv_account_security_community);
        rvCommunitySecurity.setHasFixedSize(true);
        // Four columns; each default list from the presenter has four items, so each grid fills
        // one row.
        rvCommunitySecurity.setLayoutManager(new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false));
        rvCommunitySecurity.setItemAnimator(new DefaultItemAnimator());

        //账号管理
        rvAccountManger = (RecyclerView) view.findViewById(R.id.rv_account_security_manger);
        rvAccountManger.setHasFixedSize(true);
        rvAccountManger.setLayoutManager(new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false));
        rvAccountManger.setItemAnimator(new DefaultItemAnimator());

        //手机绑账号
        flPhoneBindAccount = (FunctionLineButton) view.findViewById(R.id.fl_phone_bind_account_find);
        flPhoneBindAccount.setFunctionEnum(FunctionEnum.FIND_PHONE_BIND_ACCOUNT);
        flPhoneBindAccount.setShowBack();
        flPhoneBindAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FIND_PHONE_BIND_ACCOUNT has no case in personClickFunction, so the presenter
                // passes it to FunctionControl.open.
                presenter.personClickFunction(FunctionEnum.FIND_PHONE_BIND_ACCOUNT);
            }
        });
        //查询QKS绑账号
        FunctionLineButton flQKSBindAccount = (FunctionLineButton) view.findViewById(R.id.fl_qks_bind_account_find);
        flQKSBindAccount.setFunctionEnum(FunctionEnum.FIND_QKS_BIND_ACCOUNT);
        flQKSBindAccount.setShowBack();
        flQKSBindAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the same default branch; this enum's id is also one of the request
                // codes onFragmentResult watches.
                presenter.personClickFunction(FunctionEnum.FIND_QKS_BIND_ACCOUNT);
            }
        });
        //QKS状态
        flStateQKS = (FunctionLineButton) view.findViewById(R.id.fl_state_qks);

        flStateQKS.setFunctionEnum(FunctionEnum.STATE_QKS);
        // Holds the placeholder text until presenter data arrives; showNoneView puts back the same
        // text.
        flStateQKS.setDescribe("暂无");
        flStateQKS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click goes ahead only when getDescribe() equals the action_open string.
                // showQKSStateClose is the only method here that puts that text on the row, so
                // clicks in the open or placeholder state do nothing.
                if (context.getResources().getString(R.string.action_open)
                        .equals(flStateQKS.getDescribe())){
                    presenter.personClickFunction(FunctionEnum.STATE_QKS);
                }
            }
        });
        flStateQR = (FunctionLineButton) view.findViewById(R.id.fl_state_qr);
        // The QR row only shows state: no click listener is set on it.
        flStateQR.setFunctionEnum(FunctionEnum.STATE_QR);
        flStateQR.setDescribe("暂无");


        // Created after the click listeners above, which read the presenter only when clicked. The
        // parent fragment, cast to IBaseView, becomes the view of the presenter's FunctionControl.
        presenter = new AccountSecurityPresenter(this, (IBaseView) getParentFragment(), context);
        // The card and the presenter then share one FunctionControl, and the card's startForResult
        // calls go through its view.
        accountSecurityCardView.setFunctionControl(presenter.getFunctionControl());
        accountSecurityCardView.changeLoginState();
        accountSecurityCardView.setQrAndQksStateChangeListener(new AccountSecurityCardView.QrAndQksStateChangeListener() {
            @Override
            public void onStateChange(QksStartBean.DataEntity dataBean) {
                // The presenter turns the data, or null, into open, close or placeholder calls on
                // this fragment.
                presenter.programReQrAndQksState(dataBean);
            }
        });
        accountSecurityCardView.setLoginStateChangeListener(new AccountSecurityCardView.LoginStateChangeListener() {
            @Override
            public void onLoginStateChange(String type, boolean isLogin) {
                // Every not-login event, whether of type "account" or "phone", resets both state
                // rows to the placeholder.
                if (!isLogin) {
                    showNoneView();
                }
            }
        });
        // Runs last and fills both grids through showCommunitySecurityList and
        // showAccountMangerList.
        presenter.programInit();
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        initGyToolbar("账号安全");

        hideToolabrLineView();
        gyToolBar.setTitile("账号安全");
    }


    @Override
    public void showCommunitySecurityList(List<FunctionEnum> list) {
        // The first call builds an adapter whose item clicks go to the presenter and attaches it.
        // Later calls swap the list and call notifyDataSetChanged on the same adapter.
        if (functionEnumAdapter == null) {
            functionEnumAdapter = new FunctionEnumAdapter(context);
            functionEnumAdapter.setFunctionEnumList(list);
            functionEnumAdapter.setOnClickListener(new FunctionEnumAdapter.FunctionEnumClickListener() {
                @Override
                public void onClick(FunctionEnum item) {
                    presenter.personClickFunction(item);
                }
            });
            rvCommunitySecurity.setAdapter(functionEnumAdapter);
        } else {
            functionEnumAdapter.setFunctionEnumList(list);
            functionEnumAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void showAccountMangerList(List<FunctionEnum> list) {
        if (accountMangerAdapter == null) {
            accountMangerAdapter = new FunctionEnumAdapter(context);
            accountMangerAdapter.setFunctionEnumList(list);
            accountMangerAdapter.setOnClickListener(new FunctionEnumAdapter.FunctionEnumClickListener() {
                @Override
                public void onClick(FunctionEnum item) {
                    presenter.personClickFunction(item);
                }
            });
            rvAccountManger.setAdapter(accountMangerAdapter);
        } else {
            accountMangerAdapter.setFunctionEnumList(list);
            accountMangerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Resets both QKS and QR rows together; the presenter calls this for null data, and the logout
     * listener calls it too.
     */
    @Override
    public void showNoneView() {
        flStateQKS.setDescribe("暂无");
        flStateQR.setDescribe("暂无");
    }

    /**
     * Each page opener here casts the parent fragment to FragmentContentMain and fails with
     * ClassCastException if the parent is another type.
     */
    @Override
    public void showIntentGroupList() {
        ((FragmentContentMain) getParentFragment()).start(new GroupListFragment());
    }

    @Override
    public void showIntentAccountLogout() {
        ((FragmentContentMain) getParentFragment()).start(new AccountLogoutFragment());
    }

    /**
     * The request code is the remark enum's id, which onFragmentResult checks so the card reloads
     * after the remark page returns.
     */
    @Override
    public void showIntentAccountRemark() {
        ((FragmentContentMain) getParentFragment()).startForResult(new AccountRemarkFragment(), FunctionEnum.ACCOUNT_MANAGER_REMARK.getId());
    }

    @Override
    public void showQKSStateOpen() {
        flStateQKS.setDescribe(context.getResources().getString(R.string.txt_text_open));
    }

    @Override
    public void showQKSStateClose() {
        // The spannable colours the whole action_open text; this is the text the QKS click handler
        // checks for.
        String actionOpen = context.getResources().getString(R.string.action_open);
        SpannableString spannableString = new SpannableString(actionOpen);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ce4030")), 0, actionOpen.length()
                , Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        flStateQKS.setDescribe(spannableString);
    }

    @Override
    public void showQRStateOpen() {
        flStateQR.setDescribe(context.getResources().getString(R.string.txt_text_open));
    }

    @Override
    public void showQRStateClose() {
        flStateQR.setDescribe(context.getResources().getString(R.string.txt_text_close));
    }


    @Override
    public void phoneLoginReceiver(String callbackTag) {
        // Phone login goes only to the card; only account login also reaches the presenter.
        accountSecurityCardView.phoneLoginReceiver(callbackTag);
    }

    @Override
    public void phoneLogoutReceiver() {
        accountSecurityCardView.phoneLogoutReceiver();
    }

    @Override
    public void accountLoginReceiver(String callbackTag) {
        super.accountLoginReceiver(callbackTag);
        accountSecurityCardView.accountLoginReceiver(callbackTag);
        // Runs after the card has handled the login, and opens the group, logout or remark page
        // when the tag matches.
        presenter.programAddAccountBack(callbackTag);

    }

    @Override
    public void accountLogoutReceiver() {
        super.accountLogoutReceiver();
        accountSecurityCardView.accountLogoutReceiver();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the adapters nulled, the next onCreateView builds fresh adapters and attaches them
        // to the new RecyclerViews instead of updating ones tied to the destroyed views.
        rvCommunitySecurity = null;
        functionEnumAdapter = null;
        rvAccountManger = null;
        accountMangerAdapter = null;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Matches the account manager, security level, FIND_QKS_BIND_ACCOUNT and remark codes,
        // plus 8, which the card's goToPay uses.
        if (requestCode == FunctionEnum.ACCOUNT_MANAGER.getId() || requestCode == SecurityLevelFragment.LEVEL_REQUEST_CODE
                || requestCode == 8 || requestCode == FunctionEnum.FIND_QKS_BIND_ACCOUNT.getId() || requestCode == FunctionEnum.ACCOUNT_MANAGER_REMARK.getId()) {
            // A Handler created with no arguments posts to the calling thread's Looper, so the
            // reload runs on that thread 100 ms later rather than at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    accountSecurityCardView.changeLoginState();
                }
            }, 100);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For these two codes the card reloads at once, with no delay.
        if (requestCode == FunctionEnum.STATE_QKS.getId() || requestCode == FunctionEnum.ACCOUNT_AUTH_PHONE.getId()) {
            accountSecurityCardView.changeLoginState();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The presenter is created in onCreateView, so a visibility hint that comes before the
        // view exists does nothing; the card field is still null at that point too.
        if (isVisibleToUser && presenter != null) {
            accountSecurityCardView.changeLoginState();
        }
    }
}
