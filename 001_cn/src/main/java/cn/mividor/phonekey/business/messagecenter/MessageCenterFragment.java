/*
 * Message center screen with three tabs (safety, news and other), each backed by a ViewPager2 page
 * and labelled from actionTitle by position. The toolbar's right delete text is visible only while
 * the safety tab is selected. Tapping it calls notifyDelete on the live safety page, and a
 * fragment result with code 64 makes that page reload its list. Pages are new instances made by
 * reflection from the classes in actionFragments. findSafetyFragment therefore looks for the live
 * instance among the child fragments and uses the field instance only when none is found.
 */
package cn.mividor.phonekey.business.messagecenter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.business.messagecenter.news.MessageNewsFragment;
import cn.mividor.phonekey.business.messagecenter.news.MessageOtherFragment;
import cn.mividor.phonekey.business.messagecenter.safety.MessageSafetyFragment;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.ui.support.BaseBackFragment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * 消息中心
 *
 */
public class MessageCenterFragment extends BaseBackFragment
{
    /**
     * This instance is kept in a field as the fallback that the delete callback and
     * onFragmentResult use when no safety page has been added yet.
     */
    private MessageSafetyFragment messageSafetyFragment = new MessageSafetyFragment();
    /**
     * The adapter uses only the classes of these instances. Their order sets the tab order and
     * must line up with actionTitle by index.
     */
    private Fragment[] actionFragments = {messageSafetyFragment, new MessageNewsFragment(), new MessageOtherFragment()};
    /**
     * This has the same length and order as actionFragments; onConfigureTab indexes it by tab
     * position.
     */
    private int[] actionTitle = {R.string.title_news_center_safe, R.string.title_news_center_news, R.string.title_news_center_other};


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_message_center, null);
        //标题栏及删除回调
        setToolbarTitleAndDeleteCallBack(context.getText(R.string.title_massage_center).toString(), view, context.getText(R.string.txt_text_detele).toString(),
                new PhoneKeyListener()
                {
                    @Override
                    public void onSuccess(Object data)
                    {
                        // The lookup happens at tap time because the shown safety page is a
                        // separate instance created by the adapter.
                        findSafetyFragment().notifyDelete();
                    }

                    @Override
                    public void onFail(Object data)
                    {

                    }
                });
        TabLayout tabLayout = view.findViewById(R.id.tl_message_center);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                // The tag is set in onConfigureTab, so every tab built by the mediator carries a
                // TabViewHolder here.
                TabViewHolder tabViewHolder = (TabViewHolder) tab.getTag();
                tabViewHolder.setSelect();
                // The safety tab is recognised by its label text, not its position; selecting the
                // news or other tab hides the delete text.
                if (tabViewHolder.title.getText().equals(context.getResources().getText(R.string.title_news_center_safe)))
                {
                    gyToolBar.setRightTextVisiable(true);
                } else
                {
                    gyToolBar.setRightTextVisiable(false);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {
                TabViewHolder tabViewHolder = (TabViewHolder) tab.getTag();
                tabViewHolder.setUnSelect();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {
            }
        });

        //viewPager
        ViewPager2 viewPager2 = view.findViewById(R.id.viewpager_message_center);
        // With three pages, a limit of 2 keeps every page alive from any position, so the safety
        // page stays in the child fragment manager while another tab is shown.
        viewPager2.setOffscreenPageLimit(2);
        ScreenSlidePagerAdapter pagerAdapter = new ScreenSlidePagerAdapter(this);
        pagerAdapter.setActionFragment(actionFragments);
        viewPager2.setAdapter(pagerAdapter);

        //tab和viewPage绑定
        new TabLayoutMediator(tabLayout, viewPager2, new TabLayoutMediator.TabConfigurationStrategy()
        {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position)
            {
                //设置布局
                tab.setCustomView(R.layout.tab_common_title);
                // This must come after setCustomView, because the holder's constructor reads the
                // custom view and would leave title null without it.
                TabViewHolder tabViewHolder = new TabViewHolder(tab);
                tabViewHolder.title.setText(getString(actionTitle[position]));
                // Every tab starts in the grey, smaller unselected style until the selection
                // listener restyles it.
                tabViewHolder.setUnSelect();
                tab.setTag(tabViewHolder);
            }
        }).attach();
        return view;

    }

    public static class ScreenSlidePagerAdapter extends FragmentStateAdapter
    {

        private Fragment[] actionFragment;

        ScreenSlidePagerAdapter(Fragment fragment)
        {
            super(fragment);
        }

        void setActionFragment(Fragment[] fragments)
        {
            actionFragment = fragments;
        }

        @Override
        public Fragment createFragment(int position)
        {
            try
            {
                // Each call returns a new instance from the template's public no-arg constructor;
                // for example, position 1 yields a fresh MessageNewsFragment, not the array
                // element.
                return actionFragment[position].getClass().getConstructor().newInstance();
            } catch (Exception e)
            {
                // Reflection failures, such as a class without a public no-arg constructor, are
                // rethrown as an unchecked exception.
                throw new IllegalStateException(e);
            }
        }

        @Override
        public int getItemCount()
        {
            // The tab count equals the array length, which is three here.
            return actionFragment.length;
        }
    }

    private static class TabViewHolder
    {
        TextView title;
        ImageView mark;
        Context context;

        TabViewHolder(TabLayout.Tab tab)
        {
            // Without a custom view, title, mark and context stay null.
            if (tab.getCustomView() == null)
                return;
            title = tab.getCustomView().findViewById(R.id.tab_title);
            mark = tab.getCustomView().findViewById(R.id.tab_mark);
            context = tab.getCustomView().getContext();
        }

        void setSelect()
        {
            title.setTextColor(context.getResources().getColor(R.color.black));
            // The selected title is 16 and the unselected one 14, both in setTextSize's default sp
            // unit.
            title.setTextSize(16);
            mark.setVisibility(View.VISIBLE);
        }

        void setUnSelect()
        {
            title.setTextColor(context.getResources().getColor(R.color.text_color_grey));
            title.setTextSize(14);
            mark.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data)
    {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only code 64 from a child screen reloads the safety list; all other result codes are
        // ignored here.
        if (resultCode == 64)
        {
            findSafetyFragment().refreshMessageList();
        }
    }

    private MessageSafetyFragment findSafetyFragment()
    {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        // The list is scanned from the end, so if several safety pages are present, the last one
        // listed is returned.
        for (int i = fragments.size() - 1; i >= 0; i--)
        {
            if (fragments.get(i) instanceof MessageSafetyFragment)
                return (MessageSafetyFragment) fragments.get(i);
        }
        return messageSafetyFragment;
    }
}
