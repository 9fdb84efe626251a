/*
 * Shows a details page in a web view: it loads the URL passed in the "content" argument and titles
 * the toolbar from a string resource. Back presses step back through the web view's history and
 * leave the fragment only when there is no page to return to.
 */
package cn.mividor.phonekey.view.fragment.servercenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.view.widget.GyWebView;

public class SearchResultFragment extends BaseBackFragment {

    private View view;

    private GyWebView mWebView;


    public SearchResultFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_search_info, container, false);
        // initToolbar runs before initView assigns context, so it relies on the value context
        // already holds.
        initToolbar();
        initView();
        return view;
    }


    private void initView() {
        // Arguments must have been set, because getArguments() returns null otherwise and the next
        // line would fail.
        Bundle bundle = getArguments();
        String url = bundle.getString("content");
        this.context = getActivity();
        mWebView = (GyWebView) view.findViewById(R.id.wv_ranklist);
        mWebView.setWebUrl(url);
        mWebView.loadWebUrl(view, "DATA");
    }

    private void initToolbar() {
        String title = context.getText(R.string.title_search_details).toString();
        setToolbarTitleAndButtonClick(title, view);
    }

    @Override
    public boolean onBackPressedSupport() {

        // True means the back press was consumed by the web view; otherwise the base class
        // decides.
        boolean handled = true;
        if (mWebView.canGoBack()) {
            mWebView.goBack();// 返回前一个页面
        } else {
            handled = super.onBackPressedSupport();
        }

        return handled;
    }

}
