/*
 * Hosts the main screen: a drawer side menu plus a fragment stack in R.id.content_frame, with
 * MainPresenter doing the work and calling back through IMainView. onCreate restores the dkey,
 * starts crash reporting, runs the presenter's startup checks, pushes FragmentContentMain and
 * routes any pending push message; onResume and onNewIntent route pushes again. Menu clicks are
 * matched by string resource id to fragments, dialogs or presenter calls, and they pause the
 * statistics timer, which each path resumes when it ends. Login and logout broadcasts are relayed
 * to every BaseFragment, and the data-transfer flow shows a wait dialog that
 * hideDataTransferLoading tears down.
 */
package cn.mividor.phonekey.business;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import cn.mividor.phonekey.InitPush;
import cn.mividor.phonekey.R;
import cn.mividor.phonekey.business.feedback.FeedBackFragment;
import cn.mividor.phonekey.business.helpercenter.HelperCenterWebActivity;
import cn.mividor.phonekey.business.login.dialog.LoginPromptDialog;
import cn.mividor.phonekey.business.login.phone.PhoneLoginWebActivity;
import cn.mividor.phonekey.business.messagecenter.news.PushMessageDetailActivity;
import cn.mividor.phonekey.business.messagecenter.safety.MessageSafetyDetailFragment;
import cn.mividor.phonekey.business.servercenter.home.ServerCenterFragment;
import cn.mividor.phonekey.business.skinsettings.SkinCenterFragment;
import cn.mividor.phonekey.context.FunctionControl;
import cn.mividor.phonekey.context.FunctionEnum;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.presenter.MainPresenter;
import cn.mividor.phonekey.ui.adapter.SettingDrawerAdapter;
import cn.mividor.phonekey.ui.dialog.MaterialDialog;
import cn.mividor.phonekey.ui.receiver.UserStatusChangeNotifyReceiver;
import cn.mividor.phonekey.ui.support.BaseActivity;
import cn.mividor.phonekey.ui.support.BaseFragment;
import cn.mividor.phonekey.util.db.dao.MessageInfoDao;
import cn.mividor.phonekey.util.project.LOGGER;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.StatisticsDataUtils;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.util.project.ViewUtil;
import cn.mividor.phonekey.util.qrcode.QrScannerUtil;
import cn.mividor.phonekey.view.fragment.FragmentContentMain;
import cn.mividor.phonekey.view.fragment.settings.AboutFragment;
import cn.mividor.phonekey.view.fragment.settings.DataTransferWebview;
import cn.mividor.phonekey.view.fragment.settings.FixDataFragment;
import cn.mividor.phonekey.view.fragment.settings.GesturePasswordFragment;
import cn.mividor.phonekey.view.interfaces.IMainView;
import cn.mividor.phonekey.view.widget.SideMenuView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;

/**
 * 功能介绍：主界面，包含侧边滑窗，依赖MainPresenter
 * 设计思路：UI层
 */
