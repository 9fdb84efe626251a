/*
 * Shows the quick-lock code and its countdown bar while offline, with a refresh link that restarts
 * the app at the splash screen. The presenter is created in onCreateView before initView and
 * initData. It feeds the code and the countdown offset back through showQksCode and
 * showProgressBarStart. The hosting activity must be a MainActivity, since the restart finishes it
 * through that cast.
 */
package cn.mividor.phonekey.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.business.MainActivity;
import cn.mividor.phonekey.presenter.QKSNoNetPresenter;
import cn.mividor.phonekey.ui.support.BaseFragment;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.activity.SplashActivity;
import cn.mividor.phonekey.view.interfaces.IQKSNoNetFragment;
import cn.mividor.phonekey.view.widget.CustomDynamicCodeView;
import cn.mividor.phonekey.view.widget.QksCountDownView;

/**
 * 快速锁无网络
 */

public class QKSNoNetFragment extends BaseFragment implements IQKSNoNetFragment {

    private LinearLayout linearLayout;
    private View view;
    private CustomDynamicCodeView tvQksCode;
    private QksCountDownView countDownBar;
    private QKSNoNetPresenter qksNoNetPresenter;
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_qks_no_net, null);

        this.context = getActivity();
        // The presenter takes the activity as a FragmentActivity, so this fragment must be
        // attached to one.
        qksNoNetPresenter = new QKSNoNetPresenter(this,(FragmentActivity) this.context);
        initView();
        initData();
        return view;
    }

    public void initView() {
        tvQksCode = view.findViewById(R.id.tv_qks_code);
        countDownBar = view.findViewById(R.id.lock_time_bar);
        linearLayout = view.findViewById(R.id.fl_quick_login_background);
        TextView tvRefresh =view.findViewById(R.id.tv_net_refresh);

        tvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the refresh to the presenter, which can then call starToSplashActivity.
                qksNoNetPresenter.personToSplsh();
            }
        });

    }

    public void initData() {
        try{
            // Runs in order: past time, then the code, then the countdown, whose callback asks the
            // presenter whether the code changed. Any exception is caught and dropped, and the
            // steps after the failing one do not run.
            qksNoNetPresenter.programqksPastTime();
            qksNoNetPresenter.programQksCode();
            countDownBar.showQksCode(() -> qksNoNetPresenter.programQksCodeIsChange());
        }catch (Exception e){

        }

    }

    @Override
    public void showQksCode(String code) {
        tvQksCode.setNumber(code);
    }

    @Override
    public void showProgressBarStart(long offset) {
        countDownBar.setOffset(offset);
    }

    @Override
    public void starToSplashActivity() {
        Intent intent=new Intent(context,SplashActivity.class);
        // Starts the splash screen and finishes the hosting MainActivity, so the app restarts from
        // the splash.
        context.startActivity(intent);
        ((MainActivity) context).finish();

    }

    @Override
    public void showErrorToast(String message) {
        UIThreadUtil.showToast(context,message);
    }
}
