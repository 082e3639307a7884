/*
 * Shows one channel's content. It reads a HomeChannel from the launching intent, titles the
 * toolbar with it and places a SearchResultForChannel fragment for its channel id in the
 * container. With no channel in the intent, the screen is left without a title or fragment.
 */
package spark.androidgpmusic.freemusic.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.fragment.SearchResultForChannel;
import spark.androidgpmusic.freemusic.home.HomeChannel;

public class ChannelActivity extends BaseActivity {
    /**
     * Intent extra key under which callers must put the parcelable HomeChannel.
     */
    private static String PARAM = "HomeChannel";
    @BindView(R.id.setting_toolbar)
    Toolbar mSettingToolbar;
    @BindView(R.id.fragment_container)
    FrameLayout mFragmentContainer;

    HomeChannel mHomeChannel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singel);
        ButterKnife.bind(this);
        if (getIntent() != null) {
            mHomeChannel = getIntent().getParcelableExtra(PARAM);
        }

        if (mHomeChannel != null) {
            mSettingToolbar.setNavigationIcon(R.drawable.g1);
            mSettingToolbar.setTitle(mHomeChannel.getChannelTitle());
            setSupportActionBar(mSettingToolbar);

            // The fragment manager restores existing fragments when the activity is recreated, so
            // a new one is added only if the container is empty; otherwise another copy would be
            // stacked on each recreation, such as a rotation.
            FragmentManager manager = getSupportFragmentManager();
            Fragment fragment = manager.findFragmentById(R.id.fragment_container);
            if (fragment == null) {
                fragment = SearchResultForChannel.newInstance(mHomeChannel.getChannelId());
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.add(R.id.fragment_container, fragment);
                transaction.commit();
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the activity; super still receives the item and its result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
