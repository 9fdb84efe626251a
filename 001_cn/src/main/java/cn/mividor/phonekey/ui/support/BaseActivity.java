/*
 * Base screen that runs a fixed startup template. onCreate sets the orientation, asks the subclass
 * for its layout, records the activity in a static list, builds the toolbar, runs the subclass
 * view and data setup, makes the status bar translucent and prepares the push receiver. Push
 * broadcasts are received only between onResume and onPause and are shown in one reusable prompt
 * dialog. The static list lets a double back press on a main page close every tracked activity. A
 * guarded global warning dialog can also end the whole task.
 */
package cn.mividor.phonekey.ui.support;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.business.MainActivity;
import cn.mividor.phonekey.business.login.dialog.LoginPromptDialog;
import cn.mividor.phonekey.business.messagecenter.news.PushMessageDetailActivity;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.model.MessageModel;
import cn.mividor.phonekey.ui.dialog.MaterialDialog;
import cn.mividor.phonekey.ui.photo.LocalAlbumDetail;
import cn.mividor.phonekey.util.project.DataTimeUtil;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.util.project.ViewUtil;
import cn.mividor.phonekey.util.security.MultiOpenForbidDispatcher;
import cn.mividor.phonekey.view.activity.SplashActivity;
import cn.mividor.phonekey.view.fragment.FragmentContentMain;
import cn.mividor.phonekey.view.interfaces.IBaseView;
import cn.mividor.phonekey.view.interfaces.ISkinUpdate;
import cn.mividor.phonekey.view.widget.GyToolBar;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseActivity extends SupportActivity
    implements ISkinUpdate, IBaseView {
    /**
     * When true, the first back press only shows a warning toast; exit needs a press that
     * DataTimeUtil reports as a double click.
     */
    private boolean isDoubleBack = false;
    private GyToolBar gyToolBar;//toolbar
    private MaterialDialog multiOpenForbidDialog;//多开禁止或者安全检测失败的全局提示窗口
    /**
     * Guards against stacking several warning dialogs; reset by the dialog's dismiss listener and
     * in onDestroy.
     */
    private boolean isMultiOpenForbidDialogShowing = false;//多开禁止提示窗口是否正在显示
    /**
     * Created once in onCreate and reused for every push prompt, so a newer push overwrites the
     * text of an open prompt.
     */
    private MaterialDialog remindPushDialog;

    /**
     * 接收到的通知相关属性
     */
    private String title;
    private String content;
    private String msgType;
    private String msgBrief;
    private DialogReceiver dialogReceiver;
    protected SupportFragment contentMainFragment;//右侧contentmain的containfragment
    /**
     * Static and shared by all BaseActivity instances: each adds itself in onCreate and removes
     * itself in onDestroy.
     */
    private static List<Activity> activityList = new LinkedList<Activity>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only SDK 26 exactly skips the portrait lock; 27 and later are still locked. Order below
        // matters: the layout must be set before initTitleBar looks up toolbar views, and the
        // receiver object must exist before onResume registers it.
        super.onCreate(savedInstanceState);
        //安卓8.0上不固定屏幕方向
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            //默认竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        //设置布局
        toSetContentView();
        // Registered before any subclass init, so the activity is tracked even if its later setup
        // fails.
        activityList.add(this);
        //初始化toolbar
        initTitleBar();
        //初始控件
        initView();
        //初始化数据
        initData();
        //设置半透明状态栏
        enableTranslucentStatusbar();
        //注册广播接收者
        registerPushReceiver();
        // Created last; DialogReceiver ignores broadcasts while this is still null.
        remindPushDialog = new MaterialDialog(this);
    }

    protected abstract void toSetContentView();
    protected abstract void initView();
    protected abstract void initData();
    /**
     * 跳转到main页面
     */
    protected void toMainActivity() {
        // Starts MainActivity without flags, so the current activity stays on the back stack.
        startActivity(new Intent(this, MainActivity.class));
    }

    /**
     * 初始化toolbar
     */
    public void initTitleBar() {
        //找到toolbar允许头部的类
        if (!(this instanceof SplashActivity || this instanceof MainActivity || this instanceof LocalAlbumDetail)) {
            // Any other screen's layout must contain toolbar_father_view holding a toolbar, or
            // this lookup fails with a NullPointerException. The excluded screens keep gyToolBar
            // null.
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.toolbar_father_view);
            Toolbar toolbar = (Toolbar) linearLayout.findViewById(R.id.toolbar);
            //初始化toolbar
            gyToolBar = new GyToolBar(linearLayout, toolbar, this);
        }
    }

    /**
     * 关闭其他没用到的activity
     *
     * @param activity 保留不关闭的activity
     */
    public void closeOtherActivity(Activity activity) {
        // finish only schedules destruction, so the removal from activityList in onDestroy runs
        // after this loop has ended.
        for (Activity activity_overDue : activityList) {
            if (activity_overDue != activity) {
                activity_overDue.finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        LogUtil.i("....onBackPressed...." + isDoubleBack);
        // On a main page: first press toasts; a recognised double press runs the normal back,
        // finishes every other tracked activity, then this one.
        if (isDoubleBack) {//如果是主页那么退出App
            if (DataTimeUtil.backIsDoubleClick()) {
                super.onBackPressed();
                closeOtherActivity(this);
                finish();
            } else {
                UIThreadUtil.showToast(this, "" + getText(R.string.toast_back_warming));
            }
        } else {//如果不是主页可以直接返回上一页
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The warning dialog is dismissed before the window goes away, and the showing flag is
        // cleared with it.
        if (multiOpenForbidDialog != null) {
            multiOpenForbidDialog.dismiss();
            multiOpenForbidDialog = null;
        }
        isMultiOpenForbidDialogShowing = false;
        super.onDestroy();
        if (activityList != null)
            activityList.remove(this);
    }

    // 设置半透明状态栏
    public void enableTranslucentStatusbar() {
        // Lets the content draw beneath the status bar.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    protected void onPause() {
        // Paired with the registration in onResume, so push prompts only reach the activity in
        // front.
        if (dialogReceiver != null) {
            unregisterReceiver(dialogReceiver);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //动态注册广播接收者
        IntentFilter filter = new IntentFilter("cn.mividor.phonekey.pushmessage");
        // From Android 13 a runtime receiver must declare its export state; RECEIVER_NOT_EXPORTED
        // keeps the broadcast within this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(dialogReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Below Android 13 only senders holding this app's signature permission reach it.
            registerReceiver(dialogReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
        // Runs on every resume, after the receiver is registered.
        MultiOpenForbidDispatcher.consumeIfPossible(this);
    }

    @Override
    public void onThemeUpdate() {

    }

    /**
     * 返回标题栏
     */
    public GyToolBar getGyToolBar() {
        return gyToolBar;
    }



    /**
     * 设置双击返回
     *
     * @param isDoubleBack 是否需要双击返回键退出
     */
    public void setIsDoubleClick(boolean isDoubleBack) {
        // The two setters below are fixed-value shortcuts for the same flag.
        this.isDoubleBack = isDoubleBack;
    }

    public void setHasDoubleClick() {
        this.isDoubleBack = true;
    }

    public void setNotHasDoubleClick() {
        this.isDoubleBack = false;
    }

    @Override
    public void toPhoneLoginView() {
        // Each call builds and shows a new login prompt.
        LoginPromptDialog loginPromptDialog = new LoginPromptDialog(this);
        loginPromptDialog.show();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Empty default for screens that do not load questions.
     */
    @Override
    public void loadGmQuestion(String authToken) {

    }

    /**
     * 显示多开禁止提示框
     */
    public void showGlobalForbidDialog(String message) {
        // A null or empty message falls back to a fixed warning text.
        if (TextUtils.isEmpty(message)) {
            message = "运行环境异常，暂无法使用!";
        }
        // Copied into an effectively final local so the UI-thread lambda can capture it.
        String finalMessage = message;
        runOnUiThread(() -> {
            // Skips the dialog if the activity is already going away, or if one is already on
            // screen, so at most one warning shows per activity.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            if (isMultiOpenForbidDialogShowing) {
                return;
            }
            MaterialDialog forbidDialog = new MaterialDialog(BaseActivity.this);
            multiOpenForbidDialog = forbidDialog;
            isMultiOpenForbidDialogShowing = true;
            forbidDialog.setCanceledOnTouchOutside(false);
            // Clears the field only if it still points at this dialog, so a newer dialog's
            // reference is not wiped.
            forbidDialog.setOnDismissListener(dialogInterface -> {
                isMultiOpenForbidDialogShowing = false;
                if (multiOpenForbidDialog == forbidDialog) {
                    multiOpenForbidDialog = null;
                }
            });

            forbidDialog.setTitle("警告");
            forbidDialog.setMessage(finalMessage);
            // Confirming ends this activity and every activity below it in the same task.
            forbidDialog.setPositiveButton("确定", v -> {
                forbidDialog.dismiss();
                finish();
                finishAffinity();
            });

            forbidDialog.show();
            forbidDialog.getPositiveButton().setTextColor(ContextCompat.getColor(BaseActivity.this,R.color.white));
            View materialBackground = forbidDialog.getPositiveButton().getRootView().findViewById(R.id.material_background);
            if (materialBackground != null) {
                // Posted so it runs after layout, when the height is known; re-setting the same
                // params triggers another layout pass.
                materialBackground.post(() -> {
                    ViewGroup.LayoutParams layoutParams = materialBackground.getLayoutParams();
                    if (layoutParams != null && materialBackground.getHeight() > 0) {
                        materialBackground.setLayoutParams(layoutParams);
                    }
                });
            }
        });
    }
    /********************* 有关广播接收者的相关设置 **********************/
    /**
     * 修改消息state
     */
    protected void updateMessageState() {
        // The instanceof check also rules out null.
        if (contentMainFragment != null && contentMainFragment instanceof FragmentContentMain) {
            ((FragmentContentMain) contentMainFragment).updateNewMessageState();
        }
    }


    /**
     * 注册广播接收者
     */
    private void registerPushReceiver() {
        // Only creates the receiver; the actual registration happens in onResume and is undone in
        // onPause.
        if (dialogReceiver == null)
            dialogReceiver = new DialogReceiver();
    }


    /**
     * 接收推送消息广播，弹出是否跳转消息页面对话框
     */
    class DialogReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Splash screens never show push prompts.
            if (remindPushDialog != null && !(BaseActivity.this instanceof SplashActivity)){
                Bundle extras = intent.getExtras();
                // A broadcast without extras is ignored completely, and the red dot is not set.
                if (extras == null) {//去除空指针异常
                    return;
                }
                // Pushes that arrive from a notification click skip the new-message flag; all
                // others set it and refresh the badge.
                if (!intent.getBooleanExtra("push_notification_click", false)) {
                    //如果是点击跳转的，就不设置小红点
                    UrlCommonParamters.setIsHasNewMessage(true);
                    updateMessageState();
                }
                msgType = extras.getString("push_msg_type_key");
                //安全类消息不弹出对话框
                if ("security".equals(msgType)) {
                    return;
                }
                // A close instruction dismisses any open prompt instead of showing a new one.
                if ("close".equals(extras.getString("push_dialog_close"))) {
                    if (null != remindPushDialog)
                        remindPushDialog.dismiss();
                    return;
                }
                // Stored in fields because the positive button reads them later; a newer push
                // before the click replaces them.
                title = extras.getString("push_title_key");
                content = extras.getString("push_content_key");
                msgBrief = extras.getString("push_brief_key");
                remindPushDialog.setTitle(title);
                remindPushDialog.setMessage(msgBrief);
                remindPushDialog.setNegativeButton(context.getResources().getText(
                        R.string.dialog_pager_cancel).toString(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtil.i("主进程：" + android.os.Process.myPid());
                        remindPushDialog.dismiss();
                    }
                });
                remindPushDialog.setPositiveButton(context.getResources().getText(
                        R.string.dialog_jumpto_pager).toString(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the detail page with an empty id, then marks the push as read and
                        // clears the stored title and content.
                        remindPushDialog.dismiss();
                        //进行跳转
                        ViewUtil.toMsgDetailActivity(BaseActivity.this.getBaseContext(), "", title, content,
                                msgType, PushMessageDetailActivity.class);
                        //设置pushMessage false
                        (new MessageModel(BaseActivity.this)).savePushMessageStatus("false");
                        title = "";
                        content = "";
                    }
                });
                remindPushDialog.show();//显示提示框
            }
        }
    }
}
