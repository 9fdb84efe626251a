/*
 * Shows a game role's purchase, activity and death logs for one of seven recent days, switched by
 * three tabs (purchase 0, activity 1, death 2) and seven date cells. onCreateView builds the views
 * and asks a GameLogPresenter to initialise dates. Results come back through the IGameLogView
 * callbacks: showDateList reads the fragment arguments, labels the date cells and starts the first
 * load, and the show methods swap which panel is visible. Tab and date clicks update the shared
 * selection state, then changeData requests the log for the current tab and date. The seventh cell
 * cannot be chosen on the activity tab, so tab switches move the selection off it and back,
 * tracked by isChangeSelectDate.
 */
package cn.mividor.phonekey.view.fragment.assistantgame.gamelog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.DateAndWeekBean;
import cn.mividor.phonekey.bean.GameActiveLogInfoBean;
import cn.mividor.phonekey.bean.GameBuyLogInfoBean;
import cn.mividor.phonekey.bean.GameDeadLogInfoBean;
import cn.mividor.phonekey.context.PhoneDialogListener;
import cn.mividor.phonekey.presenter.GameLogPresenter;
import cn.mividor.phonekey.ui.adapter.GameLogForActiveLogDetailAdapter;
import cn.mividor.phonekey.ui.adapter.GameLogForActiveLogGenAdapter;
import cn.mividor.phonekey.ui.adapter.GameLogForBuyLogAdapter;
import cn.mividor.phonekey.ui.adapter.GameLogForDeadLogAdapter;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.util.project.DataTimeUtil;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.RHelper;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.fragment.FragmentContentMain;
import cn.mividor.phonekey.view.interfaces.IGameLogView;

import java.util.List;

