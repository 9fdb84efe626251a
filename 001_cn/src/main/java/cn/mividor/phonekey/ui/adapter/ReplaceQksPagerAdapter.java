/*
 * Supplies a two-page fragment pager for replacing a quick key, with the page at position 0
 * showing the dynamic-code fragment and the page at position 1 showing the phone-code fragment.
 * The title array sets the page count and each page's label, so it must stay in step with the
 * cases in getItem. Each method also marks a JaCoCo coverage probe through $jacocoInit.
 */
package cn.mividor.phonekey.ui.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.view.fragment.accountcenter.ReplaceDyCodeQksFragment;
import cn.mividor.phonekey.view.fragment.accountcenter.ReplacePhoneCodeQksFragment;

import org.jacoco.agent.rt.internal_8ff85ea.Offline;

public class ReplaceQksPagerAdapter extends FragmentPagerAdapter {
/**
 * Shared by all instances; it is fetched on the first $jacocoInit call and reused after that.
 */
private static transient boolean[] $jacocoData;
    /**
     * Holds string resource ids in page order; its length of 2 is the page count the pager reads.
     */
    int[] title = {R.string.txt_text_dynamic_code, R.string.txt_text_phone};
    private final Context context;

    public ReplaceQksPagerAdapter(FragmentManager childFragmentManager, Context context) {
        super(childFragmentManager);
        boolean[] $jacocoInit = $jacocoInit();
        this.context = context;
        $jacocoInit[0] = true;
    }

    @Override
    public Fragment getItem(int position) {
        boolean[] $jacocoInit = $jacocoInit();
        // A new fragment is built on each call, and the FragmentPagerAdapter superclass asks for
        // one only when a page first appears.
        switch (position) {
            default: {
                $jacocoInit[3] = true;
                return null;
            }
            // A position other than 0 or 1 reaches the default branch and returns null.
            case 1: {
                ReplacePhoneCodeQksFragment replacePhoneCodeQksFragment = new ReplacePhoneCodeQksFragment();
                $jacocoInit[2] = true;
                return replacePhoneCodeQksFragment;
            }
            // Position 0 leaves the switch here and carries on to the dynamic-code fragment below.
            case 0: 
        }
        ReplaceDyCodeQksFragment replaceDyCodeQksFragment = new ReplaceDyCodeQksFragment();
        $jacocoInit[1] = true;
        return replaceDyCodeQksFragment;
    }

    @Override
    public int getCount() {
        boolean[] $jacocoInit = $jacocoInit();
        int count = this.title.length;
        $jacocoInit[4] = true;
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        boolean[] $jacocoInit = $jacocoInit();
        // position must be 0 or 1; any other value is outside the title array.
        String pageTitle = this.context.getResources().getString(this.title[position]);
        $jacocoInit[5] = true;
        return pageTitle;
    }

    private static boolean[] $jacocoInit() {
        boolean[] cachedProbes = $jacocoData;
        if (cachedProbes != null) {
            return cachedProbes;
        }
        // Requests 6 probes, indices 0 to 5, which match the indices set in the methods above.
        boolean[] probes = Offline.getProbes(5884519960872491078L, "cn/mividor/phonekey/ui/adapter/ReplaceQksPagerAdapter", 6);
        $jacocoData = probes;
        return probes;
    }
}
