/*
 * Hosts the app's main screen: on creation it starts the push service, closes other activities
 * and, from launch extras, starts either the no-network fragment or the main content fragment with
 * the entity-lock flag and error message passed along. initView builds the presenter, handles a
 * pending push message once, and wires up the settings drawer, whose item clicks open settings
 * fragments, dialogs or presenter actions. A statistics timer is paused while the drawer or an
 * item's follow-up is on screen. It is resumed by the drawer close, by dialog buttons or by
 * presenter callbacks such as showToast and showUpdateDialog. The presenter calls back through the
 * view methods to show toasts, the update dialog or the phone login screen.
 */
package cn.mividor.phonekey.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.Toast;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.presenter.MainPresenter;
import cn.mividor.phonekey.thirdparty.share.ShareUtil;
import cn.mividor.phonekey.ui.adapter.SettingDrawerAdapter;
import cn.mividor.phonekey.ui.dialog.MaterialDialog;
import cn.mividor.phonekey.ui.support.BaseActivity;
import cn.mividor.phonekey.ui.support.SupportFragment;
import cn.mividor.phonekey.util.getui.GetuiPushIntentService;
import cn.mividor.phonekey.util.getui.GetuiPushService;
import cn.mividor.phonekey.util.project.LOGGER;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.StatisticsDataUtils;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.util.project.ViewUtil;
import cn.mividor.phonekey.view.fragment.FragmentContentMain;
import cn.mividor.phonekey.view.fragment.QKSNoNetFragment;
import cn.mividor.phonekey.view.fragment.news.MessageCenterFragment;
import cn.mividor.phonekey.view.fragment.news.MessageDetailActivity;
import cn.mividor.phonekey.view.fragment.settings.AboutFragment;
import cn.mividor.phonekey.view.fragment.settings.FeedBackFragment;
import cn.mividor.phonekey.view.fragment.settings.GesturePasswordFragment;
import cn.mividor.phonekey.view.fragment.settings.SettingHelperFragment;
import cn.mividor.phonekey.view.fragment.settings.SkinCenterFragment;
import cn.mividor.phonekey.view.interfaces.IMainView;

