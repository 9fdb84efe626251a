/*
 * Shows the list of submitted questions and their progress, loaded by
 * SubmitQuestionScheduleQueryPresenter. The presenter answers through showIsHasData when there is
 * nothing to show or showScheduleQueryList with the rows. Tapping a row stores its item code and
 * asks the presenter for details, which calls back showStartListDetailView to open the detail
 * fragment. The list reloads each time the page becomes visible. Both the toolbar button and the
 * back key return to FragmentContentMain.
 */
package cn.mividor.phonekey.view.fragment.servercenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.SubmitQuestionScheduleQueryBean;
import cn.mividor.phonekey.context.PhoneDialogListener;
import cn.mividor.phonekey.presenter.SubmitQuestionScheduleQueryPresenter;
import cn.mividor.phonekey.ui.adapter.SubmitQuestionScheduleQueryAdapter;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.view.fragment.FragmentContentMain;
import cn.mividor.phonekey.view.interfaces.ISubmitQuestionScheduleQueryFragment;

import java.util.List;

/**
 * 描述：提交问题进度
 */

public class SubmitQuestionScheduleQueryFragment extends BaseBackFragment implements ISubmitQuestionScheduleQueryFragment {

    private View view;//View
    private SubmitQuestionScheduleQueryPresenter presenter;//逻辑层
    private RelativeLayout rlNoData;//无数据布局
    private ListView lvScheduleQuery;//查询列表
    /**
     * Written by the row click callback and read later in showStartListDetailView, so it holds the
     * most recently tapped item.
     */
    private int itemCode;//条目ID

    public SubmitQuestionScheduleQueryFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_submit_question_schedule_query, null);
        // initView must run first because initData uses the presenter it creates.
        initView();
        initToolbar();
        initData();
        return view;
    }

    private void initToolbar() {
        String title = context.getText(R.string.title_workorders_schedule_query).toString();
        setToolbarTitleAndButtonClick(title, view, new PhoneDialogListener() {

            // Leaves via popTo to FragmentContentMain, the same target the back key uses.
            @Override
            public void onSuccess(Object o) {
                //按钮点击
                popTo(FragmentContentMain.class,false);
            }

        });
    }

    /**
     * 获取控件
     */
    private void initView() {
        presenter = new SubmitQuestionScheduleQueryPresenter(this, context);
        rlNoData =  (RelativeLayout) view.findViewById(R.id.rl_no_unlock);
        lvScheduleQuery = (ListView) view.findViewById(R.id.lv_acerunlock_card);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        presenter.personScheduleQueryList();
    }

    /**
     * 无数据提示
     */
    @Override
    public void showIsHasData() {
        // Empty state: the placeholder is shown and the list hidden; showScheduleQueryList swaps
        // these back.
        rlNoData.setVisibility(View.VISIBLE);
        lvScheduleQuery.setVisibility(View.GONE);
    }

    /**
     * 显示列表
     *
     * @param data 展示数据
     */
    @Override
    public void showScheduleQueryList(List<SubmitQuestionScheduleQueryBean.DataEntity> data) {
        rlNoData.setVisibility(View.GONE);
        lvScheduleQuery.setVisibility(View.VISIBLE);
        // A new adapter is built for every delivered list, so each reload replaces the rows.
        SubmitQuestionScheduleQueryAdapter adapter = new SubmitQuestionScheduleQueryAdapter(
                context, data, new SubmitQuestionScheduleQueryAdapter.SubmitQuestionScheduleQueryClickListener() {

            @Override
            public void showDetailsClick(int itemCode) {
                // Stored before the presenter call because the presenter's callback,
                // showStartListDetailView, reads this field.
                SubmitQuestionScheduleQueryFragment.this.itemCode = itemCode;
                presenter.personListDetail();
            }
        });
        lvScheduleQuery.setAdapter(adapter);
    }

    /**
     * 跳转详情界面
     */
    @Override
    public void showStartListDetailView() {
        SubmitQuestionScheduleQueryListDetailFragment detailFragment = new SubmitQuestionScheduleQueryListDetailFragment();
        Bundle bundle = new Bundle();
        // The detail fragment receives the tapped item's code under "key" and is started with
        // request code 27.
        bundle.putInt("key",itemCode);
        detailFragment.setArguments(bundle);
        startForResult(detailFragment,27);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser)
            return;
        // The visibility hint can arrive before onCreateView has built the presenter, so the
        // refresh is skipped until then.
        if (presenter == null)
            return;
        //可见时刷新列表
        initData();
    }

    /**
     * 返回键监听
     *
     * @return 是否拦截
     */
    @Override
    public boolean onBackPressedSupport() {
        popTo(FragmentContentMain.class,false);
        // Returning true consumes the back press, so the default single-page pop does not also
        // run.
        return true;
    }
}