public class GameLogFragment extends BaseBackFragment implements View.OnClickListener, IGameLogView {
    private GameLogPresenter presenter;
    private View view;
    private TextView tvGameActive, tvBugLog, tvDeadLog,tvBuyLogAllMoney,tvDeadAllCount;
    private View tabGameActive, tabDeadLog, tabBuyLog;
    private LinearLayout llGameActiveOverViewView,llGameActiveDetailView,llNoDataView,llDeadLogView,llBuyLogView, llGameActiveView;
    private RelativeLayout rlEndDate;
    private RecyclerView rvGameLogGenList,rvGameLogDetailList,rvDeadList,rvBuyLogList;
    /**
     * One-based date cell index, 1 to 7, matching the rl_game_log_bg and txt_title ids. It starts
     * at 7, the cell the code's own comments call today, and changeData reads dateAndWeekBeans at
     * this index minus one.
     */
    private int currentSelectDayAndWeekIndex = 7;
    private int currentTabIndex = 0;//默认第一个（消费记录0、存活记录1、死亡记录2）
    private GameLogForActiveLogGenAdapter gameLogForActiveLogGenAdapter;
    private GameLogForActiveLogDetailAdapter gameLogForActiveLogDetailAdapter;
    private GameLogForDeadLogAdapter deadLogAdapter;
    private GameLogForBuyLogAdapter buyLogAdapter;
    private List<DateAndWeekBean> dateAndWeekBeans;
    /**
     * Set only when entering the activity tab moved the selection from cell 7 to cell 6. While
     * set, leaving that tab restores cell 7. Picking a date on the activity tab clears it.
     */
    private boolean isChangeSelectDate;
    /**
     * These four values are read from the fragment arguments in showDateList and passed unchanged
     * to every presenter log request.
     */
    private String accountSelectToken;
    private int serverId;
    private String roleId,serverName;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_gamelog, container, false);
        initView();
        initToolbar();
        // The presenter is created after initView, so any callback it makes already finds the
        // panels and lists bound.
        presenter = new GameLogPresenter(context,this);
        presenter.programDateInit();
        return view;
    }

    private void initToolbar() {
        setToolbarTitleAndButtonClick(context.getText(R.string.title_gamelog_title).toString(), view, new PhoneDialogListener() {
            @Override
            public void onSuccess(Object object) {
                // The toolbar's back action pops straight to FragmentContentMain, the same as the
                // system back key in onBackPressedSupport.
                popTo(FragmentContentMain.class, false);
            }
        });
    }

    private void initView() {
        view.findViewById(R.id.rl_game_log_bg1).setOnClickListener(this);
        view.findViewById(R.id.rl_game_log_bg2).setOnClickListener(this);
        view.findViewById(R.id.rl_game_log_bg3).setOnClickListener(this);
        view.findViewById(R.id.rl_game_log_bg4).setOnClickListener(this);
        view.findViewById(R.id.rl_game_log_bg5).setOnClickListener(this);
        view.findViewById(R.id.rl_game_log_bg6).setOnClickListener(this);
        // The seventh date cell is kept in a field because the activity tab greys it out and the
        // other tabs reset it.
        rlEndDate = (RelativeLayout) view.findViewById(R.id.rl_game_log_bg7);
        rlEndDate.setOnClickListener(this);
        view.findViewById(R.id.ll_game_active_tab).setOnClickListener(this);
        view.findViewById(R.id.ll_buy_log_tab).setOnClickListener(this);
        view.findViewById(R.id.ll_dead_log_tab).setOnClickListener(this);
        tvGameActive = (TextView) view.findViewById(R.id.tv_game_active);
        tvBugLog = (TextView) view.findViewById(R.id.tv_buy_log);
        tvDeadLog = (TextView) view.findViewById(R.id.tv_dead_log);
        tabGameActive = view.findViewById(R.id.tab_select_game_active);
        tabDeadLog = view.findViewById(R.id.tab_select_dead_log);
        tabBuyLog = view.findViewById(R.id.tab_select_buy_log);

        llNoDataView=view.findViewById(R.id.ll_no_data_view);
        llGameActiveView=view.findViewById(R.id.ll_game_active_view);
        llBuyLogView=view.findViewById(R.id.ll_buy_log_view);
        tvBuyLogAllMoney=view.findViewById(R.id.tv_buy_log_all_money);
        llDeadLogView=view.findViewById(R.id.ll_dead_log_view);
        tvDeadAllCount=view.findViewById(R.id.tv_dead_log_all_count);

        rvDeadList=view.findViewById(R.id.rv_dead_log_list);
        // Each list gets its layout manager once here. Later data calls only replace the adapter.
        rvDeadList.setLayoutManager(new LinearLayoutManager(context));
        rvBuyLogList=view.findViewById(R.id.rv_buy_log_list);
        rvBuyLogList.setLayoutManager(new LinearLayoutManager(context));

        rvGameLogGenList=view.findViewById(R.id.rv_game_log_gen_list);
        rvGameLogGenList.setLayoutManager(new LinearLayoutManager(context));
        rvGameLogDetailList=view.findViewById(R.id.rv_game_log_detail_list);
        rvGameLogDetailList.setLayoutManager(new LinearLayoutManager(context));
        llGameActiveOverViewView=view.findViewById(R.id.ll_game_active_overview_view);
        llGameActiveDetailView=view.findViewById(R.id.ll_game_active_detail_view);
    }

    @Override
    public void showDateList(Long currentTimeFromServer) {
        // getArguments is expected to be non-null with these keys. Missing keys yield null or 0,
        // which are then sent to the presenter as they are.
        accountSelectToken=getArguments().getString("accountSelectedToken");
        serverId=getArguments().getInt("serverId");
        roleId=getArguments().getString("roleId");
        serverName=getArguments().getString("serverName");
        // The loop below reads entries 0 to 6, so this list must hold at least seven entries. Cell
        // i shows entry i-1, so cell 7 shows entry 6.
        dateAndWeekBeans= DataTimeUtil.getDateAndWeekInfo(currentTimeFromServer);//获取最近7天的日期
        //之后update界面
        for (int i = 1; i < 8; i++) {
            // The ids are resolved by name at runtime, for example i = 3 gives txt_title_week3 and
            // txt_title_date3.
            TextView txtTitleWeek=view.findViewById(RHelper.getIdResIDByName(context, "txt_title_week"+i));
            txtTitleWeek.setText(dateAndWeekBeans.get(i-1).getWeek());
            TextView txtTitleDate=view.findViewById(RHelper.getIdResIDByName(context, "txt_title_date"+i));
            txtTitleDate.setText(dateAndWeekBeans.get(i-1).getDate());
        }
        // First data load. Before this point dateAndWeekBeans is null, and changeData does
        // nothing.
        changeData();
    }

    @Override
    public void showBuyLogView(GameBuyLogInfoBean body) {
        llNoDataView.setVisibility(View.GONE);
        llGameActiveView.setVisibility(View.GONE);
        llDeadLogView.setVisibility(View.GONE);
        llBuyLogView.setVisibility(View.VISIBLE);
        tvBuyLogAllMoney.setText("总计花费元宝:"+body.getData().getSum()+"金元宝");
        // A new adapter is built on every result, replacing the previous list instead of updating
        // it.
        buyLogAdapter=new GameLogForBuyLogAdapter(context,body.getData().getList());
        rvBuyLogList.setAdapter(buyLogAdapter);
    }

    @Override
    public void showDeadLogView(GameDeadLogInfoBean body) {
        llNoDataView.setVisibility(View.GONE);
        llBuyLogView.setVisibility(View.GONE);
        llGameActiveView.setVisibility(View.GONE);
        llDeadLogView.setVisibility(View.VISIBLE);
        // Shows the death count, the sum field of the result.
        tvDeadAllCount.setText("死亡次数："+body.getData().getSum());
        deadLogAdapter=new GameLogForDeadLogAdapter(context,body.getData().getList());
        rvDeadList.setAdapter(deadLogAdapter);
    }

    @Override
    public void showGameActiveLogView(GameActiveLogInfoBean body) {
        llNoDataView.setVisibility(View.GONE);
        llDeadLogView.setVisibility(View.GONE);
        llBuyLogView.setVisibility(View.GONE);
        // Only switches panels. The overview and detail sub-panels are toggled separately by the
        // show and hide Gen methods.
        llGameActiveView.setVisibility(View.VISIBLE);

    }

    @Override
    public void showGenDetailView(List<GameActiveLogInfoBean.GenDetailList> list) {
        // Makes the detail sub-panel visible and fills it with a new adapter over the given list.
        llGameActiveDetailView.setVisibility(View.VISIBLE);
        gameLogForActiveLogDetailAdapter=new GameLogForActiveLogDetailAdapter(context,list);
        rvGameLogDetailList.setAdapter(gameLogForActiveLogDetailAdapter);
    }

    @Override
    public void showGenOverViewView(List<GameActiveLogInfoBean.GenList> list) {
        llGameActiveOverViewView.setVisibility(View.VISIBLE);
        gameLogForActiveLogGenAdapter=new GameLogForActiveLogGenAdapter(context,list);
        rvGameLogGenList.setAdapter(gameLogForActiveLogGenAdapter);
    }

    @Override
    public void hideGenDetailView() {
        llGameActiveDetailView.setVisibility(View.GONE);
    }

    @Override
    public void hideGenOverViewView() {
        llGameActiveOverViewView.setVisibility(View.GONE);
    }

    @Override
    public void showNoDataView() {
        // Hides all three log panels, so no result from an earlier tab stays on screen.
        llNoDataView.setVisibility(View.VISIBLE);
        llGameActiveView.setVisibility(View.GONE);
        llBuyLogView.setVisibility(View.GONE);
        llDeadLogView.setVisibility(View.GONE);
    }

    @Override
    public void showToastMsg(String msg) {
        UIThreadUtil.showToast(context,msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_buy_log_tab:
                changeSelecteTab(0);
                break;
            case R.id.ll_game_active_tab:
                changeSelecteTab(1);
                break;
            case R.id.ll_dead_log_tab:
                changeSelecteTab(2);
                break;
            case R.id.rl_game_log_bg1:
                // Date clicks pass false so the chosen date is loaded at once. Tab switches call
                // with true and load once at their end.
                changeSelectDateAndWeek(1,false);
                break;
            case R.id.rl_game_log_bg2:
                changeSelectDateAndWeek(2,false);
                break;
            case R.id.rl_game_log_bg3:
                changeSelectDateAndWeek(3,false);
                break;
            case R.id.rl_game_log_bg4:
                changeSelectDateAndWeek(4,false);
                break;
            case R.id.rl_game_log_bg5:
                changeSelectDateAndWeek(5,false);
                break;
            case R.id.rl_game_log_bg6:
                changeSelectDateAndWeek(6,false);
                break;
            case R.id.rl_game_log_bg7:
                changeSelectDateAndWeek(7,false);
                break;
        }
    }

    /**
     * 改变选中的日期id
     *
     * @param newSelectDayAndWeekIndex    新的位置
     * @param fromChangeGChancel 是否来自切换tab，为true时不刷新数据
     */
    public void changeSelectDateAndWeek(int newSelectDayAndWeekIndex,boolean fromChangeGChancel) {
        // Re-clicking the selected cell neither redraws nor reloads. The activity tab also rejects
        // cell 7, so it is refused there.
        if(currentSelectDayAndWeekIndex==newSelectDayAndWeekIndex){//选择同一个日期不做处理
            return;
        }else if (currentTabIndex==1&&newSelectDayAndWeekIndex==7){//当前选中的是存活记录，选中日期是不能选择今天
            return;
        }
        // Choosing any date on the activity tab drops the pending restore. Example: enter the
        // activity tab from 7, which moves to 6, then pick 4. Leaving the tab keeps 4 and does not
        // return to 7.
        if(currentTabIndex==1){//存活记录下重新选择了日期，切换tab时不再恢复到今天
            isChangeSelectDate=false;
        }
        // The new cell gets the circle background and the previous cell goes white, so exactly one
        // cell stays highlighted.
        view.findViewById(RHelper.getIdResIDByName(context, "rl_game_log_bg"+newSelectDayAndWeekIndex)).
                setBackgroundDrawable(getResources().getDrawable(R.drawable.game_log_circle_date_bg));
        view.findViewById(RHelper.getIdResIDByName(context, "rl_game_log_bg"+currentSelectDayAndWeekIndex)).
                setBackgroundColor(Color.WHITE);
        currentSelectDayAndWeekIndex=newSelectDayAndWeekIndex;
        if(!fromChangeGChancel) {
            changeData();
        }
    }

    /**
     * 改变选中tabl
     * @param newTabIndex
     */
    public void changeSelecteTab(int newTabIndex){
        // Reselecting the current tab returns before any recolouring or reload.
        LogUtil.e("切换tab "+newTabIndex+".....当前index="+currentTabIndex);
        if(currentTabIndex==newTabIndex){
            return;
        }
        if (newTabIndex==0) {
            tvBugLog.setTextColor(getResources().getColor(R.color.game_log_select_tab));
            tabBuyLog.setBackgroundColor(getResources().getColor(R.color.game_log_select_tab));
            tvGameActive.setTextColor(getResources().getColor(R.color.game_log_no_select_tab_txt));
            tabGameActive.setBackgroundColor(getResources().getColor(R.color.white));
            tvDeadLog.setTextColor(getResources().getColor(R.color.game_log_no_select_tab_txt));
            tabDeadLog.setBackgroundColor(getResources().getColor(R.color.white));
            // Leaving the activity tab removes the grey look from cell 7. Any restore below then
            // draws the circle over this white.
            if(currentTabIndex==1) {
                rlEndDate.setBackgroundColor(Color.WHITE);
            }
            // The tab index must change before the restore call. Otherwise changeSelectDateAndWeek
            // would still see tab 1 and reject index 7.
            currentTabIndex=newTabIndex;
            if(isChangeSelectDate){//进入存活记录时日期从今天移开过，恢复选中今天
                changeSelectDateAndWeek(7,true);
                isChangeSelectDate=false;
            }
        } else if(newTabIndex==1) {
            tvGameActive.setTextColor(getResources().getColor(R.color.game_log_select_tab));
            tabGameActive.setBackgroundColor(getResources().getColor(R.color.game_log_select_tab));
            tvBugLog.setTextColor(getResources().getColor(R.color.game_log_no_select_tab_txt));
            tabBuyLog.setBackgroundColor(getResources().getColor(R.color.white));
            tvDeadLog.setTextColor(getResources().getColor(R.color.game_log_no_select_tab_txt));
            tabDeadLog.setBackgroundColor(getResources().getColor(R.color.white));

            // The index is set to 1 before the move to 6. That call clears isChangeSelectDate, so
            // the flag is set to true only after it returns.
            currentTabIndex=newTabIndex;
            if(currentSelectDayAndWeekIndex==7) {
                changeSelectDateAndWeek(6,true);
                isChangeSelectDate=true;
            }
            // Applied after any move off cell 7, so cell 7 ends up greyed as not selectable on
            // this tab.
            rlEndDate.setBackgroundDrawable(getResources().getDrawable(R.drawable.game_log_circle_date_gray_bg));
        } else if(newTabIndex==2) {
            tvDeadLog.setTextColor(getResources().getColor(R.color.game_log_select_tab));
            tabDeadLog.setBackgroundColor(getResources().getColor(R.color.game_log_select_tab));
            tvBugLog.setTextColor(getResources().getColor(R.color.game_log_no_select_tab_txt));
            tabBuyLog.setBackgroundColor(getResources().getColor(R.color.white));
            tvGameActive.setTextColor(getResources().getColor(R.color.game_log_no_select_tab_txt));
            tabGameActive.setBackgroundColor(getResources().getColor(R.color.white));
            if(currentTabIndex==1) {
                rlEndDate.setBackgroundColor(Color.WHITE);
            }
            currentTabIndex=newTabIndex;
            if(isChangeSelectDate){//进入存活记录时日期从今天移开过，恢复选中今天
                changeSelectDateAndWeek(7,true);
                isChangeSelectDate=false;
            }
        }
        // Every real tab change reloads once, using the date as adjusted above.
        changeData();
    }

    @Override
    public boolean onBackPressedSupport() {
        popTo(FragmentContentMain.class, false);
        // Returning true marks back as handled after popping to the main content fragment.
        return true;
    }

    /**
     * 切换相应的数据进行显示，当前类型的日期需要变化
     */
    private void changeData( ){
        // Guards against tab clicks arriving before showDateList has built the dates. The tab
        // still changes, but nothing is requested.
        if(dateAndWeekBeans==null){
            return;
        }
        if(currentTabIndex==0) {//消费记录
            // Example: tab 0 with cell 3 selected requests purchases for dateAndWeekBeans entry 2,
            // using its date string, not the displayed label.
            presenter.programGetBuyLog(roleId,serverId,dateAndWeekBeans.get(currentSelectDayAndWeekIndex - 1).getDateStr(),accountSelectToken,serverName);
        }else if(currentTabIndex==1){//存活记录
            presenter.programGetGameActiveLog(roleId,serverId,dateAndWeekBeans.get(currentSelectDayAndWeekIndex - 1).getDateStr(),accountSelectToken,serverName);
        }else if(currentTabIndex==2){//死亡记录
            presenter.programGetDeadLog(roleId,serverId,dateAndWeekBeans.get(currentSelectDayAndWeekIndex - 1).getDateStr(),accountSelectToken,serverName);
        }
    }
}
