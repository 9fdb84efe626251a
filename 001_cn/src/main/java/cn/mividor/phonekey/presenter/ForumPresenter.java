/*
 * Presenter for the forum screen that loads tab-list and carousel-image data through ForumModel
 * and hands the results to the view, showing the no-network view when a load fails. Once image
 * data arrives, it records how many images there are and starts a Timer that posts a step to the
 * UI thread every three seconds. Each step advances the carousel and wraps from the last image
 * back to the first. programDestory stops the timer when the screen is left.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;

import cn.mividor.phonekey.bean.netresponsebean.ForumScrollImageBean;
import cn.mividor.phonekey.bean.netresponsebean.TabListBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.ForumModel;
import cn.mividor.phonekey.model.StatsModel;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.fragment.assistantgame.forum.ForumActivity;
import cn.mividor.phonekey.view.interfaces.IForumActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 论坛
 */

public class ForumPresenter  extends BasePresenter {
    private IForumActivity forumActivity;
    /**
     * 轮询图的数量
     */
    private int pollCount = 0 ;

    private Timer timer;

    private ForumModel forumModel;

    private StatsModel statsModel;

    public ForumPresenter(ForumActivity forumActivity, Context context) {
        super(context);
        this.forumActivity = forumActivity ;
        forumModel = new ForumModel(context);
        statsModel = new StatsModel(context);
    }

    /**
     * 请求tab板块布局数据
     */
    public void programTabList(){
        forumModel.loadTabList(new PhoneKeyListener<TabListBean>() {

            @Override
            public void onSuccess(TabListBean bean) {
                forumActivity.showSavePagetIndexTag(bean.getData());
                // The view gets the raw tab list first, then the id and name arrays built from the
                // same list.
                formatTabCode(bean);
            }

            @Override
            public void onFail(TabListBean bean) {
                forumActivity.showNoNetView();
            }
        });
    }


    /**
     * 请求轮询图的数据
     */
    public void programInitData() {
        forumModel.loadForumScrollImage(new PhoneKeyListener<ForumScrollImageBean>() {

            public void onSuccess(ForumScrollImageBean bean) {
                forumActivity.showPollPictureData(bean.getData());
                //轮询图数量
                pollCount = bean.getData() == null ? 0 : bean.getData().size() ;
                startPollPicturePolling() ;
            }

            @Override
            public void onFail(ForumScrollImageBean bean) {
                forumActivity.showNoNetView();
            }
        });
    }

    /**
     * 开启轮询图
     * 轮询的周期为三秒
     */
    public void startPollPicturePolling(){
        // A cancelled Timer cannot be reused, so any earlier timer and task are discarded before
        // fresh ones are made; this keeps repeated loads from running two carousels at once.
        if(timer != null) {
            timer.cancel() ;
            timer = null ;
        }

        if(timerTask != null) {
            timerTask.cancel() ;
            timerTask = null ;
        }

        timer = new Timer() ;
        timerTask = new PollTimerTask() ;
        // The first advance fires 3000 ms after starting, then every 3000 ms after that.
        timer.schedule(timerTask ,3000 , 3000);
    }

    /**
     * 销毁轮询图的Timer保证退出界面界面不会调用到相关的方法
     */
    public void programDestory(){
        if(timer != null) {
            timer.cancel() ;
            timer = null ;
        }

        if(timerTask != null) {
            timerTask.cancel() ;
            timerTask = null ;
        }
    }

    /**
     * Shared by startPollPicturePolling and programDestory, so either one can cancel the task
     * currently scheduled.
     */
    TimerTask timerTask ;
    /**
     * 轮询图的任务
     */
    class PollTimerTask extends TimerTask{

        @Override
        public void run() {
            // The Timer runs on its own background thread, so the view change is handed to the UI
            // thread instead of being made here.
            UIThreadUtil.runRunable(context , new PollRunnable()) ;
        }
    }

    /**
     * 轮询图轮询的事情
     */
    class PollRunnable implements Runnable{
        @Override
        public void run() {
            //最后一张时回到第一张
            if(forumActivity.getPollPicCurrentIndex() == pollCount - 1) {
                forumActivity.showPollPictureIndex(0);
            }else {
                //跳到下一张
                forumActivity.showPollPictureIndex(forumActivity.getPollPicCurrentIndex() + 1);
            }
        }
    }

    /**
     * 将id和tabName分别形成一个数组交给界面显示
     */
    private void formatTabCode(TabListBean bean){
        // The two arrays stay parallel, so position i holds the id and the name of the same tab.
        String[] mTabCodes = new String[bean.getData().size()] ;
        String[] mTabStrings = new String[bean.getData().size()] ;
        for(int i =0 ; i<bean.getData().size() ; i ++){
            mTabCodes[i] = bean.getData().get(i).getId() ;
            mTabStrings[i] = bean.getData().get(i).getTabName() ;
        }
        forumActivity.showTabListData(mTabCodes , mTabStrings);
    }

    /**
     * 调用Model层保存当前的页面索引状态
     */
    public void programSaveCurrentPagerIndex(String indexStatus) {
        forumModel.saveCurrentPagetIndex(indexStatus , "1");
    }

    public void programUploadExptionLog(Exception e) {
        statsModel.uploadExptionLog(e) ;
    }
}
