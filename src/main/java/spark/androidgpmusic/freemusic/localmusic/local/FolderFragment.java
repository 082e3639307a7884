/*
 * Shows the local folders as a vertical list, filled from LocalModule's folder list. The list is
 * reloaded whenever the fragment resumes, when the event bus posts a finished data load, and when
 * it posts a deleted local song. Both bus handlers run on the main thread, so setData can touch
 * the RecyclerView directly. Each refresh builds a new adapter rather than updating the old one.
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.localmusic.localdb.LocalModule;
import spark.androidgpmusic.freemusic.localmusic.playing.bus.LocalSongDeleteEvent;
import spark.androidgpmusic.freemusic.localmusic.playing.bus.MainDataSuccessBus;

public class FolderFragment extends Fragment {

    RecyclerView recyclerView;
    ProgressBar progress;
    /**
     * Starts empty and is replaced by the list LocalModule returns on each refresh.
     */
    List<TempItem> folders = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_song, container, false);
        recyclerView = view.findViewById(R.id.recyclerview);
        progress = view.findViewById(R.id.progress);
        // Pairs with the unregister in onDestroyView, so events arrive only while recyclerView and
        // progress hold views.
        EventBus.getDefault().register(this);
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void songDeleteEvent(LocalSongDeleteEvent event) {
        List<TempItem> folderList = LocalModule.getInstance().getFoldersList();
        setData(folderList);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the spinner without waiting for a load-finished event; the rows show whatever
        // LocalModule holds at this moment, which may be empty.
        progress.setVisibility(View.GONE);
        List<TempItem> folderList = LocalModule.getInstance().getFoldersList();
        setData(folderList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dataLoadSuccess(MainDataSuccessBus event) {
        progress.setVisibility(View.GONE);
        List<TempItem> folderList = LocalModule.getInstance().getFoldersList();
        setData(folderList);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    public void setData(List<TempItem> list) {
        folders = list;
        // Type 1 makes the adapter show a folder icon per row, hide the menu button and open the
        // folder's songs on tap, looked up by the row's name.
        LocalSongsAdapter adapter = new LocalSongsAdapter(getContext(), 1, null, folders, null);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManagerVertical = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManagerVertical);
    }
}
