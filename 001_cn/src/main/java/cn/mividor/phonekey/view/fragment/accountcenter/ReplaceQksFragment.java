/*
 * Hosts the qks replacement screen: a toolbar title, a tab strip and a ViewPager whose pages come
 * from ReplaceQksPagerAdapter, with the tabs linked to the pager.
 */
package cn.mividor.phonekey.view.fragment.accountcenter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.ui.adapter.ReplaceQksPagerAdapter;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.widget.MyTabView;

/**
 * @ClassName: ReplaceQksFragment
 * @Description: 密保换绑主界面
 */
public class ReplaceQksFragment extends BaseBackFragment {
    private View view;
    private MyTabView tabs;
    private ViewPager viewPager;
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with a null root, so layout params from a parent container are not applied.
        view = inflater.inflate(R.layout.fragment_replace_qks, null);
        // initView sets context, which initToolbar and initData both read, so it must run first.
        initView();
        initToolbar();
        initData();
        return view;
    }


    private void initToolbar() {
        String title = context.getText(R.string.txt_text_replace_qks).toString();
        setToolbarTitleAndButtonClick(title, view);
    }

    private void initView() {
        context = getActivity();
        tabs = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.viewPager);
        // Posted so the indicator is adjusted after the tab strip has been attached and laid out.
        tabs.post(new Runnable() {
            @Override
            public void run() {
                UIThreadUtil.setIndicator(tabs, 50, 50);
            }
        });
    }

    private void initData() {
        // The child fragment manager ties the page fragments' lifecycle to this fragment rather
        // than to the activity.
        viewPager.setAdapter(new ReplaceQksPagerAdapter(getChildFragmentManager(), context));
        tabs.setupWithViewPager(viewPager);
    }
}
