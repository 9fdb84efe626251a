/*
 * Project-level helpers that build and show the app's dialogs, open fragments and activities, and
 * change window chrome. The dialog and app-launch instance methods use the Context given to the
 * constructor for resources, dialogs and startActivity. Each fragment-navigation method takes a
 * QuickLoginMainFragment, casts its parent to FragmentContentMain and calls startForResult with
 * its own request code: 3, 0, 4 or 28. The static methods take their Context or Activity as
 * arguments: one opens the message-detail page with push extras, and the others switch fullscreen,
 * cutout, system-bar visibility and bar colors.
 */
package cn.mividor.phonekey.util.project;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.business.login.dialog.LoginPromptDialog;
import cn.mividor.phonekey.business.servercenter.Issuetrack.SubmitQuestionScheduleQueryFragment;
import cn.mividor.phonekey.business.servercenter.home.OnlineServiceFragment;
import cn.mividor.phonekey.ui.dialog.CameraDialog;
import cn.mividor.phonekey.ui.dialog.MaterialDialog;
import cn.mividor.phonekey.ui.dialog.PhoneServerDialog;
import cn.mividor.phonekey.ui.dialog.datapickerdialog.PhoneLowVersionDialog;
import cn.mividor.phonekey.ui.support.BaseFragment;
import cn.mividor.phonekey.ui.support.SupportFragment;
import cn.mividor.phonekey.view.fragment.FragmentContentMain;
import cn.mividor.phonekey.view.fragment.GyWebViewFragment;
import cn.mividor.phonekey.view.fragment.QRConfirmLoginFragment;
import cn.mividor.phonekey.view.fragment.QuickLoginMainFragment;
import cn.mividor.phonekey.view.fragment.accountcenter.CustomFunctionFragment;

import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;

/**
 * 项目级页面跳转和弹窗等方法封装类
 */
public class ViewUtil {

    /**
     * Set once in the constructor and never replaced. Dialogs and startActivity calls without
     * FLAG_ACTIVITY_NEW_TASK need it to be an Activity context.
     */
    private Context context;

    public ViewUtil(Context context) {
        this.context = context;
    }