import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class MainActivity extends BaseActivity implements IMainView {
    /**
     * Assigned only in initView and used by onCreate, the drawer item handlers and the dialog
     * buttons, so any use before initView runs finds it null.
     */
    private MainPresenter presenter;

    /**
     * Takes the value of the openQksLockKet extra. Only the exact string openQksLockKet sets the
     * global open flag; null or any other value leaves it unchanged, so this never clears a flag
     * set earlier.
     */
    void showAutomaticOpenPhoneKey(String str_key) {
        if (str_key == null) {
            return;
        }
        if(str_key.equals("openQksLockKet")){
            UrlCommonParamters.setIsOpenQks(true);
        }
    }

    /**
     * 根据key进入QKS无网页面，否则进入主页面
     */
    void programToQuickOrNoNetQKS(String str_key) {
        // The argument is the value of the qksNoNetKey extra. Null and any value other than
        // qksNoNetKey both lead to the main content fragment; only the exact string qksNoNetKey
        // opens the no-network fragment, which gets no arguments. Example: a launch with no extras
        // starts FragmentContentMain with isEntityLock false and a null error message.
        if (str_key == null) {
            SupportFragment supportFragment = new FragmentContentMain();
            Bundle bundle = new Bundle();
            Intent intent = getIntent();
            // A missing isEntityLock extra defaults to false, so the fragment always receives a
            // boolean under this key.
            boolean isEntityLock = intent.getBooleanExtra("isEntityLock",false);

            bundle.putBoolean("isEntityLock", isEntityLock);

            Intent intent_errrmessage = getIntent();
            // A missing error-message extra stores null under the key rather than leaving the key
            // out.
            String str_entityqks_errormessage = intent_errrmessage.getStringExtra("entityqks_errormessage");
            bundle.putString("entityqks_errormessage", str_entityqks_errormessage);

            supportFragment.setArguments(bundle);
            start(supportFragment);
            return;
        }
        // Reached only with a non-null key, so equals cannot throw here.
        if (str_key.equals("qksNoNetKey")) {
            QKSNoNetFragment qksNoNetFragment = new QKSNoNetFragment();
            start(qksNoNetFragment);
        } else {
            // Builds the same arguments as the null case, so both paths give the main fragment
            // identical inputs.
            SupportFragment supportFragment = new FragmentContentMain();
            Bundle bundle = new Bundle();
            Intent intent = getIntent();
            boolean isEntityLock = intent.getBooleanExtra("isEntityLock",false);

            bundle.putBoolean("isEntityLock", isEntityLock);

            Intent intent_errrmessage = getIntent();
            String str_entityqks_errormessage = intent_errrmessage.getStringExtra("entityqks_errormessage");
            bundle.putString("entityqks_errormessage", str_entityqks_errormessage);

            supportFragment.setArguments(bundle);
            start(supportFragment);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //开启个推服务代码
        PushManager.getInstance().initialize(this.getApplicationContext(), GetuiPushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), GetuiPushIntentService.class);

        closeOtherActivity(this);//关闭其它的activity
        Intent intent = getIntent();
        // QKS无网操作
        String str_key = intent.getStringExtra("qksNoNetKey");
        // The fragment choice depends only on the qksNoNetKey extra; the lock extra read next does
        // not affect which fragment starts.
        programToQuickOrNoNetQKS(str_key);

        //自动开启手机钥匙
        str_key = intent.getStringExtra("openQksLockKet");
        showAutomaticOpenPhoneKey(str_key);

        // Relies on presenter having been assigned by initView before this point; onCreate itself
        // never assigns it.
        presenter.programUpLoadAssistantStopTime();
    }

    private DrawerLayout mDrawerLayout;

    @Override
    public void initView() {
        presenter = new MainPresenter(this, this);
        // 推送
        if (UrlCommonParamters.isPush()) {
            // The push flag is cleared before the message is handled, so a later initView does not
            // show the same message again.
            UrlCommonParamters.setIsPush(false);
            // A push titled 安全消息 opens the message center list; any other title opens the detail
            // screen with that push's title, task id and description.
            if (UrlCommonParamters.getMsgTitle().equals("安全消息")) {
                startForResult(new MessageCenterFragment(), 0);
            } else {
                String title = UrlCommonParamters.getMsgTitle();
                String msgId = UrlCommonParamters.getTaskId();
                String content = UrlCommonParamters.getMsgDesc();
                ViewUtil.toMsgDetailActivity(this, title, msgId, content, MessageDetailActivity.class);
            }
        }


        mDrawerLayout = (DrawerLayout) findViewById(R.id.id_drawer_layout);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_drawer);
        SettingDrawerAdapter adapter = new SettingDrawerAdapter(this);
        adapter.setOnItemClickListener(new MyOnItemClickListener());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Opening the drawer pauses the statistics timer. Closing it resumes the timer only when
        // the close was not caused by an item click, because clicked items resume it when their
        // follow-up ends.
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                LogUtil.i("onDrawerOpened");
                StatisticsDataUtils.pauseTimer();

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                LogUtil.i("onDrawerClosed");
                if (!isDrawerItemShow) {
                    StatisticsDataUtils.continueTime();
                }
                // Reset on every close, so the next manual open-and-close resumes the timer
                // normally.
                isDrawerItemShow = false;
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    /**
     * Set on every drawer item click and cleared when the drawer closes, so that close does not
     * resume the timer. The dialog buttons, showToast, showUpdateDialog or the sync
     * case must resume it instead.
     */
    private boolean isDrawerItemShow = false;

    public class MyOnItemClickListener implements SettingDrawerAdapter.OnItemClickListener {

        @Override
        public void itemClick(SettingDrawerAdapter.DrawerItemNormal drawerItem) {
            // The flag and the pause are set before the item's action, so the drawer close at the
            // end of this method leaves the timer paused.
            isDrawerItemShow = true;
            StatisticsDataUtils.pauseTimer();
            LogUtil.i("itemClick ： ");
            // Items are matched by their title string resource; an unknown one is only logged, and
            // the drawer still closes.
            switch (drawerItem.getTitleRes()) {
                case R.string.txt_setting_gesture_password:
                    // 手势密码
                    startForResult(new GesturePasswordFragment(), 56);
                    break;
                case R.string.txt_setting_qks:
                    personSerialNumber();
                    break;
                case R.string.txt_settting_check_update:
                    // 检验更新
                    presenter.personUpdate();
                    break;
                case R.string.txt_text_about_app:
                    // 关于
                    startForResult(new AboutFragment(), 56);
                    break;
                case R.string.txt_setting_help:
                    // 设置帮助
                    startForResult(new SettingHelperFragment(), 56);
                    break;

                case R.string.txt_text_feedback:
                    // 提建议
                    startForResult(new FeedBackFragment(), 56);
                    break;
                case R.string.txt_text_logout:
                    // 退出
                    showLoginOutDalog();
                    break;
                // 支持推荐好友
                case R.string.txt_setting_recommended_friend:
                    ShareUtil.startShare(MainActivity.this, null);
                    break;
                case R.string.txt_text_clean_cache:
                    // 清理缓存
                    showCleanCacheDialog();
                    break;
                case R.string.txt_text_skin_center:
                    // 皮肤中心
                    startForResult(new SkinCenterFragment(), 56);
                    break;
                case R.string.txt_text_synchronization_account:
                    // 同步账号
                    StatisticsDataUtils.continueTime();
                    presenter.programSyncchronizationAccount();
                    break;
                default:
                    LogUtil.e("未知。。。请查看");
                    break;
            }
            // Runs after the switch, so every click closes the drawer; that fires onDrawerClosed,
            // which clears the flag.
            mDrawerLayout.closeDrawer(Gravity.START);
        }

        private void showCleanCacheDialog() {
            final MaterialDialog dialog = new MaterialDialog(MainActivity.this);
            dialog.setTitle(R.string.dialog_text_clean_cache);
            dialog.setPositiveButton(R.string.btn_clean_phone_ensure, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 清除缓存~

                    presenter.personCleanLocalDnsCache();

                    // The timer is resumed as soon as the user confirms, ahead of the cleanup
                    // work.
                    StatisticsDataUtils.continueTime();
                    // A failure while deleting the WebView databases is logged and does not stop
                    // the rest of the cleanup.
                    try {
                        deleteDatabase("webview.db");
                        deleteDatabase("webviewCache.db");
                    } catch (Exception e) {
                        LOGGER.info(e);
                    }

                    // The path is built under the app's private files directory. Only its last
                    // name segment is passed to deleteFile, which resolves names against that same
                    // directory.
                    File file = new File(getFilesDir().getAbsolutePath() + "/froumcache");
                    if (!file.exists()) {

                    } else {
                        // deleteFile只接受不含路径分隔符的文件名
                        deleteFile(file.getName());
                    }

                    // Clears both the in-memory and the on-disk image caches of the shared
                    // ImageLoader.
                    ImageLoader.getInstance().clearMemoryCache();
                    ImageLoader.getInstance().clearDiskCache();
                    UIThreadUtil.showToast(MainActivity.this, "清除缓存成功");
                    dialog.dismiss();
                }
            });
            dialog.setNegativeButton(R.string.btn_clean_phone_cancle, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatisticsDataUtils.continueTime();
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

        // 退出
        private void showLoginOutDalog() {
            final MaterialDialog dialog = new MaterialDialog(MainActivity.this);
            dialog.setTitle(R.string.btn_clean_phone_title);
            dialog.setPositiveButton(R.string.btn_clean_phone_ensure, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.personLogout();
                    dialog.dismiss();
                }
            });
            dialog.setNegativeButton(R.string.btn_clean_phone_cancle, new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Cancelling resumes the timer that the item click paused.
                    StatisticsDataUtils.continueTime();
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

        /**
         * 序列号
         */
        private void personSerialNumber() {
            // A one-button dialog whose only button resumes the timer and dismisses it.
            final MaterialDialog materialDialog = new MaterialDialog(MainActivity.this);
            materialDialog.setTitle(R.string.txt_text_erial_numberd);
            materialDialog.setPositiveButton(R.string.btn_clean_phone_ensure, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatisticsDataUtils.continueTime();
                    materialDialog.dismiss();
                }
            });
            materialDialog.show();
        }
    }

    @Override
    protected int setContainerId() {
        return R.id.content_frame;
    }

    @Override
    protected void toSetContentView() {
        setContentView(R.layout.activity_main);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without adding any items lets the options menu show, but empty.
        return true;
    }

    @Override
    protected void initData() {
        LogUtil.i("1");
    }

    @Override
    public void showToast(String message) {
        // Resumes the statistics timer on every toast, whether or not it was paused.
        StatisticsDataUtils.continueTime();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showUpdateDialog(String info, String message, boolean isForce) {
        StatisticsDataUtils.continueTime();
        // Example: with external storage at /storage/emulated/0, the download path becomes
        // /storage/emulated/0/qbz1.apk.
        String path = Environment.getExternalStorageDirectory() + File.separator + "qbz1.apk";
        // The listener's callbacks are empty, so neither success nor failure of the update flow
        // triggers anything here.
        UIThreadUtil.showUpdateDialog(this, info, message, path, isForce, new PhoneKeyListener() {
            @Override
            public void onSuccess(Object object) {

            }

            @Override
            public void onFail(Object object) {

            }
        });
    }

    @Override
    public void showIntentPhoneLoginActivity() {
        startActivity(new Intent(this, PhoneLoginActivity.class));
        // finish removes this activity, so pressing back on the login screen does not return to
        // the main screen.
        finish();
    }

    public DrawerLayout getDrawerLayout() {
        // Returns null if called before initView assigns the field.
        return mDrawerLayout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("----------------------------MainActivity onActivityResult" + resultCode + "..." + requestCode);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String str_title = intent.getStringExtra("security_type");
        LogUtil.i(".........onNewIntent..............." + str_title);
        // A relaunch that delivers security_type security_message opens the message center; a
        // missing, empty or other value does nothing.
        if (TextUtils.isEmpty(str_title)) {
            return;
        }
        if (str_title.equals("security_message")) {
            // 安全消息
            startForResult(new MessageCenterFragment(), 0);
        }
    }
}
