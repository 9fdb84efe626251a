/*
 * Shows a single web page in its own activity, taking the address and toolbar title from the
 * launching intent's "url" and "title" extras, which NewsMainFragment fills in from the page's
 * bridge call.
 */
package cn.mividor.phonekey.business.newscenter;

import android.view.View;

import cn.mividor.phonekey.business.webview.BaseWebViewActivity;

public class NewsDetailActivity extends BaseWebViewActivity {
    @Override
    protected String getWebViewLoadUrl() {
        // getStringExtra gives null when the "url" extra is absent.
        return getIntent().getStringExtra("url");
    }

    @Override
    protected void initBarAndPresenter() {
        String title = getIntent().getStringExtra("title");
        getGyToolBar().setTitleAndColor(title);
        getGyToolBar().setRightTextVisiable(false);
        getGyToolBar().setClickLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBack();
            }
        });

        //webview初始化加载
        webView.getSettings().setUseWideViewPort(true);//按照网页pc页面宽度,自动调整
        webView.getSettings().setSupportZoom(true);//能缩放
        webView.getSettings().setLoadWithOverviewMode(true);//按照网页pc页面宽度,自动调整
    }

    @Override
    public void loadGmQuestion(String authToken) {

    }


    @Override
    protected void onBackPressedWithoutWebBack() {
        // Back presses that reach this hook simply close the detail page and return to the screen
        // that opened it.
        finish();
    }
}
