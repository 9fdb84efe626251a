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
    private GyWebView wbContent1;
    private View view;
    private Context context;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_ranklist, container, false);

        initView();
        initToolbar();

        return view;
    }

    private void initToolbar() {
        String title = context.getText(R.string.title_playerranlist).toString();
        setToolbarTitleAndButtonClick(title,view);
    }

    private void initView() {
        // Context is set here, so initView must run before initToolbar reads it.
        context = getActivity();
        wbContent1 = view.findViewById(R.id.wv_ranklist);
        wbContent1.setWebUrl("http://activity.example/wdrank/index");
        wbContent1.loadWebUrl(view, "URL");
    }


    @Override
    public boolean onBackPressedSupport() {
        // Back steps through the web history first. Only when there is no earlier page does the
        // fragment handle back itself.
        if (wbContent1.canGoBack()) {
            wbContent1.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }else {
            return super.onBackPressedSupport();
        }

    }

}
