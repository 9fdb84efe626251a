/*
 * Hosts the account login page in a web view. The page drives the flow by calling bridge handlers
 * registered here, which forward its data to AccountLoginWebPresenter; the presenter answers
 * through the IAccountLoginWebActivity methods below. The toolbar shows "skip" when opened from
 * first-run binding and "register" plus back otherwise. One countdown dialog at a time is held in
 * countDownDialog; several bridge handlers and onDestroy dismiss it. Success of the
 * three-certification dialog or of the replace-phone screen reloads the page.
 */
package cn.mividor.phonekey.business.login.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.business.MainActivity;
import cn.mividor.phonekey.business.accountsecurity.widget.CountDownView;
import cn.mividor.phonekey.business.login.register.RegisterWebActivity;
import cn.mividor.phonekey.business.webview.BaseWebViewActivity;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.ui.dialog.ThreeCertificationDialog;
import cn.mividor.phonekey.util.device.ScreenUtil;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.activity.ReplaceCertificationPhoneActivity;
import cn.draritix.BridgeHandler;
import cn.draritix.CallBackFunction;

public class AccountLoginWebActivity extends BaseWebViewActivity implements IAccountLoginWebActivity {
	/**
	 * Intent extra read by getIsComeFromFirst; when absent the screen behaves as a normal login.
	 */
	public static final String FIRST_LOGIN_TAG = "ACCOUNT_BIND_TAG";
	private AccountLoginWebPresenter presenter;

	private ThreeCertificationDialog certificationDialog;
	/**
	 * Set by showIntentThreeCertification and returned by getAccount; stays null until that dialog
	 * has been shown.
	 */
	private String account;//用于分别存储存储账号用于换绑认证手机检查

	//网络请求计时 Dialog
	private Dialog countDownDialog;

	@Override
	protected void initBarAndPresenter() {
		// From first-run binding the right button skips to the main screen; otherwise it opens
		// registration and the back button goes through handleBack.
		getGyToolBar().setTitleAndColor(getText(getIsComeFromFirst() ? R.string.title_account_bound_text
				: R.string.title_account_login_text).toString());

		getGyToolBar().setRightTextVisiable(true);
		if (getIsComeFromFirst()) {
			getGyToolBar().setClickRightPassListener(view -> showIntentMain(), "跳过");
		} else {
			getGyToolBar().setClickRightPassListener(view -> {
				Intent intent = new Intent(this, RegisterWebActivity.class);
				startActivity(intent);
			}, "注册");
			getGyToolBar().setClickLeftBackListener(view -> {
				handleBack();
			});

		}
		// The presenter's first request fetches the not-logged-in operation info.
		presenter = new AccountLoginWebPresenter(this, this);
		presenter.programAccountNotLoginOperateInfo();

	}

