/*
 * A framework DialogFragment built around one parceled MusicBean: newInstance stores the track
 * under the "video" key, onCreateView reads it back, and showFolders fills the list from DBHelper.
 * Each fill replaces the adapter, so the rows show the folders as stored at that moment. Creating
 * a folder refills the list once the create dialog reports a positive click.
 */
package spark.androidgpmusic.freemusic.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.adapter.AddToPlaylistAdapter;
import spark.androidgpmusic.freemusic.database.local.DBHelper;
import spark.androidgpmusic.freemusic.module.MusicBean;

/**
 * Lists the user's folders; a tap saves the track there and closes the dialog. A new folder is
 * made with CreateFolderDialog and then listed.
 */
public class AddToPlaylistDialog extends DialogFragment {

    private MusicBean mMusicBean;
    private RecyclerView mRvPlaylist;

    /**
     * The track travels in the arguments Bundle, which fragments keep across recreation; the key
     * must match the one read in onCreateView.
     */
    public static AddToPlaylistDialog newInstance(MusicBean musicBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("video", musicBean);
        AddToPlaylistDialog dialog = new AddToPlaylistDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_to_playlist_online, container, false);
        // Read before showFolders runs, so mMusicBean is set before any row can be tapped.
        mMusicBean = getArguments().getParcelable("video");
        mRvPlaylist = view.findViewById(R.id.rv_playlist);
        mRvPlaylist.setLayoutManager(new LinearLayoutManager(getActivity()));
        showFolders();
        view.findViewById(R.id.ll_create).setOnClickListener(v -> CreateFolderDialog.createAddDialog(getActivity(), new IDialogInterface() {
            @Override
            public void OnPositiveClick() {
                // Only the positive button refreshes; cancelling leaves the list as it was.
                showFolders();
            }

            @Override
            public void OnNegativeClick() {
            }
        }, false).show());
        return view;
    }

    private void showFolders() {
        // A new adapter is built from the current folder query on every call; a tap saves the
        // track into that folder and then dismisses.
        mRvPlaylist.setAdapter(new AddToPlaylistAdapter(DBHelper.getFoldersToAddMusic(), getActivity(), folder -> {
            DBHelper.saveToFolder(mMusicBean, folder);
            dismiss();
        }));
    }
}
