/*
 * Hosts a four-page tabbed screen: a ViewPager2 fed by ScreenSlidePagerAdapter shows four child
 * fragments, and a TabLayoutMediator builds one custom tab per page. Each tab's custom view is
 * wrapped in a TabViewHolder stored as the tab's tag, which the selection listener reads to switch
 * that tab between the larger black title with a visible mark and the smaller grey title without
 * it. Titles are looked up by page position, so actionTitle and actionFragments must stay in the
 * same order.
 */
package cn.mividor.phonekey.business.accountsecurity.childqksmanger;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.business.accountsecurity.childqksmanger.bind.ApplicationBindFragment;
import cn.mividor.phonekey.business.accountsecurity.childqksmanger.bindmanger.BindMangerFragment;
import cn.mividor.phonekey.business.accountsecurity.childqksmanger.message.ApplicationMessageFragment;
import cn.mividor.phonekey.business.accountsecurity.childqksmanger.open.ApplicationOpenFragment;
import cn.mividor.phonekey.ui.support.BaseBackFragment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public class ChildQksMangerFragment extends BaseBackFragment {

    /**
     * Title string resources indexed by page position, so entry i labels actionFragments[i].
     * onConfigureTab reads actionTitle[position] for every page the adapter reports, so this array
     * must be at least as long as actionFragments.
     */
    private int[] actionTitle = new int[]{
            R.string.txt_bar_open_apply,
            R.string.txt_bar_apply_message,
            R.string.txt_bar_apply_bund,
            R.string.txt_bar_manage_bund
    };

    /**
     * One page per title above. The array is filled each time the view is created, and the
     * adapter hands out these same instances.
     */
    private Fragment[] actionFragments;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with a null parent, so layout params from the container are not applied to the
        // root view.
        View root = inflater.inflate(R.layout.fragment_child_qks_manger, null);
        setToolbarTitleAndButtonClick(context.getText(R.string.txt_text_qks_manager).toString(), root);
        TabLayout tabLayout = (TabLayout) root.findViewById(R.id.tl_child_qks);
        // Casts each tab's tag to TabViewHolder, so it relies on onConfigureTab having set that
        // tag on every tab.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((TabViewHolder) tab.getTag()).setSelect();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((TabViewHolder) tab.getTag()).setUnSelect();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        ViewPager2 viewPager = root.findViewById(R.id.viewpager_chile_qks_manger);
        ScreenSlidePagerAdapter adapter = new ScreenSlidePagerAdapter(this);
        actionFragments = new Fragment[]{
                new ApplicationOpenFragment(),
                new ApplicationMessageFragment(),
                new ApplicationBindFragment(),
                new BindMangerFragment()
        };
        adapter.setActionFragment(actionFragments);
        viewPager.setAdapter(adapter);
        // Runs once for each page position when the mediator fills the TabLayout. Every tab starts
        // in the unselected style here, and the listener above switches it when the tab is
        // selected.
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // The custom view must be set before TabViewHolder is built, because its
                // constructor reads the title and mark from tab.getCustomView().
                tab.setCustomView(R.layout.tab_qks_manger);
                TabViewHolder holder = new TabViewHolder(tab);
                holder.title.setText(getString(actionTitle[position]));
                holder.setUnSelect();
                tab.setTag(holder);
            }
        });
        // attach() requires the pager to have its adapter already, which is why setAdapter comes
        // first; it then creates one tab per adapter item.
        mediator.attach();
        return root;
    }

    /**
     * Caches the title text, mark image and context of one tab's custom view and applies the
     * selected or unselected look.
     */
    private static class TabViewHolder {
        private TextView title;
        private android.widget.ImageView mark;
        private Context context;

        private TabViewHolder(TabLayout.Tab tab) {
            // With no custom view every field stays null, so setSelect and setUnSelect need a tab
            // that already has its custom view.
            if (tab.getCustomView() == null) {
                return;
            }
            title = (TextView) tab.getCustomView().findViewById(R.id.tab_title);
            mark = (android.widget.ImageView) tab.getCustomView().findViewById(R.id.tab_mark);
            context = tab.getCustomView().getContext();
        }

        /**
         * Selected look: black 14sp title with the mark shown.
         */
        private void setSelect() {
            title.setTextColor(context.getResources().getColor(R.color.black));
            title.setTextSize(14);
            mark.setVisibility(View.VISIBLE);
        }

        /**
         * Unselected look: grey 12sp title with the mark set to GONE, so it also takes no space in
         * the layout.
         */
        private void setUnSelect() {
            title.setTextColor(context.getResources().getColor(R.color.text_color_grey));
            title.setTextSize(12);
            mark.setVisibility(View.GONE);
        }
    }

    /**
     * Serves pages from a prepared array instead of building them on demand. setActionFragment
     * must be called before the pager asks for items, since getItemCount and createFragment both
     * read the array without a null check.
     */
    public static class ScreenSlidePagerAdapter extends FragmentStateAdapter {

        private Fragment[] actionFragment;

        ScreenSlidePagerAdapter(Fragment fragment) {
            super(fragment);
        }

        void setActionFragment(Fragment[] actionFragment) {
            this.actionFragment = actionFragment;
        }


        /**
         * Returns the stored instance for the position, which runs from 0 to getItemCount() - 1;
         * for example, position 2 gives the ApplicationBindFragment from the array built in
         * onCreateView.
         */
        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return actionFragment[position];
        }


        @Override
        public int getItemCount() {
            return actionFragment.length;
        }
    }
}
