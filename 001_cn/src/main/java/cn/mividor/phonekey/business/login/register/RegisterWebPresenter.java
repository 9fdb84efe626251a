/*
 * Builds the address for the registration web page. programGetWebLoadUrl appends the device id,
 * device model, app version, OS version and a fixed osType of android, as query parameters, to a
 * fixed endpoint.
 */
package cn.mividor.phonekey.business.login.register;

import android.content.Context;

import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.presenter.BasePresenter;

public class RegisterWebPresenter extends BasePresenter
{

    private IRegisterWebActivity view;

    public RegisterWebPresenter(IRegisterWebActivity view, Context context)
    {
        super(view, context);
        this.view = view;
    }

    /**
     * 拼接注册网页Url
     * @return
     */
    public String programGetWebLoadUrl()
    {
        // Values are joined in this fixed order exactly as returned, for example
        // ?deviceId=A&deviceModel=B&appVersion=C&osVersion=D&osType=android.
        String param = "?" + "deviceId=" + UrlCommonParamters.getDeviceId()
                        + "&deviceModel=" + UrlCommonParamters.getDeviceModel()
                        + "&appVersion=" + UrlCommonParamters.getAppVersion()
                        + "&osVersion=" + UrlCommonParamters.getOsVersion()
                        + "&osType=" + "android";
        return "https://api.example/account/accountRegister" + param ;
    }


}
