package cn.mividor.phonekey.ui.support;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.mividor.phonekey.ui.support.anim.DefaultNoAnimator;
import cn.mividor.phonekey.ui.support.anim.FragmentAnimator;

import java.util.UUID;

/**
 * Base of the app's screens. A fragment opens the next screen in the container it sits in
 * (start, startForResult): the new one is added on top, this one is hidden, and the step goes on
 * the back stack. pop and popTo take steps off again. A screen opened with startForResult hands
 * its result (setFramgentResult, else RESULT_CANCELED and no data) to the opener's
 * onFragmentResult when it leaves the stack.
 */
public class SupportFragment extends Fragment {
    private static final String ARG_REQUEST_CODE = "support_request_code";
    private static final String ARG_FROM_TAG = "support_from_tag";

    /**
     * The host activity, set in onAttach.
     */
    protected FragmentActivity mActivity;

    private int resultCode = Activity.RESULT_CANCELED;
    private Bundle resultData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    /**
     * Opens a fragment above this one, in the same container.
     */
    public void start(SupportFragment toFragment) {
        add(getParentFragmentManager(), getId(), this, toFragment);
    }

    /**
     * Opens a fragment above this one; its result comes back to onFragmentResult with requestCode.
     */
    public void startForResult(SupportFragment toFragment, int requestCode) {
        Bundle args = toFragment.getArguments();
        if (args == null) {
            args = new Bundle();
            toFragment.setArguments(args);
        }
        args.putInt(ARG_REQUEST_CODE, requestCode);
        args.putString(ARG_FROM_TAG, getTag());
        add(getParentFragmentManager(), getId(), this, toFragment);
    }

    /**
     * Adds toFragment to the container, tagged uniquely. With a fromFragment, that one is hidden
     * and the step is put on the back stack under the new tag; without one, toFragment is a root.
     */
    static void add(FragmentManager fragmentManager, int containerId, Fragment fromFragment, SupportFragment toFragment) {
        String tag = toFragment.getClass().getName() + "@" + UUID.randomUUID();
        if (fromFragment == null) {
            fragmentManager.beginTransaction()
                    .add(containerId, toFragment, tag)
                    .commitAllowingStateLoss();
            return;
        }
        FragmentAnimator animator = toFragment.onCreateFragmentAnimation();
        fragmentManager.beginTransaction()
                .setCustomAnimations(animator.getEnter(), animator.getExit(),
                        animator.getPopEnter(), animator.getPopExit())
                .add(containerId, toFragment, tag)
                .hide(fromFragment)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /**
     * Shows fragment in the container containerId of this fragment's own view, in place of the one
     * shown there; with addToBackStack the step goes on the back stack.
     */
    public void replaceBrotherFragment(int containerId, Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction().replace(containerId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    /**
     * Takes the top fragment off the stack; each call one more, as the callers expect. A root fragment stays.
     */
    public void pop() {
        getParentFragmentManager().popBackStack();
    }

    /**
     * Closes this fragment from the code, e.g. when a result says the whole flow is done; the same
     * as pop().
     */
    public void programPop() {
        pop();
    }

    /**
     * Pops every fragment above the topmost one of the given class; with includeTargetFragment the
     * target too. A target that is a root fragment stays.
     */
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        FragmentManager fragmentManager = getParentFragmentManager();
        int count = fragmentManager.getBackStackEntryCount();
        for (int i = count - 1; i >= 0; i--) {
            Fragment fragment = fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(i).getName());
            if (fragment != null && fragment.getClass() == targetFragmentClass) {
                popFrom(fragmentManager, includeTargetFragment ? i : i + 1);
                return;
            }
        }
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment.getClass() == targetFragmentClass) {
                popFrom(fragmentManager, 0);
                return;
            }
        }
    }

    /**
     * Pops the back stack entries from index on.
     */
    static void popFrom(FragmentManager fragmentManager, int index) {
        if (index < fragmentManager.getBackStackEntryCount()) {
            fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(index).getId(),
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * Sets the result handed to the opener when this fragment is popped.
     */
    public void setFramgentResult(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        this.resultData = bundle;
    }

    /**
     * Receives the result of a fragment opened with startForResult, when that one is popped.
     */
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /**
     * Back key while this fragment is on top. Return true when handled; false lets the activity
     * pop it.
     */
    public boolean onBackPressedSupport() {
        return false;
    }

    /**
     * The transition used when this fragment is started and popped.
     */
    protected FragmentAnimator onCreateFragmentAnimation() {
        return new DefaultNoAnimator();
    }

    /**
     * Called when this fragment is shown again, after the one opened above it was popped.
     */
    protected void onShow() {
    }

    /**
     * Called when another fragment is opened above this one.
     */
    protected void onHidden() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onHidden();
        } else if (!isRemoving()) {
            // A fragment leaving in the same pop (popTo) is not shown again.
            onShow();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a fragment taken off the stack answers. Its opener gets the result unless it is
        // leaving in the same pop.
        Bundle args = getArguments();
        if (!isRemoving() || args == null || !args.containsKey(ARG_REQUEST_CODE)) {
            return;
        }
        Fragment from = getParentFragmentManager().findFragmentByTag(args.getString(ARG_FROM_TAG));
        if (from instanceof SupportFragment && from.isAdded() && !from.isRemoving()) {
            ((SupportFragment) from).onFragmentResult(args.getInt(ARG_REQUEST_CODE), resultCode, resultData);
        }
    }
}
