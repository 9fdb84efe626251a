/*
 * Runs personal-account login for an IAccountLoginView: it checks the typed fields, asks the
 * server whether a picture verification code is needed, then logs in with the encoded account name
 * and the MD5 digest of the password. Each error code from a failed login is sent to its own view
 * action. A successful reply goes through bindAccount, which stores tokens, registers the push
 * token, picks a follow-up screen, broadcasts the login and backs up the database. The uplink-SMS
 * path copies the credentials into fields once, then a timer calls programVerifySmsSend on each
 * tick; countTime and isLoginSuccessFlag are shared between ticks and replies to end polling.
 */
package cn.mividor.phonekey.business.login.account;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.VerificationCodeBean;
import cn.mividor.phonekey.bean.netresponsebean.AccountLoginBean;
import cn.mividor.phonekey.bean.netresponsebean.IsUserVeriticationBean;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.MessageModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.model.ProjectModel;
import cn.mividor.phonekey.presenter.BasePresenter;
import cn.mividor.phonekey.ui.receiver.UserStatusChangeNotifyReceiver;
import cn.mividor.phonekey.ui.timepaker.SmsSendVerifyTimer;
import cn.mividor.phonekey.util.crypto.MD5Util;
import cn.mividor.phonekey.util.project.CheckParameterUtil;
import cn.mividor.phonekey.util.project.DynamicCodeUtil;
import cn.mividor.phonekey.util.project.LogUtil;

/**
 * <p>description：个人账号登录Present层</p>
 */

public class AccountLoginPresenter extends BasePresenter {

	/**
	 * Latest tick value written by the timer listener; a failed poll compares it with the tick
	 * that sent the request, and a value of 0 or below ends polling.
	 */
	private int countTime;
	private SmsSendVerifyTimer smsVerifyTimer;
	/**
	 * These five fields are filled once in personVerifySmsSend, so every poll request sends the
	 * same credentials even if the view's fields change meanwhile.
	 */
	private String phonuNumber;
	private String accountName;
	private String passWord;
	private String phoneToken;
	private String smsContent;
	/**
	 * Cleared when programLogin starts and set when a poll succeeds; once set, further ticks
	 * return without sending a request.
	 */
	private boolean isLoginSuccessFlag;

	//弹窗验证码
	String codeCookie;

	IAccountLoginView iAccountLoginView;

	AccountModel accountModel;
	private MessageModel messageModel;
	private final ProjectModel projectModel;
	private final PhoneModel phoneModel;


	/**
	 * All four models are built from the same context passed to the base presenter.
	 */
	public AccountLoginPresenter(IAccountLoginView iAccountLoginView, Context context) {
		super(iAccountLoginView, context);
		this.iAccountLoginView = iAccountLoginView;
		accountModel = new AccountModel(context);
		phoneModel = new PhoneModel(context);
		projectModel = new ProjectModel(context);
		messageModel = new MessageModel(context);
	}

	/**
	 * 个人账号登录
	 */
	public void personAccountLogin() {
		// Checks run in a fixed order (empty fields, account format, password length, phone token,
		// remark length); the first one that fails shows its message and stops the login.
		if (TextUtils.isEmpty(iAccountLoginView.getAccountName()) || TextUtils.isEmpty(iAccountLoginView.getAccountPassword())) {
			iAccountLoginView.showErrorText(context.getText(R.string.error_account_password_number_isEmpty) + "");
			return;
		}
		if (!CheckParameterUtil.isAccountQualified(iAccountLoginView.getAccountName())) {
			iAccountLoginView.showErrorText(context.getText(R.string.error_account_number_check) + "");
			return;
		}
		if (!CheckParameterUtil.isPasswLength(iAccountLoginView.getAccountPassword())) {
			iAccountLoginView.showErrorText(context.getText(R.string.error_password_check).toString());
			return;
		}

		// checkPhoneTokenIsNull comes from BasePresenter; a true result stops the login here.
		if (checkPhoneTokenIsNull(phoneModel.loadPhoneToken())) {
			return;
		}

		// The remark is optional but may have at most 4 characters: "abcd" passes and "abcde" is
		// rejected.
		if (!TextUtils.isEmpty(iAccountLoginView.getRemarkName()) && iAccountLoginView.getRemarkName().length() > 4) {
			iAccountLoginView.showErrorText(context.getText(R.string.error_account_note_length).toString());
			return;
		}

		// When the server requires a code the view only shows the dialog; otherwise programLogin
		// runs at once, with no code and codeCookie possibly still null.
		accountModel.loadIsUseVerification(phoneModel.loadPhoneToken(), "qlogin", new PhoneKeyListener<IsUserVeriticationBean>() {
			@Override
			public void onSuccess(IsUserVeriticationBean data) {
				if (data.getNeedCode()) {
					iAccountLoginView.showVerificationDialog();
				} else {
					programLogin();
				}
			}

			@Override
			public void onFail(IsUserVeriticationBean data) {
				iAccountLoginView.showErrorText(data.getErrorMessage());

			}
		});
	}

