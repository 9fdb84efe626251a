/*
 * Builds the address that the game log web screen loads by appending the shared query parameters
 * from the base web view presenter to a fixed endpoint.
 */
package cn.mividor.phonekey.business.gamehelper.gamelog;

import android.content.Context;

import cn.mividor.phonekey.presenter.CommonWebViewPresenter;
import cn.mividor.phonekey.view.interfaces.IBaseView;

/**
 * <p>
 * 描述：游戏日志
 */
public class GameLogPresenter extends CommonWebViewPresenter {
    public GameLogPresenter(IBaseView iView, Context context) {
        super(iView,context);
    }

    public String programGetWebLoadUrl() {
        //web加载的地址，后面拼接公共参数
        return "https://api.game-portal.example/gamelog/selectAccount"+getCommonParameter();
    }
}
