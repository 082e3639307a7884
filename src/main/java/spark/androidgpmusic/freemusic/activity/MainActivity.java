/*
 * Sets up the launcher screen: a toolbar, a three-page ViewPager whose page count and tab labels
 * both come from the titles array, and a TabLayout bound to that pager. The options menu opens
 * search or settings, and any other item goes to the base class.
 */
package spark.androidgpmusic.freemusic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.fragment.MyFragment;
import spark.androidgpmusic.freemusic.home.HomeFragment;
import spark.androidgpmusic.freemusic.radio.RadioFragment;

/**
 * The launcher: tabs for Home, Radio and My music, with search and settings in the toolbar.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));
        // The array length sets the page count and each entry sets a tab label, so a further tab
        // needs an entry here as well as a case in getItem.
        final int[] titles = {R.string.tab_home, R.string.tab_radio, R.string.tap_my_music};
        ViewPager pager = findViewById(R.id.vp_chart);
        // With three pages, a limit equal to the page count keeps every page's fragment attached
        // while swiping, so none is rebuilt on return.
        pager.setOffscreenPageLimit(titles.length);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The pager manager calls this only when it holds no fragment for the position: 0
                // gives Home, 1 gives Radio, and any other position, here only 2, gives My music.
                if (position == 0) {
                    return new HomeFragment();
                }
                return position == 1 ? new RadioFragment() : MyFragment.newInstance();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        ((TabLayout) findViewById(R.id.main_tab_layout)).setupWithViewPager(pager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            SearchActivity.actionStart(this, "");
            return true;
        }
        if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, SettingActivity.class));
            return true;
        }
        // Items not handled above fall through to the base class.
        return super.onOptionsItemSelected(item);
    }
}
