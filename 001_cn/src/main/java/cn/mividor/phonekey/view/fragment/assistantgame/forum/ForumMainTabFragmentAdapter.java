/*
 * Pager adapter for the forum tabs, with one ForumMainTabFragment per title. The fragments are all
 * made in the constructor and kept in a list, so getItem returns the same instance for a position
 * every time. The page count and titles both come from titleText, so they match the fragment list.
 * The three public helpers let the host screen reach a page's fragment directly to load its data,
 * scroll it to the top, or set up the first tab again with a new set of tab ids.
 */
package cn.mividor.phonekey.view.fragment.assistantgame.forum;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * 滑被适配器
 */

public class ForumMainTabFragmentAdapter extends FragmentStatePagerAdapter {
    private String[] titleText;
    private ArrayList<Fragment> fragments;

    public ForumMainTabFragmentAdapter(FragmentManager fm, Context mContext, String[] titleText) {
        super(fm);
        this.titleText = titleText;
        initFragments();
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        for (int i = 0; i < titleText.length; i++) {
            ForumMainTabFragment forumMainTabFragment=ForumMainTabFragment.newInstance();
            fragments.add(forumMainTabFragment);
        }

    }
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return titleText.length;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return titleText[position];
    }
    //切换fragment的时候加载数据
    public void personFragmentPositionData( int position,String tabId){
        ((ForumMainTabFragment) fragments.get(position)).showFragmentData(position,tabId);
    }
    //滑动到第一条数据
    public void personFragmentDataTop( int position){
        ((ForumMainTabFragment) fragments.get(position)).showFragmentDataTop(position);
    }
    //二次初始化当前的tab
    public void personFragmentCurrentPositionTab(String[] tabIds, String[] titleText){
        ((ForumMainTabFragment) fragments.get(0)).showFragmentData(0,tabIds,titleText);
    }
}
