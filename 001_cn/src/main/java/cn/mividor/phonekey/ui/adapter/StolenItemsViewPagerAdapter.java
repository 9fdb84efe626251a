/*
 * Feeds a tabbed pager with four fragments for kinds of stolen item. The fragments are created
 * once in the constructor and returned by index. The title array supplies both the tab labels and
 * the page count, so it must match the fragment list in length and order. The typed getters let
 * callers reach the fragment in a given fixed slot.
 */
package cn.mividor.phonekey.ui.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.business.servercenter.serviceapply.stolenfound.equipment.EquipmentFragment;
import cn.mividor.phonekey.business.servercenter.serviceapply.stolenfound.jewelry.JewelryFragment;
import cn.mividor.phonekey.business.servercenter.serviceapply.stolenfound.other.OtherFragment;
import cn.mividor.phonekey.business.servercenter.serviceapply.stolenfound.pet.PetFragment;

import java.util.ArrayList;
import java.util.List;

public class StolenItemsViewPagerAdapter extends FragmentPagerAdapter {

    /** 设置页面的数据源 */
    private List<Fragment> stolenItemViewList = new ArrayList<>();
    /** TabLayout的数据源 */
    int[] title = new int[]{R.string.hint_equipment,  R.string.hint_jewelry, R.string.hint_Pet, R.string.hint_other};

    /**
     * Used only to resolve tab titles from string resources.
     */
    private Context context;

    public StolenItemsViewPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        // The order of these calls fixes each page's index, which the typed getters and the title
        // array both depend on.
        stolenItemViewList.add(new EquipmentFragment());
        stolenItemViewList.add(new JewelryFragment());
        stolenItemViewList.add(new PetFragment());
        stolenItemViewList.add(new OtherFragment());
    }
    @Override
    public Fragment getItem(int position) {
        // Returns the same pre-built instance for a position on every call.
        return stolenItemViewList.get(position);
    }

    @Override
    public int getCount() {
        // Counts titles rather than fragments; there are four of each.
        return title.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getResources().getString(title[position]);
    }

    /**
     * The cast holds only while slot 0 holds the equipment fragment; the getters below rely on
     * slots 1 to 3 the same way.
     */
    public EquipmentFragment getEquipmentFragment() {
        return (EquipmentFragment) stolenItemViewList.get(0);
    }

    public JewelryFragment getJewelryFragment() {
        return (JewelryFragment) stolenItemViewList.get(1);
    }

    public PetFragment getPetFragment() {
        return (PetFragment) stolenItemViewList.get(2);
    }

    public OtherFragment getOtherFragment() {
        return (OtherFragment) stolenItemViewList.get(3);
    }
}
