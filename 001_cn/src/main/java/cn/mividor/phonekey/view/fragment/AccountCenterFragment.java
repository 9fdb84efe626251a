/*
 * Shows either an add-account panel or an account management panel, acting as the
 * IAccountCenterFragment view for an AccountCenterPresenter. onCreateView inflates the layout and
 * builds the presenter around this fragment. onResume asks the presenter about the account token
 * unless UrlCommonParamters.isTesting is set. The show* callbacks update text, colours and
 * clickability, and the click handlers start other activities through the host activity stored in
 * context.
 */
package cn.mividor.phonekey.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.presenter.AccountCenterPresenter;
import cn.mividor.phonekey.ui.support.BaseFragment;
import cn.mividor.phonekey.view.activity.AccountBoundActivity;
import cn.mividor.phonekey.view.activity.AccountManagementActivity;
import cn.mividor.phonekey.view.activity.ModifyRetrievePasswordActivity;
import cn.mividor.phonekey.view.activity.OpenPhoneKeyActivity;
import cn.mividor.phonekey.view.interfaces.IAccountCenterFragment;

public class AccountCenterFragment extends BaseFragment implements IAccountCenterFragment {
    /**
     * Host activity from getActivity(), set in onCreateView; used for resources and to start every
     * activity this screen opens.
     */
    private Context context;

    private View view;
    private LinearLayout llAccountCenter;
    private RelativeLayout rlAccountNo;
    private TextView tvAccount;
    private ImageView ivAddaccount;

    private ImageView ivAccountmanagement;
    private ImageView ivBackpassword;
    private TextView tvQrcodelogin;
    private TextView tvGyyxbalance;
    private TextView tvGyyxlock;
    private RelativeLayout rlGyyxLock;
    private RelativeLayout rlAccount;
    private RelativeLayout rlModify;

    public AccountCenterPresenter presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // Inflated without a parent, so the container's layout params are not applied; the
        // fragment framework attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_accountbench, null);
        // view must be assigned first, because initView looks up its children.
        initView();
        return view;
    }

    private void initView() {
        //初始化Presenter
        presenter= new AccountCenterPresenter(this,context);

        // Only the views both panels use are looked up here; the rest are found in
        // showAccountToken, so callbacks that use them must not run before it.
        llAccountCenter = (LinearLayout) view.findViewById(R.id.ll_account_center);
        rlAccountNo = (RelativeLayout) view.findViewById(R.id.rl_account_no);
        tvAccount = (TextView) view.findViewById(R.id.tv_account);

    }

    @Override
    public void onResume() {
        // When isTesting is true, no presenter request is made on resume.
        if (!UrlCommonParamters.isTesting) {
            //如果不是测试，判断是否存在积分令牌
            presenter.programHasAccountToken();
        }
        super.onResume();
    }

    /**
     * 没有积分令牌时
     */
    @Override
    public void showNoAccountToken() {
        //这里显示添加账号页面
        llAccountCenter.setVisibility(View.GONE);
        rlAccountNo.setVisibility(View.VISIBLE);
        // Clears any masked account text that showMaskAccount left from the token state.
        tvAccount.setText("");
        // The image is looked up and its listener replaced on each call, so repeated calls still
        // leave a single listener.
        ivAddaccount = (ImageView) view.findViewById(R.id.iv_addaccount);
        //以下为该页面的点击事件自定义实现
        ivAddaccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountCenterFragment.this.context, AccountBoundActivity.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * 存在积分令牌时
     */
    @Override
    public void showAccountToken() {
        //这里显示账号管理页面
        llAccountCenter.setVisibility(View.VISIBLE);
        rlAccountNo.setVisibility(View.GONE);
        // These lookups must come before the presenter requests below, because showQksStart,
        // showQksClosed, showQrStart and showGyyxMoney dereference these fields and nothing else
        // assigns them.
        ivAccountmanagement = (ImageView) view.findViewById(R.id.accounTmanagement);
        rlAccount = (RelativeLayout) view.findViewById(R.id.rlaccount);
        rlModify = (RelativeLayout) view.findViewById(R.id.rlModify);
        ivBackpassword = (ImageView) view.findViewById(R.id.backPassword);

        //快速锁定
        tvGyyxlock = (TextView) view.findViewById(R.id.gyyxLock);
        tvQrcodelogin = (TextView) view.findViewById(R.id.QRCodeLogin);
        tvGyyxbalance = (TextView) view.findViewById(R.id.gyyxBalance);
        rlGyyxLock = (RelativeLayout) view.findViewById(R.id.gyyxLock2);
        presenter.programGyyxMoney();
        //下面请求一下当前快速锁的状态
        presenter.programQksAndQrStart();

        //用来显示遮罩
        presenter.programShowMaskAccount();

        // The account row opens AccountManagementActivity directly, while the modify row goes
        // through startToModifyRetrievePassword.
        rlAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountCenterFragment.this.context, AccountManagementActivity.class);
                context.startActivity(intent);
            }
        });
        rlModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startToModifyRetrievePassword();
            }
        });
    }

    @Override
    public void showMaskAccount(String accountMask) {
        tvAccount.setText(accountMask);
    }

    /**
     * 请求到快速锁是开启时的状态，她将不会被点击
     */
    @Override
    public void showQksStart(String stateText) {
        tvGyyxlock.setText(stateText);
        tvGyyxlock.setTextColor(context.getResources().getColor(R.color.huise));
        // Only clickability is turned off; a listener set earlier by showQksClosed stays attached.
        rlGyyxLock.setClickable(false);
    }

    /**
     * 请求到快速锁是关闭时的状态，此时可以进行点击
     */
    @Override
    public void showQksClosed(String stateText) {
        tvGyyxlock.setText(stateText);
        tvGyyxlock.setTextColor(context.getResources().getColor(R.color.backgroundblue));

        rlGyyxLock.setClickable(true);
        // Each call installs a fresh listener that opens OpenPhoneKeyActivity through
        // startToBundAccount.
        rlGyyxLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startToBundAccount();
            }
        });
    }

    /**
     * 请求到二维码是不可用时的状态
     */
    @Override
    public void showQrStart(String stateText) {
        tvQrcodelogin.setText(stateText);
        tvQrcodelogin.setTextColor(context.getResources().getColor(R.color.huise));
    }

    @Override
    public void showGyyxMoney(double gyyxMoney) {
        // The double is appended with Java's default formatting, so 10 shows as the label followed
        // by "10.0", and 12.5 as "12.5".
        tvGyyxbalance.setText(context.getText(R.string.txt_text_gyyx_money).toString() + gyyxMoney);
    }

    @Override
    public void startToAccountManagement() {

    }

    @Override
    public void startToModifyRetrievePassword() {
        //在这里跳转到修改或找回密码页面
        Intent intent = new Intent(context, ModifyRetrievePasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void startToBundAccount() {
        //跳转到账号绑定页面
        Intent intent = new Intent(context, OpenPhoneKeyActivity.class);
        context.startActivity(intent);
    }
}
