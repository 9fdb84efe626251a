/*
 * Sends one HTTP request through the shared HttpHelper and reports the outcome through the
 * caller's listener, either as onSuccess with the parsed bean or as onFail with an error bean of
 * the same class. get stores the params, builds the time and stats models, and checks the static
 * NET_STATUE gate; while that gate is INIT or ERROR_401, only UTCNOW requests go out. The
 * callbacks from getNetListener send transport failures and each HTTP code to handlers that close
 * the optional wait dialog before reporting, and StatsModel logs most failures. get always returns
 * null, so results arrive only through the listener, and a second get call replaces the params
 * that pending callbacks read.
 */
package cn.mividor.phonekey.model.datamanger.netmanger;

import android.app.Dialog;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.context.UrlEnum;
import cn.mividor.phonekey.model.ProjectModel;
import cn.mividor.phonekey.model.StatsModel;
import cn.mividor.phonekey.model.datamanger.DataManager;
import cn.mividor.phonekey.util.project.CheckParameterUtil;
import cn.mividor.phonekey.util.project.LOGGER;
import cn.mividor.phonekey.util.project.UIThreadUtil;

import com.google.gson.Gson;

public class NetDataManager<T extends NetBaseBean> implements DataManager<NetDataManagerParams<T>> {

	/**
	 * Static, so it is shared by every instance; it starts at INIT and blocks all non-UTCNOW
	 * requests until setNetStatusToNORMAL is called.
	 */
	private static NetStatus NET_STATUE = NetStatus.INIT;

	/**
	 * 网络服务器访问的结果类
	 */
	private NetBaseBean bean;
	/**
	 * 错误信息的bean
	 */
	private NetBaseBean errorBean;

	private Dialog waitDialog;// 等待对话框
	private HttpHelper httpHelper;

	/**
	 * 业务的 日系统时差model
	 */
	private ProjectModel systemTimeModel;

	/**
	 * 数据统计业务的 日志记录model
	 */
	private StatsModel statsModel;

	/**
	 * Every callback reads this for the context, bean class and listener, so it must stay set
	 * until the response has been handled.
	 */
	private NetDataManagerParams<T> netDataManagerParams;

	public NetDataManager() {
		httpHelper=HttpHelper.getInstance();
	}

	/**
	 * 取消所有的网络请求
	 */
	public static void cancelAllCall() {
		HttpHelper.getInstance().cancelAllCall();
	}

	@Override
	public NetDataManagerParams<T> get(final NetDataManagerParams<T> netDataManagerParams) {

		this.netDataManagerParams = netDataManagerParams;
		// Both models are rebuilt on each call with the request's context; the offset from
		// systemTimeModel is sent along with the request.
		systemTimeModel = new ProjectModel(netDataManagerParams.getContext());
		statsModel = new StatsModel(netDataManagerParams.getContext());

		if (isSendHttpByNetStatus(netDataManagerParams)) {
			if (this.netDataManagerParams.isNeedLoading()) {
				waitDialog = UIThreadUtil.showWaitDialog(this.netDataManagerParams.getContext());
			}
			httpHelper.sendHttp(this.netDataManagerParams.getContext(),netDataManagerParams.getUrlEnum(),
					netDataManagerParams.getMapParams(), systemTimeModel.loadOffset(),getNetListener());
		} else {
			// A blocked request still fails through the listener, with the reload-key message, but
			// the call is posted through UIThreadUtil rather than made inline.
			UIThreadUtil.runRunable(netDataManagerParams.getContext(), new Runnable() {
				@Override
				public void run() {
					setError(netDataManagerParams.getContext().getResources().getString(R.string.net_error_reload_dkey));
				}
			});
			return null;
		}
		return null;
	}

