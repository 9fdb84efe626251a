/*
 * Drives the phone-key home screen: it shows either a login entry or the Qks code panel, plus a
 * grid of quick functions, a QR-scan entry and a skin background. The presenter is created inside
 * initView, so onCreateView must run initView before calling presenter.programInitView. After
 * that, the presenter pushes data back through the show* callbacks. A connectivity broadcast
 * receiver and the skin observer are attached in onCreateView and released in onDestroyView, so
 * those two steps must stay paired. Login and logout broadcasts switch between the two panels.
 * Each code update and countdown offset is applied to both the normal and the no-network widgets.
 */
package cn.mividor.phonekey.view.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.databasebean.FunctionListItemEntity;
import cn.mividor.phonekey.business.qr.result.QrResultFragment;
import cn.mividor.phonekey.business.shortcutfunction.ShortcutFunctionFragment;
import cn.mividor.phonekey.presenter.QuickLoginMainFragmentPresenter;
import cn.mividor.phonekey.ui.adapter.QuickLoginActionAdapter;
import cn.mividor.phonekey.ui.skin.attr.SkinManager;
import cn.mividor.phonekey.ui.support.BaseFragment;
import cn.mividor.phonekey.util.device.DeviceUtil;
import cn.mividor.phonekey.util.project.ViewUtil;
import cn.mividor.phonekey.view.interfaces.IBaseView;
import cn.mividor.phonekey.view.interfaces.IQuickLoginMainFragment;
import cn.mividor.phonekey.view.interfaces.ISkinUpdate;
import cn.mividor.phonekey.view.widget.CustomDynamicCodeView;
import cn.mividor.phonekey.view.widget.QksCountDownView;

import java.util.List;

public class QuickLoginMainFragment extends BaseFragment implements IQuickLoginMainFragment, ISkinUpdate {

    private QuickLoginMainFragmentPresenter presenter;
    private LinearLayout llActionListContent;//动作列表内容框
    private RecyclerView recyclerViewActionList;

