/*
 * Holds one request's inputs for NetDataManager: the parameter map, the UrlEnum target, the
 * response bean class and whether a wait dialog is shown, with the context and listener passed up
 * to DataManagerParams.
 */
package cn.mividor.phonekey.model.datamanger.netmanger;

import android.content.Context;

import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.context.UrlEnum;
import cn.mividor.phonekey.model.datamanger.DataManagerParams;

import java.util.Map;

/**
 * 网络请求时的请求对象
 */
@SuppressWarnings("rawtypes")
public class NetDataManagerParams<T extends NetBaseBean> extends DataManagerParams {

	/**
	 * 请求的参数
	 */
	private Map mapParams;
	/**
	 *请求的url
	 */
	private UrlEnum urlEnum;
	/**
	 * 返回结果的bean对象
	 */
	private Class<? extends NetBaseBean> beanClass;
	/**
	 * 是否需要ui的显示loading动画
	 */
	private boolean isNeedLoading;


	/**
	 * 网络请求初始化
	 * @param context
	 * @param Listener
     */
	public NetDataManagerParams(Context context, PhoneKeyListener Listener) {
		// This constructor leaves the map, URL and bean class null; they must be set before
		// NetDataManager.get, which reads all three.
		super(context, Listener);
	}

	/**
	 * 网络请求初始化
	 * @param context 上下文
	 * @param Listener 监听
	 * @param mapParams 请求参数
	 * @param beanClass 结果处理类
     */
	public NetDataManagerParams(Context context, PhoneKeyListener<T> Listener, Map mapParams, UrlEnum urlEnum, Class<? extends NetBaseBean> beanClass) {
		// The loading flag starts false, so callers who want a wait dialog must call
		// setIsNeedLoading(true) afterwards.
		this(context,Listener);
		setMapParams(mapParams);
		setUrlEnum(urlEnum);
		setBeanClass(beanClass);
		setIsNeedLoading(false);
	}


	public Map getMapParams() {
		return mapParams;
	}

	public void setMapParams(Map mapParams) {
		this.mapParams = mapParams;
	}


	public UrlEnum getUrlEnum() {
		return urlEnum;
	}

	public void setUrlEnum(UrlEnum urlEnum) {
		this.urlEnum = urlEnum;
	}

	/**
	 * NetDataManager uses this class both to parse 200 responses and to build the error beans
	 * passed to onFail.
	 */
	public Class<? extends NetBaseBean> getBeanClass() {
		return beanClass;
	}

	public void setBeanClass(Class<? extends NetBaseBean> beanClass) {
		this.beanClass = beanClass;
	}

	public boolean isNeedLoading() {
		return isNeedLoading;
	}

	public void setIsNeedLoading(boolean isNeedLoading) {
		this.isNeedLoading = isNeedLoading;
	}
}
