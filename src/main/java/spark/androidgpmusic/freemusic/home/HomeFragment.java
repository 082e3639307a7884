package spark.androidgpmusic.freemusic.home;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

/**
 * The bound fields are not private because HomeFragment_ViewBinding assigns them directly.
 */
public class HomeFragment extends Fragment {
    @BindView
    ViewPager mVpChart;
    @BindView
    TabLayout mMainTabLayout;
}
