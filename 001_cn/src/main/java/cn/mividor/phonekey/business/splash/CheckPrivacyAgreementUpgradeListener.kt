/*
 * Works out whether the splash flow should treat the privacy agreement as upgraded, by comparing
 * the locally known agreement version with the one the server returned. It sets the presenter's
 * privacyAgreementUpgrade flag, stores the fetched version, and then shows the privacy agreement
 * on both success and failure.
 */
package cn.mividor.phonekey.business.splash

import android.text.TextUtils
import cn.mividor.phonekey.bean.ConfigInfoBean
import cn.mividor.phonekey.context.PhoneKeyListener
import cn.mividor.phonekey.util.project.LogUtil

internal class CheckPrivacyAgreementUpgradeListener(private val currentPrivacyAgreementVersion:String?,private val presenter:SplashPresenter):PhoneKeyListener<ConfigInfoBean> {

    override fun onSuccess(configInfo: ConfigInfoBean?) {
        val configValue = configInfo?.data?.get(0)?.configValue;
        LogUtil.d("获取隐私协议版本号成功：" + configValue);
        // If no version is known locally and the service-terms flag is already set, the agreement
        // is treated as not upgraded; any other combination leaves the flag as it was.
        if (TextUtils.isEmpty(currentPrivacyAgreementVersion)
            && !TextUtils.isEmpty(presenter.projectModel.loadShowServiceTermsFlag())) {
            presenter.privacyAgreementUpgrade = false;
        }
        // Example: the stored version is "2" and the server returns "3", so the flag becomes true
        // and "3" is saved for the next comparison.
        if (!TextUtils.isEmpty(currentPrivacyAgreementVersion)
            && currentPrivacyAgreementVersion != configValue){
            presenter.privacyAgreementUpgrade = true;
        }
        if(!TextUtils.isEmpty(configValue)){
            presenter.projectModel.savePrivacyAgreement(configValue);
        }
        presenter.splashView.showPrivacyAgreement();
    }

    override fun onFail(configInfo: ConfigInfoBean?) {
        LogUtil.d("获取隐私协议版本号失败");
        presenter.privacyAgreementUpgrade = false;
        presenter.splashView.showPrivacyAgreement();
    }
}
