/*
 * Contract for the game assistant home screen, built on IBaseView. Its getters hand the caller the
 * URL, view code and title of the tapped dynamic item. Its void methods open download URLs, switch
 * to other screens, show success or error text, and fill the carousel and dynamic lists. The
 * carousel position goes both ways: showPollPictureIndex writes it and getPollPicCurrentIndex
 * reads it back. The close and open success messages each come in two overloads, one with a text
 * and one without.
 */
package cn.mividor.phonekey.view.interfaces;

import cn.mividor.phonekey.bean.HotActivitiesBean;
import cn.mividor.phonekey.bean.NewDynamicBean;

import java.util.List;

/**
 * 游戏助手主界面，回调
 */

public interface IAssistantGameMainFragment extends IBaseView{

    /**
     * 动态点击消息
     * @return
     */
    String getClickUrl();
    /**
     * 动态点击消息
     * @return
     */
    String getClickViewCode();
    /**
     * 动态点击消息
     * @return
     */
    String getClickTitleName();
    /**
     * 下载服务
     * @param divideBCUrl
     */
    void startToJdxmsDownloadServer(String divideBCUrl);

    /**
     *  下载服务
     * @param dkdQJGToBCUrl
     */
    void startToQbzDownloadServer(String dkdQJGToBCUrl);

    /**
     * 下载服务
     * @param dkdYSDownAppUrl
     */
    void startToWdkdbDownloadServer(String dkdYSDownAppUrl);

    /**
     * 没账号，显示添加账号
     */
    void showAddAccountDialog();

    /**
     * 关闭成功Msg
     * @param msg
     */
    void showMsgCloseSuccess(String msg);

    /**
     * 开启成功Msg
     * @param msg
     */
    void showMsgOpenSuccess(String msg);

    /**
     * 红色文本域
     * @param msg
     */
    void showErrorText(String msg);
    /**
     * 游戏日记
     */
    void showGameLogFragment();
    void showStartToForumFragment(String url);
    void showSelfReleaseFragment();
    void showSelfClosureFragment();
    /**
     * These no-text overloads sit beside the String versions above, and an implementer must supply
     * both forms.
     */
    void showMsgCloseSuccess();
    void showMsgOpenSuccess();
    void showAssistanGameLog();
    void showModifyGamePassword();
    void showWenDaoAcerLockFragment();
    void showGameActivity();
    void startToPlayerRankList();
    void showStartToForumView();
    void showDownLoadDialog(int index,int gameId, int position);
    void programjumpToApp(String name , String url);
    void showPollPictureIndex(int PollPicCurrentIndex);
    void showPollPictureData(List<HotActivitiesBean.HotDataBean> items);
    void showDynamicView(List<NewDynamicBean.DynamicBean> results);
    void showNotAccountState();
    void showMoreDynamicUrl(String url);
    int getPollPicCurrentIndex();
    void showNotShowHotActivitiesView();
    void showNotShowDynamicView();
}
