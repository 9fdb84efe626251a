/*
 * Shows a ranking web page in a GyWebView under a titled toolbar. Back presses move through the
 * page history before leaving the fragment.
 */
package cn.mividor.phonekey.view.fragment.assistantgame;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.view.widget.GyWebView;

public class PlayerRankListFragment extends BaseBackFragment {
    private GyWebView wbRankList;
    private View view;
    private Context context;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_ranklist, container, false);

        // initView sets context, which initToolbar reads, so this order is required.
        initView();
        initToolbar();

        return view;
    }

    private void initToolbar() {
        String title = context.getText(R.string.title_playerranlist).toString();
        setToolbarTitleAndButtonClick(title,view);
    }

    private void initView() {
        context = getActivity();
        wbRankList = view.findViewById(R.id.wv_ranklist);
        // The page address is fixed and loaded as soon as the view is built.
        wbRankList.setWebUrl("http://activity.example/wdrank/index");
        wbRankList.loadWebUrl(view, "URL");
    }


    @Override
    public boolean onBackPressedSupport() {
        // The back press is used up while the web view has earlier pages. Once the history is
        // empty, the base class handles it and the fragment can close.
        if (wbRankList.canGoBack()) {
            wbRankList.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }else {
            return super.onBackPressedSupport();
        }

    }

}