	/**
	 * 请求弹窗验证码
	 */
	public void programVeritifcationCode() {
		accountModel.loadVerificationCode("qlogin", new PhoneKeyListener<VerificationCodeBean>() {
			@Override
			public void onSuccess(VerificationCodeBean data) {
				// The cookie is kept so the next programLogin sends it together with the code the
				// user types for this picture.
				codeCookie = data.getCodeCookie();
				LogUtil.i("codeCookie : " + codeCookie);
				iAccountLoginView.showDialogBitmap(data.getVerificationBitmap());
			}

			@Override
			public void onFail(VerificationCodeBean data) {
				iAccountLoginView.showErrorText(context.getText(R.string.netstatus_connect_error) + "");
			}
		});
	}
	/**
	 * 账号登录
	 */
	public void programLogin() {
		// Resetting the flag lets a new uplink-SMS polling run send requests after an earlier run
		// succeeded.
		isLoginSuccessFlag = false;
		if (checkPhoneTokenIsNull(phoneModel.loadPhoneToken())) {
			return;
		}
		// The password never leaves as typed: only its MD5 digest is sent, beside the
		// model-encoded account name, the typed code and the stored codeCookie.
		accountModel.loadAccountLogin(accountModel.getEncodeAccountName(iAccountLoginView.getAccountName()),
				phoneModel.loadPhoneToken(), iAccountLoginView.getVerificationCode(), codeCookie,
				MD5Util.encode(iAccountLoginView.getAccountPassword()), new PhoneKeyListener<AccountLoginBean>() {
					@Override
					public void onSuccess(AccountLoginBean data) {
						bindAccount(data);
					}

					@Override
					public void onFail(AccountLoginBean data) {
						// Each known error code leads to a different screen or dialog; any other
						// code only shows the server's message.
						switch (data.getError()) {
							//用户登录验证
							case "NeedDeliverMessage"://需要上行短信
								LogUtil.i("msgContent  " + data.toString());
								// The tip text is two resource strings joined around the masked
								// phone number; the view also gets the target numbers and the SMS
								// text to send.
								iAccountLoginView.showBindSendSmsVerifyView(context.getResources().getText(R.string.dialog_text_send_tips_before).toString()
										+ phoneModel.loadPhoneMask() + context.getResources().getText(R.string.dialog_text_send_tips_after), data.getMsgMoblies(), data.getMsgContent());
								break;
							case "NoBindingPhone"://需要绑定手机
								iAccountLoginView.showMsgIntentBingding(data.getErrorMessage());
								break;
							case "ParamError":
								iAccountLoginView.showErrorText(data.getErrorMessage());
								break;
							case "PhoneNumInconsistent":
								iAccountLoginView.showMsgIntentMain(data.getErrorMessage());
								break;
							case "LowVersion"://低版本
								iAccountLoginView.showErrorMessage(data.getErrorMessage());
								break;
							//三要素相关
							case "NeedThreeTerms"://未进行三要素卡管
								iAccountLoginView.startToUserRegisterInfoActivity(iAccountLoginView.getAccountName());
								break;
							case "NeedChangePhoneOauth"://换绑认证手机绑定中
								iAccountLoginView.showReplaceCertifivationPhoneDialog(data.getPhoneMask(), iAccountLoginView.getAccountName());
								break;
							default:
								LogUtil.i("default");
								iAccountLoginView.showErrorText(data.getErrorMessage());
								break;
						}
					}
				});

	}

	/**
	 * 开通手机令牌
	 */
	public void programOpenPhoneKey() {
		if (checkPhoneTokenIsNull(phoneModel.loadPhoneToken())) {
			return;
		}
		// The dynamic code is derived from the stored encrypted phone number, the stored
		// verification code and the project offset.
		String dynamicCode = DynamicCodeUtil.getDynamicCode(phoneModel.loadPhoneNumberAes()
				, phoneModel.loadVerificationCodeAes(), projectModel.loadOffset());
		accountModel.loadOpenPhoneKey(phoneModel.loadPhoneToken(), accountModel.loadAccountToken(), dynamicCode
				, new PhoneKeyListener<NetBaseBean>() {
					@Override
					public void onSuccess(NetBaseBean data) {
						iAccountLoginView.showIntentMain();
					}

					@Override
					public void onFail(NetBaseBean data) {
						// Failure still goes to the main screen after the message, so the login
						// finishes whether or not the key opens.
						iAccountLoginView.showErrorText(data.getErrorMessage());
						iAccountLoginView.showIntentMain();
					}

				});

	}

	/**
	 * 判断是否已换绑过认证手机
	 */
	public void presonValidatePhoneType() {
		if (checkPhoneTokenIsNull(phoneModel.loadPhoneToken())) {
			return;
		}
		// Success moves on to replacing the certification phone; failure only shows the server's
		// message.
		accountModel.loadvAalidateBingType(iAccountLoginView.getAccountName(), phoneModel.loadPhoneToken(), new PhoneKeyListener<NetBaseBean>() {
			@Override
			public void onSuccess(NetBaseBean data) {
				iAccountLoginView.startToReplaceCertificationPhoneActivity();
			}

			@Override
			public void onFail(NetBaseBean data) {
				iAccountLoginView.showErrorMessage(data.getErrorMessage());
			}
		});
	}

