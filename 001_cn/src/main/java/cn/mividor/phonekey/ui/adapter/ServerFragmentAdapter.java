/*
 * Serves one prebuilt fragment per server group as a page, titled with the map's keys. The keys
 * are copied into serverList in the map's own iteration order. Fragments are paired with titles by
 * index only, so the fragment list must follow the same order and hold at least as many entries as
 * the map has keys.
 */
package cn.mividor.phonekey.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.mividor.phonekey.bean.ServerBean;
import cn.mividor.phonekey.view.fragment.assistantgame.ServerNameListFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ServerFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Only the keys of this map are read.
     */
    private Map<String, List<ServerBean>> items;
    private List<String> serverList = new ArrayList<>();
    private List<ServerNameListFragment> serverFragmentList;

    public ServerFragmentAdapter(FragmentManager fm, Map<String, List<ServerBean>> list, List<ServerNameListFragment> fragmentList) {
        super(fm);
        items = list;
        serverFragmentList = fragmentList;
        for (String server : items.keySet()) {
            serverList.add(server);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return serverFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return serverList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return serverList.get(position);
    }

}
