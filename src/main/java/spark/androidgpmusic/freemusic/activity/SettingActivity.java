/*
 * Supplies SingleActivity with a SettingFragment as its content and the settings string as its
 * toolbar title.
 */
package spark.androidgpmusic.freemusic.activity;

import androidx.fragment.app.Fragment;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.fragment.SettingFragment;

public class SettingActivity extends SingleActivity {
    @Override
    public Fragment createFragment() {
        return new SettingFragment();
    }

    @Override
    public String createToolbarTitle() {
        return getString(R.string.settings);
    }
}
