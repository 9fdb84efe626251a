/*
 * Launch screen that checks the runtime environment, shows the guide pages or privacy dialog, and
 * sends the user to the right next screen. BaseActivity hooks set the layout, views and data.
 * initData copies push extras into the static UrlCommonParamters and creates the SplashPresenter
 * that every later step calls. onCreate then blocks multi-instance environments, can start a route
 * trace whose result is uploaded, and hands off to the privacy-agreement check. The presenter
 * answers through the ISplashView methods, most of which start one target activity and finish this
 * one.
 */
package cn.mividor.phonekey.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.HttpDnsInfoBean;
import cn.mividor.phonekey.business.MainActivity;
import cn.mividor.phonekey.business.login.phone.PhoneLoginActivity;
import cn.mividor.phonekey.business.splash.ISplashView;
import cn.mividor.phonekey.business.splash.SplashPresenter;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.ui.dialog.MaterialDialog;
import cn.mividor.phonekey.ui.dialog.ServiceTermsDialog;
import cn.mividor.phonekey.ui.skin.attr.SkinResourcesUtils;
import cn.mividor.phonekey.ui.support.BaseActivity;
import cn.mividor.phonekey.util.device.DeviceUtil;
import cn.mividor.phonekey.util.net.RouteTraceDiagnosticsUtil;
import cn.mividor.phonekey.util.project.BitmapCut;
import cn.mividor.phonekey.util.project.LOGGER;
import cn.mividor.phonekey.util.project.PhoneUtil;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.util.security.UserSpaceDetector;

