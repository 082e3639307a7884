/*
 * Builds the my-music list from three database queries in a fixed order: the favorites folder, the
 * history folder, and then the folders returned for managing. loadFolders runs on every onResume
 * and after a folder is created, and each run replaces the adapter. Folder taps come back through
 * IFolderListener. A YouTube artist entry is turned into an ArtistBean for the artist page. Any
 * other folder opens as a FolderSongFragment stacked over the activity content.
 */
package spark.androidgpmusic.freemusic.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.activity.ManageListActivity;
import spark.androidgpmusic.freemusic.activity.NewArtistListActivity;
import spark.androidgpmusic.freemusic.adapter.FolderAdapter;
import spark.androidgpmusic.freemusic.database.local.DBHelper;
import spark.androidgpmusic.freemusic.database.local.bean.Folder;
import spark.androidgpmusic.freemusic.dialog.CreateFolderDialog;
import spark.androidgpmusic.freemusic.dialog.IDialogInterface;
import spark.androidgpmusic.freemusic.localmusic.local.LocalMusicActivity;
import spark.androidgpmusic.freemusic.module.ArtistBean;
import spark.androidgpmusic.freemusic.util.FirebaseUtil;

/**
 * My music: the local music entry, then Favorites, History and the user's other folders. A tapped
 * folder opens its tracks over the current screen; a saved artist opens its artist page.
 */
public class MyFragment extends Fragment implements FolderAdapter.IFolderListener {
    /**
     * Assigned in onCreateView; onResume comes after view creation in the fragment lifecycle, so
     * loadFolders always finds it set.
     */
    RecyclerView mRvFolder;

    public static MyFragment newInstance() {
        return new MyFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_music, container, false);
        mRvFolder = view.findViewById(R.id.rv_folder);
        mRvFolder.setLayoutManager(new LinearLayoutManager(getContext()));
        view.findViewById(R.id.tv_local).setOnClickListener(v -> {
            // The analytics event is logged before the local music screen opens.
            FirebaseUtil.addLaunchLocalEvent();
            startActivity(new Intent(getContext(), LocalMusicActivity.class));
        });
        view.findViewById(R.id.tv_create_folder).setOnClickListener(v ->
                CreateFolderDialog.createAddDialog(getActivity(), new IDialogInterface() {
                    @Override
                    public void OnPositiveClick() {
                        // Refreshes at once, so the new folder appears without waiting for the
                        // next onResume.
                        loadFolders();
                    }

                    @Override
                    public void OnNegativeClick() {
                    }
                }, false).show());
        view.findViewById(R.id.tv_manage).setOnClickListener(v ->
                startActivity(new Intent(getContext(), ManageListActivity.class)));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Folders may have been added or deleted on another screen.
        loadFolders();
    }

    void loadFolders() {
        // Favorites and History always take the first two rows, and getFoldersToManage supplies
        // the rest. For example, with two user folders the list is Favorites, History, and then
        // those two in the order the query returns them.
        List<Folder> folders = new ArrayList<>();
        folders.add(DBHelper.getFavoriteFolder());
        folders.add(DBHelper.getHistoryFolder());
        folders.addAll(DBHelper.getFoldersToManage());
        mRvFolder.setAdapter(new FolderAdapter(getContext(), folders, mRvFolder, this));
    }

    @Override
    public void onFolderItemClick(Folder folder) {
        // Both tags must match; a YouTube folder whose db type is not "artist" falls through and
        // opens as an ordinary track list.
        if ("FOLDER_TYPE_YOUTUBE".equals(folder.getFolder_type()) && "artist".equals(folder.getDb_type())) {
            // The folder row already carries the artist's id, name and thumbnail, so the
            // ArtistBean is rebuilt from it without a lookup.
            ArtistBean artist = new ArtistBean();
            artist.setId(folder.getUnique_id());
            artist.setTitle(folder.getFolder_name());
            artist.setThumbnail(folder.getThumbnail());
            NewArtistListActivity.actionStart(artist, getContext());
            return;
        }
        // The fragment is added, not replaced, over android.R.id.content, so this screen stays
        // beneath it; addToBackStack(null) lets FolderSongFragment's up arrow pop back here.
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, FolderSongFragment.newInstance(folder))
                .addToBackStack(null).commit();
    }
}