    /**
     * Colors the first occurrence of the three-character status word 未开启, or failing that 已封停, in
     * red. For example, "状态：未开启" gets a span over indices 3 to 6. str must not be null.
     */
    public static SpannableStringBuilder setViewStyleByState(String str) {
        int startIndex;
        int endIndex;
        //未开启
        if (str.contains("未开启")) {
            startIndex = str.indexOf("未开启");
            endIndex = startIndex + 3;
        }
        //已封停
        else if (str.contains("已封停")) {
            startIndex = str.indexOf("已封停");
            endIndex = startIndex + 3;
        } else {
            // When neither word is present, a zero-length span at index 0 is set, so the text
            // shows without red.
            endIndex = startIndex = 0;
        }
        //设置颜色
        SpannableStringBuilder styled = new SpannableStringBuilder(str);
        // SPAN_EXCLUSIVE_INCLUSIVE means text later inserted right at the span's end takes the red
        // color, while text inserted at its start does not.
        styled.setSpan(new ForegroundColorSpan(Color.RED), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return styled;

    }

    /**
     * phone server dialog
     */
    public void showPhoneServerDialog() {
        // The cancel button gets a null listener. The confirm button first checks or requests
        // CALL_PHONE and dials only when it is granted. The dialog is dismissed in both outcomes.
        PhoneServerDialog dialog = new PhoneServerDialog(context);
        dialog.setTitleText(context.getText(R.string.dialog_title).toString())
                .setContentText(context.getText(R.string.dialog_context).toString())
                .setCancelText(context.getText(R.string.dialog_cancel).toString())
                .setConfirmText(context.getText(R.string.dialog_start).toString())
                .setCancelClickListener(null)
                .setConfirmClickListener(new PhoneServerDialog.OnPhoneServerClickListener() {
                    @Override
                    public void onClick(PhoneServerDialog phoneServerDialog) {
                        // The permission callback runs after the user answers the system prompt,
                        // so the dial and the dismiss both happen inside it rather than right
                        // after this call.
                        SoulPermission.getInstance().checkAndRequestPermission(Manifest.permission.CALL_PHONE, new CheckRequestPermissionListener() {
                            @Override
                            public void onPermissionOk(Permission permission) {
                                // The number dialed is the same string resource that is shown as
                                // the dialog content, so that resource must hold a dialable
                                // number. ACTION_CALL places the call directly, which is why
                                // CALL_PHONE must be granted first.
                                String tel = context.getText(R.string.dialog_context).toString();
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                                context.startActivity(intent);
                                dialog.dismissWithAnimation();
                            }
                            @Override
                            public void onPermissionDenied(Permission permission) {
                                // On refusal the dialog is closed and no call is placed.
                                dialog.dismissWithAnimation();
                            }
                        });
                    }
                });
        dialog.show();
    }

    /**
     * 添加账号的 登录dialog
     */
    public void showAddAccountDialog() {
        // Title and content are set from the same string resource, so both show the add-account
        // text.
        LoginPromptDialog dialog = new LoginPromptDialog(context);
        dialog.setTitle(R.string.login_dialog_add_account_text);
        dialog.setContent(R.string.login_dialog_add_account_text);
        dialog.show();
    }

    /**
     * 手机型号 dialog
     */
    public void showPhoneLowVersionDialog() {
        // A one-button notice: confirming only dismisses it. Its content and button text come from
        // string resources.
        PhoneLowVersionDialog dialog = new PhoneLowVersionDialog(context);
        dialog.setContentText(context.getText(R.string.dialog_camera_Jurisdiction_five).toString())
                .setConfirmText(context.getText(R.string.dialog_text_ensure).toString())
                .setConfirmClickListener(new PhoneLowVersionDialog.OnPhoneServerClickListener() {
                    @Override
                    public void onClick(PhoneLowVersionDialog qbLockToastDailog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * 相机控件权限 dialog
     */
    public void showCameraDialog() {
        // Cancel only dismisses. Confirm calls CameraUtils.getAppDetailSettingIntent with the
        // context and then dismisses.
        CameraDialog dialog = new CameraDialog(context);
        dialog.setContentText(context.getText(R.string.dialog_camera_Jurisdiction_six).toString());
        //取消设置
        dialog.setCancelClickListener(new CameraDialog.OnPhoneServerClickListener() {
                    @Override
                    public void onClick(CameraDialog phoneServerDialog) {
                        dialog.dismissWithAnimation();
                    }
                })
                .setConfirmClickListener(new CameraDialog.OnPhoneServerClickListener() {
                    @Override
                    public void onClick(CameraDialog phoneServerDialog) {
                        //跳转系统权限
                        CameraUtils.getAppDetailSettingIntent(context);
                        dialog.dismissWithAnimation();

                    }
                }).show();
    }

    //点击"游戏动态"图标，页面跳转
    public void startGameDynamicView(QuickLoginMainFragment quickLoginMainFragment,String url) {
        // The URL reaches GyWebViewFragment under the "webViewUrl" key. The page is started from
        // the caller's parent fragment with request code 3. That parent must be a
        // FragmentContentMain, or the cast throws ClassCastException.
        Bundle bundle = new Bundle();
        bundle.putString("webViewUrl",url);
        SupportFragment gameDynamicFragment = new GyWebViewFragment();
        gameDynamicFragment.setArguments(bundle);
        ((FragmentContentMain)quickLoginMainFragment.getParentFragment()).startForResult(gameDynamicFragment, 3);
    }

    //点击"在线客服"图标，页面跳转
    public void startToOnlineCustomerServiceFragment(QuickLoginMainFragment quickLoginMainFragment,String mBackUrl) {
        // Follows the same pattern as the web view page: mBackUrl is passed under the "data" key
        // and request code 0 is used.
        SupportFragment onlineServiceFragment = new OnlineServiceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data",mBackUrl);
        onlineServiceFragment.setArguments(bundle);
        ((FragmentContentMain)quickLoginMainFragment.getParentFragment()).startForResult(onlineServiceFragment, 0);
    }

    /**
     * 启动某个应用
     */
    public void startToApp(String schemePath, String className) {
        // With no class name, schemePath is treated as a package name and its launcher intent is
        // started. Nothing happens when that package has no launcher intent, because the method
        // then returns null. With a class name, that explicit component is started in a new task.
        // If the component does not exist, startActivity throws ActivityNotFoundException, which
        // is not caught here.
        if (TextUtils.isEmpty(className)) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(schemePath);
            if (intent != null) {
                context.startActivity(intent);
            }
        } else {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClassName(schemePath, className);
            context.startActivity(intent);
        }
    }

    //进入二维码登录确认页面
    public void startQRConfirmLoginFragment(QuickLoginMainFragment mFragment,String qrUri) {
        // Passes the scanned QR content under the "qrUri" key and uses request code 4.
        SupportFragment mQRConfirmLoginFragment = new QRConfirmLoginFragment();
        Bundle bundle = new Bundle();
        bundle.putString("qrUri",qrUri);
        mQRConfirmLoginFragment.setArguments(bundle);
        ((FragmentContentMain)mFragment.getParentFragment()).startForResult(mQRConfirmLoginFragment, 4);

    }

    /**
     * 到设置自定义"我的功能"界面
     */
    public void startCustomFunctionView(QuickLoginMainFragment quickLoginMainFragment) {
        ((FragmentContentMain)quickLoginMainFragment.getParentFragment()).startForResult(new CustomFunctionFragment(), 28);
    }

    //工单提交成功后弹出dialog框
    public void showWorkOrderSuccDialog(String remainDate, BaseFragment fragment) {
        // remainDate is shown as the dialog title. The negative button pops the stack back to
        // FragmentContentMain, and the positive button starts the progress query page on top of
        // the given fragment. Both buttons dismiss the dialog first.
        MaterialDialog materialDialog = new MaterialDialog(context);
        materialDialog.setTitle(remainDate);
        materialDialog.setNegativeButton(R.string.dialog_cconfirm_text,new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                materialDialog.dismiss();
                fragment.popTo(FragmentContentMain.class, false);
            }
        });
        materialDialog.setPositiveButton(R.string.dialog_text_select_progress, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                materialDialog.dismiss();
                fragment.start(new SubmitQuestionScheduleQueryFragment());
            }
        });
        materialDialog.show();
    }

