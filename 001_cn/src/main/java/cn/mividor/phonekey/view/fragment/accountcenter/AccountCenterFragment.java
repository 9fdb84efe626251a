/*
 * Drives the account center screen as the view side of AccountCenterPresenter. onCreateView builds
 * the presenter and looks up views, then asks the presenter for token state, bind time and lock
 * state, and the presenter answers through the show* callbacks. Two panels swap depending on
 * whether an account token exists, and the has-token panel's views are looked up only when
 * showAccountToken runs. Taps route through onClick to child fragments opened on the parent
 * FragmentContentMain with fixed request codes. A second title bar fades in over the first as the
 * scroll view moves, and becoming visible or resuming triggers fresh presenter queries.
 */
package cn.mividor.phonekey.view.fragment.accountcenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.business.accountsecurity.openqks.OpenPhoneKeyActivity;
import cn.mividor.phonekey.business.pay.GamePaymentFragment;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.presenter.AccountCenterPresenter;
import cn.mividor.phonekey.ui.support.BaseFragment;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.activity.AccountBoundActivity;
import cn.mividor.phonekey.view.fragment.FragmentContentMain;
import cn.mividor.phonekey.view.interfaces.IAccountCenterFragment;
import cn.mividor.phonekey.view.widget.AccountCenterSlideView;

