/*
 * Shows search results for one query as two swipeable tabs: one page of videos and one page of
 * playlists, both built from the same query key. newInstance stores the key in the arguments and
 * onCreate reads it back. onCreateView builds the pages, links the tabs to the pager and, when the
 * SuperSp check passes, loads a native ad into the ad container. The pager adapter reads pages and
 * titles from two parallel lists that setFragments fills, so that method has to run before the
 * adapter is set.
 */
package spark.androidgpmusic.freemusic.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.admediation.AdmobConfig;
import spark.androidgpmusic.freemusic.admediation.AdmobNativeBanner;
import spark.androidgpmusic.freemusic.admediation.AmListener;
import spark.androidgpmusic.freemusic.sp.SuperSp;

public class SearchResult extends Fragment {
    @BindView(R.id.vp_chart)
    ViewPager mVpChart;
    @BindView(R.id.main_tab_layout)
    TabLayout mMainTabLayout;
    /**
     * Pages by position, kept in the same order as mNameList, so position 0 is the video page and
     * position 1 is the playlist page.
     */
    List<Fragment> mSearchResults;
    List<String> mNameList;
    @BindView(R.id.ad_container)
    LinearLayout adContainer;
    private String mQueryKey;

    public SearchResult() {
        // Required empty public constructor
    }

    /**
     * The key travels in the arguments bundle rather than in a field, so a fragment the system
     * recreates still finds it in onCreate.
     */
    public static SearchResult newInstance(String queryKey) {
        SearchResult fragment = new SearchResult();
        Bundle args = new Bundle();
        args.putString("ARG_QUERY_KEY", queryKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mQueryKey = getArguments().getString("ARG_QUERY_KEY");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_search_result, container, false);
        ButterKnife.bind(this, view);
        setFragments();
        mMainTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The tab layout is linked before the adapter is set, so it rebuilds its tabs from the
        // adapter's titles. The explicit labels below rely on setFragments having added exactly
        // two pages.
        mMainTabLayout.setupWithViewPager(mVpChart);
        // The child fragment manager keeps the two result pages nested in this fragment's
        // lifecycle.
        mVpChart.setAdapter(new MainPager(getChildFragmentManager()));
        mMainTabLayout.getTabAt(0).setText(mNameList.get(0));
        mMainTabLayout.getTabAt(1).setText(mNameList.get(1));
        if (SuperSp.isFromFacebook(getContext())) loadAd();
        return view;
    }

    private void loadAd() {
        // Every listener callback is empty, so the outcome of the ad load does not change this
        // layout.
        new AdmobNativeBanner().load(getContext(), AdmobConfig.AD_NATIVE_SPLASH, adContainer, new AmListener() {
            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void success() {

            }

            @Override
            public void failed() {

            }
        });
    }

    void setFragments() {
        mSearchResults = new ArrayList<>();
        mSearchResults.add(SearchVideo.newInstance(mQueryKey));
        mSearchResults.add(SearchPlaylist.newInstance(mQueryKey));

        mNameList = new ArrayList<>();
        mNameList.add("Music");
        mNameList.add("Playlist");
    }

    class MainPager extends FragmentStatePagerAdapter {

        public MainPager(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return mSearchResults.get(position);
        }

        @Override
        public int getCount() {
            return mSearchResults.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mNameList.get(position);
        }
    }
}
