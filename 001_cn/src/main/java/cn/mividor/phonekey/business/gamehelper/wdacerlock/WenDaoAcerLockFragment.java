/*
 * Hosts two tabs: a ViewPager whose pages come from AcerLockViewPagerAdapter, and a TabLayout
 * linked to it. onCreateView inflates the layout, then initView finds the widgets and stores the
 * activity context, initToolbar sets the title, and initData attaches the adapter and the custom
 * tab views. Each tab view carries an indicator image. It starts visible on the first tab only,
 * and the selection listener shows it on the selected tab and hides it on the one being left.
 */
package cn.mividor.phonekey.business.gamehelper.wdacerlock;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.ui.adapter.AcerLockViewPagerAdapter;
import cn.mividor.phonekey.ui.support.BaseBackFragment;

import com.google.android.material.tabs.TabLayout;

public class WenDaoAcerLockFragment extends BaseBackFragment {
    private ViewPager viewPager;
    private TabLayout tabs;
    private View view;
    /**
     * Text resource for each tab, indexed by tab position. With two entries, the adapter must
     * report at most two tabs.
     */
    private int title[] = {R.string.txt_text_lock, R.string.txt_text_locked};
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_wendao_acerlock,null);
        // initView must run first because it sets context, and both initToolbar and initData read
        // context.
        initView();
        initToolbar();
        initData();
        return view;
    }

    private void initToolbar() {
        setToolbarTitleAndButtonClick(context.getText(R.string.title_wendao_acerlock).toString(),view);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        context=getActivity();
        tabs = (TabLayout) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);

    }

    /**
     * 初始化数据，拼接view
     */
    private void initData() {
        //设置标签适配器
        viewPager.setAdapter(new AcerLockViewPagerAdapter(getChildFragmentManager(),context));
        //把TabLayout和ViewPager关联起来
        tabs.setupWithViewPager(viewPager);
        //设置自定义Tab视图
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            if (tab != null) {
                // setupWithViewPager creates the tabs from the adapter, so the custom views can
                // only be attached after it, one per existing tab.
                tab.setCustomView(getCustomTabView(i, title[i]));
            }
        }
        //给TabLayout设置选中监听
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Shows the indicator on the newly selected tab. onTabUnselected hides it on the
                // previous tab, so only one indicator is visible at a time.
                if (tab.getCustomView() != null) {
                    ((ImageView) tab.getCustomView().findViewById(R.id.iv_action_item)).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    ((ImageView) tab.getCustomView().findViewById(R.id.iv_action_item)).setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * 传入页面参数索引，文字资源ID
     * 获取页面tab标签
     */
    private View getCustomTabView(int position, int textRes) {
        // Inflated with no parent; the tab takes the view as its custom view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.wd_acerlock_tab_layout, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_action_item);
        textView.setText(textRes);
        // Only the first tab starts with its indicator shown, matching the ViewPager's default
        // first page. Later changes come from the selection listener.
        if (position == 0) {
            ((ImageView) view.findViewById(R.id.iv_action_item)).setVisibility(View.VISIBLE);
        }
        return view;
    }

}
