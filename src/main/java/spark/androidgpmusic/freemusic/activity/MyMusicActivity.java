/*
 * Gives SingleActivity its content and title: a new MyFragment each call and the tap_my_music
 * string resource.
 */
package spark.androidgpmusic.freemusic.activity;

import androidx.fragment.app.Fragment;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.fragment.MyFragment;

public class MyMusicActivity extends SingleActivity {
    @Override
    public Fragment createFragment() {
        return MyFragment.newInstance();
    }

    @Override
    public String createToolbarTitle() {
        return getResources().getString(R.string.tap_my_music);
    }
}
