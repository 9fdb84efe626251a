/*
 * Builds the tab pages lazily by index and caches them in a static SparseArray, so each index
 * yields the same instance for the life of the process. Indexes 0 to 3 map to the quick login,
 * account security, game helper and news pages.
 */
package cn.mividor.phonekey.view.fragment;

import android.util.SparseArray;

import cn.mividor.phonekey.business.accountsecurity.home.AccountSecurityFragment;
import cn.mividor.phonekey.business.gamehelper.home.GameHelperFragment;
import cn.mividor.phonekey.business.newscenter.NewsMainFragment;
import cn.mividor.phonekey.ui.support.BaseFragment;
import cn.mividor.phonekey.util.project.LogUtil;

/**
 * 创建Fragment工厂
 */
public class FragmentFactory {
    private FragmentFactory(){}

    public static final int TAB_QUICK_LOGIN_INDEX = 0;
    public static final int TAB_ACCOUNT_CENTER_INDEX = 1;
    public static final int TAB_GAME_HELPER_INDEX = 2;
    public static final int TAB_NEWS_INDEX = 3;

    /**
     * Shared by all callers. Entries are only ever added, so a cached page outlives any one host
     * fragment.
     */
    private static SparseArray<BaseFragment> fragments = new SparseArray<>();

    public static BaseFragment createFragment(int index){
        BaseFragment fragment = fragments.get(index);

        if(fragment ==null){

            switch (index){
            case TAB_QUICK_LOGIN_INDEX:
                fragment = new QuickLoginMainFragment();
                break;
            case TAB_ACCOUNT_CENTER_INDEX:
                fragment = new AccountSecurityFragment();
                break;
            case TAB_GAME_HELPER_INDEX:
                fragment = new GameHelperFragment();
                break;
            case TAB_NEWS_INDEX:
                fragment = new NewsMainFragment();
                break;
            // An unknown index is logged and returns null. The null is stored too, so the next
            // call for that index repeats the switch.
            default:
                LogUtil.e("出现未知情况");
                break;
            }

            fragments.put(index, fragment);
        }
        return fragment;
    }

}
