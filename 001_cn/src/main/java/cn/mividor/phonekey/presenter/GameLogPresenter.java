/*
 * Loads three kinds of game logs (purchases, deaths, activity) for one account into the log view.
 * It also supplies the date picker with the offset stored in ProjectModel. Each query sends the
 * stored phone token along with the caller's account token, page index, time range and game id. On
 * success the bean goes to the matching view method. On failure the view shows the error message
 * and switches to its empty state.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;

import cn.mividor.phonekey.bean.GameActiveLogInfoBean;
import cn.mividor.phonekey.bean.GameBuyLogInfoBean;
import cn.mividor.phonekey.bean.GameDeadLogInfoBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.GameModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.model.ProjectModel;
import cn.mividor.phonekey.view.interfaces.IGameLogView;

public class GameLogPresenter extends BasePresenter {
    private IGameLogView gameLogView;
    private PhoneModel phoneModel;
    private GameModel gameModel;
    private ProjectModel projectModel;

    public GameLogPresenter(Context context, IGameLogView gameLogView) {
        super(gameLogView,context);
        this.gameLogView = gameLogView;
        phoneModel=new PhoneModel(context);
        gameModel=new GameModel(context);
        projectModel=new ProjectModel(context);
    }

    /**
     * 日期控件选择
     */
    public void programDateInit(){
        // The date list is built from the offset loaded from ProjectModel.
        gameLogView.showDateList(projectModel.loadOffset());
    }

    /**
     * 查询购买日志
     * @param accountToken
     * @param takePagerIndex
     * @param timeBegin
     * @param timeEnd
     * @param gid
     */
    public void programGetBuyLog(String accountToken, int takePagerIndex, String timeBegin, String timeEnd, String gid){
        // The phone token is read at each call, so a token changed since the presenter was created
        // is still picked up.
        gameModel.loadGameBuyLog(phoneModel.loadPhoneToken(), accountToken, takePagerIndex, timeBegin, timeEnd, gid, new PhoneKeyListener<GameBuyLogInfoBean>() {
            @Override
            public void onSuccess(GameBuyLogInfoBean bean) {
                gameLogView.showBuyLogView(bean);
            }

            @Override
            public void onFail(GameBuyLogInfoBean bean) {
                // A failure shows both the error toast and the empty view, so the old list is not
                // left on screen.
                gameLogView.showToastMsg(bean.getErrorMessage());
                gameLogView.showNoDataView();
            }
        });
    }

    /**
     * 查询死亡日志
     * @param accountToken
     * @param takePagerIndex
     * @param timeBegin
     * @param timeEnd
     * @param gid
     */
    public void programGetDeadLog(String accountToken, int takePagerIndex, String timeBegin, String timeEnd, String gid){
        gameModel.loadGameDeadLog(phoneModel.loadPhoneToken(), accountToken, takePagerIndex, timeBegin, timeEnd, gid, new PhoneKeyListener<GameDeadLogInfoBean>() {
            @Override
            public void onSuccess(GameDeadLogInfoBean bean) {
                gameLogView.showDeadLogView(bean);
            }

            @Override
            public void onFail(GameDeadLogInfoBean bean) {
                gameLogView.showToastMsg(bean.getErrorMessage());
                gameLogView.showNoDataView();
            }
        });
    }

    /**
     * 查询活跃日志
     * @param accountToken
     * @param takePagerIndex
     * @param timeBegin
     * @param timeEnd
     * @param gid
     */
    public void programGetGameActiveLog(String accountToken, int takePagerIndex, String timeBegin, String timeEnd, String gid){
        gameModel.loadGameActiveLog(phoneModel.loadPhoneToken(), accountToken, takePagerIndex, timeBegin, timeEnd, gid, new PhoneKeyListener<GameActiveLogInfoBean>() {
            @Override
            public void onSuccess(GameActiveLogInfoBean bean) {
                // The main activity log is always shown first. The two optional sections are then
                // each shown or hidden on every success, so their visibility follows the latest
                // response.
                gameLogView.showGameActiveLogView(bean);
                // The overview section is shown only when genList is non-null and non-empty. A
                // null or empty list hides it.
                if(bean.getData().getGenList()!=null&&bean.getData().getGenList().size()>0){
                    gameLogView.showGenOverViewView(bean.getData().getGenList());
                }else {
                    gameLogView.hideGenOverViewView();
                }
                if(bean.getData().getGenDetailList()!=null&&bean.getData().getGenDetailList().size()>0){
                    gameLogView.showGenDetailView(bean.getData().getGenDetailList());
                }else {
                    gameLogView.hideGenDetailView();
                }
            }

            @Override
            public void onFail(GameActiveLogInfoBean bean) {
                gameLogView.showToastMsg(bean.getErrorMessage());
                gameLogView.showNoDataView();
            }
        });
    }
}
