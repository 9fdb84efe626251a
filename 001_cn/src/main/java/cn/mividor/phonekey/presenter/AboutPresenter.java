/*
 * Signs the user out from the about screen. It builds an account string from the stored account
 * list and asks PhoneModel to log the phone out. On success it saves a statistics time, clears all
 * stored data and tells the view to move on. On failure it only shows the server message as a
 * toast.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;

import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.model.StatsModel;
import cn.mividor.phonekey.util.project.PhoneUtil;
import cn.mividor.phonekey.view.interfaces.IAboutView;

public class AboutPresenter extends BasePresenter {

    private final AccountModel accountModel;
    private final PhoneModel phoneModel;
    private final StatsModel statsModel;

    private IAboutView iAboutView;

    public AboutPresenter(Context context, IAboutView iAboutView) {
        super(context);
        accountModel = new AccountModel(context);
        phoneModel = new PhoneModel(context);
        statsModel = new StatsModel(context);
        this.iAboutView = iAboutView;
    }

    /**
     * 用户注销
     */
    public void personLogout() {
        //初始化手机绑定项目的的账号格式
        String strAccountCombination = PhoneUtil.getAccountCombination(accountModel.loadAccountList());
        // The success steps run in a fixed order: the statistics time is saved before
        // cleanAllMessage runs, and nextView is called last, after the clearing call has returned.
        phoneModel.loadPhoneLogout(strAccountCombination, new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean netBaseBean) {
                //保存数据统计时间
                statsModel.saveStatisticsTime();
                //清空所有数据
                phoneModel.cleanAllMessage();
                //启动下一个页面
                iAboutView.nextView();
            }

            @Override
            public void onFail(NetBaseBean netBaseBean) {
                iAboutView.showToast(netBaseBean.getMessage());
            }
        });
    }
}
