/*
 * Shows help entries in a RecyclerView with a loading spinner until data arrives. The adapter is
 * attached first with no data. A SettingHelperPresenter then starts programCheckHelperInfos and
 * answers through showHelperInfo, which fills the list, or showEndProgress. Both callbacks hide
 * the spinner.
 */
package cn.mividor.phonekey.view.fragment.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.SettingHelperInfo;
import cn.mividor.phonekey.presenter.SettingHelperPresenter;
import cn.mividor.phonekey.ui.adapter.SettingHelperAdapter;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.view.interfaces.ISettingHelperView;
import cn.mividor.phonekey.view.widget.CycleLodingView;

import java.util.List;

/**
 * 帮助信息界面
 */
public class SettingHelperFragment extends BaseBackFragment implements ISettingHelperView {

    private View view;
    private RecyclerView mRlvHelperList; // 帮助列表
    private CycleLodingView logingView;
    private SettingHelperAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_setting_helper, null);
        initTitlebar();
        initView();
        // initData needs mRlvHelperList from initView, so the two calls must stay in this order.
        initData();
        return view;
    }

    private void initTitlebar() {
        setToolbarTitleAndButtonClick(context.getText(R.string.title_setting_help_txt_jump).toString(), view);
    }

    /**
     * 界面初始化相关
     */
    private void initView() {
        mRlvHelperList = view.findViewById(R.id.rlv_helper_list);
        mRlvHelperList.setLayoutManager(new LinearLayoutManager(context));
        logingView = (CycleLodingView) view.findViewById(R.id.loging);
    }

    private void initData() {
        // The adapter starts with null data, so the list stays empty until showHelperInfo supplies
        // entries.
        adapter = new SettingHelperAdapter(context, null, mRlvHelperList);
        mRlvHelperList.setAdapter(adapter);
        // The presenter is not kept in a field; this call is the only request this fragment makes.
        new SettingHelperPresenter(context, this).programCheckHelperInfos();
    }

    @Override
    public void showHelperInfo(List<SettingHelperInfo> settingHelperInfos) {
        logingView.setVisibility(View.GONE);
        // The whole list is replaced and redrawn at once, rather than updated item by item.
        adapter.setData(settingHelperInfos);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEndProgress() {
        // Stops the spinner when loading ends; whatever the list already shows is left unchanged.
        logingView.setVisibility(View.GONE);
    }
}
