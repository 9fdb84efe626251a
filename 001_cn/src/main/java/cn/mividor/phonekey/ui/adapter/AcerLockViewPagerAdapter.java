/*
 * Supplies a two-page fragment pager. The page count and the page titles come from the title
 * array, and getItem builds a new fragment for each index.
 */
package cn.mividor.phonekey.ui.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.business.gamehelper.wdacerlock.locked.LockedFragment;
import cn.mividor.phonekey.business.gamehelper.wdacerlock.unlock.UnlockFragment;

public class AcerLockViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * The page count follows this array's length, but getItem handles only indices 0 and 1, so
     * adding a title without adding a case would make getItem return null for the new page.
     */
    int[] title = {R.string.txt_text_lock, R.string.txt_text_locked};
    private final Context context;

    public AcerLockViewPagerAdapter(FragmentManager childFragmentManager, Context context) {
        super(childFragmentManager);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new LockedFragment();
            case 1:
                return new UnlockFragment();
        }
        return null;
    }

    @Override
    public int getCount() {
        return title.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Resolves the string resource for this index through the stored context; a position past
        // the array's end throws ArrayIndexOutOfBoundsException.
        return context.getResources().getString(title[position]);
    }
}