    //跳转到消息详情
    public static void toMsgDetailActivity(Context context, String pushCode, String title, String content, String msgType,Class msgClass) {
        // msgClass is the Activity to open. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context
        // start it.
        Intent msgIntent = new Intent(context, msgClass);
        msgIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //添加intent
        Bundle bundle = new Bundle();
        bundle.putString("push_content_key", content);
        // isPush is always true here. The receiving activity must read these extras back under the
        // same key names.
        bundle.putBoolean("isPush", true);//标记由推送触发
        bundle.putString("push_code_key", pushCode);
        bundle.putString("push_title_key", title);
        bundle.putString("push_msg_type_key", msgType);
        msgIntent.putExtras(bundle);
        //启动页面
        context.startActivity(msgIntent);
    }

    /**
     * 隐藏状态栏和导航栏
     */
    public static void hideBottomUIMenu(Activity activity) {
        // Order of steps: first the fullscreen flag, then the cutout mode, then the system UI
        // flags and translucent bars, with layoutParams applied last.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The check covers both landscape and portrait, so only undefined or square orientations
        // skip it. On API 28 and above, content may then extend into the display cutout on the
        // short edges.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE|
                activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                activity.getWindow().setAttributes(lp);
            }
        }

        Window window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // These flags hide the navigation bar and lay content out under both bars. With
        // IMMERSIVE_STICKY, bars that the user swipes in hide again by themselves. The flags are
        // written into the window's layout parameters rather than set on the decor view.
        layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // Applies the system UI flags written into layoutParams. Without this call they would not
        // take effect.
        window.setAttributes(layoutParams);
    }

    /**
     * Hides only the navigation bar and leaves the status bar visible on a black background.
     */
    public static void hideBottomNav(Activity activity) {
        Window window = activity.getWindow();
        // 设置状态栏背景色为黑色
        window.setStatusBarColor(Color.BLACK);

        // API 30 and above use WindowInsetsController, and older versions use the decor view's
        // immersive-sticky flags for the same effect. If the controller is null, nothing is hidden
        // on API 30 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11 (API 30) 及以上版本
            WindowInsetsController controller = window.getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.navigationBars());
                // A swipe shows the navigation bar only temporarily; it hides again afterwards.
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        } else {
            // Android 11 (API 30) 以下版本
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }


    }

    /**
     * color is an ARGB int such as Color.BLACK and is applied directly to the activity's window.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
