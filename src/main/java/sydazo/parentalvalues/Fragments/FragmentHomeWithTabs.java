/*
 * Builds the home screen as a pager with a tab strip. onCreateView inflates the layout, fills a
 * TabsAdapter through addTabs, sets it on the ViewPager and links the TabLayout, which labels each
 * tab from the adapter's titles. Each onCreateView builds a new adapter and new page instances.
 */
package sydazo.parentalvalues.Fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrelio.parentalvaluesparent.R;

import java.util.ArrayList;
import java.util.List;

import sydazo.parentalvalues.MainActivity;

/**
 * The home screen: a tab strip over a pager, one page per usage screen of the selected child
 * device.
 */
public class FragmentHomeWithTabs extends Fragment {

    TabLayout tabLayout;
    ViewPager viewPager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home_with_tabs, container, false);
        // Writes MainActivity's static title, so this screen expects a MainActivity that has
        // already run onCreate.
        MainActivity.title.setText("HOME");

        tabLayout = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.viewpager);

        // The pages are children of this fragment, so they go with it when the home is replaced.
        TabsAdapter adapter = new TabsAdapter(getChildFragmentManager());
        addTabs(adapter);
        viewPager.setAdapter(adapter);
        // Comes after setAdapter so the tab strip can build one tab per page, labelled by
        // getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        return view;
    }

    /**
     * The home's tabs, in the order shown. One line per tab, e.g.
     * adapter.addTab(new FragmentUsageHistory(), "HISTORY");
     */
    private void addTabs(TabsAdapter adapter) {
        adapter.addTab(new FragmentUsageHistory(), "HISTORY");
        adapter.addTab(new FragmentUsageTimeline(), "TIMELINE");
        adapter.addTab(new FragmentMostUsageApp(), "MOST USED");
        adapter.addTab(new FragementMostPickUpApplication(), "PICK UPS");
        adapter.addTab(new FragmentUsageBarchartView(), "CHART");
    }

    /**
     * Holds pages and labels in two lists that addTab fills together, so index i in each list
     * belongs to the same tab; addTabs adds five.
     */
    static class TabsAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        TabsAdapter(FragmentManager fm) {
            super(fm);
        }

        void addTab(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance made in addTabs; the pager asks for it only when that page is
            // not already held by the fragment manager.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // E.g. position 3 gives "PICK UPS", the label from the fourth addTab call.
            return titles.get(position);
        }
    }
}
