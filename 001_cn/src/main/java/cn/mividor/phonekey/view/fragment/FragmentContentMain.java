/*
 * Hosts the main screen: a ViewPager of tab pages driven by a bottom SwitchoverTabView, plus an
 * account pop-up anchored to the toolbar and the activity's side drawer. It is the view for
 * ContentMainPresenter, which it creates in onCreateView and which calls back into the show
 * methods to raise dialogs and toasts. A tab tap moves the pager, and each page change updates
 * currentIndex, the tab highlight and the new-message state. currentIndex therefore decides which
 * page receives forwarded fragment and activity results. Login and logout broadcasts are passed on
 * to every page in fragmentList.
 */
package cn.mividor.phonekey.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.ApplyNotifyMessageBean;
import cn.mividor.phonekey.business.MainActivity;
import cn.mividor.phonekey.business.messagecenter.MessageCenterFragment;
import cn.mividor.phonekey.context.PhoneDialogListener;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.presenter.ContentMainPresenter;
import cn.mividor.phonekey.ui.adapter.ContentMainAdapter;
import cn.mividor.phonekey.ui.dialog.ApplyNotifyDialog;
import cn.mividor.phonekey.ui.dialog.MaterialDialog;
import cn.mividor.phonekey.ui.support.BaseFragment;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.BottomNavigationControl;
import cn.mividor.phonekey.view.fragment.accountcenter.AccountCenterFragment;
import cn.mividor.phonekey.view.fragment.accountcenter.ReplaceQksFragment;
import cn.mividor.phonekey.view.interfaces.IContentMainView;
import cn.mividor.phonekey.view.widget.AccountListPopWindow;
import cn.mividor.phonekey.view.widget.GyToolBar;
import cn.mividor.phonekey.view.widget.SwitchoverTabView;

import java.util.List;

/**
 * 主页
 */

