/*
 * Lists help entries for a URL passed in the fragment's "data" argument. ServerHelperPresenter
 * loads the entries and answers through showHelperInfo or showErrorMessage. Both answers hide the
 * loading spinner. Tapping an entry opens SearchResultFragment with that entry's text. On error
 * the fragment pops itself off the back stack and shows a toast.
 */
package cn.mividor.phonekey.view.fragment.servercenter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.PlayerHelperInfo;
import cn.mividor.phonekey.presenter.ServerHelperPresenter;
import cn.mividor.phonekey.ui.adapter.ServerSearchAdapter;
import cn.mividor.phonekey.ui.listener.RecyelerItemClickListener;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.view.interfaces.IServerHelperView;
import cn.mividor.phonekey.view.widget.CycleLodingView;

import java.util.List;

/**
 * 描述:服务帮助信息列表页面
 */
public class ServerHelpFragment extends BaseBackFragment implements IServerHelperView {

    private RecyclerView recyclerView;
    private View view;
    private CycleLodingView loadingView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated against the container without attaching, so the root's layout params are
        // resolved but the container adds the view itself.
        view = inflater.inflate(R.layout.fragment_server_helper, container, false);
        // The title bar is set first; initView and initData then fill in the list and start
        // loading.
        initTitlebar();
        initView();
        initData();
        return view;
    }

    private void initView() {
        loadingView = (CycleLodingView) view.findViewById(R.id.cv_loging);
        recyclerView = (RecyclerView) view.findViewById(R.id.rlv_server_help_list);
        // A vertical LinearLayoutManager, set before any adapter arrives.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    private void initData() {
        // The caller must set arguments holding "data"; without arguments, bundle is null and
        // getString throws a NullPointerException.
        Bundle bundle = getArguments();
        String url = bundle.getString("data");
        LogUtil.i("data : " +url);
        // Loading starts as soon as the view is built, and the spinner stays up until one of the
        // two callbacks runs.
        new ServerHelperPresenter(context, this).programCheckHelperInfos(url);
    }

    private void initTitlebar() {
        setToolbarTitleAndButtonClick(context.getText(R.string.title_server_help_txt).toString(), view);
    }

    @Override
    public void showHelperInfo(List<PlayerHelperInfo> infos) {
        // Both callbacks hide the spinner, so it disappears whether loading succeeds or fails.
        loadingView.setVisibility(View.GONE);
        ServerSearchAdapter adapter = new ServerSearchAdapter(context, infos, new RecyelerItemClickListener() {
            @Override
            public void itemClickCallBack(Object object, int position) {
                SearchResultFragment fragment = new SearchResultFragment();
                Bundle bundle = new Bundle();
                // String.valueOf turns a null item into the text "null" rather than throwing.
                bundle.putString("content", String.valueOf(object));
                fragment.setArguments(bundle);
                // Request code 16 marks results coming back from this detail page.
                ServerHelpFragment.this.startForResult(fragment, 16);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showErrorMessage(String message) {
        loadingView.setVisibility(View.GONE);
        // Pops before the toast; the toast still shows because it uses the context, not this
        // fragment's view.
        pop();
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
