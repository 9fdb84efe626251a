/*
 * Drives the game-assistant page: the view calls the public methods, and each one either gates
 * navigation on a stored account token or calls a model whose listener pushes results back into
 * IAssistantGameMainFragment. Besides the models, the presenter holds banner auto-scroll state:
 * pollCount, timer and timerTask. That state is shared by programInitData, the drag and lift
 * handlers and programDestory. A flag keeps the game-log switch from being fetched again after one
 * success. The SMS methods keep the on/off state in AccountModel as the strings "true" or "false":
 * personSmsSwitchStatus seeds and refreshes it, and programSmsNotifySwitch flips it.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.ForumOpenStatusBean;
import cn.mividor.phonekey.bean.ForumUrlBean;
import cn.mividor.phonekey.bean.HotActivitiesBean;
import cn.mividor.phonekey.bean.NewDynamicBean;
import cn.mividor.phonekey.bean.netresponsebean.GameLogSwitchBean;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.bean.netresponsebean.SmsSwitchBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.ForumModel;
import cn.mividor.phonekey.model.MessageModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.model.ProjectModel;
import cn.mividor.phonekey.model.StatsModel;
import cn.mividor.phonekey.model.interfaces.IMessageModel;
import cn.mividor.phonekey.model.interfaces.IProjectModel;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.interfaces.IAssistantGameMainFragment;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 游戏助手页面的 presenter
 */

public class AssistantGamePresenter extends BasePresenter {

    private IAssistantGameMainFragment assistantGameView;
    private IProjectModel projectModel;
    private final AccountModel accountModel;
    private PhoneModel phoneModel;
    private IMessageModel messageModel;
    private ForumModel forumModel;
    private StatsModel statsModel;
    /**
     * 轮播图片的个数 默认为0
     */
    private int pollCount = 0;

    /**
     * Replaced on every startPollPicturePolling and set to null whenever scrolling stops, so these
     * methods never leave two banner timers scheduled.
     */
    private Timer timer;

    private TimerTask timerTask;
    /**
     * 游戏日志开关是否已经加载过 (只需请求一次)
     */
    private boolean gameLogSwitchIsLoad = false;

    /**
     * Creates one instance of each model per presenter, all from the context passed to
     * BasePresenter.
     */
    public AssistantGamePresenter(IAssistantGameMainFragment view, Context activity) {
        super(view, activity);
        assistantGameView = view;
        projectModel = new ProjectModel(activity);
        accountModel = new AccountModel(context);
        phoneModel = new PhoneModel(context);
        messageModel =new MessageModel(context);
        forumModel = new ForumModel(context);
        statsModel = new StatsModel(context);
    }

    /**
     *  有账号时进入自助闭锁页面 否则提示添加账号
     */
    public void personSelfClosure(){
        // Same gate as the other person* navigation methods: any non-null stored token opens the
        // page, otherwise the add-account dialog appears.
        if(isHasAccountToken()){
            assistantGameView.showSelfClosureFragment();
        }else {
            assistantGameView.showAddAccountDialog();
        }
    }

    /**
     * 有账号时进入游戏日志页面 否则提示添加账号
     */
    public void personClickGameLog() {
        if (isHasAccountToken()) {
            assistantGameView.showGameLogFragment();
        } else {
            assistantGameView.showAddAccountDialog();
        }
    }


    /**
     * 会员自主解封
     */
    public void personSelfRelease(){
        if(isHasAccountToken()){
            assistantGameView.showSelfReleaseFragment();
        }else {
            assistantGameView.showAddAccountDialog();
        }
    }

    /**
     * 点击修改游戏密码
     */
    public void personModifyGanmePassword() {
        if (isHasAccountToken()) {
            assistantGameView.showModifyGamePassword();
        } else {
            assistantGameView.showAddAccountDialog();
        }
    }

    /**
     * 有账号时进入问道宏碁锁页面 否则提示添加账号
     */
    public void personWenDaoAcerLock() {
        if (isHasAccountToken()) {
            assistantGameView.showWenDaoAcerLockFragment();
        } else {
            assistantGameView.showAddAccountDialog();
        }
    }


    /**
     * 是否存在会员账号
     * */
    private boolean isHasAccountToken(){
        // Only null counts as no account, so an empty string still passes here, unlike the
        // TextUtils.isEmpty checks in the SMS methods.
        return accountModel.loadAccountToken() == null ? false : true;
    }

