/*
 * Shows a forum page in a GyWebView inside a fragment with back navigation. The toolbar title and
 * page address come from the arguments under "ForumTitleKey" and "ForumClickUrl". onCreateView
 * runs initView, initToolbar and initData in that order, because initToolbar fills forumClickUrl
 * before initData loads it.
 */
package cn.mividor.phonekey.view.fragment.assistantgame.forum;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.view.widget.GyWebView;

public class ForumWebFragment extends BaseBackFragment {

    private View view;
    private String forumClickUrl;
    private GyWebView wbContent;

    public ForumWebFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_web_forum, container, false);
        initView();
        initToolbar();
        initData();
        return view;
    }
    private void initToolbar() {

        Bundle bundle = getArguments();
        // With no arguments the toolbar title is not set, and forumClickUrl is still null when
        // initData loads it.
        if (bundle == null) {
            return;
        }
        String title = bundle.getString("ForumTitleKey");
        forumClickUrl=bundle.getString("ForumClickUrl");
        setToolbarTitleAndButtonClick(title, view);

    }
    private void initData() {
        wbContent.setWebUrl(forumClickUrl);
        wbContent.loadWebUrl(view,"URL");
    }

    private void initView() {
        wbContent = (GyWebView) view.findViewById(R.id.web_content);
    }


    @Override
    public boolean onBackPressedSupport() {
        // Back first steps through the page's own web history and falls through to the default
        // handling only when there is nothing left to go back to; returning true marks the press
        // as consumed.
        if (wbContent.canGoBack()){
            wbContent.goBack();
        }else {
            return super.onBackPressedSupport();
        }
        return true;
    }
}