	@Override
	protected void registerBaseHandler() {
		// The base handlers stay registered; the login-specific ones are added on top.
		super.registerBaseHandler();
//      手机令牌上行短信请求
		webView.registerHandler("copy", (data, function) -> {
			presenter.personSendSms(data);
		});
//		发送短信轮训请求
		webView.registerHandler("recursiveAccountLogin", (data, function) -> {
			presenter.personAlreadySentUplinkSMS(data);
		});
		// A failed login on the page only closes the countdown dialog.
		webView.registerHandler("loginFail", (data, function) -> {
			showDisCountDownView();
		});

//		需要进行三要素所有操作
		webView.registerHandler("needInfoCertification", (data, function) -> {
			showDisCountDownView();
			presenter.programThreeCertification(data);
		});

//		需要换绑认证手机
		webView.registerHandler("replacePhoneCertification", (data, function) -> {
			showDisCountDownView();
			presenter.programReplacePhoneCertification(data);
		});
//		登录后获取动态密码
		webView.registerHandler("GetDynamicCode", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
				// The page gets a reply only when the presenter has a non-empty code; otherwise
				// its callback is never called.
				String dynamicCode = presenter.getDynamicCode();
				if (!TextUtils.isEmpty(dynamicCode)) {
					function.onCallBack(dynamicCode);
				}
			}
		});

	}


	@Override
	public void loadGmQuestion(String authToken) {

	}

	@Override
	protected String getWebViewLoadUrl() {
		return presenter.programGetLoadUrl();
	}

	@Override
	protected void onBackPressedWithoutWebBack() {
		finish();

	}

	@Override
	public void showIntentMain() {
		// Extra value 100 means the caller started this screen for a result, so RESULT_OK is
		// returned instead of opening MainActivity; both paths finish this screen.
		int jumpTag = getIntent().getIntExtra("isJumpAccountBind", -1);
		if (jumpTag == 100) {
			setResult(Activity.RESULT_OK);
		} else {
			Intent intent = new Intent(AccountLoginWebActivity.this, MainActivity.class);
			startActivity(intent);
		}
		finish();
	}

	@Override
	public boolean getIsComeFromFirst() {
		return getIntent().getBooleanExtra(FIRST_LOGIN_TAG, false);
	}

	@Override
	public void showIntentSms(String phoneNumber, String smsBody) {
		// ACTION_SENDTO with an "smsto:" URI opens the SMS app with the number and body filled in;
		// the user still sends it.
		Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
		smsIntent.setData(Uri.parse("smsto:" + phoneNumber));
		smsIntent.putExtra("sms_body", smsBody);
		startActivity(smsIntent);

	}

	@Override
	public void showCountDownView() {
		// Keeps a single dialog: while one is held, later calls do nothing.
		if (countDownDialog != null) {
			return;
		}
		countDownDialog = new Dialog(this, R.style.draw_dialog);
		CountDownView countDownView = new CountDownView(this);
		countDownView.setCountDownListener(new CountDownView.CountDownListener() {
			@Override
			public void onCountDownEnd() {
				// The dialog clears the field itself when the count ends, so the next
				// showCountDownView builds a new one.
				if (countDownDialog != null) {
					countDownDialog.dismiss();
					countDownDialog = null;
				}
			}
		});
		countDownDialog.setContentView(countDownView);
		countDownDialog.setCancelable(false);
		// With no window the dialog is never shown but stays held, so later calls return early
		// until showDisCountDownView clears it.
		if (countDownDialog.getWindow() == null) {
			return;
		}
		WindowManager.LayoutParams attributes = countDownDialog.getWindow().getAttributes();
		// A square whose side is the device width divided by 2.5, e.g. 432 px on a 1080 px wide
		// screen.
		attributes.height = (int) (ScreenUtil.getDeviceWidth(this)/2.5);
		attributes.width = (int) (ScreenUtil.getDeviceWidth(this)/2.5);
		countDownDialog.getWindow().setAttributes(attributes);
		countDownDialog.show();
	}

	@Override
	public void showDisCountDownView() {
		if (countDownDialog == null) {
			return;
		}
		countDownDialog.dismiss();
		countDownDialog = null;
	}

	@Override
	public void showMessage(String text) {
		// Empty or null text shows no toast.
		if (TextUtils.isEmpty(text)) {
			return;
		}
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showLongMessage(String text) {
		if (TextUtils.isEmpty(text)) {
			return;
		}
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();

	}

	@Override
	public void showIntentThreeCertification(String account) {
		// The dialog's submit sends name, id number and email to the presenter;
		// threeCertificationSuccess closes it.
		this.account = account;
		certificationDialog = new ThreeCertificationDialog(this);
		certificationDialog.setClickListener((userName, idNumber, email) -> {
			presenter.programVerifyRegisterInfo(userName, idNumber, email);
		});

		certificationDialog.show();
	}

	@Override
	public void showReplaceCertificationPhoneDialog() {
		// Success reloads the page; failure asks the presenter to check whether the phone was
		// already replaced.
		UIThreadUtil.showReplacePhoneDialog(this, new PhoneKeyListener() {
			@Override
			public void onSuccess(Object data) {
//				进行网页刷新
				webView.reload();
			}

			@Override
			public void onFail(Object data) {
//				进行“验证已换绑”
				presenter.personValidatePhoneType();
			}
		});
	}

	@Override
	public void showIntentReplaceCertificationPhone(String phoneNumber, String accountName) {
		Bundle bundle = new Bundle();
		bundle.putString("account", accountName);
		bundle.putString("phonenumber", phoneNumber);
		Intent intent = new Intent(this, ReplaceCertificationPhoneActivity.class);
		intent.putExtras(bundle);
		// Request code 101 is matched in onActivityResult.
		startActivityForResult(intent, 101);
	}

	@Override
	public void showIntentMainAddReplaceQKSTag(String msg) {
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("isEntityLock", true);
		intent.putExtra("entityqks_errormessage", msg);
		startActivity(intent);
		finish();
	}

	@Override
	public String getCallbackTag(){
		// A missing or empty extra is returned as "".
		String callbackTag = getIntent().getStringExtra("RECEIVER_CALLBACK_TAG");
		if(TextUtils.isEmpty(callbackTag)) {
			return "";
		}
		return callbackTag;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 52 reloads the page for any request; request and result 101 reload only when the
		// "second" extra carries the back-to-login marker.
		if (resultCode == 52) {
			webView.reload();
		}
		if(requestCode == 101 && resultCode == 101){
			if("updatAuthPhoneBackAccountLogin".equals(data.getStringExtra("second"))){
				webView.reload();
			}
		}
	}

	@Override
	public String getAccount() {
		return account;
	}

	@Override
	public void threeCertificationSuccess(){
		if(certificationDialog!=null) {
			certificationDialog.dismiss();
		}
		webView.reload();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Any countdown dialog is dismissed so it does not outlive the activity.
		showDisCountDownView();

	}
}