public class MainActivity extends BaseActivity implements IMainView,
		UserStatusChangeNotifyReceiver.UserStatusListener {
	/**
	 * One instance serves every push lookup, from onCreate, onResume and onNewIntent alike.
	 */
	private final InitPush initPush = new InitPush();
	/**
	 * Created lazily in initView; onCreate calls it directly after super.onCreate, so it must
	 * already exist by then or those calls throw.
	 */
	private MainPresenter presenter;
	private DrawerLayout mDrawerLayout; // 滑窗布局
	private SideMenuView sideMenuView;
	/**
	 * Set when a menu item is clicked and cleared when the drawer opens, so onDrawerClosed resumes
	 * the statistics timer only if the user closed the drawer without choosing anything.
	 */
	private boolean isDrawerItemShow = false; // 是否点击了侧滑菜单项
	/**
	 * Set through onResumeCheckToken and cleared in hideDataTransferLoading; while true, onResume
	 * skips the phone token check.
	 */
	private boolean dataTransferTag = false; // 是否处于数据迁移中
	/**
	 * Null whenever no wait dialog is owned, which lets showDataTransferLoading create at most one
	 * at a time.
	 */
	private Dialog waitDialog; // 数据迁移等待框
	private UserStatusChangeNotifyReceiver userStatusChangeNotifyReceiver; // 登录和登出通知

	/**
	 * Bundle key under which onSaveInstanceState stores the dkey so onCreate can restore it after
	 * the process is recreated.
	 */
	private static final String SAVE_STATE_DKEY = "SAVE_STATE_DKEY";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState != null) {
			// An empty or missing saved value is ignored, keeping whatever dkey UrlCommonParamters
			// already holds.
			if (!TextUtils.isEmpty(savedInstanceState.getString(SAVE_STATE_DKEY))) {
				UrlCommonParamters.setDkey(savedInstanceState.getString(SAVE_STATE_DKEY));
			}
		}
		//手动初始化bugly崩溃信息收集
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
		// Crash reports are tagged with the device id, not a user account.
		CrashReport.setUserId(UrlCommonParamters.getDeviceId());

		presenter.programAccountLoginOperateInfo();

		// Passing this twice gives the receiver both a context and the UserStatusListener whose
		// callbacks appear below; onDestroy unregisters it.
		userStatusChangeNotifyReceiver = new UserStatusChangeNotifyReceiver(this, this);

		closeOtherActivity(this);

		Intent intent = this.getIntent();

		//消息角标设置数字
		presenter.checkUnreadMessage();

		// 导航页跳过来的启动参数会进行快捷qks 或者 无网络qks
		programToQuickOrNoNetQKS(intent.getStringExtra("qksNoNetKey"));

		// The work lives in MainPresenter; the view only triggers it at startup.
		presenter.programUpLoadAssistantStopTime();

		// Clears expired stored messages on a background thread so startup is not blocked.
		this.deleteMessage();

		// 显示顶部标题
		showSideMenuTitle(presenter.programGetPhoneMark());

		//处理推送消息详情跳转
		toMsgDetail();

		// The presenter fetches the account id and reports back through IMainView callbacks.
		presenter.getAccountUniId();

		registerBroadcastReceiver();
		//第一次启动时检测推送
		programGetPushMessage(getIntent());

	}

	/**
	 * The qksNoNetKey argument is accepted but not read; only the launch intent's isEntityLock
	 * flag and error message reach the fragment.
	 */
	void programToQuickOrNoNetQKS(String qksNoNetKey) {
        contentMainFragment = new FragmentContentMain();

        Bundle bundle = new Bundle();

        // Defaults to false when the launching intent lacks the extra, so a plain launch shows the
        // normal main content.
        bundle.putBoolean("isEntityLock", getIntent().getBooleanExtra("isEntityLock", false));
        bundle.putString("entityqks_errormessage", getIntent().getStringExtra("entityqks_errormessage"));
		contentMainFragment.setArguments(bundle);

        // Becomes the bottom of the fragment stack that the menu's startForResult calls push onto.
        start(contentMainFragment);
    }

	private void toMsgDetail() {
		// Runs 500 ms after onCreate, giving the content fragment time to be started before a
		// detail page opens over it.
		new Handler().postDelayed(() -> {
			if (!UrlCommonParamters.isPush()) {
				return;
			}
			// Cleared before routing so a later call cannot open the same push message a second
			// time.
			UrlCommonParamters.setIsPush(false);
			// Security messages open as a fragment inside this activity; every other type goes to
			// PushMessageDetailActivity with code, title, description and type.
			if ("security".equals(UrlCommonParamters.getMsgType())) {
				toSafetyMsgDetail(UrlCommonParamters.getMsgCode());
			} else {
				ViewUtil.toMsgDetailActivity(this, UrlCommonParamters.getMsgCode(), UrlCommonParamters.getMsgTitle(), UrlCommonParamters.getMsgDesc(), UrlCommonParamters.getMsgType(), PushMessageDetailActivity.class);
			}
		}, 500);
	}

	@Override
	public void onResume() {
		super.onResume();

		// A running data transfer handles the token itself, so this check is skipped until
		// hideDataTransferLoading clears the flag.
		if (!dataTransferTag) {
			presenter.checkPhoneToken();
		}

		updateMessageState();

		//启动时如果有推送，就直接跳转
		programGetPushMessage(getIntent());
	}

	private void registerBroadcastReceiver() {
		// The filter is built for the close-system-dialogs action.
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	}

	// --------------------------------------------------------------------------------
	// ------------------------------MVP接口实现---------------------------------
	// --------------------------------------------------------------------------------

	@Override
	public void initView() {
		// The null check keeps one presenter even if initView runs again.
		if (this.presenter == null) {
			this.presenter = new MainPresenter(this, this);
		}

		this.mDrawerLayout = (DrawerLayout) findViewById(R.id.id_drawer_layout);

		this.sideMenuView = (SideMenuView) findViewById(R.id.rv_drawer);

		this.sideMenuView.setMenuClickListener(new MenuItemClickListener());
		this.mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {

			@Override
			public void onDrawerStateChanged(int newState) {
			}

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				LogUtil.i("onDrawerOpened");
				isDrawerItemShow = false;
				// Time spent in the drawer is kept out of the usage statistics.
				StatisticsDataUtils.pauseTimer();
			}

			@Override
			public void onDrawerClosed(View drawerView) {
				LogUtil.i("onDrawerClosed");
				// When an item was chosen, the timer stays paused; the chosen item's dialog
				// buttons, toast or update dialog resume it.
				if (!isDrawerItemShow) {
					StatisticsDataUtils.continueTime();
				}
			}

		});
	}

	@Override
	protected int setContainerId() {
		// Fragments passed to start and startForResult are placed in this container.
		return R.id.content_frame;
	}

	@Override
	protected void initData() {
	}

	/**
	 * 手机登录通知：分发给各Fragment，并更新侧滑菜单标题
	 */
	@Override
	public void phoneLoginReceiver(String callbackTag) {
		// Each BaseFragment in the activity's fragment list gets the callback tag, so open pages
		// can refresh for the logged-in phone.
		for (Fragment frag : getFragments()) {
			if (frag instanceof BaseFragment) {
				((BaseFragment) frag).phoneLoginReceiver(callbackTag);
			}
		}
		// The side menu header shows the masked phone number taken from the presenter.
		showSideMenuTitle(presenter.programGetPhoneMark());
	}

	@Override
	public void phoneLogoutReceiver() {
		for (Fragment frag : getFragments()) {
			if (frag instanceof BaseFragment) {
				((BaseFragment) frag).phoneLogoutReceiver();
			}
		}
		// Null clears the phone shown in the side menu header after logout.
		showSideMenuTitle(null);
	}

	@Override
	public void accountLoginReceiver(String callbackTag) {
		// Account login only reaches the fragments; the side menu title stays tied to phone login.
		for (Fragment frag : getFragments()) {
			if (frag instanceof BaseFragment) {
				((BaseFragment) frag).accountLoginReceiver(callbackTag);
			}
		}
	}

	@Override
	public void accountLogoutReceiver() {
		for (Fragment frag : getFragments()) {
			if (frag instanceof BaseFragment) {
				((BaseFragment) frag).accountLogoutReceiver();
			}
		}
	}

	@Override
	public void showSideMenuTitle(String phoneMask) {
		this.sideMenuView.setTitlePhone(phoneMask);
	}

	@Override
	public void showStartGesturePasswordView() {
		// 56 is the request code used for every settings page opened from this activity.
		startForResult(new GesturePasswordFragment(), 56);
	}

	@Override
	protected void toSetContentView() {
		setContentView(R.layout.activity_main);
	}

	@Override
	public void showToast(String message) {
		// Any toast from the presenter also resumes the statistics timer paused by a menu click.
		StatisticsDataUtils.continueTime();
		Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showUpdateDialog(String appDowloadUrl, String changelog,
								 boolean isForceUpdate, boolean isEnsure) {
		StatisticsDataUtils.continueTime();
		// The update package is downloaded to qbz1.apk in the app's private files directory.
		UIThreadUtil.showUpdateDialog(MainActivity.this, appDowloadUrl,
				changelog, MainActivity.this.getFilesDir() + File.separator
						+ "qbz1.apk", isForceUpdate, isEnsure,
				new PhoneKeyListener() {

					@Override
					public void onSuccess(Object obj) {
					}

					@Override
					public void onFail(Object e) {
					}
				});
	}

	// 发送手机登出通知并跳转到手机登录页
	@Override
	public void showIntentPhoneLoginActivity() {

		// The logout broadcast goes out before the login page opens, so fragments and the side
		// menu drop the old phone state first.
		UserStatusChangeNotifyReceiver.sendPhoneLogoutNotify(this);

		startActivity(new Intent(MainActivity.this, PhoneLoginWebActivity.class));
		// Rebuilds the menu so its items match the now logged-out state.
		this.sideMenuView.refreshMenu();
	}

	public DrawerLayout getDrawerLayout() {
		return mDrawerLayout;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 53 && getTopFragment() != null) { // a page's file chooser (OnlineServiceFragment)
			getTopFragment().onActivityResult(requestCode, resultCode, data);
		}
	}

	// 侧滑菜单监听click
	public class MenuItemClickListener implements SettingDrawerAdapter.OnItemClickListener {

		@Override
		public void itemClick(int position) {
			// Marks that the drawer closes because of a choice, so onDrawerClosed leaves the timer
			// paused.
			isDrawerItemShow = true;
			StatisticsDataUtils.pauseTimer();
			// position carries the string resource id of the clicked label, not a list index, so
			// each case is matched against a menu text.
			switch (position) {
				case R.string.txt_text_scan:// "扫一扫"
					dataTransferScan();
					break;
				case R.string.txt_text_data_transfer:// "数据迁移"
					presenter.checkAccountToken();
					break;
				case R.string.txt_text_data_fix:// "手机修复"
					// A fragment opens at once with no dialog, so the timer is resumed right here.
					StatisticsDataUtils.continueTime();
					startForResult(new FixDataFragment(), 56);
					break;
				case R.string.txt_setting_gesture_password:// "手势密码"
					presenter.personClickGesturePassword();
					break;

				case R.string.txt_settting_check_update:// "检查更新"
					presenter.personUpdate();
					break;
				case R.string.txt_text_about_app:// "关于"
					startForResult(new AboutFragment(), 56);
					break;
				case R.string.logout:// "退出登录"
					showLogoutDialog();
					break;
				case R.string.txt_text_clean_cache:// "清除缓存"
					showCleanCacheDialog();
					break;
				case R.string.txt_setting_help:// "帮助中心"
					startActivity(new Intent(MainActivity.this, HelperCenterWebActivity.class));
					break;
				case R.string.place_login://"手机登录"
					showIntentPhoneLoginActivity();
					break;
				case R.string.txt_text_logout_app_adapter:// "退出"
					showLogoutAppDialog();
					break;
				case R.string.txt_text_feedback:// "意见反馈"
					presenter.personClickFeedBack();
					break;
				case R.string.txt_text_skin_center:// "皮肤中心"
					startForResult(new SkinCenterFragment(), 56);
					break;
				case R.string.txt_setting_qks:// "qks"
					this.personSerialNumber();
					break;
				case R.string.title_gameserver:
					presenter.personServiceCenter();
					break;
				default:
					// An id not listed here only logs; the drawer still closes below.
					LogUtil.e("未知。。。请查看");
					break;
			}

			// Every click, handled or not, closes the drawer.
			mDrawerLayout.closeDrawer(Gravity.START);
		}

		private void dataTransferScan() {

			// A scanned code URL goes to the presenter, which starts the data transfer; a failed
			// scan does nothing.
			new QrScannerUtil().startScanner(MainActivity.this, false, new QrScannerUtil.QrScannerListener() {

				@Override
				public void success(String codeUrl) {
					presenter.programDataTransferScan(codeUrl);
				}

				@Override
				public void fail() {
				}

			});
		}

		/**
		 * 提示清除缓存的Dialog
		 **/
		private void showCleanCacheDialog() {

			final MaterialDialog mMaterialDialog = new MaterialDialog(MainActivity.this);
			mMaterialDialog.setMessage(R.string.dialog_text_clean_cache);
			mMaterialDialog.setPositiveButton(R.string.btn_clean_phone_ensure, v -> {

				// Clears the presenter's local DNS cache, then the WebView databases, the
				// froumcache entry and both image caches, in that order.
				presenter.personCleanLocalDnsCache(); // 清除本地dns
				StatisticsDataUtils.continueTime();
				// A failure deleting the WebView databases is only logged, so the rest of the
				// cleanup still runs.
				try {
					deleteDatabase("webview.db");
					deleteDatabase("webviewCache.db");
				} catch (Exception e) {
					LOGGER.info(e);
				}

				// 文件路径
				File file = new File(getFilesDir().getAbsolutePath() + "/froumcache");

				if (file.exists()) {
					// deleteFile只接受不带路径分隔符的文件名
					deleteFile(file.getName());
				}

				ImageLoader.getInstance().clearMemoryCache();
				ImageLoader.getInstance().clearDiskCache();

				UIThreadUtil.showToast(MainActivity.this, "清除缓存成功");
				mMaterialDialog.dismiss();
			});

			mMaterialDialog.setNegativeButton(R.string.btn_clean_phone_cancle, (v) -> {
				StatisticsDataUtils.continueTime();
				mMaterialDialog.dismiss();
			});
			mMaterialDialog.show();
		}

		/**
		 * 提示手机退出的Dialog
		 **/
		private void showLogoutDialog() {
			// When the presenter reports no phone token, nothing is shown, as there is no session
			// to log out of.
			if (presenter.checkPhoneTokenIsNull(new PhoneModel(MainActivity.this))) {
				return;
			}

			final MaterialDialog mMaterialDialog = new MaterialDialog(MainActivity.this);
			mMaterialDialog.setMessage(R.string.btn_clean_phone_title);
			mMaterialDialog.setPositiveButton(R.string.btn_clean_phone_ensure, v -> {
				// Confirming logs out through the presenter, which reports back through IMainView.
				presenter.personLogout();
				mMaterialDialog.dismiss();
			});

			mMaterialDialog.setNegativeButton(R.string.btn_clean_phone_cancle,
					(v) -> {
						StatisticsDataUtils.continueTime();
						mMaterialDialog.dismiss();
					});
			mMaterialDialog.show();
		}

		/**
		 * 退出应用 Dialog
		 **/
		private void showLogoutAppDialog() {
			// Uses the same token guard as showLogoutDialog, so the dialog appears only with a
			// phone session.
			if (presenter.checkPhoneTokenIsNull(new PhoneModel(MainActivity.this))) {
				return;
			}
			final MaterialDialog mMaterialDialog = new MaterialDialog(MainActivity.this);
			mMaterialDialog.setMessage(R.string.btn_logout_app_title);
			mMaterialDialog.setPositiveButton(R.string.btn_clean_phone_ensure, v -> {
				// Confirming calls the same personLogout as the logout dialog; only the message
				// differs.
				presenter.personLogout();
				mMaterialDialog.dismiss();
			});

			mMaterialDialog.setNegativeButton(R.string.btn_clean_phone_cancle, (v) -> {
				StatisticsDataUtils.continueTime();
				mMaterialDialog.dismiss();
			});
			mMaterialDialog.show();
		}

		/**
		 * 快捷修复功能 -- 查看序列号
		 **/
		private void personSerialNumber() {
			FunctionControl functionControl = new FunctionControl(MainActivity.this);

			// 判断当前是否允许进行快速修复功能,如果允许进行操作,否则不进行操作
			if (!functionControl.isPhoneLogin(FunctionEnum.LOGIN_TURN_TAG)) {
				return;
			}

			final MaterialDialog mMaterialDialog = new MaterialDialog(MainActivity.this);
			mMaterialDialog.setMessage(R.string.txt_text_erial_numberd);

			// The dialog has only an OK button, which resumes the timer and closes it.
			mMaterialDialog.setPositiveButton(R.string.btn_clean_phone_ensure, v -> {

				StatisticsDataUtils.continueTime();
				mMaterialDialog.dismiss();
			});

			mMaterialDialog.show();
		}
	}

	@Override
	public void showFeedBackFragment() {
		startForResult(new FeedBackFragment(), 56);
	}

	@Override
	public void showServiceCenterFragment() {
		startForResult(new ServerCenterFragment(), 56);
	}

	@Override
	public void showDataTransferLoading() {
		// A second call while a dialog exists shows nothing new; hideDataTransferLoading clears
		// the field for the next transfer.
		if (waitDialog == null) {
			waitDialog = UIThreadUtil.showWaitDialog(this);
		}

	}


	@Override
	public void hideDataTransferLoading(boolean isSuccess, String message) {
		// Only a successful transfer updates login state; a failure still gets the toast and
		// dialog cleanup below.
		if (isSuccess) {
			// 数据迁移成功后刷新侧滑菜单中的内容
			sideMenuView.setTitlePhone(presenter.programGetPhoneMark());
			sideMenuView.refreshMenu();

			// 登录标识改变，广播重新登录
			UserStatusChangeNotifyReceiver.sendPhoneLoginNotify(this);
			// Both phone and account login notices are sent, since the transfer changes both
			// logins.
			UserStatusChangeNotifyReceiver.sendAccountLoginNotify(this);

			// The token is checked right away instead of waiting for onResume, which skips the
			// check while dataTransferTag is set.
			presenter.checkPhoneToken();
            Log.d("----->GYYX", "数据迁移情况，hideDataTransferLoading，checkPhoneToken");

        }
        UIThreadUtil.showToast(MainActivity.this, message);

		if ((this.waitDialog != null) && this.waitDialog.isShowing()) {
			this.waitDialog.dismiss();
		}

		// Nulled even if the dialog was not showing, so the next showDataTransferLoading creates a
		// fresh one.
		this.waitDialog = null;
		// Ends the transfer so later onResume calls check the phone token again.
		dataTransferTag = false;
	}

	private void deleteMessage() {
		AsyncTask<String, String, String> task = new AsyncTask<String, String, String>() {

			@Override
			protected String doInBackground(String... params) {

				MessageInfoDao dao = new MessageInfoDao(MainActivity.this);

				dao.deleteExpireMessage();
				// The result is not read; the task runs only for its side effect.
				return "";
			}

		};

		task.execute("");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so the onResume that follows reads this intent's push extras,
		// not the launch ones.
		setIntent(intent);

		programGetPushMessage(intent);

		// 安全消息推送，跳转到安全消息详情页
		String type = intent.getStringExtra("security_type");
		// Only the exact value security_message triggers the safety detail page; a missing extra
		// is skipped by the isEmpty check.
		if (!TextUtils.isEmpty(type) && type.equals("security_message")) {
			toSafetyMsgDetail(intent.getStringExtra("push_code_key"));
		}
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the receiver created in onCreate.
        userStatusChangeNotifyReceiver.unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        //保存dkey
        outState.putString(SAVE_STATE_DKEY, UrlCommonParamters.getDkey());
    }

	@Override
	public void showAccountLoginView(boolean isOnResume) {
		// Coming from onResume a login prompt dialog is shown; otherwise the data transfer web
		// page opens directly.
		if (isOnResume) {
			new LoginPromptDialog(this).show();
		} else {
			startActivity(new Intent(this, DataTransferWebview.class));

		}
	}

	@Override
	public void onResumeCheckToken(boolean isCommon) {
		// The presenter sets this to block or allow the onResume token check.
		this.dataTransferTag = isCommon;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true keeps the options menu enabled; none of its items are added here.
		return true;
	}

	public void programGetPushMessage(Intent intent) {
		// Delegates to InitPush with this activity as context, so the caller's intent decides
		// which push, if any, is opened.
		initPush.programGetPushMessage(this, intent);
	}

	private void toSafetyMsgDetail(String pushCode) {
		MessageSafetyDetailFragment detailFragment = new MessageSafetyDetailFragment();
		Bundle bundle = new Bundle();
		// The push code goes to the fragment under the same push_code_key used by the intent extra
		// in onNewIntent.
		bundle.putString("push_code_key", pushCode);
		detailFragment.setArguments(bundle);
		// Request code 0 sets these detail pages apart from the settings pages opened with 56.
		startForResult(detailFragment, 0);
	}

};
