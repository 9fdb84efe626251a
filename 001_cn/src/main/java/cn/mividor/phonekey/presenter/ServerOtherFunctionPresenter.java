/*
 * Logs the phone out. PhoneUtil combines the stored account list into one request value for
 * PhoneModel, and only a successful reply clears local data and moves the view on. Unlike the
 * other presenters it does not extend BasePresenter and keeps its own three models.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;

import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.model.StatsModel;
import cn.mividor.phonekey.util.project.PhoneUtil;
import cn.mividor.phonekey.view.interfaces.IServerOtherFunctionView;

/**
 * 其他设置界面的Presenter
 *
 *
 */
public class ServerOtherFunctionPresenter {
    private final PhoneModel phoneModel;
    private final AccountModel accountModel;
    private final StatsModel statsModel;

    private IServerOtherFunctionView functionView;


    public ServerOtherFunctionPresenter(Context context, IServerOtherFunctionView functionView) {
        accountModel = new AccountModel(context);
        phoneModel = new PhoneModel(context);
        statsModel = new StatsModel(context);
        this.functionView = functionView;
    }

    public void personLogout() {
        phoneModel.loadPhoneLogout(PhoneUtil.getAccountCombination(accountModel.loadAccountList()), new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean netBaseBean) {
                // On success the statistics time is saved before cleanAllMessage runs. nextView is
                // called last, after local data is cleared.
                statsModel.saveStatisticsTime();
                phoneModel.cleanAllMessage();
                functionView.nextView();
            }


            @Override
            public void onFail(NetBaseBean netBaseBean) {
                // On failure nothing local is cleared and the view stays where it is, showing the
                // server's message.
                functionView.showToast(netBaseBean.getMessage());
            }
        });
    }


}