public class AccountCenterFragment extends BaseFragment implements IAccountCenterFragment, View.OnClickListener {
    private Context context;
    private View view;
    private AccountCenterPresenter presenter;
    private LinearLayout llHasAccounttoken;
    private RelativeLayout rlNoAccountToken;
    /**
     * tvGyyxlock, tvQrcodelogin, tvGyyxbalance and tvBindTime stay null until showAccountToken
     * looks them up; only tvAccount and tvAccountTitle are bound in initView.
     */
    private TextView tvAccount,tvGyyxlock,tvQrcodelogin,tvGyyxbalance,tvBindTime,tvAccountTitle;
    /**
     * The plain names belong to the first title bar and the "Two" names to the overlay bar that
     * fades in on scroll; ivAccountIcon fades together with the overlay's icons.
     */
    private ImageView ivMessage,ivMenu,ivAccount,ivAddAccount,ivMessageTwo,ivMenuTwo,ivAccountIcon;
    private LinearLayout rlAccountbenchTitleContent,rlAccountbenchTitleContentTwo;
    private FrameLayout flAccountCenter;
    private RelativeLayout rlGyyxLock;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       // The activity must be captured before initView, because the presenter built there receives
       // this context.
       context = getActivity();
        view = inflater.inflate(R.layout.fragment_accountbench, container, false);
        // initView creates the presenter and binds the title bar views, so it has to run before
        // initTitleBar and before the presenter calls below.
        initView();
        initTitleBar();
        // Each call makes the presenter answer through this fragment's show* methods; the token
        // check decides which of the two panels is visible.
        presenter.programHasAccountToken();
        presenter.programToBindTime();
        presenter.programQksStart();
        return view;
    }

    private void initTitleBar() {
        // Both bars get the same top padding from getStatusHeight(), so the overlay lines up
        // exactly with the bar it covers.
        rlAccountbenchTitleContent.setPadding(0, UrlCommonParamters.getStatusHeight(),0,0);
        rlAccountbenchTitleContentTwo.setPadding(0, UrlCommonParamters.getStatusHeight(),0,0);
        ivMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    intentToMessageCenter();
            }
        });
        ivMessageTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    intentToMessageCenter();
            }
        });
        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftMenuClick();
            }
        });
        ivMenuTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftMenuClick();
            }
        });
        ivAccountIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accountListClick();
            }
        });
        // Setting a listener makes the overlay clickable, so taps on it are consumed by it rather
        // than passed to the views beneath it.
        rlAccountbenchTitleContentTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ivAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accountListClick();
            }
        });
    }
    /**
     * Builds the presenter with this fragment as its view, binds the views shared by both panels
     * and title bars, sends the two no-token rows to onClick, and hooks the scroll view to the
     * toolbar fade.
     */
    private void initView() {
        presenter = new AccountCenterPresenter(this,context);
        AccountCenterSlideView nsvScrollview = view.findViewById(R.id.nsv_scrollview);
        llHasAccounttoken = view.findViewById(R.id.ll_has_account_token);
        rlNoAccountToken = view.findViewById(R.id.rl_no_account_token);
        ivMessage = view.findViewById(R.id.iv_accountcenter_toolbar_message);
        ivMenu = view.findViewById(R.id.iv_accountcenter_toolbar_menu);
        ivAccount = view.findViewById(R.id.iv_accountcenter_account);
        tvAccount = view.findViewById(R.id.tv_account);
        ivAddAccount = view.findViewById(R.id.iv_addaccount);
        rlAccountbenchTitleContent = view.findViewById(R.id.rl_accountbench_title_content);
        flAccountCenter = view.findViewById(R.id.cl_account_center);

        rlAccountbenchTitleContentTwo = view.findViewById(R.id.rl_accountbench_title_content2);
        ivMessageTwo = view.findViewById(R.id.iv_accountcenter_toolbar_message2);
        ivMenuTwo = view.findViewById(R.id.iv_accountcenter_toolbar_menu2);
        ivAccountIcon = view.findViewById(R.id.iv_account_center_change_account_icon);
        tvAccountTitle = view.findViewById(R.id.tv_account_title);
        RelativeLayout rlNoAccountModifyPassword = view.findViewById(R.id.rl_noaccount_accountcenter_modify_password);
        RelativeLayout rlNoAccountPhoneBinding = view.findViewById(R.id.rl_noaccount_phone_binding_account);
        rlNoAccountModifyPassword.setOnClickListener(this);
        rlNoAccountPhoneBinding.setOnClickListener(this);

        // Scrolling reports a height that drives the overlay's opacity; reaching the top hides the
        // overlay and shows the first bar again.
        nsvScrollview.setScanScrollChangedListener(new AccountCenterSlideView.ISmartScrollChangedListener() {
            @Override
            public void onScrolledToBottom(int height) {
                changeToolbarAlpha(height);
            }

            @Override
            public void onScrolledToTop() {
                rlAccountbenchTitleContentTwo.setVisibility(View.GONE);
                rlAccountbenchTitleContent.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void showNoAccountToken() {
        flAccountCenter.setBackgroundResource(R.color.white);
        llHasAccounttoken.setVisibility(View.GONE);
        rlNoAccountToken.setVisibility(View.VISIBLE);
        tvAccount.setText("");
        ivAddAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, AccountBoundActivity.class);
                intent.putExtra("isJumpAccountBind",true);
                startActivityForResult(intent,6);
            }
        });
    }

    @Override
    public void showAccountToken() {
        flAccountCenter.setBackgroundResource(R.color.search_backgroud);
        llHasAccounttoken.setVisibility(View.VISIBLE);
        rlNoAccountToken.setVisibility(View.GONE);
        RelativeLayout rlAccountManager = view.findViewById(R.id.rl_accountcenter_accountmanger);
        RelativeLayout rlModify = view.findViewById(R.id.rl_accountcenter_modify_password);
        RelativeLayout rlPay = view.findViewById(R.id.rl_accountcenter_pay);
        RelativeLayout rlQksPassword = view.findViewById(R.id.rl_accountcenter_modify_qks);
        RelativeLayout rlPhoneBinding = view.findViewById(R.id.rl_phone_binding_account);
        RelativeLayout rlQksBingding = view.findViewById(R.id.rl_qks_binding_account);
        RelativeLayout rlZdrz = view.findViewById(R.id.rl_authentication_phone);
        RelativeLayout rlQksManager = view.findViewById(R.id.rl_qksmanager);

        tvGyyxlock = view.findViewById(R.id.gyyxLock);
        tvQrcodelogin = view.findViewById(R.id.tv_accountcenter_qrlogin);
        tvGyyxbalance =view.findViewById(R.id.tv_accountcenter_balance);
        rlGyyxLock =view.findViewById(R.id.rl_accountcenter_qks_verify);
        tvBindTime = view.findViewById(R.id.tv_bind_time);
        rlAccountManager.setOnClickListener(this);
        rlModify.setOnClickListener(this);
        rlPay.setOnClickListener(this);
        rlQksPassword.setOnClickListener(this);
        rlPhoneBinding.setOnClickListener(this);
        rlQksBingding.setOnClickListener(this);
        rlZdrz.setOnClickListener(this);
        rlGyyxLock.setOnClickListener(this);
        rlQksManager.setOnClickListener(this);
        // The masked account is requested last, once the panel holding tvAccount is visible.
        presenter.programShowMaskAccount();
    }

    @Override
    public void onClick(View v) {
        // Routes taps by view id; the password rows and the phone-binding rows of both panels
        // share one handler each, and any unmatched id is only logged.
        switch (v.getId()){
            case R.id.rl_accountcenter_accountmanger: //账户管理
                startToAccountManagementFragment();
                break;
            case R.id.rl_accountcenter_modify_password://重置、找回密码
            case R.id.rl_noaccount_accountcenter_modify_password:
                startToModifyRetrievePassword();
                break;
            case R.id.rl_accountcenter_pay:
                startToPaymentFragment();
                break;
            case R.id.rl_accountcenter_modify_qks://更换权限钥匙
                startToReplaceQksFragment();
                break;
            case R.id.rl_phone_binding_account:
            case R.id.rl_noaccount_phone_binding_account://手机绑定账号
                startToPhoneBindAccountFragment();
                break;
            case R.id.rl_qks_binding_account://权限密码绑定账号
                startToQksBindAccountFragment();
                break;
            case R.id.rl_accountcenter_qks_verify:
                // Passes the lock row's current label, as last set by showQksStart or
                // showQksClosed, to the presenter.
                presenter.programToOpenQksView(tvGyyxlock.getText());
                break;
            case R.id.rl_authentication_phone:
                startToAuthenticationPhoneFragment();
                break;
            case R.id.rl_qksmanager: //账户钥匙管理
                startToQksManagerFragment();
                break;
            default:
                LogUtil.e("未知情况");
                break;

        }
    }

    /**
     * Each starter opens a child fragment through the parent, which must be a FragmentContentMain
     * or the cast throws ClassCastException; the request codes are 12 here, 13, 8, 9, 10, 11, 5,
     * and 55 for the password screen.
     */
    private void startToQksManagerFragment() {
        ((FragmentContentMain)getParentFragment()).startForResult(new QksManagerFragment(),12);
    }

    private void startToAuthenticationPhoneFragment() {
        ((FragmentContentMain)getParentFragment()).startForResult(new AuthenticationPhoneFragment(),13);
    }


    public void startToPaymentFragment() {
        ((FragmentContentMain)getParentFragment()).startForResult(new GamePaymentFragment(),8);
    }

    public void startToReplaceQksFragment() {
        ((FragmentContentMain)getParentFragment()).startForResult(new ReplaceQksFragment(),9);
    }
    public void startToQksBindAccountFragment() {
        ((FragmentContentMain)getParentFragment()).startForResult(new QksBindAccountFragment(),10);
    }
    public void startToPhoneBindAccountFragment() {
        ((FragmentContentMain)getParentFragment()).startForResult(new PhoneBindValidationFragment(),11);
    }
    public void startToAccountManagementFragment() {
        ((FragmentContentMain)
                getParentFragment()).startForResult(new AccountManagementFragment(),5);
    }

    @Override
    public void showMaskAccount(String account) {
        tvAccount.setText(account);
    }

    @Override
    public void showQksStart(String stateText) {
        tvGyyxlock.setText(stateText);
        tvGyyxlock.setTextColor(context.getResources().getColor(R.color.huise));
    }

    @Override
    public void showQksClosed(String stateText) {
        // The closed state is shown in blue and also makes the lock row clickable.
        tvGyyxlock.setTextColor(context.getResources().getColor(R.color.backgroundblue));
        tvGyyxlock.setText(stateText);
        rlGyyxLock.setClickable(true);
    }

    @Override
    public void showQrStart(String stateText) {
        tvQrcodelogin.setText(stateText);
        tvQrcodelogin.setTextColor(context.getResources().getColor(R.color.huise));
    }
    @Override
    public void showGyyxMoney(double gyyxMoney) {
        // The label is the resource text followed by the double's default string form, so 12.5
        // shows as the prefix plus 12.5 and 10 as the prefix plus 10.0.
        tvGyyxbalance.setText(context.getText(R.string.txt_text_gyyx_money).toString()+gyyxMoney);
    }

    @Override
    public void startToAccountManagement() {
        Intent startToAccountManagement=new Intent(context,AccountManagementFragment.class);
        context.startActivity(startToAccountManagement);
    }
    @Override
    public void startToModifyRetrievePassword() {
        ((FragmentContentMain)getParentFragment()).startForResult(new ModifyRetrievePasswordFragment(),55);
    }

    @Override
    public void startToBundAccount() {
        // Started through the host activity with request code 60, so the result goes to the
        // activity's onActivityResult rather than straight to this fragment's.
        Intent startToBundAccount=new Intent(context, OpenPhoneKeyActivity.class);
        startToBundAccount.putExtra("isManager",true);
        getActivity().startActivityForResult(startToBundAccount,60);
    }

    @Override
    public void showToast(String str) {
        UIThreadUtil.showToast(context,str);
    }

    @Override
    public void showAccountAndBindTime(String bindTime) {
        // tvBindTime is null until showAccountToken has looked it up, and programToBindTime is
        // already requested in onCreateView, so the guard covers that order.
        if (tvBindTime != null) {
            tvBindTime.setText(bindTime);
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This hint can arrive before onCreateView, while presenter is still null, so the refresh
        // runs only once the view exists; it re-queries all screen state, including QR state and
        // balance, which onCreateView does not request.
        if (isVisibleToUser){
            if (presenter != null) {
                presenter.programHasAccountToken();
                presenter.programQrState();
                presenter.programQksStart();
                presenter.programGyyxMoney();
                presenter.programShowMaskAccount();
                presenter.programToBindTime();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        // Only the token state is re-checked on resume, which may re-run showAccountToken or
        // showNoAccountToken.
        presenter.programHasAccountToken();
        super.onResume();
    }

    /**
     * Sets the message icon on the first title bar, and the next method on the overlay bar; both
     * need onCreateView to have bound the image views.
     */
    public void setRightImage(int resourece) {
        ivMessage.setImageResource(resourece);
    }

    public void setHasMessageRightImage(int resourece) {
        ivMessageTwo.setImageResource(resourece);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("AccountCenterFragment = requestCode="+requestCode+"...resultCode="+resultCode);
        // Only resultCode is tested, so 59 opens ReplaceQksFragment with request code 0 and 60
        // shows the automatic-open prompt, whichever launch the result came from.
        if (resultCode == 59){
            ((FragmentContentMain) getParentFragment()).startForResult(new ReplaceQksFragment(),0);
        }
        if (resultCode == 60){
            UIThreadUtil.showPromptJumpDialog(context,context.getResources().getText(R.string.dialog_text_automatic_open_qks).toString());
        }
    }

    /**
     * Fades the overlay bar in over heights 5 to 199 using alpha = 255*height/200, e.g. height 100
     * gives 25500/200 = 127 with integer division; above 200 everything is fully opaque, and a
     * height below 5 or exactly 200 changes nothing.
     */
    private void changeToolbarAlpha(int height){
        if (height>=5 && height<200){
            rlAccountbenchTitleContentTwo.setVisibility(View.VISIBLE);
            rlAccountbenchTitleContent.setVisibility(View.INVISIBLE);
            Drawable background = rlAccountbenchTitleContentTwo.getBackground();
            int alpha=(255*height)/200;
            background.setAlpha(alpha);

            // Icons and title text take the same alpha as the background so the whole bar fades as
            // one, with the title drawn in black at that alpha.
            ivMenuTwo.setAlpha(alpha);
            ivAccountIcon.setAlpha(alpha);
            ivMessageTwo.setAlpha(alpha);
            tvAccountTitle.setTextColor(Color.argb(alpha,0,0,0));
        }
        if (height>200){
            rlAccountbenchTitleContentTwo.setVisibility(View.VISIBLE);
            rlAccountbenchTitleContent.setVisibility(View.INVISIBLE);
            Drawable background = rlAccountbenchTitleContentTwo.getBackground();
            background.setAlpha(255);
            ivMenuTwo.setAlpha(255);
            ivAccountIcon.setAlpha(255);
            ivMessageTwo.setAlpha(255);
            tvAccountTitle.setTextColor(Color.argb(255,0,0,0));
        }
    }

    /**
     * Returns null until onCreateView has run.
     */
    public AccountCenterPresenter getPresenter() {
        return presenter;
    }
}
