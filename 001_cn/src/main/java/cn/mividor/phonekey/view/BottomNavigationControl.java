/*
 * Builds the three fragments for the bottom navigation, taking factory indices 0, 1 and 2 in that
 * order, and hides a given layout.
 */
package cn.mividor.phonekey.view;

import android.view.View;
import android.widget.LinearLayout;

import cn.mividor.phonekey.ui.support.BaseFragment;
import cn.mividor.phonekey.view.fragment.FragmentFactory;

import java.util.ArrayList;
import java.util.List;

public class BottomNavigationControl {


    /**
     * The result is a new list in which position i holds FragmentFactory.createFragment(i).
     */
    public static List<BaseFragment> initBottomNavigationData(List<BaseFragment> list) {
        List<BaseFragment> fragments=new ArrayList<BaseFragment>();//定义一个Fragment用于显示每一个所选择的对象
        fragments.add(FragmentFactory.createFragment(0));
        fragments.add(FragmentFactory.createFragment(1));
        fragments.add(FragmentFactory.createFragment(2));
        return fragments;
    }

    public static void showNewsItem(LinearLayout rl){
        rl.setVisibility(View.GONE);
    }
}
