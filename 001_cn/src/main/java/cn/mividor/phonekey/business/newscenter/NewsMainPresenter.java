/*
 * Builds the news list address for NewsMainFragment from a fixed endpoint, the inherited base
 * parameters, the phone number and the account token.
 */
package cn.mividor.phonekey.business.newscenter;

import android.content.Context;

import cn.mividor.phonekey.presenter.CommonWebViewPresenter;
import cn.mividor.phonekey.view.interfaces.IBaseView;

public class NewsMainPresenter extends CommonWebViewPresenter {
    public NewsMainPresenter(IBaseView view, Context context) {
        super(view, context);
    }

    public String programGetWebLoadUrl() {
        // The token is loaded again on each call, and the parameters after getBaseParameter each
        // begin with "&".
        return "https://api.example/news/newsList"
                + getBaseParameter()
                + "&phoneNum=" + getPhoneNumber()
                + "&accountToken=" + accountModel.loadAccountToken();
    }
}
