/*
 * Lists submitted questions and their progress. Each time the view is created, and whenever it
 * becomes visible, it asks SubmitQuestionScheduleQueryPresenter for the list, and the presenter
 * answers through showIsHasData or showScheduleQueryList. Tapping an item stores its code in
 * itemCode and then asks the presenter whether to navigate. If it does, showStartListDetailView
 * passes that code to the detail fragment under the "key" argument.
 */
package cn.mividor.phonekey.business.servercenter.Issuetrack;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.SubmitQuestionScheduleQueryBean;
import cn.mividor.phonekey.ui.adapter.SubmitQuestionScheduleQueryAdapter;
import cn.mividor.phonekey.ui.support.BaseBackFragment;

import java.util.List;

public class SubmitQuestionScheduleQueryFragment extends BaseBackFragment implements ISubmitQuestionScheduleQueryFragment {

    /**
     * Code of the last tapped item, written by the adapter click listener and read by
     * showStartListDetailView to build the detail fragment's arguments.
     */
    private int itemCode;
    private View view;


    /**
     * 初始化控件 无数据时显示
     */
    private RelativeLayout rlNoData;
    private ListView lvScheduleQuery;
    private SubmitQuestionScheduleQueryPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_submit_question_schedule_query, null);
        // initView must run before initData because it creates the presenter that initData calls.
        initView();
        initToolbar();
        initData();
        return view;
    }

    //改变或者添加toolbar样式
    private void initToolbar() {
        setToolbarTitleAndButtonClick(context.getText(R.string.title_workorders_schedule_query).toString(), view);
    }

    private void initView() {
        presenter = new SubmitQuestionScheduleQueryPresenter(this, context);
        rlNoData = (RelativeLayout) view.findViewById(R.id.rl_no_unlock);
        lvScheduleQuery = (ListView) view.findViewById(R.id.lv_acerunlock_card);
    }

    private void initData() {
        presenter.personScheduleQueryList();
    }

    @Override
    public void showIsHasData() {
        rlNoData.setVisibility(View.VISIBLE);
        lvScheduleQuery.setVisibility(View.GONE);
    }

    @Override
    public void showScheduleQueryList(List<SubmitQuestionScheduleQueryBean.DataEntity> list) {
        rlNoData.setVisibility(View.GONE);
        lvScheduleQuery.setVisibility(View.VISIBLE);
        // A new adapter is built for every list result and set on the ListView in place of the
        // previous one, so repeated loads show only the latest list.
        SubmitQuestionScheduleQueryAdapter scheduleQueryAdapter = new SubmitQuestionScheduleQueryAdapter(context, list,
                //查看详情监听
                new SubmitQuestionScheduleQueryAdapter.SubmitQuestionScheduleQueryClickListener() {
                    @Override
                    public void showDetailsClick(int code) {
                        // Set before personListDetail so the code is already stored if the
                        // presenter calls back into showStartListDetailView.
                        itemCode = code;
                        presenter.personListDetail();
                    }
                });
        lvScheduleQuery.setAdapter(scheduleQueryAdapter);
    }

    @Override
    public void showStartListDetailView() {
        //跳转详情信息页面
        SubmitQuestionScheduleQueryListDetailFragment submitQuestionScheduleQueryListDetailFragment = new SubmitQuestionScheduleQueryListDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key", itemCode);
        submitQuestionScheduleQueryListDetailFragment.setArguments(bundle);
        startForResult(submitQuestionScheduleQueryListDetailFragment, 27);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // setUserVisibleHint can arrive before onCreateView, while presenter is still null.
            // The check skips the load then, and the load in onCreateView covers that case.
            if (presenter != null) {
                initData();
            }
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        pop();
        return true;
    }

}
