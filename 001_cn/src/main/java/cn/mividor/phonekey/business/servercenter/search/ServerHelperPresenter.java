/*
 * Queries the help entries for a keyword through MessageModel and reports the outcome to an
 * IServerHelperView. A non-empty result is converted by AccountModel into PlayerHelperInfo items
 * before it is shown. Both an empty result and a failed request go to showErrorMessage with the
 * server's message, and in ServerHelpFragment that also closes the page.
 */
package cn.mividor.phonekey.business.servercenter.search;

import android.content.Context;

import cn.mividor.phonekey.bean.PlayerHelperInfo;
import cn.mividor.phonekey.bean.netresponsebean.ServerHelperBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.MessageModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.model.interfaces.IMessageModel;
import cn.mividor.phonekey.presenter.BasePresenter;

import java.util.List;

public class ServerHelperPresenter extends BasePresenter {

    /**
     * Only this model runs the help query; AccountModel is used just to convert the result.
     */
    private IMessageModel model;
    private IServerHelperView serverHelperView;
    private AccountModel accountModel;
    private PhoneModel phoneModel;

    public ServerHelperPresenter(Context context, IServerHelperView serverHelperView) {
        super(serverHelperView, context);
        this.model = new MessageModel(context);
        this.serverHelperView = serverHelperView;
        this.accountModel = new AccountModel(context);
        this.phoneModel = new PhoneModel(context);
    }

    public void programCheckHelperInfo(String keyword) {
        model.loadPlayerHelperInfo(keyword, new PhoneKeyListener<ServerHelperBean>() {
            @Override
            public void onSuccess(ServerHelperBean serverHelperBean) {
                List<ServerHelperBean.ServerHelperFAQBean> data = serverHelperBean.getData();
                // An empty or null result is reported to the view as a message, which closes it.
                if(data==null || data.isEmpty()){
                    serverHelperView.showErrorMessage(serverHelperBean.getMessage());
                    return;
                }
                // The raw FAQ entries are mapped to view items here, so the view never handles the
                // network bean type.
                List<PlayerHelperInfo> list = accountModel.transformToHelperInfo(serverHelperBean
                        .getData());
                serverHelperView.showHelperInfo(list);
            }

            @Override
            public void onFail(ServerHelperBean serverHelperBean) {
                // A failed request is reported the same way as an empty result, with the server's
                // message.
                serverHelperView.showErrorMessage(serverHelperBean.getMessage());
            }
        });
    }

}
