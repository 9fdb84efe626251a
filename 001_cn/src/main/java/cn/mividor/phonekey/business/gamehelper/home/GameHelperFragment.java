/*
 * Builds the game helper page: an account card, a four-column grid of services, a vertical list of
 * settings and an SMS notification switch. onCreateView creates the presenter and wires the card's
 * listeners to it. presenter.programInit then fills the lists through the IGameHelper callbacks,
 * which create each adapter once and afterwards only replace its data. The switch state is kept as
 * a Boolean tag on its image; showMsgNotifyStatus writes it and the click handler reads it. Login
 * and logout broadcasts are passed to the card, and the card's login state is refreshed when the
 * page becomes visible or returns from the security level screen.
 */
package cn.mividor.phonekey.business.gamehelper.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.GameAssistantFunctionItem;
import cn.mividor.phonekey.business.accountsecurity.level.SecurityLevelFragment;
import cn.mividor.phonekey.business.webview.CommonWebViewActivity;
import cn.mividor.phonekey.context.FunctionEnum;
import cn.mividor.phonekey.ui.adapter.FunctionEnumAdapter;
import cn.mividor.phonekey.ui.adapter.FunctionLineButtonAdapter;
import cn.mividor.phonekey.ui.adapter.GameFunctionAdapter;
import cn.mividor.phonekey.ui.support.BaseFragment;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.interfaces.IBaseView;

import java.util.List;

/**
 * <p>
 * 描述： 游戏助手主界面
 */
public class GameHelperFragment extends BaseFragment implements IGameHelper {
    private GameHelperCardView gameHelperCardView;
    private RecyclerView rvGameHelperOfficialService;
    private FunctionEnumAdapter officialServiceAdapter;
    private GameFunctionAdapter gameFunctionAdapter;
    private RecyclerView rvGameHelperPersonalizedSettings;
    private FunctionLineButtonAdapter personalizedSettingsAdapter;
    private ImageView ivSmsNotifyStatus;
    private Dialog waitDialog;
    private GameHelperPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with a null parent, so the root's layout attributes are not resolved against
        // the container, and the view is returned unattached.
        View view = inflater.inflate(R.layout.fragment_game_helper_home, null);
        gameHelperCardView = view.findViewById(R.id.game_helper_card);

