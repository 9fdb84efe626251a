/*
 * Hosts a ViewPager whose pages come from AcerLockViewPagerAdapter, with tab headers bound to it
 * and a toolbar title set through BaseBackFragment. onCreateView inflates the layout, then runs
 * initView, initToolbar and initData in that order, because the latter two use the context and
 * views that initView stores.
 */
package cn.mividor.phonekey.view.fragment.assistantgame;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.ui.adapter.AcerLockViewPagerAdapter;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.widget.MyTabView;

/**
 * 文刀游戏
 */

public class WenDaoAcerLockFragment extends BaseBackFragment {
    private Context context;
    private MyTabView tabs;
    private ViewPager viewPager;
    private View view;

    public WenDaoAcerLockFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_wendao_acerlock, null);
        initView();
        initToolbar();
        initData();
        return view;
    }

    private void initToolbar() {
        // context is assigned in initView, so this must run after initView.
        setToolbarTitleAndButtonClick(context
                .getText(R.string.title_wendao_acerlock).toString(), view);
    }

    private void initView() {
        context=getActivity();
        tabs = (MyTabView) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
    }

    private void initData() {
        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        viewPager.setAdapter(new AcerLockViewPagerAdapter(getChildFragmentManager(),context));
        tabs.setupWithViewPager(viewPager);
        // Posting delays the indicator setup until the tabs have been laid out.
        tabs.post(new Runnable() {
            @Override
            public void run() {
                UIThreadUtil.setIndicator(tabs, 60, 60);
            }
        });
    }

}