	/***
	 * 获取网络请求 回调事件
	 *
	 * @return 网络回调
	 */
	private HttpHelper.OnNetConnectListener getNetListener() {

		return new HttpHelper.OnNetConnectListener() {
			@Override
			public void onSuccess(int responseCode, String content, String url, String
					params, String callSecends) {
				netConnectSuccess(responseCode, content, url, params, callSecends);
			}

			@Override
			public void onFailed(int state, String url, String params, String callSecends,
								 String
										 errorName, String errorMessage) {
				// A transport failure gives a generic connect error, and StatsModel logs it with
				// the failure state as the code.
				dissmissDialog();
				setError(netDataManagerParams.getContext().getResources().getString(R.string
						.netstatus_connect_error));
				statsModel.loadNoteErrorMassage(url, params, callSecends, String.valueOf(state),
						errorName, errorMessage);
			}
		};
	}

	/**
	 * 请求成功的处理（根据返回码）
	 *
	 * @param responseCode    网络返回码
	 * @param content         网络返回内容
	 * @param url             请求url
	 * @param params          请求参数
	 * @param callSecends     耗时
	 */
	private void netConnectSuccess(int responseCode, String content, String url, String
			params, String callSecends) {

		// Only 200 reaches parsing. For example, 302 takes the default branch and shows the
		// connect error followed by " 302", with "302" logged as the code.
		switch (responseCode) {
		case 200:
			netConnectSuccess(content, url, params, callSecends);

			break;
		case 401:
			// Unlike 404, 500 and other codes, a 401 is not logged to StatsModel.
			dissmissDialog();
			setError(netDataManagerParams.getContext().getResources().getString(R.string.net_error_reload_dkey));
			break;
		case 404:
			netRequestError(url, params, callSecends, netDataManagerParams.getContext().getText(R.string.netstatus_no_found_error) + "", "404");
			break;
		case 500:
			netRequestError(url, params, callSecends, netDataManagerParams.getContext().getText(R.string.netstatus_server_error) + "", "500");
			break;
		default:
			netRequestError(url, params, callSecends, netDataManagerParams.getContext().getText(R.string.netstatus_connect_error) + " " + responseCode, String.valueOf(responseCode));
			break;
		}

	}

	/*********************************************
	 * 以下是网络请求状态码为200的处理
	 *
	 */

	/**
	 * 返回码为200时的处理 确认返回的是否为空串
	 * 
	 * @param content
	 *            返回内容
	 * @param url
	 *            请求url
	 * @param params
	 *            请求内容
	 * @param callSecends
	 *            访问接口时间
	 */
	private void
	netConnectSuccess(String content,String url, String params,String callSecends) {
		// An empty body is an error. A JSON body is parsed into the requested bean and handed to
		// the listener, so netContentError only sees non-empty, non-JSON text.
		if (netErrorContentEmpty(content)){
			return;
		}
		boolean isjson=CheckParameterUtil.isJson(content);
		if (isjson){
			dissmissDialog();
			// Gson builds an instance of the caller's bean class, even though the field is
			// declared as NetBaseBean.
			bean = new Gson().fromJson(content, netDataManagerParams.getBeanClass());
			// Any one of three markers counts as success: the is_success field, isSuccess(), or a
			// status of "success"; anything else goes to onFail with the parsed bean.
			if (bean.is_success || bean.isSuccess() || "success".equals(bean.getStatus())) {
				netDataManagerParams.getListener().onSuccess(bean);
			} else {
				netDataManagerParams.getListener().onFail(bean);
			}
			return;
		}
		netContentError(content, url, params, callSecends);

	}