        rvGameHelperOfficialService = view.findViewById(R.id.rv_game_helper_official_service);
        rvGameHelperOfficialService.setHasFixedSize(true);
        // Four items per row, scrolling vertically. This same RecyclerView later receives either
        // the service adapter or the function list adapter, and whichever is set last is the one
        // shown.
        rvGameHelperOfficialService.setLayoutManager(new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false));
        rvGameHelperOfficialService.setItemAnimator(new DefaultItemAnimator());

        rvGameHelperPersonalizedSettings = view.findViewById(R.id.rv_game_helper_personalized_settings);
        rvGameHelperPersonalizedSettings.setHasFixedSize(true);
        rvGameHelperPersonalizedSettings.setLayoutManager(new LinearLayoutManager(context));
        rvGameHelperPersonalizedSettings.setItemAnimator(new DefaultItemAnimator());

        ivSmsNotifyStatus = (ImageView) view.findViewById(R.id.iv_sms_notify_status);
        LinearLayout llSmsNotifyStatus = (LinearLayout) view.findViewById(R.id.ll_sms_notify_status);
        // The tag is null until the first showMsgNotifyStatus call, so a click before then is
        // treated as switching from off to on.
        llSmsNotifyStatus.setOnClickListener((v) -> {
            boolean isOpen = false;
            if (ivSmsNotifyStatus.getTag() != null) {
                isOpen = (boolean) ivSmsNotifyStatus.getTag();
            }
            // Requests the opposite state; the image changes only when the presenter reports
            // success and calls showMsgNotifyStatus.
            presenter.programSmsNotifySwitch(!isOpen);
        });

        // The parent fragment is cast to IBaseView and handed to the function control; a non-null
        // parent that does not implement it throws ClassCastException here.
        presenter = new GameHelperPresenter(this, (IBaseView) getParentFragment(), context);
        gameHelperCardView.setFunctionControl(presenter.getFunctionControl());
        // Runs before the listeners below are attached, so any card callback made during this call
        // finds no listener yet.
        gameHelperCardView.changeLoginState();/*设置界面登录状态*/
        gameHelperCardView.setAccountSwitchListener(() -> {
            // After an account switch, the presenter re-reads the SMS switch state for the newly
            // active account.
            presenter.personSmsNotifySwitchStatus();
        });
        gameHelperCardView.setLoginStateChangeListener((type, isLogin) -> {
            // The card reports only false, with type "account" or "phone"; both cases turn the
            // switch image off locally without any request.
            if(!isLogin){
                //退出登录时，短信通知开关显示为关闭
                showMsgNotifyStatus(false);
            }
        });
        // Runs last because the list callbacks it triggers dereference the RecyclerViews and the
        // presenter set above.
        presenter.programInit();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reapplied on every start, with the same title passed to initGyToolbar and to setTitile.
        initGyToolbar("游戏助手");
        hideToolabrLineView();
        gyToolBar.setTitile("游戏助手");
    }

    @Override
    public void phoneLoginReceiver(String callbackTag) {
        // Phone events go straight to the card, while account events also run the base class
        // handling first.
        gameHelperCardView.phoneLoginReceiver(callbackTag);
    }

    @Override
    public void phoneLogoutReceiver() {
        gameHelperCardView.phoneLogoutReceiver();
    }

    @Override
    public void accountLoginReceiver(String callbackTag) {
        super.accountLoginReceiver(callbackTag);
        gameHelperCardView.accountLoginReceiver(callbackTag);
    }

    @Override
    public void accountLogoutReceiver() {
        super.accountLogoutReceiver();
        gameHelperCardView.accountLogoutReceiver();
    }

    @Override
    public void showOfficialServiceList(List<FunctionEnum> functionEnumList) {
        // The adapter is built once per view; later calls swap in the new list and redraw
        // everything with notifyDataSetChanged.
        if (null == officialServiceAdapter) {
            officialServiceAdapter = new FunctionEnumAdapter(context);
            officialServiceAdapter.setFunctionEnumList(functionEnumList);
            // Taps are passed to the presenter, which opens the chosen function through its
            // FunctionControl.
            officialServiceAdapter.setOnClickListener((functionEnum) -> presenter.personClickFunction(functionEnum));
            rvGameHelperOfficialService.setAdapter(officialServiceAdapter);
        } else {
            officialServiceAdapter.setFunctionEnumList(functionEnumList);
            officialServiceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showFunctionList(List<GameAssistantFunctionItem> list) {
        if (null == gameFunctionAdapter) {
            gameFunctionAdapter = new GameFunctionAdapter(context);
            gameFunctionAdapter.setFunctionList(list);
            gameFunctionAdapter.setOnItemClickListener((gameAssistantFunctionItem) -> {
                // An item with a redirect URL opens in the common web view with title, url and id
                // extras. Otherwise its function id is looked up in FunctionEnum, and the tap is
                // ignored if no constant matches.
                if(!TextUtils.isEmpty(gameAssistantFunctionItem.getRedirectUrl())){
                    Intent intent=new Intent(getActivity(), CommonWebViewActivity.class);
                    intent.putExtra("title",gameAssistantFunctionItem.getFunctionName());
                    intent.putExtra("url",gameAssistantFunctionItem.getRedirectUrl());
                    intent.putExtra("id",gameAssistantFunctionItem.getFunctionId());
                    startActivity(intent);
                }else {
                    FunctionEnum functionEnum = FunctionEnum.fromId(gameAssistantFunctionItem.getFunctionId());
                    if (null != functionEnum) {
                        presenter.personClickFunction(functionEnum);
                    }
                }
            });
            // Installed on the service grid, replacing the service adapter there; onDestroyView
            // clears this field, so a new view builds the adapter again.
            rvGameHelperOfficialService.setAdapter(gameFunctionAdapter);
        } else {
            gameFunctionAdapter.setFunctionList(list);
            gameFunctionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showPersonalizedSettingsList(List<FunctionEnum> functionEnumList) {
        if (null == personalizedSettingsAdapter) {
            personalizedSettingsAdapter = new FunctionLineButtonAdapter(context);
            personalizedSettingsAdapter.setFunctionEnumList(functionEnumList);
            personalizedSettingsAdapter.setOnClickListener((functionEnum) -> presenter.personClickFunction(functionEnum));
            rvGameHelperPersonalizedSettings.setAdapter(personalizedSettingsAdapter);
        } else {
            personalizedSettingsAdapter.setFunctionEnumList(functionEnumList);
            personalizedSettingsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showMsgNotifyStatus(boolean isOpen) {
        // The tag holds the state that the click handler reads, so it is set together with the
        // image.
        ivSmsNotifyStatus.setTag(isOpen);
        if (isOpen) {
            ivSmsNotifyStatus.setImageResource(R.drawable.icon_switch_open);
        } else {
            ivSmsNotifyStatus.setImageResource(R.drawable.icon_switch_close);
        }
    }

    @Override
    public void showMsgNotify(String msg) {
        UIThreadUtil.showToast(context, msg);
    }

    @Override
    public void showLoading() {
        // Each call creates a new dialog and keeps only the latest, so hideLoading dismisses the
        // last one shown.
        waitDialog = UIThreadUtil.showWaitDialog(context);
        waitDialog.show();
    }

    @Override
    public void hideLoading() {
        // waitDialog is null before the first showLoading; a call at that point does nothing.
        if (null != waitDialog)
            waitDialog.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views and adapters are dropped so that the next onCreateView attaches freshly built
        // adapters to the new RecyclerViews instead of reusing old ones.
        rvGameHelperOfficialService = null;
        officialServiceAdapter = null;
        gameFunctionAdapter = null;
        rvGameHelperPersonalizedSettings = null;
        personalizedSettingsAdapter = null;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // For the security level request the login state is refreshed 100 ms later, posted on
        // this thread's looper.
        if (requestCode == SecurityLevelFragment.LEVEL_REQUEST_CODE) {
            new Handler().postDelayed(() -> gameHelperCardView.changeLoginState(), 100);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can arrive before onCreateView, while the presenter and card are still null; the
        // presenter check skips the refresh until the view exists.
        if (isVisibleToUser && presenter != null) {
            gameHelperCardView.changeLoginState();
        }
    }
}
