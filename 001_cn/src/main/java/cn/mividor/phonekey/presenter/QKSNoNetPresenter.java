/*
 * Runs a no-network screen that shows a dynamic code. The code is computed by AccountModel from
 * the phone number and verification code values loaded by PhoneModel, plus an offset from
 * ProjectModel. programQksCode computes the code, caches it and shows it. programQksCodeIsChange
 * can be called repeatedly and updates the view only when the value differs. personToSplsh leaves
 * the screen only when the network is available, refreshing DNS data first.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.HttpDnsInfoBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.model.ProjectModel;
import cn.mividor.phonekey.model.SkinModel;
import cn.mividor.phonekey.util.project.HttpdnsDataUtils;
import cn.mividor.phonekey.view.interfaces.IQKSNoNetFragment;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 无网络快速验证器（QKSNoNet）Presenter
 */
public class QKSNoNetPresenter extends BasePresenter {
    private final IQKSNoNetFragment qksNoNetFragment;
    private final ProjectModel systemTimeModel;
    private final PhoneModel phoneModel;
    private final AccountModel accountModel;
    private final SkinModel skinModel;
    /**
     * Holds the last code computed. It stays null until programQksCode yields a non-null code, and
     * while it is null programQksCodeIsChange never updates the view.
     */
    private String qksCode;

    public QKSNoNetPresenter(IQKSNoNetFragment qksNoNetFragment, Context context) {
        super(context);
        this.qksNoNetFragment = qksNoNetFragment;
        systemTimeModel = new ProjectModel(context);
        phoneModel = new PhoneModel(context);
        accountModel = new AccountModel(context);
        skinModel = new SkinModel(context);
    }

    public void programQksCode() {
        String qksDynamicCode = accountModel.getQksDynamicCode(phoneModel.loadPhoneNumberAes(),
                phoneModel.loadVerificationCodeAes(), systemTimeModel.loadOffset());
        qksCode = qksDynamicCode;
        // A null result leaves the view unchanged but still resets the cached code to null.
        if (qksCode != null) {
            qksNoNetFragment.showQksCode(qksDynamicCode);
        }
    }

    /**
     * 检查qksCode是否改变，如果改变则重新设置值
     */
    public void programQksCodeIsChange() {
        if (TextUtils.isEmpty(phoneModel.loadPhoneNumberAes())) {
            return;
        }
        String qksDynamicCode = accountModel.getQksDynamicCode(phoneModel.loadPhoneNumberAes(),
                phoneModel.loadVerificationCodeAes(), systemTimeModel.loadOffset());
        // For example, cached "A" and new "B" set both the cache and the view to "B"; a new "A"
        // changes nothing.
        if (qksCode != null && !qksCode.equals(qksDynamicCode)) {
            qksCode = qksDynamicCode;
            qksNoNetFragment.showQksCode(qksDynamicCode);
        }
    }

    /**
     * 跳转到闪屏
     */
    public void personToSplsh() {
        if (systemTimeModel.loadNetworkAvailable()) {
            // The splash activity is started right after loadHttpDnsData returns, without waiting
            // on its callback.
            personCleanLocalDnsCache();
            qksNoNetFragment.starToSplashActivity();
        } else {
            qksNoNetFragment.showErrorToast(context.getResources().getText(R.string.netstatus_connect_error).toString());
        }
    }

    /**
     * 根据时间偏移显示当前进度条
     */
    public void programqksPastTime() {
        qksNoNetFragment.showProgressBarStart(systemTimeModel.loadOffset());
    }

    /**
     * 清除并重新加载防劫持Dns数据
     */
    public void personCleanLocalDnsCache() {
        // Existing entries are cleared first, so after a failed reload no old DNS data remains and
        // the enabled flag is saved as false.
        accountModel.cleanAllHttpDnsData();
        accountModel.loadHttpDnsData(new PhoneKeyListener<HttpDnsInfoBean>() {
            @Override
            public void onSuccess(HttpDnsInfoBean data) {
                // The enabled flag follows isSuccess. The request time and the whole bean as JSON
                // are saved only on success.
                HttpdnsDataUtils.saveOpenHttpDnsStatus(context, data.isSuccess);
                if (data.isSuccess) {
                    // The timestamp uses the pattern yyyy-MM-dd HH:mm:ss in the default locale.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    String requestTime = simpleDateFormat.format(new Date());
                    HttpdnsDataUtils.saveCurrentRequestTime(context,
                            requestTime);
                    HttpdnsDataUtils.saveHttpdnsData(context, new Gson().toJson(data,
                            HttpDnsInfoBean.class));
                }
            }

            @Override
            public void onFail(HttpDnsInfoBean data) {
                HttpdnsDataUtils.saveOpenHttpDnsStatus(context, false);

            }
        });
    }
}
