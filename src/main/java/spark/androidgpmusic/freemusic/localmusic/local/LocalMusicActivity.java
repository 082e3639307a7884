/*
 * Shows four tab pages (songs, artists, folders, local playlists) in a ViewPager tied to a
 * TabLayout, and starts a MediaStore scan once read access to storage is held. The scan runs on a
 * worker thread and reaches the pages through LocalModule and the MainDataSuccessBus event that
 * scanLocalMusic posts, so the pages can be on screen before the data is ready.
 */
package spark.androidgpmusic.freemusic.localmusic.local;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.activity.BaseActivity;
import spark.androidgpmusic.freemusic.localmusic.localutil.LocalMusicUtils;

/**
 * The local music screen: asks for storage access, scans MediaStore and shows the songs, artists,
 * folders and local playlists in tabs.
 */
public class LocalMusicActivity extends BaseActivity {

    /**
     * pages and titles are indexed together, so position i in each must name the same tab.
     */
    private final Fragment[] pages = {new SongFragment(), new ArtistFragment(), new FolderFragment(), new LocalPlaylistFrag()};
    private final int[] titles = {R.string.local_tab_songs, R.string.local_tab_artists, R.string.local_tab_folders, R.string.local_tab_playlists};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_music);
        ViewPager pager = findViewById(R.id.local_pager);
        // A limit equal to the page count keeps every page alive when the user swipes away from
        // it.
        pager.setOffscreenPageLimit(pages.length);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        ((TabLayout) findViewById(R.id.local_tabs)).setupWithViewPager(pager);
        // Without read access the scan waits for onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            scan();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which is READ_EXTERNAL_STORAGE since it comes first in
        // the request; an empty array, as when the request is cancelled, skips the scan.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            scan();
        }
    }

    private void scan() {
        // The query runs off the main thread; the application context keeps the thread from
        // holding this activity.
        new Thread(() -> LocalMusicUtils.scanLocalMusic(getApplicationContext())).start();
    }
}
