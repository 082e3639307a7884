/*
 * Hosts a two-page pager with FeaturedFragment as tab 0 and ChartsFragment as tab 1. Tab titles
 * come from string resources, and a TabLayout linked to the pager keeps tabs and pages in step.
 */
package spark.androidgpmusic.freemusic.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import spark.androidgpmusic.freemusic.R;

public class HomeFragment extends Fragment {
    @BindView(R.id.vp_chart)
    ViewPager mVpChart;
    @BindView(R.id.main_tab_layout)
    TabLayout mMainTabLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_tabs, container, false);
        ButterKnife.bind(this, view);
        // Tab 0 is the featured feed, tab 1 the charts.
        mVpChart.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when a page has no fragment in the child
                // manager yet, so a page's fragment is not rebuilt on every swipe.
                return position == 0 ? FeaturedFragment.newInstance() : new ChartsFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.home_tab_featured : R.string.home_tab_charts);
            }
        });
        // Builds the tabs from the adapter's page count and page titles.
        mMainTabLayout.setupWithViewPager(mVpChart);
        return view;
    }
}
