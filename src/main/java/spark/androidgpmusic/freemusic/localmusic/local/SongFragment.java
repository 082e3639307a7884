/*
 * Shows the songs held by LocalModule in a vertical list and rebuilds that list on resume, when
 * loading finishes and when a song is deleted. onCreateView looks up the views and registers for
 * EventBus events, and onDestroyView drops that registration, so the handlers only run while the
 * views exist. setData builds a new LocalSongsAdapter and sends row actions back here. Delete asks
 * for confirmation, updates the in-memory module on the UI thread, and then removes the file and
 * database rows on a new thread. Add-to-playlist opens a dialog.
 */
package spark.androidgpmusic.freemusic.localmusic.local;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.localmusic.localdb.LocalDBHelper;
import spark.androidgpmusic.freemusic.localmusic.localdb.LocalModule;
import spark.androidgpmusic.freemusic.localmusic.localutil.LocalUtil;
import spark.androidgpmusic.freemusic.localmusic.playing.bus.LocalSongDeleteEvent;
import spark.androidgpmusic.freemusic.localmusic.playing.bus.MainDataSuccessBus;
import spark.androidgpmusic.freemusic.localmusic.view.LocalAddPlaylistDialog;

public class SongFragment extends Fragment {

    ProgressBar progressBar;
    RecyclerView recyclerView;
    List<Song> songList = new ArrayList<>();
    LocalSongsAdapter adapter;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_song, container, false);
        recyclerView=view.findViewById(R.id.recyclerview);
        progressBar=view.findViewById(R.id.progress);

        // Registration here is paired with unregistration in onDestroyView, so the handlers that
        // touch progressBar and recyclerView fire only between the two.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * LocalModule.songDelete posts this event itself, so the confirmation handler below comes back
     * here and rebuilds the list from the module's reduced song list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void songDeleteEvent(LocalSongDeleteEvent event) {
        setData(LocalModule.getInstance().getSongList());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the spinner even if no load-success event has arrived, so resuming shows whatever
        // the module holds at that moment, including an empty list.
        progressBar.setVisibility(View.GONE);
        setData(LocalModule.getInstance().getSongList());
    }

    /**
     * ThreadMode.MAIN delivers on the UI thread whatever thread posted MainDataSuccessBus, which
     * matters because the handler changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dataLoadSuccess(MainDataSuccessBus mainDataSuccessBus) {
        progressBar.setVisibility(View.GONE);
        setData(LocalModule.getInstance().getSongList());
    }

    /**
     * Stores the given list itself, not a copy; every caller here passes LocalModule's own list,
     * so the fragment and the module share one list object.
     */
    public void setData(List<Song> songs) {
        this.songList = songs;
        // A new adapter replaces the old one on every call; removal from a playlist does nothing
        // on this screen.
        adapter = new LocalSongsAdapter(getContext(), 0, songList, null, new LocalSongsAdapter.ILocalListener() {
            @Override
            public void onSongDelete(final Song song) {
                MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
                builder.title(R.string.dialog_delele_title)
                        .content(R.string.dialog_delele_content)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                //uiEvent
                                LocalModule.getInstance().songDelete(song);
                                // The in-memory removal runs first on the UI thread so the list
                                // refreshes at once through the event. File and table deletion
                                // then run on a plain background thread and report nothing back.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //IO Event
                                        LocalUtil.deleteSongFile(getContext(), song);
                                        // Deletes every cached row with this song's path, so the
                                        // song also leaves every playlist that held it.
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
                localAddPlaylistDialog.show(getFragmentManager(), "add");
            }

            @Override
            public void onSongDeleteFromPlaylist(Song song) {}
        });
        recyclerView.setAdapter(adapter);
        // The layout manager is set again on each call; a vertical, non-reversed
        // LinearLayoutManager gives a top-down list.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }
}