    /**
     * 点击下载客户端
     *
     * @param type 1 下载 Qbz 4 下载 Wdkdb
     */
    public void personDownAppUrl(final int type) {
        //类型 4 使用固定的下载地址
        if (4 == type) {
            // Type 4 ends here without any request; the fixed address goes straight to the view.
            assistantGameView.startToWdkdbDownloadServer("http://download.vendor.example/Default.ashx?typeid=581&netType=1");
            return;
        }
        // Other types ask the project model for the address by type. The address is read from the
        // error-message field, and only type 1 forwards it, so a successful reply for any other
        // type shows nothing.
        projectModel.loadDownAppUrl(new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean netBaseBean) {
                if (1 == type) {
                    assistantGameView.startToQbzDownloadServer(netBaseBean.getErrorMessage());
                }
            }

            @Override
            public void onFail(NetBaseBean netBaseBean) {
                assistantGameView.showErrorText(netBaseBean.getErrorMessage());
            }
        }, type);
    }


    /**
     * 跳转到玩家排行榜
     */
    public void personPlayerRankList() {
        assistantGameView.startToPlayerRankList();
    }

    /**
     *  检测是否安装了对应应用 已安装则启动 未安装则提示下载
     * @param appType 1是 Qbz 4是 Wdkdb
     */
    public void personStartToApp(int appType) {
        // Only 1 and 4 are handled; any other appType does nothing. Type 1 launches the installed
        // app through an explicit activity name, otherwise it offers a download.
        if (appType == 1) {
            if (accountModel.hasAppInPhone("cn.mividor.android.qibao", context)) {
                assistantGameView.programjumpToApp("cn.mividor.android.qibao", "cn.mividor.android.qibao.context.SplashActivity");
            } else {

                assistantGameView.showDownLoadDialog(1, R.string.dialog_text_download_qbz_title, R.string.dialog_text_download_qbz_content);
            }
        } else if (appType == 4) {
            // Type 4 tries two package names in order, the first one before the test variant, and
            // launches with no activity name.
            if (accountModel.hasAppInPhone("com.gbits.GameAssistant", context)) {
                assistantGameView.programjumpToApp("com.gbits.GameAssistant", null);
            }
            else if (accountModel.hasAppInPhone("com.gbits.GameAssistant_test", context)) {
             assistantGameView.programjumpToApp("com.gbits.GameAssistant_test", null);
            }
            else {
                assistantGameView.showDownLoadDialog(appType, R.string.dialog_text_download_wdkdb_title, R.string.dialog_text_download_wdkdb_content);
            }
        }
    }


    /**
     * 展示游戏活动
     */
    public void personActivity() {
        assistantGameView.showGameActivity();
    }

    /**
     * 短信开关状态
     */
    public void personSmsSwitchStatus() {
        // A null or empty account token shows the no-account state and makes no request.
        if(TextUtils.isEmpty(accountModel.loadAccountToken())){
            assistantGameView.showNotAccountState();
            return ;
        }
        // Seeding "true" before the request means a reply without data shows the open state and
        // leaves "true" stored, and a failed request also leaves "true".
        accountModel.saveMsgOnOffState(String.valueOf(true));
        accountModel.loadSmsNotifyStatus(accountModel.loadAccountToken(), new PhoneKeyListener<SmsSwitchBean>() {
            @Override
            public void onSuccess(SmsSwitchBean smsSwitchBean) {
               if(smsSwitchBean.getData() == null){
                   assistantGameView.showMsgOpenSuccess();
                   return ;
               }
                // With data, the server state picks the message and overwrites the stored string,
                // e.g. false shows the closed message and saves "false".
                boolean state = smsSwitchBean.getData().isStatus();
                if(state){
                    assistantGameView.showMsgOpenSuccess();
                }else {
                    assistantGameView.showMsgCloseSuccess();
                }
                accountModel.saveMsgOnOffState(String.valueOf(state));
            }
            @Override
            public void onFail(SmsSwitchBean smsSwitchBean) {
                assistantGameView.showErrorText(smsSwitchBean.getErrorMessage());
            }
        });


    }

    /**
     * 切换短信通知开关
     * 请求的状态为当前状态取反
     */
    public void programSmsNotifySwitch() {
        // Guards run in this order: a repeated click, then a missing phone token via the inherited
        // checkPhoneTokenIsNull, then a missing account token. Only the last one tells the user,
        // with a toast and the no-account state.
        if(accountModel.loadLongIsDoubleClick()){
            return ;
        }
        if (checkPhoneTokenIsNull(phoneModel.loadPhoneToken())){
            return;
        }
        if(TextUtils.isEmpty(accountModel.loadAccountToken())){
            assistantGameView.showErrorText(context.getResources().getString(R.string.toast_text_change_sms_state));
            assistantGameView.showNotAccountState();
            return ;
        }
        // The requested state is the negation of the stored string. Boolean.valueOf yields false
        // for anything but a case-insensitive "true", so a missing value requests on.
        accountModel.loadChangeAccountSmsNotityStatus(accountModel.loadAccountToken(),
                !Boolean.valueOf(accountModel.loadMsgOnOffState()),new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean netBaseBean) {
                // The message is chosen from the state before the flip: a stored "true" means this
                // request turned notifications off.
                if ("true".equals(accountModel.loadMsgOnOffState())) {
                assistantGameView.showMsgCloseSuccess(netBaseBean.getErrorMessage());
                } else {
                assistantGameView.showMsgOpenSuccess(netBaseBean.getErrorMessage());
                }
                //保存取反后的开关状态
                accountModel.saveMsgOnOffState(String.valueOf(!Boolean.valueOf(accountModel.loadMsgOnOffState())));
                }

                @Override
                public void onFail(NetBaseBean netBaseBean) {
                        assistantGameView.showErrorText(netBaseBean.getErrorMessage());
                        }
                    });
    }

    /**
     * p层数据请求
     */
    public void programInitData() {
        //查看热门活动详情
        messageModel.loadHotActivitiesData(new PhoneKeyListener<HotActivitiesBean>() {
            @Override
            public void onSuccess(HotActivitiesBean hotActivitiesBean) {
                // A null or empty list hides the banner and leaves any running timer alone.
                // Otherwise the pictures are shown, pollCount takes the list size and auto-scroll
                // restarts.
                if(hotActivitiesBean.getData() == null||hotActivitiesBean.getData().isEmpty()){
                    assistantGameView.showNotShowHotActivitiesView();
                }else {
                    assistantGameView.showPollPictureData(hotActivitiesBean.getData());
                    pollCount = hotActivitiesBean.getData() == null ? 0 : hotActivitiesBean.getData().size();
                    startPollPicturePolling();
                }
            }

            @Override
            public void onFail(HotActivitiesBean hotActivitiesBean) {
                //暂不需要 toast or dialog
            }
        });
        // Requested independently of the banner; the more-link is set even when the list itself
        // ends up hidden, and a failure shows nothing.
        messageModel.loadNewDynamicData(new PhoneKeyListener<NewDynamicBean>() {
            @Override
            public void onSuccess(NewDynamicBean newDynamicBean) {

                        //设置更多数据
                        if(!TextUtils.isEmpty(newDynamicBean.getMoreUrl())){
                            assistantGameView.showMoreDynamicUrl(newDynamicBean.getMoreUrl());
                        }
                        if(null == newDynamicBean.getData() || newDynamicBean.getData().isEmpty()){
                            assistantGameView.showNotShowDynamicView();
                        }else {
                            assistantGameView.showDynamicView(newDynamicBean.getData());
                        }
            }

            @Override
            public void onFail(NewDynamicBean hotActivitiesBean) {

            }
        });
        // Banner and news are fetched on every call, but the game-log switch only until a request
        // succeeds. Because gameLogSwitchIsLoad is set only in onSuccess, a failure is retried on
        // the next call, while a successful false is never asked again.
        if(gameLogSwitchIsLoad){
            return;
        }
        projectModel.loadGameLogSwitch(new PhoneKeyListener<GameLogSwitchBean>() {
            @Override
            public void onSuccess(GameLogSwitchBean gameLogSwitchBean) {
                gameLogSwitchIsLoad = true;
                if(gameLogSwitchBean.isGameLogIsShow()){
                    assistantGameView.showAssistanGameLog();
                }
            }

            @Override
            public void onFail(GameLogSwitchBean gameLogSwitchBean) {
            }
        });
    }


    /**
     * viewpager 滑动时候停止轮询
     */
    public void programViewPagerIsTouch() {
        // Cancels and drops both timer and task so the banner stops moving while the user drags;
        // with nothing running it does nothing.
        if(null != timer ){
            timer.cancel();
            timer = null;
        }
        if(null != timerTask){
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * 当viewpager滑动停止后开始轮询
     */

    public void programViewPagerIsUp() {
        startPollPicturePolling();
    }


    /**
     * 一直轮询viewpager
     */
    public void startPollPicturePolling() {
        // Cancelling first means repeated calls, from new data or a lifted finger, replace the
        // schedule rather than adding a second one.
        if(null != timer){
            timer.cancel();
            timer = null;
        }
        if (null != timerTask){
            LogUtil.i("timerTask : " + timerTask);
            timerTask.cancel();
            timerTask = null;
        }
        LogUtil.i(".....time.....");
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so the page change is posted to the UI
                // thread with the context.
                UIThreadUtil.runRunable(context, new Runnable() {
                    @Override
                    public void run() {
                        // Wraps after the last picture: with pollCount 3 the index goes 0, 1, 2,
                        // 0, one step per tick.
                        if (assistantGameView.getPollPicCurrentIndex() == pollCount - 1) {//到最后一张时回到第一张
                            assistantGameView.showPollPictureIndex(0);
                        } else {
                            assistantGameView.showPollPictureIndex(assistantGameView.getPollPicCurrentIndex() + 1);
                        }
                    }
                });
            }
        };
        // First move after 3000 ms and then every 3000 ms, until programViewPagerIsTouch or
        // programDestory cancels it.
        timer.schedule(timerTask, 3000L, 3000L);
    }

    /**
     * 销毁时停止轮询
     */
    public void programDestory() {
        // Stopping the banner timer is the only teardown here; it reuses the drag handler.
        programViewPagerIsTouch();
    }

    /**
     * 验证论坛的开关状态
     */
    public void personVerificationOpenStatus() {
        forumModel.loadForumOpenStatus(new PhoneKeyListener<ForumOpenStatusBean>() {
            @Override
            public void onSuccess(ForumOpenStatusBean forumOpenStatusBean) {
                // Here getData() is a boolean flag; when it is false the server's message is shown
                // instead of the forum entry.
                if (forumOpenStatusBean.getData()) {
                    assistantGameView.showStartToForumView();
                } else {
                    assistantGameView.showErrorText(forumOpenStatusBean.getErrorMessage());
                }
            }

            @Override
            public void onFail(ForumOpenStatusBean forumOpenStatusBean) {
                // 失败时无任何反应
            }
        });
    }

    /**
     * 加载道论坛地址
     */
    public void personDaoForum() {
        forumModel.loadDaoForumUrl(new PhoneKeyListener<ForumUrlBean>() {
            @Override
            public void onSuccess(ForumUrlBean forumUrlBean) {
                // An empty or null address and a failed request both fall back to the fixed forum
                // address, so either callback opens the forum page.
                if (TextUtils.isEmpty(forumUrlBean.getData())) {
                    assistantGameView.showStartToForumFragment("http://forum.vendor.example/apph5.html");
                } else {
                    assistantGameView.showStartToForumFragment(forumUrlBean.getData());
                }
            }

            @Override
            public void onFail(ForumUrlBean forumUrlBean) {
                assistantGameView.showStartToForumFragment("http://forum.vendor.example/apph5.html");
            }
        });
    }

    /**
     * 上传功能点击日志
     */
    public void personUploadClickLog() {
        // The click code is read from the view at the moment of the call.
        statsModel.loadUploadAppFunctionClickLog(assistantGameView.getClickViewCode());
    }

    /**
     * 上传错误日志
     */
    public void programUploadExptionLog(Exception e) {
        statsModel.uploadExptionLog(e);
    }

    /**
     * 保存统计时间
     */
    public void programSaveStatisticsTime() {
        statsModel.saveStatisticsTime();
    }

    /**
     * 清除统计时间
     */
    public void programDeleteStatisticsTime() {
        statsModel.cleanStatisticsTime();
    }

    /**
     * 上传条目点击日志
     */
    public void personItemViewClickLog(String clickType) {
        // Sends the click type with the view's current url and title plus both stored tokens; the
        // account token is null when no account exists.
        statsModel.loadClickUrlLog(clickType,assistantGameView.getClickUrl(),assistantGameView.getClickTitleName(),phoneModel.loadPhoneToken(),
                accountModel.loadAccountToken());
    }

}