	/**
	 * 手机令牌上行短信，如需轮询调用
	 */
	public void personVerifySmsSend() {
		phonuNumber = phoneModel.loadPhoneNumberAes();
		phoneToken = phoneModel.loadPhoneToken();
		smsContent = iAccountLoginView.getSmsContent();
		accountName = accountModel.getEncodeAccountName(iAccountLoginView.getAccountName());
		passWord = MD5Util.encode(iAccountLoginView.getAccountPassword());
		iAccountLoginView.showVerifyloadingView();
		// Each call makes a new timer; every tick stores its value in countTime and then sends one
		// poll request tagged with that tick.
		smsVerifyTimer = new SmsSendVerifyTimer();
		smsVerifyTimer.startTime();
		smsVerifyTimer.setTimeListener(time -> {
			LogUtil.i("onTime : " + time);
			countTime = time;
			programVerifySmsSend(time);
		});
	}

	/**
	 * 手机令牌上行短信递归
	 */
	public void programVerifySmsSend(int time) {
		// Stops the polling chain once any reply has succeeded.
		if(isLoginSuccessFlag){
			return;
		}
		LogUtil.i("phoneNumber : " + phonuNumber);
		accountModel.loadCheckUserDeliverMessage(smsContent, phonuNumber, phoneToken, accountName, passWord, "qlogin", new PhoneKeyListener<AccountLoginBean>() {
			@Override
			public void onSuccess(AccountLoginBean data) {
				// The flag is set before the timer is cleared, so ticks that are already queued
				// return at the guard above.
				isLoginSuccessFlag = true;
				iAccountLoginView.showCloseLoadingAndDialogView();
				smsVerifyTimer.clearTimer();
				bindAccount(data);
			}

			@Override
			public void onFail(AccountLoginBean data) {
				// "NeedLogin" ends polling at once and shows the account-bind view instead of
				// retrying.
				if ("NeedLogin".equals(data.getError())) {
					smsVerifyTimer.clearTimer();
					iAccountLoginView.showAccountBindView(data.getErrorMessage());
					return;
				}
				// The timer has run out: polling stops, the loading view closes and the last
				// server message is shown.
				if (countTime <= 0) {
					smsVerifyTimer.clearTimer();
					iAccountLoginView.showCloseLoaddingView();
					iAccountLoginView.showErrorMessage(data.getErrorMessage());
					return;
				}
				// If the reply arrives within the same tick, nothing is resent and the next tick
				// sends the next request. If a newer tick has already arrived, the request is
				// resent at once tagged with the latest tick.
				if (countTime != time) {
					programVerifySmsSend(countTime);
				}
			}

		});

	}

	/**
	 *  整理登录bean，进行账号绑定操作
	 * @param data bean
	 */
	private void bindAccount(AccountLoginBean data){

		// A reply without an access token is treated as a failed login and nothing is saved.
		if (TextUtils.isEmpty(data.getAccessToken())) {
			iAccountLoginView.showErrorText(context.getText(R.string.error_account_login_error) + "");
			return;
		}
		// Without a remark only the token, old token and mask are saved and the remark is cleared;
		// with one, the remark and the account's unique id are stored too.
		if (TextUtils.isEmpty(iAccountLoginView.getRemarkName())) {
			accountModel.saveAccountInfo(data.getAccessToken(), data.getOldAccountToken(), data.getAccountMask());
			accountModel.saveRemarkName("");
		} else {
			accountModel.saveAccountInfo(data.getAccessToken(), data.getOldAccountToken(), data.getAccountMask(),
					iAccountLoginView.getRemarkName(), data.getAccountUniqueId());
			accountModel.saveRemarkName(iAccountLoginView.getRemarkName());
		}

		// The push client id is registered under the new access token.
		messageModel.loadPushToken(data.getAccessToken(),"user",messageModel.loadPushClientId());

		accountModel.saveAccountToken(data.getAccessToken());
		accountModel.saveAccountMask(data.getAccountMask());

		// On a successful reply the error field picks the follow-up; for "EkeyNeedOpen",
		// programOpenPhoneKey later goes to the main screen whether it succeeds or fails.
		switch (data.getError()) {
			//用户登录验证
			case "Warning":
				iAccountLoginView.showMsgIntentMain(data.getErrorMessage());
				break;
			case "NotPhoneEKey"://非手机令牌
				iAccountLoginView.showStartToReplaceQksFragment(data.getErrorMessage());
				break;
			case "EkeyNeedOpen":
				programOpenPhoneKey();
				break;
			default:
				iAccountLoginView.showIntentMain();
				break;

		}
		//发送登录通知广播
		UserStatusChangeNotifyReceiver.sendAccountLoginNotify(context);
		// The broadcast and the backup run after every branch, even while the phone-key request is
		// still pending.
		phoneModel.setBackUpDB();
	}
}