	/**
	 * 成功返回对象，业务出错（上层自行处理bean）
	 * 
	 * @param content
	 *            返回内容
	 * @param url
	 *            请求url
	 * @param params
	 *            请求内容
	 * @param callSecends
	 *            访问接口时间
	 */
	private void netContentError(String content,String url, String params,String callSecends) {
		dissmissDialog();
		// An HTML page returned with code 200 becomes a connect error tagged 【非】 and is not
		// logged.
		if (content.contains("<!DOCTYPE")){
			setError(netDataManagerParams.getContext().getText(R.string.netstatus_connect_error) + "【非】");
		}else{
			// Compares simple names, so this branch runs only when the caller asked for a class
			// named NetBaseBean.
			if (NetBaseBean.class.getSimpleName().equals(netDataManagerParams.getBeanClass().getSimpleName())){
				//返回内容作为bean的errormessage
				bean=new NetBaseBean();
				bean.setErrorMessage(content);
				bean.setError("JsonError");
				// The raw text arrives through onSuccess with error set to "JsonError", so callers
				// of this branch must check the error fields themselves.
				netDataManagerParams.getListener().onSuccess(bean);
			}else{
				setError( "网络请求异常");
				// StatsModel logs the request with code "200" and error name "BodyError".
				statsModel.loadNoteErrorMassage(url, params, callSecends,"200", "BodyError", "网络请求异常");
			}
		}
	}

	/**
	 * 返回内容为空时报错
	 * 
	 * @param content
	 *            返回内容
	 */
	private boolean
	netErrorContentEmpty(String content) {
		// TextUtils.isEmpty is true for both null and "", so either case becomes a connect error
		// tagged 【空】.
		if (TextUtils.isEmpty(content)) {
			dissmissDialog();
			setError(netDataManagerParams.getContext().getText(R.string.netstatus_connect_error) + "【空】");
			return true;
		}

		return false;
	}

	/*******************
	 * 以下是网络请求状态码非200的处理
	 */

	/**
	 * 网络返回错误处理（报错并统计）
	 */
	private void netRequestError(String url,String params,String callApiSecends,String showError,String noteError) {
		dissmissDialog();
		setError(showError);
		// errorBean is read right after setError has just assigned it, so its error is the default
		// "0" and its message is showError.
		statsModel.loadNoteErrorMassage(url, params, callApiSecends, noteError,
				errorBean.getError(), errorBean.getErrorMessage());
	}

	/**
	 * 设置网络请求错误bean
	 * @param message
	 */
	private void setError(String message) {
		setError(message, "0");
	}

	/**
	 * 设置错误的bean
	 * @param message
	 */
	private void setError(String message,String error) {
		// Parsing a one-field JSON string makes Gson create an instance of the requested bean
		// class, so onFail receives the type the listener expects; the "0" is overwritten on the
		// next line.
		errorBean = new Gson().fromJson("{ \"errorMessage\":\"0\"}", netDataManagerParams.getBeanClass());
		errorBean.setErrorMessage(message);
		errorBean.setError(error);
		netDataManagerParams.getListener().onFail(errorBean);
	}

	/**
	 * 结束wait
	 */
	private synchronized void dissmissDialog() {
		try {
			if (waitDialog != null && waitDialog.isShowing()) {
				waitDialog.dismiss();
				waitDialog = null;
			}
		} catch (Exception e) {
			LOGGER.info(e);
		}
	}

	/*****************
	 * 网络状态
	 */

	/**
	 * 根据网络状态判断是否进行网络请求以及对url的处理
	 * 
	 * @param netDataManagerParams
	 * @return
	 */
	private boolean
	isSendHttpByNetStatus(NetDataManagerParams netDataManagerParams) {
		// INIT and ERROR_401 let only UTCNOW through; every other state allows all URLs.
		if(NET_STATUE == NetStatus.INIT || NET_STATUE == NetStatus.ERROR_401){
			if(netDataManagerParams.getUrlEnum() == UrlEnum.UTCNOW){
				return true;
			}else{
				return false;
			}
		}else{
			return true;
		}
	}

	private boolean isNeedDispose401ErrorForUrl() {
		if (netDataManagerParams.getUrlEnum() == UrlEnum.LAST_APPLY_NOTIFY
				|| netDataManagerParams.getUrlEnum() == UrlEnum.CLICKURL_LOG) {
			return false;
		}
		return true;
	}

	/**
	 * Lets non-UTCNOW requests through; the start chain calls it once the server time is known.
	 */
	public static void setNetStatusToNORMAL() {
		NET_STATUE = NetStatus.NORMAL;
	}

}
