/*
 * Lists a group of songs received through the launching Intent, under a toolbar titled with the
 * group's name. actionStart packs the list under "data" and the name under "title", and onCreate
 * reads both back, so the keys in both places must match. Row actions mirror SongFragment: a
 * confirmed delete updates LocalModule and this screen's own list, then deletes the file and
 * cached rows on a background thread. Add-to-playlist opens a dialog.
 */
package spark.androidgpmusic.freemusic.localmusic.local;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.activity.BaseActivity;
import spark.androidgpmusic.freemusic.localmusic.localdb.LocalDBHelper;
import spark.androidgpmusic.freemusic.localmusic.localdb.LocalModule;
import spark.androidgpmusic.freemusic.localmusic.localutil.LocalUtil;
import spark.androidgpmusic.freemusic.localmusic.view.LocalAddPlaylistDialog;

public class SubSongsActivity extends BaseActivity {

    Toolbar toolbar;
    RecyclerView recyclerView;
    LocalSongsAdapter adapter;
    String name;
    ArrayList<Song> songArrayList;

    /**
     * The list travels as a parcel, so the activity receives its own copy and removals made there
     * do not touch the caller's list.
     */
    public static void actionStart(Context context, ArrayList<Song> songList, String name) {
        Intent intent = new Intent(context, SubSongsActivity.class);
        intent.putParcelableArrayListExtra("data", songList);
        intent.putExtra("title", name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appbartest);
        // If the Intent carries no extras at all, getExtras() returns null and this line throws;
        // actionStart always supplies them.
        name = getIntent().getExtras().getString("title");
        songArrayList = getIntent().getParcelableArrayListExtra("data");

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(name);
        // Replaces the up arrow enabled above with the app's own drawable; the listener below
        // simply finishes the activity instead of navigating to a parent.
        toolbar.setNavigationIcon(R.drawable.g1);
        toolbar.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.recyclerview);

        // The adapter is given songArrayList itself, and the delete handler depends on that: it
        // removes from this list and then calls notifyDataSetChanged.
        adapter = new LocalSongsAdapter(this, 0, songArrayList, null, new LocalSongsAdapter.ILocalListener() {
            @Override
            public void onSongDelete(final Song song) {
                MaterialDialog.Builder builder = new MaterialDialog.Builder(SubSongsActivity.this);
                builder.title(R.string.dialog_delele_title)
                        .content(R.string.dialog_delele_content)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                //uiEvent
                                LocalModule.getInstance().songDelete(song);
                                //uiEvent
                                songArrayList.remove(song);
                                // This step is needed because the screen holds its own parcelled
                                // copy, which LocalModule.songDelete does not touch, and the
                                // activity does not subscribe to the delete event.
                                adapter.notifyDataSetChanged();

                                // File and table deletion happen off the UI thread after the rows
                                // have already disappeared, and no result or error comes back to
                                // the screen.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //IO Event
                                        LocalUtil.deleteSongFile(SubSongsActivity.this, song);
                                        LocalDBHelper.deleteSongFromTable(song);
                                    }
                                }).start();
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                            }
                        });
                builder.positiveText(R.string.delete);
                builder.negativeText(R.string.cancel);
                builder.show();
            }

            @Override
            public void onSongAddToPlaylist(Song song) {
                LocalAddPlaylistDialog localAddPlaylistDialog = LocalAddPlaylistDialog.newInstance(song);
                localAddPlaylistDialog.show(getSupportFragmentManager(), "add");
            }

            @Override
            public void onSongDeleteFromPlaylist(Song song) {}
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }
}
