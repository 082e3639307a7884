/*
 * Shows a list of Folder items passed in through the arguments and reports the one the user taps.
 * newInstance stores the list; onCreateView reads it back and gives it to an AddToPlaylistAdapter
 * in a vertical RecyclerView. A tap forwards the folder to the listener set by setFolderListener
 * and then closes the dialog. With no listener set, a tap only closes it.
 */
package spark.androidgpmusic.freemusic.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.adapter.AddToPlaylistAdapter;
import spark.androidgpmusic.freemusic.database.local.bean.Folder;

public class FetchOnlinePlaylist extends DialogFragment {

    @BindView(R.id.title) TextView mTitle;
    @BindView(R.id.rv_playlist) RecyclerView mRvPlaylist;
    Unbinder unbinder;
    ArrayList<Folder> mFolders;
    /**
     * Kept only as a plain field, not in the arguments, so it is gone if the system recreates the
     * fragment and must be set again.
     */
    AddToPlaylistAdapter.FolderListener mFolderListener ;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Theme_AppCompat_Light_Dialog_Alert);
    }

    public static FetchOnlinePlaylist newInstance(ArrayList<Folder> folderList) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("folderList", folderList);
        FetchOnlinePlaylist dialog = new FetchOnlinePlaylist();
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setFolderListener(AddToPlaylistAdapter.FolderListener folderListener) {
        mFolderListener = folderListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fecth_playlist_layout, container, false);
        unbinder = ButterKnife.bind(this, v);
        // Read here rather than in onCreate, so each new view reads the arguments again.
        mFolders = getArguments().getParcelableArrayList("folderList");
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvPlaylist.setLayoutManager(manager);
        // The trailing true is passed straight to the adapter's constructor; what it selects is
        // decided inside the adapter.
        mRvPlaylist.setAdapter(new AddToPlaylistAdapter(mFolders, getActivity(), new AddToPlaylistAdapter.FolderListener() {
            @Override
            public void onFolderClick(Folder folder) {
                if (mFolderListener != null) {
                    mFolderListener.onFolderClick(folder);
                }
                // Runs on every tap, whether or not a listener was set.
                getDialog().dismiss();
            }
        }, true));
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
