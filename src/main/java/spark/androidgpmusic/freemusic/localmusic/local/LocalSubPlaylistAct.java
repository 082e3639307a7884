/*
 * Shows the songs of one playlist, passed as a LocalFolder parcel in the start Intent under
 * "arg_folder". onCreate binds the views, titles the toolbar with the folder name and calls
 * loadData. loadData reads that folder's songs on a new thread and hands them to initView on the
 * UI thread after a 150 ms delay on the RecyclerView. The adapter runs as type 4, so its only menu
 * action removes a song from the playlist: the database row goes first, then the song leaves the
 * shown list. The add and delete callbacks do nothing here.
 */
package spark.androidgpmusic.freemusic.localmusic.local;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.activity.BaseActivity;
import spark.androidgpmusic.freemusic.localmusic.localdb.LocalDBHelper;
import spark.androidgpmusic.freemusic.localmusic.localdb.LocalFolder;

public class LocalSubPlaylistAct extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.progress)
    ProgressBar progress;

    private LocalFolder mFolder;

    private LocalSongsAdapter adapter;

    /**
     * onCreate reads the folder back under the same key and uses its name at once, so callers must
     * always pass a folder.
     */
    public static void actionStart(LocalFolder folder, Context ctx) {
        Intent intent = new Intent(ctx, LocalSubPlaylistAct.class);
        intent.putExtra("arg_folder", folder);
        ctx.startActivity(intent);
    }

    private List<Song> mSongList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_sub_playlist);
        ButterKnife.bind(this);
        mFolder = getIntent().getParcelableExtra("arg_folder");
        toolbar.setTitle(mFolder.getFolder_name());
        // The navigation button finishes the activity and returns to the previous screen.
        toolbar.setNavigationIcon(R.drawable.g1);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        loadData();
    }

    private void loadData() {
        progress.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Assigned off the main thread; initView reads it only after the hand-off through
                // runOnUiThread and postDelayed.
                mSongList = LocalDBHelper.getSongListByFolder(mFolder);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recyclerview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                initView();
                            }
                        }, 150);
                    }
                });
            }
        }).start();
    }


    private void initView() {
        progress.setVisibility(View.GONE);
        // Type 4 passes no item list, because this type reads only the song list.
        adapter = new LocalSongsAdapter(this, 4, mSongList, null, new LocalSongsAdapter.ILocalListener() {
            @Override
            public void onSongAddToPlaylist(Song song) {

            }

            @Override
            public void onSongDelete(Song song) {

            }

            @Override
            public void onSongDeleteFromPlaylist(Song song) {
                // Runs from the menu click on the UI thread; the database row is deleted before
                // the list on screen changes.
                LocalDBHelper.deletePlaylistSong(mFolder, song);
                refreshList(song);
            }
        });
        recyclerview.setAdapter(adapter);
        LinearLayoutManager linearLayoutManagerVertical = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(linearLayoutManagerVertical);
    }

    private void refreshList(Song song) {
        // Before initView has built the adapter there is no list on screen to update.
        if (adapter != null) {
            // Removes the song passed by the menu from the same list the adapter holds, then
            // redraws every row.
            mSongList.remove(song);
            adapter.notifyDataSetChanged();
        }

    }
}