    private QuickLoginActionAdapter quickLoginActionAdapter;
    //动作列表内容最大高度，init时赋值
    private int quickFunctionContentHeight = 0;
    private RelativeLayout quickLoginBackground;
    private RelativeLayout rlLogin, rlQksContent;
    /**
     * Both bars receive the same offset and the same code-change callback, and both are cleared
     * together on logout.
     */
    private QksCountDownView countDownBar,countDownBarNoNet;
    private CustomDynamicCodeView tvQksCode, tvQksCodeNoNet;
    //no net
    private LinearLayout noNetLinearLayout;
    /**
     * Registered in onCreateView and unregistered in onDestroyView; the two calls use the same
     * context field.
     */
    private NetChangeReceiver netChangeReceiver;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_quick_login, container, false);
        initView(root);
        presenter.programInitView();
        //注册换肤观察者
        SkinManager.getInstance().attach(this);
        regNetChangeReceiver();
        return root;
    }

    @Override
    public void onStart() {
        initGyToolbar("");
        hideToolabrLineView();
        super.onStart();
    }

    private void initView(View root) {
        quickLoginBackground = root.findViewById(R.id.fl_quick_login_background);
        // The parent fragment is cast to IBaseView, so hosting this fragment under any other
        // parent throws ClassCastException here.
        presenter = new QuickLoginMainFragmentPresenter(context,(IBaseView) getParentFragment(), this);
        rlQksContent = root.findViewById(R.id.rl_qks_content);
        rlLogin = root.findViewById(R.id.rl_login);
        tvQksCode = root.findViewById(R.id.tv_qks_code);
        tvQksCodeNoNet = root.findViewById(R.id.tv_qks_code_no_net);
        root.findViewById(R.id.btn_calibration).setOnClickListener(v -> presenter.personCheckQksCode());
        countDownBar = root.findViewById(R.id.lock_time_bar);
        countDownBarNoNet = root.findViewById(R.id.lock_time_bar_new);
        rlLogin.setOnClickListener(view -> startToPhoneLoginView());
        recyclerViewActionList = root.findViewById(R.id.recycle_view_action_list);
        llActionListContent = root.findViewById(R.id.ll_action_list_content);
        // post defers the callback until after layout, so getHeight returns the measured height
        // rather than 0. Only then is the function list loaded, so showQuickFunctionList hands the
        // adapter a real height.
        llActionListContent.post(() -> {
            quickFunctionContentHeight = llActionListContent.getHeight();
            presenter.programInitFunctionList();
        });
        //无网络处理
        noNetLinearLayout = root.findViewById(R.id.ll_no_net);
        TextView tvNoNetRefresh = root.findViewById(R.id.tv_net_refresh);
        // The refresh button is the only path that passes true, so only a manual retry while
        // offline shows the error toast.
        tvNoNetRefresh.setOnClickListener(v -> setNoNetView(true));
        //二维码登录
        root.findViewById(R.id.iv_qrLogin).setOnClickListener(v -> presenter.startScanCode(getContext(), getActivity()));

        // A null bitmap from the presenter falls back to the default background resource in
        // setSkinImage.
        setSkinImage(presenter.getSkinBitmap());
        //弹出推送打开窗口
        presenter.showOpenPushDialog();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only answers the request made by getCameraPermission. An empty grantResults array, as
        // happens when the request is interrupted, is treated the same as a denial.
        if (requestCode == REQUEST_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                presenter.startScanCode(getContext(), getActivity());
            } else {
                Toast.makeText(getActivity(), "请先开启相机权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 显示未登录状态
     */
    public void showNotLoggedInView() {
        rlQksContent.setVisibility(View.GONE);
        rlLogin.setVisibility(View.VISIBLE);
        // Clearing both listeners stops code-change callbacks from reaching the presenter while
        // logged out.
        countDownBar.cleanListener();
        countDownBarNoNet.cleanListener();
    }

    /**
     * 显示登录状态
     */
    public void showLoggedInView() {
        rlQksContent.setVisibility(View.VISIBLE);
        rlLogin.setVisibility(View.GONE);
        // The past time and current code are loaded before the bars start, then each bar calls
        // programQksCodeChanged through its listener. The final network check passes false, so it
        // only updates visibility and never shows a toast.
        presenter.programQksPastTime();
        presenter.programQksCode();
        presenter.initPushData();
        countDownBar.showQksCode(() -> presenter.programQksCodeChanged());
        countDownBarNoNet.showQksCode(() -> presenter.programQksCodeChanged());
        setNoNetView(false);

    }

    @Override
    public void showProgressBarStart(long offset) {
        countDownBar.setOffset(offset);
        countDownBarNoNet.setOffset(offset);
    }


    @Override
    public void showQksCode(String code) {
        tvQksCode.setNumber(code);
        tvQksCodeNoNet.setNumber(code);

    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showQrStart(String stateText) {
        // The state text chooses the QR style applied by ViewUtil; the two methods below always
        // pass fixed labels.
        ViewUtil.setViewStyleByState(stateText);
    }

    @Override
    public void showQrClosureText(String closure) {
        ViewUtil.setViewStyleByState("已封停");
    }

    @Override
    public void showQrCloseText(String stateText) {
        ViewUtil.setViewStyleByState("未开启");
    }


    @Override
    public void onResume() {
        // Runs on every resume, so the Qks code and QR state are refreshed whenever the screen
        // returns to the foreground.
        presenter.programQksAndQrStart();
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The presenter can still be null here, because the hint may arrive before onCreateView
        // has run initView.
        if (isVisibleToUser) {
            if (presenter != null) {
                presenter.programQksAndQrStart();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * 功能：实现跳转并实现onActivityResult()回调
     */
    @Override
    public void startToShortcutFunction() {
        // Assumes the parent is FragmentContentMain; 28 is the request code that identifies this
        // result when it comes back.
        FragmentContentMain fragment =
                (FragmentContentMain) QuickLoginMainFragment.this.getParentFragment();
        fragment.startForResult(new ShortcutFunctionFragment(), 28);
    }

    /**
     * 功能描述：注意
     * 1.要在布局绘制完成后调用
     * 请参考init中使用方法
     */
    @Override
    public void showQuickFunctionList(List<FunctionListItemEntity> funList) {
        // The first call builds the adapter and wires up the RecyclerView; later calls only swap
        // the list and refresh it. onDestroyView clears the adapter, so a recreated view goes
        // through the first branch again.
        if (quickLoginActionAdapter == null) {
            //创建adapter
            quickLoginActionAdapter = new QuickLoginActionAdapter(context);
            //设置动作列表让预览时的view高度统一
            quickLoginActionAdapter.setContentHeight(quickFunctionContentHeight);
            //设置动作列表
            quickLoginActionAdapter.setActionList(funList);
            quickLoginActionAdapter.setFunctionClickListener(
                    entity -> presenter.personClickQuickFunction(entity));

            //设置recycle view
            if (recyclerViewActionList == null) {
                return;
            }
            recyclerViewActionList.setHasFixedSize(true);
            // Lays the functions out in a vertical grid of 3 columns, each sized from the measured
            // content height.
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3,
                    GridLayoutManager.VERTICAL, false);
            recyclerViewActionList.setLayoutManager(layoutManager);
            //设置adapter
            recyclerViewActionList.setAdapter(quickLoginActionAdapter);
            recyclerViewActionList.setItemAnimator(new DefaultItemAnimator());
        } else {
            quickLoginActionAdapter.setActionList(funList);
            quickLoginActionAdapter.notifyDataSetChanged();
        }
    }

    private static final int REQUEST_CAMERA = 1001;//用于动态权限的请求标记

    /**
     * 获取相机权限
     */
    @Override
    public void getCameraPermission() {
        // Without an attached activity neither the permission check nor the scan can run, so the
        // call does nothing.
        if (getActivity() == null) {
            return;
        }
        // When permission is missing, the scan starts later from onRequestPermissionsResult once
        // it is granted; otherwise it starts immediately.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            //未授权
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        } else {
            presenter.startScanCode(getContext(), getActivity());
        }
    }


    /**
     * 扫描成功后切换Fragment
     */
    @Override
    public void switchFragment(String qrUrl) {
        QrResultFragment fragment = new QrResultFragment();
        Bundle bundle = new Bundle();
        // The scanned URL reaches the result fragment only through its arguments, under the key
        // "qrUri".
        bundle.putString("qrUri", qrUrl);
        fragment.setArguments(bundle);
        // With no parent fragment the result screen is built but never shown, and the case is only
        // logged.
        if (getParentFragment() == null) {
            Log.d("----->GYYX", "QuickLoginMainFragment:getParentFragment() == null");
            return;
        }
        FragmentContentMain mainFragment = (FragmentContentMain) getParentFragment();
        mainFragment.start(fragment);
    }

    public QuickLoginMainFragmentPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void phoneLoginReceiver(String number) {
        super.phoneLoginReceiver(number);
        // A phone login broadcast switches straight to the logged-in panel, which restarts the
        // code loading and countdowns.
        showLoggedInView();
    }

    @Override
    public void phoneLogoutReceiver() {
        showNotLoggedInView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references makes the next onCreateView build a fresh adapter for the new
        // RecyclerView.
        recyclerViewActionList = null;
        quickLoginActionAdapter = null;
        //移除换肤观察者
        SkinManager.getInstance().detach(this);
        // Must mirror regNetChangeReceiver, which registered this receiver on the same context.
        context.unregisterReceiver(netChangeReceiver);
    }

    /**
     * 设置皮肤图片
     */
    public void setSkinImage(Bitmap bitmap) {
        if (null != bitmap) {
            // The bitmap is wrapped with this fragment's resources so density scaling follows the
            // current display.
            quickLoginBackground.setBackground(new BitmapDrawable(getResources(), bitmap));
        } else {
            quickLoginBackground.setBackgroundResource(R.mipmap.iv_main_backgroud);
        }
    }

    @Override
    public void onThemeUpdate() {
        // Called by SkinManager while this fragment is attached, so a skin change reloads the
        // bitmap from the presenter.
        setSkinImage(presenter.getSkinBitmap());
    }

    /**
     * 注册网络监听
     */
    private void regNetChangeReceiver() {

        try {
            //no-net
            netChangeReceiver = new NetChangeReceiver();
            IntentFilter mFilter = new IntentFilter();
            // Listens for connectivity broadcasts; a failure while registering is only printed.
            mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(netChangeReceiver, mFilter);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 网络变化时刷新无网络提示
     */
    public class NetChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each connectivity change re-checks the network silently, without a toast.
            setNoNetView(false);

        }
    }
    /**
     * 判断网络情况 显示并处理无可用网络的情况
     */
    private void setNoNetView(boolean showToast) {
        try {
            // When online, the no-network panel is hidden and the background and action list are
            // shown; when offline, the reverse.
            if (DeviceUtil.isNetworkAvailable(context)) {// 当前网络可用
                noNetLinearLayout.setVisibility(View.GONE);
                quickLoginBackground.setVisibility(View.VISIBLE);
                llActionListContent.setVisibility(View.VISIBLE);
            } else {
                noNetLinearLayout.setVisibility(View.VISIBLE);
                quickLoginBackground.setVisibility(View.GONE);
                llActionListContent.setVisibility(View.GONE);

                if (showToast) {
                    showToast(context.getResources().getText(R.string.netstatus_connect_error).toString());
                }
            }
        } catch (Exception e) {
            // Any exception here is printed, so the visibility changes already made before it stay
            // in place.
            e.printStackTrace();
        }
    }
}
