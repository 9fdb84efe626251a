/*
 * Hosts a web view under a titled toolbar that loads a fixed page, and lets the back key step
 * through the page history before the fragment itself is left.
 */
package cn.mividor.phonekey.view.fragment.assistantgame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.view.widget.GyWebView;

//游戏动态FRAGMENT
public class GameActivityFragment extends BaseBackFragment {
    private View view;
    private GyWebView wbContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        view = inflater.inflate(R.layout.fragment_gameactivity, container, false);
        initView();
        initToolbar();
        return view;
    }

    private void initToolbar() {
        setToolbarTitleAndButtonClick(context.getText(R.string.title_game_dynamic).toString(), view);
    }

    private void initView() {
        wbContent = (GyWebView) view.findViewById(R.id.wb_content);
        // The page address is fixed in code; loadWebUrl is given the root view and a literal
        // label.
        wbContent.setWebUrl("http://www.baidu.com/");
        wbContent.loadWebUrl(view, "URL");
    }

    @Override
    public boolean onBackPressedSupport() {
        // If the web view has history, one page is popped and true is returned so the fragment
        // stays. Only when there is no history does the base class handle the key, and its result
        // is returned.
        boolean handled = true;
        if (wbContent.canGoBack()) {
            wbContent.goBack();
        } else {
            handled = super.onBackPressedSupport();
        }
        return handled;
    }

}
