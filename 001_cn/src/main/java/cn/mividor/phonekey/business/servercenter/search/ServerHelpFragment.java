/*
 * Lists help entries for the keyword it receives under the "data" argument from
 * SearchPagerFragment. initData hands that keyword to a ServerHelperPresenter, which calls back
 * either showHelperInfo or showErrorMessage. A successful result hides the loading view and fills
 * the RecyclerView. Tapping an entry opens SearchResultFragment with request code 16. Any error
 * closes this page and returns to the search page.
 */
package cn.mividor.phonekey.business.servercenter.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.PlayerHelperInfo;
import cn.mividor.phonekey.ui.adapter.ServerSearchAdapter;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.view.widget.CycleLodingView;

import java.util.List;

/**
 * 游戏内的帮助信息的界面
 */
public class ServerHelpFragment extends BaseBackFragment implements IServerHelperView {
    private View view;
    private RecyclerView recyclerView;
    /**
     * Shown until the presenter answers, then hidden by either callback.
     */
    private CycleLodingView loadingView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_server_helper, container, false);
        // 初始化标题栏
        initTitleBar();
        //初始化组件
        initView();
        //初始化数据
        initData();
        return view;
    }

    private void initView() {
        loadingView = (CycleLodingView) view.findViewById(R.id.cv_loading);
        recyclerView = (RecyclerView) view.findViewById(R.id.rlv_server_help_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    private void initData() {
            Bundle bundle = getArguments();
            // Without arguments no request is made, and the loading view stays visible.
            if(bundle != null){
                String keyword = bundle.getString("data");
                ServerHelperPresenter serverHelperPresenter = new ServerHelperPresenter(context, this);
                // 网络请求获取游戏中帮助信息
                serverHelperPresenter.programCheckHelperInfo(keyword);
            }
    }

    /**
     * 设置该Fragment标题栏的内容
     */
    private void initTitleBar() {
        setToolbarTitleAndButtonClick(context.getText(R.string.title_server_help_txt).toString(), view);
    }
    /**
     * 接口方法，实现展示帮助信息列表
     */
    @Override
    public void showHelperInfo(List<PlayerHelperInfo> list) {
        loadingView.setVisibility(View.GONE);
        // A new adapter is built on every call, replacing the previous list.
        ServerSearchAdapter serverSearchAdapter = new ServerSearchAdapter(context, list, (content, position) -> {
            SearchResultFragment searchResultFragment = new SearchResultFragment();
            Bundle data = new Bundle();
            // String.valueOf turns the clicked content into the text that SearchResultFragment
            // reads as its URL, and a null value becomes "null".
            data.putString("content", String.valueOf(content));
            searchResultFragment.setArguments(data);
            startForResult(searchResultFragment, 16);
        });
        recyclerView.setAdapter(serverSearchAdapter);

    }

    @Override
    public void showErrorMessage(String message) {
        loadingView.setVisibility(View.GONE);
        // Popping the page returns to the search page, and the toast then explains why.
        pop();
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