public class FragmentContentMain extends BaseFragment implements IContentMainView {
    /**
     * Created in onCreateView before initTab, because initTab already asks it for the phone token.
     */
    private ContentMainPresenter contentMainPresenter;
    private ViewPager viewPager;
    private Toolbar toolbar;
    /**
     * Pages in pager order. Code below casts index 0 to QuickLoginMainFragment and index 1 to
     * AccountCenterFragment, so the list must keep those pages at those positions.
     */
    private List<BaseFragment> fragmentList;
    private AccountListPopWindow accountListPopWindow;
    /**
     * Index of the selected page. It starts at 0, the pager's first item, and is updated only in
     * onPageSelected.
     */
    private int currentIndex = 0;
    private SwitchoverTabView btnTable;
    private boolean isEntityQks = false;//是否是实体锁
    private String entityQksErrorMsg;
    /**
     * Together with applyCode, holds the user's last answer to the apply-notify dialog, which the
     * presenter reads back through isAgreenBind and getApplyCode.
     */
    private boolean isAgreenBind;
    private int applyCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_content, null);

        ((MainActivity) context).setHasDoubleClick();

        accountListPopWindow = new AccountListPopWindow(context, inflater);//初始换窗体

        // Must come before initTab and initFragmentPagerData, which use the presenter and the
        // pager that initTab looks up.
        contentMainPresenter = new ContentMainPresenter(this, context);
        initTab(view);
        initFragmentPagerData();

        //实体锁属性
        isEntityQks = getArguments().getBoolean("isEntityLock");
        // getArguments() must be non-null here; absent keys give false for the entity-lock flag
        // and null for the error message.
        entityQksErrorMsg = getArguments().getString("entityqks_errormessage");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //启动qks，并显示实体qks获取失败的信息
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 400 ms after onActivityCreated on the Handler's thread. The presenter opens
                // the quick lock before any entity-lock error prompt is shown.
                contentMainPresenter.programSelfOpenQks();

                if(isEntityQks){
                    showEntityQksDialog();
                }
            }

            private void showEntityQksDialog(){
                UIThreadUtil.showPromptJumpDialog(context,entityQksErrorMsg, R.string.dialog_text_replace, new PhoneDialogListener() {
                    @Override
                    public void onSuccess(Object o) {
                        // Request code 4 is also used by showHasEKeyDialog, so both replace flows
                        // come back through onFragmentResult with the same code.
                        startForResult(new ReplaceQksFragment(),4);

                        // Cleared only in this replace callback.
                        isEntityQks=false;
                    }
                });
            }
        },400);
    }

    private void initTab(View view) {
        viewPager = view.findViewById(R.id.vp_conentmain);
        btnTable = view.findViewById(R.id.bottom_tab);
        // The tab view starts in phone-login mode when the presenter holds a non-empty phone
        // token; null or empty means logged out. phoneLoginReceiver and phoneLogoutReceiver keep
        // it in step afterwards.
        btnTable.setIsPhoneLogin(!TextUtils.isEmpty(contentMainPresenter.programGetPhoneToken()));

        btnTable.setOnChangeCallback(new SwitchoverTabView.OnChangeCallback() {
            @Override
            public void onChangePage(int index) {
                // Only moves the pager; currentIndex, the residence statistics and the tab
                // highlight are then updated by onPageSelected.
                viewPager.setCurrentItem(index);

            }
        });

    }

    private void initFragmentPagerData() {
        fragmentList = BottomNavigationControl.initBottomNavigationData(fragmentList);
        ContentMainAdapter adapter = new ContentMainAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // Keeps up to four pages on each side of the current one alive. With five or fewer pages,
        // none is destroyed and each keeps its state while switching tabs.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(pageChangeListener);

    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


        }

        @Override
        public void onPageSelected(int position) {

            //统计页面停留时间
            contentMainPresenter.programStatisticalResidenceTime(currentIndex, position);
            // The statistics call above must see the old index before it is overwritten here; for
            // a move from page 0 to page 2 it receives (0, 2).
            currentIndex = position;
            LogUtil.i("currentIndex :" + currentIndex);

            //刷新"系统消息"或"游戏动态"界面
            updateNewMessageState();

            // Syncs the tab highlight for swipes too, since a swipe does not go through the tab
            // callback.
            btnTable.updateTab(currentIndex);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public void initTitlebar(Toolbar toolbar, GyToolBar gyToolBar) {
        // Only the toolbar is kept. showAccountListPop reads it, so this must be called before
        // that method.
        this.toolbar = toolbar;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        startBackNotifyView();
        //获取快登界面
        QuickLoginMainFragment quickLoginMainFragment = (QuickLoginMainFragment) fragmentList.get(0);

        // Request code 28 only reinitialises the quick-login function list and returns early,
        // skipping both the forward to the current page and the message-state refresh below.
        if(requestCode ==28&& quickLoginMainFragment !=null){
            quickLoginMainFragment.getPresenter().programInitFunctionList();
            return;
        }

        try {
            // Forwards the result to the selected page. Any exception it throws is logged and
            // swallowed, so the message-state refresh still runs.
            fragmentList.get(currentIndex).onFragmentResult(requestCode, resultCode, data);
        }catch (Exception e){
            LogUtil.e(e);
        }


        updateNewMessageState();
    }

    @Override
    protected void onShow() {
        super.onShow();
        ((MainActivity) context).getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

        //启动退出通知栏样式双击效果
        startBackNotifyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Activity results go only to the page chosen by currentIndex.
        fragmentList.get(currentIndex).onActivityResult(requestCode, resultCode, data);

        //启动退出通知栏样式双击效果
        startBackNotifyView();
    }

    /**
     * Called after results and on show to re-enable the main activity's double-click handling, the
     * same call made in onCreateView.
     */
    private void startBackNotifyView() {
        ((MainActivity) context).setHasDoubleClick();
    }

    @Override
    public void showRefreshView() {
        //快速登录
        if (currentIndex == 0) {
            // Only the quick-login page reacts; on any other page this call does nothing.
            QuickLoginMainFragment quickLoginMainFragment = (QuickLoginMainFragment) fragmentList.get(currentIndex);
            if (quickLoginMainFragment != null) {
                quickLoginMainFragment.getPresenter().programQksAndQrStart();
            }
        }
    }

    @Override
    public void showToast(int stringRes) {
        Toast.makeText(context, stringRes, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showAccountListPop(final String accountToken, List<AccountInfo> infos) {

        int[] location = new int[2];
        // The on-screen x of the toolbar_position view, with y 0, is passed as the pop-up
        // position.
        toolbar.findViewById(R.id.toolbar_position).getLocationOnScreen(location);
        int x = location[0];

        accountListPopWindow.show(toolbar, x, 0, accountToken, infos, new PhoneKeyListener<AccountInfo>() {
            @Override
            public void onSuccess(AccountInfo accountInfo) {
                // The presenter switches the account first, then the cached QR state is cleared.
                // Only after that does the account page at index 1 re-query QR state, quick lock,
                // masked account and bind time for the new account.
                contentMainPresenter.personSelectAccount(accountInfo);
                UrlCommonParamters.setAccountQrState(null);

                AccountCenterFragment accountCenterFragment = (AccountCenterFragment) fragmentList.get(1);
                accountCenterFragment.getPresenter().programQrState();
                accountCenterFragment.getPresenter().programQksStart();
                accountCenterFragment.getPresenter().programShowMaskAccount();
                accountCenterFragment.getPresenter().programToBindTime();

            }

            @Override
            public void onFail(AccountInfo accountInfo) {


            }
        });

        ((MainActivity) context).getDrawerLayout().closeDrawers();
    }

    @Override
    public void showMassageCenterFragment() {

        //隐藏"系统消息"的new字样
        UrlCommonParamters.setIsHasNewMessage(false);

        // Request code 100. Its result returns through onFragmentResult, which refreshes the
        // current page's message state.
        startForResult(new MessageCenterFragment(), 100);
    }

    /**
     * 初始化左菜单
     */
    public void initTitlebarLeftMenu() {
        // The account pop-up is dismissed before the drawer is toggled, so it does not stay over
        // the drawer.
        accountListPopWindow.dismiss();
        if (((MainActivity) context).getDrawerLayout().isDrawerOpen(Gravity.START)) {
            ((MainActivity) context).getDrawerLayout().closeDrawers();
        } else {
            ((MainActivity) context).getDrawerLayout().openDrawer(Gravity.LEFT);
        }

    }

    public void initTitlebarAccountListPop() {
        contentMainPresenter.personAccountListPop();
    }

    @Override
    public void showHasSelfOpenQksOrEKeyDialog(final String massage) {

        UIThreadUtil.showPromptJumpDialog(context, getText(R.string.dialog_text_automatic_open_qks).toString(), R.string.txt_text_know, new PhoneDialogListener() {
            @Override
            public void onSuccess(Object o) {
                // The message reaches the presenter through programHasEKeyDialog only after the
                // user confirms the automatic-open notice.
                contentMainPresenter.programHasEKeyDialog(massage);
            }
        });
    }

    @Override
    public void showHasEKeyDialog(String mgs) {

        UIThreadUtil.showPromptJumpDialog(context, getText(R.string.dialog_text_open_qks).toString(), R.string.dialog_text_replace, new PhoneDialogListener() {
            @Override
            public void onSuccess(Object o) {
                startForResult(new ReplaceQksFragment(), 4);
            }
        });

    }

    @Override
    public void showHasSelfOpenQksDialog() {
        UIThreadUtil.showPromptJumpDialog(context, getText(R.string.dialog_text_automatic_open_qks).toString());
    }

    @Override
    public void showApplyNotifyResultMessage(ApplyNotifyMessageBean.ApplyNotifyBean.DataBean data) {
        final MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitle(R.string.txt_text_apply_notify_result);
        // Converted with String.valueOf so a non-string result can be shown as text.
        dialog.setMessage(String.valueOf(data.getExeResult()));
        dialog.setPositiveButton(R.string.txt_text_apply_result_konw, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // Skipped while the hosting activity is finishing, so no dialog is attached to a window
        // that is going away; context must be an Activity.
        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void showApplyNotifyMessage(ApplyNotifyMessageBean.ApplyNotifyBean.DataBean data) {

        ApplyNotifyDialog notifyDialog = new ApplyNotifyDialog(context).setNotyfyData(data).setOnAgreeClickListener(new ApplyNotifyDialog.OnApplyNotifyClickListener() {

            @Override
            public void onAgree() {
                // Both buttons store the answer and the request code and then ask the presenter to
                // bind; only isAgreenBind differs between them.
                isAgreenBind=true;
                applyCode=data.getCode();

                contentMainPresenter.presonQksBind();
            }

            @Override
            public void oDisagree() {
                isAgreenBind=false;
                applyCode=data.getCode();

                contentMainPresenter.presonQksBind();
            }

        });
        if (!((Activity) context).isFinishing()) {
            notifyDialog.show();
        }
    }

    @Override
    public int getApplyCode() {
        return applyCode;
    }

    @Override
    public boolean isAgreenBind() {
        return isAgreenBind;
    }


    @Override
    public void showErrorMessage(String errorMessage) {
        UIThreadUtil.showToast(context,errorMessage);
    }

    public void initTitlebarNews() {
        contentMainPresenter.programHasAccountToken();
    }

    @Override
    public void showNativeSkinView(Bitmap bitmap) {

    }

    @Override
    public void phoneLoginReceiver(String accountToken) {
        super.phoneLoginReceiver(accountToken);
        // super runs first, then each page gets the login, and finally the tab view switches to
        // phone-login mode.
        for (BaseFragment baseFragment : fragmentList) {
            baseFragment.phoneLoginReceiver(accountToken);
        }
        btnTable.setIsPhoneLogin(true);
    }

    @Override
    public void phoneLogoutReceiver() {
        super.phoneLogoutReceiver();
        for (BaseFragment baseFragment : fragmentList) {
            baseFragment.phoneLogoutReceiver();
        }
        btnTable.setIsPhoneLogin(false);
    }

    @Override
    public void accountLoginReceiver(String accountToken) {
        super.accountLoginReceiver(accountToken);
        // Account login and logout reach every page but, unlike the phone variants, leave the tab
        // view unchanged.
        for (BaseFragment fragment : fragmentList) {
            fragment.accountLoginReceiver(accountToken);
        }
    }

    @Override
    public void accountLogoutReceiver() {
        super.accountLogoutReceiver();
        for (BaseFragment fragment : fragmentList) {
            fragment.accountLogoutReceiver();
        }
    }


    @Override
    public void updateNewMessageState() {
        // Delegates to the selected page, so callers must update currentIndex first, as
        // onPageSelected does.
        fragmentList.get(currentIndex).updateNewMessageState();
    }

    public ContentMainPresenter getContentMainPresenter() {
        return contentMainPresenter;
    }
}
