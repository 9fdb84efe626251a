package cn.mividor.phonekey.ui.support;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Activity hosting SupportFragments in the container view named by setContainerId. The first
 * fragment started is the root; later ones are started from the fragment on top, so their results
 * go to it. Back goes to the top fragment first, then pops it, and finishes the activity when
 * only the root is left.
 */
public abstract class SupportActivity extends AppCompatActivity {

    /**
     * Id of the view the fragments are put in. Read only when a fragment is started.
     */
    protected abstract int setContainerId();

    public void start(SupportFragment toFragment) {
        SupportFragment top = getTopFragment();
        if (top != null) {
            top.start(toFragment);
        } else {
            SupportFragment.add(getSupportFragmentManager(), setContainerId(), null, toFragment);
        }
    }

    public void startForResult(SupportFragment toFragment, int requestCode) {
        SupportFragment top = getTopFragment();
        if (top != null) {
            top.startForResult(toFragment, requestCode);
        } else {
            SupportFragment.add(getSupportFragmentManager(), setContainerId(), null, toFragment);
        }
    }

    /**
     * All fragments added to this activity.
     */
    public List<Fragment> getFragments() {
        return getSupportFragmentManager().getFragments();
    }

    @Override
    public void onBackPressed() {
        SupportFragment top = getTopFragment();
        if (top != null && top.onBackPressedSupport()) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            SupportFragment.popFrom(fragmentManager, fragmentManager.getBackStackEntryCount() - 1);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The fragment of the last back stack entry, else the root in the container.
     */
    protected SupportFragment getTopFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        int count = fragmentManager.getBackStackEntryCount();
        Fragment top = count > 0
                ? fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(count - 1).getName())
                : fragmentManager.findFragmentById(setContainerId());
        return top instanceof SupportFragment ? (SupportFragment) top : null;
    }
}
