/*
 * Loads the help entries in two steps. Any list cached through IMessageModel is shown at once.
 * Then, if the phone token check passes, the network is asked for data using the stored helper
 * version. A successful reply is converted to SettingHelperInfo objects, saved with its FAQ
 * version and shown, so the view may receive showHelperInfo twice.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;

import cn.mividor.phonekey.bean.SettingHelperInfo;
import cn.mividor.phonekey.bean.netresponsebean.SettingHelperBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.MessageModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.model.interfaces.IMessageModel;
import cn.mividor.phonekey.view.interfaces.ISettingHelperView;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter
 *
 *
 */

public class SettingHelperPresenter extends BasePresenter {

    private final PhoneModel phoneModel;
    IMessageModel model;
    ISettingHelperView view;
    public SettingHelperPresenter(Context context, ISettingHelperView view) {
        super(view, context);
        model = new MessageModel(context);
        this.view = view;
        phoneModel = new PhoneModel(context);
    }

    public void programCheckHelperInfos() {

        //先读本地保存的数据
        List<SettingHelperInfo> loaclHelperInfo = model.loadLoaclHelperInfo();
        // A null cache skips the first display, but the network step below still runs.
        if(loaclHelperInfo!=null){
            view.showHelperInfo(loaclHelperInfo);
        }
        //无论有没其他数据都必须要请求网络
        //判断网络和token
        if(checkPhoneTokenIsNull(phoneModel))return;
        //网络请求数据
        model.loadHelperInfo(phoneModel.loadPhoneToken(), model.loadHelperVersion(), new PhoneKeyListener<SettingHelperBean>() {
            @Override
            public void onSuccess(SettingHelperBean settingHelperBean) {
                // deleteHelperToDB runs before saveHelperToDB, and the view receives the same
                // converted list that was saved.
                List<SettingHelperInfo> bannerBeans = transformToHelperInfo(settingHelperBean.getData());

                //存储数据并返回
                model.saveFaqVersion(settingHelperBean.getFaqVersion());
                model.deleteHelperToDB();
                model.saveHelperToDB(bannerBeans);
                view.showHelperInfo(bannerBeans);

            }

            // A failed request leaves the view with whatever the cache step already showed.
            @Override
            public void onFail(SettingHelperBean settingHelperBean) {

            }
        });
    }

    /**
     * Copies code, content, create time, title and update time from each FAQ bean into a new
     * SettingHelperInfo, keeping the input order. An empty input yields an empty list.
     */
    public List<SettingHelperInfo> transformToHelperInfo(List<SettingHelperBean.SettingHelperFAQBean> data){
        List<SettingHelperInfo> helperInfos = new ArrayList<>();
        for(SettingHelperBean.SettingHelperFAQBean faqBean : data){
            SettingHelperInfo helperInfo =  new SettingHelperInfo();
            helperInfo.setCode(faqBean.getCode());
            helperInfo.setContent(faqBean.getContent());
            helperInfo.setCreateTime(faqBean.getCreateTime());
            helperInfo.setTitle(faqBean.getTitle());
            helperInfo.setUpdateTime(faqBean.getUpdateTime());
            helperInfos.add(helperInfo);
        }
        return helperInfos;
    }


}
