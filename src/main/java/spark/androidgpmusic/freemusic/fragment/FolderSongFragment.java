/*
 * Shows and plays the tracks stored in one folder, which arrives as a parceled Folder. loadSongs
 * reads that folder's tracks from DBHelper into mSongs and binds a fresh FolderListAdapter. The
 * same mSongs list is handed to the play queue on a tap, so the queue matches the rows on screen.
 * Deleting a track writes to the database first and then reloads, which keeps mSongs and the
 * adapter in step.
 */
package spark.androidgpmusic.freemusic.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.adapter.FolderListAdapter;
import spark.androidgpmusic.freemusic.adapter.IVideoItemListener;
import spark.androidgpmusic.freemusic.database.local.DBHelper;
import spark.androidgpmusic.freemusic.database.local.bean.Folder;
import spark.androidgpmusic.freemusic.dialog.BottomPlayMoreDialog;
import spark.androidgpmusic.freemusic.download.custom.DownloadUtil;
import spark.androidgpmusic.freemusic.module.MusicBean;
import spark.androidgpmusic.freemusic.player.QueueLab;
import spark.androidgpmusic.freemusic.player.YTService;

/**
 * The tracks of one folder. A tap plays the folder from that track; the more sheet can remove the
 * track from the folder. The up arrow returns to the folder list.
 */
public class FolderSongFragment extends Fragment implements IVideoItemListener, BottomPlayMoreDialog.Listener {
    /**
     * Set in onCreateView from the arguments; loading and deletion both use it to choose the
     * folder.
     */
    Folder mFolder;
    List<MusicBean> mSongs;
    RecyclerView mRvSong;

    public static FolderSongFragment newInstance(Folder folder) {
        FolderSongFragment fragment = new FolderSongFragment();
        Bundle args = new Bundle();
        args.putParcelable("folder", folder);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_folder_song, container, false);
        mFolder = getArguments().getParcelable("folder");
        Toolbar toolbar = view.findViewById(R.id.folder_toolbar);
        toolbar.setNavigationIcon(R.drawable.g1);
        toolbar.setTitle(mFolder.getFolder_name());
        // MyFragment adds this screen with addToBackStack, so popping the back stack returns to
        // the list beneath it.
        toolbar.setNavigationOnClickListener(v -> getFragmentManager().popBackStack());
        mRvSong = view.findViewById(R.id.rv_song);
        mRvSong.setLayoutManager(new LinearLayoutManager(getContext()));
        loadSongs();
        return view;
    }

    void loadSongs() {
        // Re-queried on every call, so after a delete both mSongs and the adapter lose the removed
        // track.
        mSongs = DBHelper.getVideoByFolder(mFolder);
        mRvSong.setAdapter(new FolderListAdapter(getContext(), mSongs, mRvSong, this));
    }

    @Override
    public void onItemClick(MusicBean musicBean) {
        // The queue is cleared first, so it holds only this folder's tracks, with playback
        // starting at the tapped one.
        QueueLab.getQueueLab().clearQueues();
        QueueLab.getQueueLab().addMusicListToQueue(mSongs, musicBean);
        YTService.start(getContext(), musicBean);
    }

    @Override
    public void onLovedClick(boolean loved, MusicBean musicBean) {
        // The row's download button (shown only when downloads are enabled).
        DownloadUtil.startDownload(getActivity(), musicBean);
    }

    @Override
    public void onMoreItemClick(MusicBean musicBean) {
        // Shown on the child fragment manager, so the sheet is tied to this fragment; true is
        // passed as the second argument, while SearchVideo passes false.
        BottomPlayMoreDialog.newInstance(musicBean, true).show(getChildFragmentManager(), "dialog");
    }

    @Override
    public void onDeleteClick(MusicBean video) {
        // The track is deleted from this folder in the database before the reload, so the reload
        // no longer returns it.
        DBHelper.deleteVideoFromFolder(video, mFolder);
        loadSongs();
    }
}
