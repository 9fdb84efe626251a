/*
 * Pages through a fragment list supplied by the caller. The page count is the list size, and each
 * request returns the stored instance at that index after logging the requested position.
 */
package cn.mividor.phonekey.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.mividor.phonekey.ui.support.BaseFragment;
import cn.mividor.phonekey.util.project.LogUtil;

import java.util.List;

public class ContentMainAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragmentList;

    public ContentMainAdapter(FragmentManager fm, List<BaseFragment> fragmentList) {
        super(fm);
        // The list reference is kept as given, so changes the caller makes to the list later show
        // up in getCount and getItem.
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        LogUtil.e("Adapter 中的 position=" + position);
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