import com.tencent.msdk.dns.MSDKDnsResolver;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class SplashActivity extends BaseActivity implements ISplashView {
    /**
     * Guide images in display order. The array length sets the page count and decides which page
     * counts as last.
     */
    private final int[] viewPagesId = new int[]{ //ViewPage资源ID
            R.mipmap.guide_pages1, //
            R.mipmap.guide_pages2, //
            R.mipmap.guide_pages3, //
            R.mipmap.guide_pages4,
    };
    private SplashPresenter splashPresenter;//主页控制层接口
    private ImageView[] viewPagesViews; // 显示划屏页面ImageView
    private Button btnIntentApp;//启动APP按钮
    /**
     * Written by showEmulatorStatus and read back by getEquipmentState.
     */
    private boolean isEmulator = false;//是否是模拟器

    /**
     * Set to true right after the update dialog is requested, and cleared when its listener
     * reports onFail.
     */
    private boolean isUpdateDialogShowing = false;//更新对话框是否在显示
    private boolean isForceUpdate = false;//是否强制更新
    /**
     * Filled by getWebActionLoginInfo from the launch URI. It stays empty until that method runs.
     */
    private String webActionUrl = "";

    //模拟器
    private RelativeLayout rlEmulator;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Other activities are closed first, so the splash runs as the only screen.
        closeOtherActivity(SplashActivity.this);
        setIsDoubleClick(true);
        // The presenter is only assigned in initData, so this call needs initData to have already
        // run during super.onCreate.
        splashPresenter.cleanUpdateInfo();
        // 检查是否运行在辅用户空间
        if (UserSpaceDetector.isInSecondaryUserSpace()) {
            // 上传系统用户信息日志
            splashPresenter.uploadSystemUserInfoLog();
            // 弹出禁止多开对话框
            showMultiAppDialog("运行环境异常，暂无法使用");
            // Returning here skips the privacy check, so the app goes no further than the forbid
            // dialog.
            return;
        }
        // A non-empty message means the presenter wants multi-open blocked. An empty or null
        // message lets startup continue.
        String localMultiOpenForbidMessage = splashPresenter.getLocalMultiOpenForbidMessageIfNeeded();
        if (!TextUtils.isEmpty(localMultiOpenForbidMessage)) {
            // 弹出禁止多开对话框
            showMultiAppDialog(localMultiOpenForbidMessage);
            return;
        }
        if (splashPresenter.shouldStartMultiOpenRouteCheck()) {
            // 追踪路由节点信息并上报
            logRouterNodeDialogInfo();
        }
        // 检查隐私协议是否更新
        splashPresenter.checkPrivacyAgreementUpgrade();
    }

    //弹出禁止多开对话框
    private void showMultiAppDialog(String msg) {
        showGlobalForbidDialog(msg);
    }

    //追踪路由节点信息并上报
    private void logRouterNodeDialogInfo() {
        // The callback uploads device details only when the trace result exists, has no error
        // message, and yields both a non-empty host IP and a non-empty IP chain. Any other result
        // is only logged.
        RouteTraceDiagnosticsUtil.startTrace(
                "https://api.vendor.example",
                15, 5, 3,
                result -> {
                    RouteTraceDiagnosticsUtil.logTraceResult("----->VENDOR", result);
                    if (result != null) {
                        String errorMessage = result.getErrorMessage();
                        // 向服务器发送日志
                        if (TextUtils.isEmpty(errorMessage)) {
                            String ip = result.getHostIp();
                            String nodeChain = RouteTraceDiagnosticsUtil.buildRouteIpChain(result);
                            if (!TextUtils.isEmpty(ip) && !TextUtils.isEmpty(nodeChain)) {
                                splashPresenter.uploadPhoneInfoLog(
                                        UrlCommonParamters.getPackageName(),
                                        UrlCommonParamters.getBrand(),
                                        UrlCommonParamters.getPhoneRam(),
                                        DeviceUtil.getTotalStorageSize(this),
                                        UrlCommonParamters.getFingerPrint(),
                                        ip,
                                        nodeChain
                                );
                            }
                        }
                    }
                }
        );
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();

    }

    @Override
    protected void toSetContentView() {
        // The fullscreen flag is set before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);// 设置全屏
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void initView() {
        rlEmulator = (RelativeLayout) findViewById(R.id.rl_enumltor);
        Button btnEnumlator = (Button) findViewById(R.id.btn_enumltor);
        // The emulator overlay's button just closes the splash.
        btnEnumlator.setOnClickListener(
                v -> finish()
        );
    }

    @Override
    protected void initData() {
        // Push message fields from the launching intent are kept in static UrlCommonParamters,
        // where code outside this class can read them after the splash has finished.
        UrlCommonParamters.setMsgDesc(getIntent().getStringExtra("push_content_key"));
        UrlCommonParamters.setIsPush(getIntent().getBooleanExtra("isPush", false));
        UrlCommonParamters.setMsgTitle(getIntent().getStringExtra("push_title_key"));
        UrlCommonParamters.setMsgType(getIntent().getStringExtra("push_msg_type_key"));
        UrlCommonParamters.setMsgCode(getIntent().getStringExtra("push_code_key"));
        this.splashPresenter = new SplashPresenter(this, this);
        // The background image is cropped and written to a file. A write failure is only logged,
        // and startup continues.
        Bitmap noVirtualBitmap = BitmapCut.cropPictures(this, R.mipmap.iv_main_backgroud);
        try {
            BitmapCut.saveBitmapFile(noVirtualBitmap);
        } catch (IOException e) {
            LOGGER.info(e);
        }

        // The sizes from BitmapCut are stored as density height and width for the skin resources.
        SkinResourcesUtils.setDensityHeight(BitmapCut.getNoHasVirtualHeightKey(this));
        SkinResourcesUtils.setDensityWith(BitmapCut.getNoHasVirtualWidthKey(this));
    }

    @Override
    public void showInitAppFailed(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            UIThreadUtil.showToast(this, msg);
        }
    }

    @Override
    public void showNetError(String msg) {
        UIThreadUtil.showToast(this, msg);
    }

    @Override
    public void showGuide() {
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_guide);
        btnIntentApp = (Button) findViewById(R.id.btn_guide);
        // The presenter's first-start flag chooses the target: when it is set the user goes to
        // PhoneLoginActivity, otherwise to MainActivity.
        btnIntentApp.setOnClickListener(v -> {
            if (splashPresenter.isFirstStartAppFlag()) {
                showStartViewAndFinish(PhoneLoginActivity.class);
            } else {
                showStartViewAndFinish(MainActivity.class);
            }


        });


        // Every guide bitmap is decoded up front, one ImageView per resource. If decoding fails,
        // that page gets a null bitmap.
        viewPagesViews = new ImageView[viewPagesId.length];
        for (int i = 0; i < viewPagesViews.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageBitmap(getBitmapForImgResourse(getApplicationContext(), viewPagesId[i]));
            viewPagesViews[i] = imageView;
        }
        viewPager.setAdapter(new GuidePagerAdapter());
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {// 页面切换事件

            @Override
            public void onPageSelected(int position) {
                // 判断是否是最后一页，如果是就显示
                if (position == viewPagesViews.length - 1) {
                    btnIntentApp.setVisibility(View.VISIBLE);
                } else {
                    btnIntentApp.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * Decodes the resource at half width and half height (inSampleSize 2) in RGB_565, which uses
     * two bytes per pixel. A 1080 by 1920 image becomes 540 by 960, about 1 MB. On any exception
     * it logs, closes the stream if it was opened, and returns null.
     */
    public Bitmap getBitmapForImgResourse(Context context, int resId) {
        InputStream is = null;
        try {
            is = context.getResources().openRawResource(resId);
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = false;
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            opt.inSampleSize = 2;
            Bitmap bmp = BitmapFactory.decodeStream(is, null, opt);
            is.close();
            return bmp;
        } catch (Exception e) {
            LOGGER.info(e);
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e1) {
                    LOGGER.info(e1);
                }
            }
        }

        return null;
    }

    @Override
    public void showGuesturePassword() {
        Intent intent = new Intent(this, GuestureLockActivity.class);
        // The "guesture_password" extra tells GuestureLockActivity the mode: "login" here,
        // "qksNoNetKey" in the no-network variant below.
        intent.putExtra("guesture_password", "login");
        startActivity(intent);
        finish();
    }

    @Override
    public void showGuesturePasswordWithNoNet() {
        Intent intent = new Intent(this, GuestureLockActivity.class);
        intent.putExtra("guesture_password", "qksNoNetKey");
        startActivity(intent);
        finish();
    }


    @Override
    public void showForgotGesturePasswordActivity() {
        Intent intent = new Intent(this, ForgotGesturePasswordActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public Bundle getWebActionLoginInfo() {
        // Reads the "url" query parameter from the launch URI and caches it in webActionUrl for
        // startToAuthWebActionLoginActivity. Returns null when the intent has no data URI.
        Uri data = getIntent().getData();
        if (data != null) {
            webActionUrl = data.getQueryParameter("url");
            Bundle bundle = new Bundle();
            bundle.putString("url", webActionUrl);
            return bundle;
        }
        return null;
    }

    @Override
    public void startToAuthWebActionLoginActivity() {
        Intent intent = new Intent(this, AuthorizationLoginActivity.class);
        Bundle mBundle = new Bundle();
        // Sends the URL cached by getWebActionLoginInfo. If that method never ran, the URL is an
        // empty string.
        mBundle.putString("login_type", "webActionAuthLogin");
        mBundle.putString("webActionUrl", webActionUrl);
        intent.putExtras(mBundle);
        startActivity(intent);
        finish();
    }

    @Override
    public void showPrivacyAgreement() {
        // Both branches lead to programVerificationIsEmulator: directly here, or after the user
        // agrees in the terms dialog.
        if (splashPresenter.isShowServiceTermsDialog()) {
            showServiceTermsDialog();
        } else {
            //用户协议和隐私政策
            splashPresenter.programVerificationIsEmulator();
        }
    }

    @Override
    public void showJumpNoNetMainView() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("qksNoNetKey", "qksNoNetKey");
        startActivity(intent);
        finish();
    }


    @Override
    public void showUpdateDialog(String version,
                                 String msg, boolean isAllUpdate, boolean isFileExist) {
        // The update package path is fixed under external storage.
        String path = Environment.getExternalStorageDirectory() + File.separator + "qbz1.apk";
        isForceUpdate = isAllUpdate;
        UIThreadUtil.showUpdateDialog(SplashActivity.this, version,
                msg, path, isAllUpdate, isFileExist, new PhoneKeyListener() {

                    @Override
                    public void onSuccess(Object data) {

                    }

                    @Override
                    public void onFail(Object data) {
                        isUpdateDialogShowing = false;
                        // When the update flow reports failure, routing resumes through the
                        // presenter as if no update had been shown.
                        splashPresenter.programAssignmentView();
                    }
                });
        isUpdateDialogShowing = true;

    }

    @Override
    public void showStartViewAndFinish(Class cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
        finish();
    }

    @Override
    public Bundle getBunderInfo() {
        Intent intent = getIntent();
        // Copies the "xms" bundle's fields into UrlCommonParamters before returning it, so
        // startToAuthorizationActivity can rebuild them later. Returns null when the extra is
        // absent.
        if (intent.hasExtra("xms")) {
            Bundle mBundle = intent.getBundleExtra("xms");
            UrlCommonParamters.setAppId(mBundle.getString("appid"));
            UrlCommonParamters.setAppkey(mBundle.getString("appkey"));
            UrlCommonParamters.setXmsPackname(mBundle.getString("package_name"));
            UrlCommonParamters.setQrId(mBundle.getString("qrid"));
            UrlCommonParamters.setAuthorLoginType(mBundle.getString("login_type"));
            return intent.getBundleExtra("xms");
        } else {
            return null;
        }
    }

    @Override
    public void startToAuthorizationActivity() {
        Intent intent = new Intent(this, AuthorizationLoginActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("appid", UrlCommonParamters.getAppId());
        mBundle.putString("appkey", UrlCommonParamters.getAppkey());
        mBundle.putString("package_name", UrlCommonParamters.getXmsPackname());
        // The value read in getBunderInfo under the key "qrid" is passed on under the key "qr_id".
        mBundle.putString("qr_id", UrlCommonParamters.getQrId());
        mBundle.putString("login_type", UrlCommonParamters.getAuthorLoginType());
        intent.putExtras(mBundle);
        startActivity(intent);
        finish();
    }

    @Override
    public void showOpenPhoneQksToMainView(String errorType, String message) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("isOpenQksLock", true);
        intent.putExtra("openQksLockErrorType", errorType);
        intent.putExtra("entityqks_errormessage", message);
        startActivity(intent);
        finish();

    }

    @Override
    public void showToMainEKeyQksDialog(String message) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("isEntityLock", true);
        intent.putExtra("entityqks_errormessage", message);
        startActivity(intent);
        finish();
    }

    @Override
    public void showErrorMessage(String message) {
        UIThreadUtil.showLongTimeToast(this, message);
    }

    @Override
    public void showEmulatorPromptDialog(String dialogString) {
        MaterialDialog dialog = new MaterialDialog(this);
        dialog.setTitle(dialogString);
        dialog.setPositiveButton(R.string.btn_clean_phone_ensure, v -> {
            dialog.dismiss();
        });
        dialog.show();

    }

    @Override
    public void showEnumlotorLaunchBackgroud() {
        rlEmulator.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmulatorStatus(boolean isEmulator) {
        this.isEmulator = isEmulator;
    }

    @Override
    public boolean getEquipmentState() {
        return this.isEmulator;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Bundle getQbzRechargeVerificationInfo() {
        //获取qbz充值应用传递的相关参数
        Intent intent = getIntent();
        // Returns the "qbzAuth" bundle unchanged, or null when the launching intent has no such
        // extra.
        if (intent.hasExtra("qbzAuth")) {
            return intent.getBundleExtra("qbzAuth");
        } else {
            return null;
        }
    }

    @Override
    public void startToAuthorizationRechargeActivity(Bundle bundle) {
        //进入充值界面
        Intent intent = new Intent(this, AuthorizationRechargeActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    public void showQbzAuthFailed(String message) {//广播通知授权失败
        Intent intent = new Intent();
        // The failure broadcast goes out before the activity closes and the process is killed, so
        // receivers get it while this process is still alive.
        intent.setAction("cn.mividor.android.qibaoqbzauthorization");
        intent.putExtra("result", message);
        intent.putExtra("isSuccess", false);
        sendBroadcast(intent);
        finish();
        closeOtherActivity(SplashActivity.this);
        //关闭整个进程
        PhoneUtil.killProcessForPackerName(SplashActivity.this);
    }

    @Override
    public void showInitDnsInfo(HttpDnsInfoBean bean) {
        //初始化DNS信息
        MSDKDnsResolver.getInstance().init(this, bean.getData().getDnsAndroid(), bean.getData().getDnsId(), bean.getData().getDnsKey(), true, 2000);
        MSDKDnsResolver.getInstance().WGSetDnsOpenId(null);
    }

    /**
     * 显示服务条款和条件对话框
     */
    private void showServiceTermsDialog() {
        // Agreeing runs the emulator check, saves the shown flag and sets the OAID, in that order;
        // any exception is logged. Declining just closes the splash.
        ServiceTermsDialog dialog = new ServiceTermsDialog(this);
        dialog.setOnClickListener(new ServiceTermsDialog.OnClickListener() {
            @Override
            public void onAgree() {
                try {
                    //检测是否是模拟器
                    splashPresenter.programVerificationIsEmulator();
                    //保存显示标志
                    splashPresenter.saveShowServiceTermsFlag();
                    DeviceUtil.setOAID(SplashActivity.this);//设置OAID
                } catch (Exception e) {
                    LOGGER.info(e);
                }
            }

            @Override
            public void onNoAgree() {
                finish();
            }
        });
        dialog.show();
    }

    @Override
    protected int setContainerId() {
        return 0;
    }

    @Override
    public void getuiBinderService() {

    }

    @Override
    public void loadGmQuestion(String authToken) {

    }

    private class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return viewPagesViews.length;
        }

        /**
         * The pager has one page per image, so position % length equals position. Views are
         * removed and added by that index.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(viewPagesViews[position
                    % viewPagesViews.length]);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(
                    viewPagesViews[position % viewPagesViews.length], 0);
            return viewPagesViews[position % viewPagesViews.length];
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
