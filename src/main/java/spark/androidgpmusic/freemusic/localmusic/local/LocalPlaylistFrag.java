/*
 * Lists the user's playlists, stored as LocalFolder rows in the local database, with a row for
 * creating a new one. loadData hides the list and the create row and shows the spinner. It then
 * reads all folders on a new thread, returns to the UI thread and waits 100 ms on the RecyclerView
 * before initView builds the adapter and makes the views visible again. Creating a playlist
 * through the dialog or deleting one through the adapter calls loadData again, so the whole list
 * is reread rather than patched. Tapping a playlist opens LocalSubPlaylistAct for that folder.
 */
package spark.androidgpmusic.freemusic.localmusic.local;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.dialog.CreateFolderDialog;
import spark.androidgpmusic.freemusic.dialog.IDialogInterface;
import spark.androidgpmusic.freemusic.localmusic.localdb.LocalDBHelper;
import spark.androidgpmusic.freemusic.localmusic.localdb.LocalFolder;
import spark.androidgpmusic.freemusic.localmusic.view.LocalFolderAdapter;

public class LocalPlaylistFrag extends Fragment {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.rl_create_folder)
    RelativeLayout rlCreateFolder;
    @BindView(R.id.progress)
    ProgressBar progress;

    LocalFolderAdapter mFolderAdapter;

    private List<LocalFolder> mLocalFolderList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_local_playlist, container, false);
        ButterKnife.bind(this, view);
        rlCreateFolder.setOnClickListener(view1 -> {
            CreateFolderDialog.createAddDialog(getActivity(), new IDialogInterface() {
                @Override
                public void OnPositiveClick() {
                    // Reloads only on the positive button, after the dialog has done its own work;
                    // the negative button leaves the list as it is.
                    loadData();
                }

                @Override
                public void OnNegativeClick() {

                }
            }, true).show();
        });
        loadData();
        return view;
    }

    private void loadData() {
        progress.setVisibility(View.VISIBLE);
        rlCreateFolder.setVisibility(View.GONE);
        recyclerview.setVisibility(View.GONE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Assigned off the main thread; initView reads it only after the hand-off through
                // runOnUiThread and postDelayed.
                mLocalFolderList = LocalDBHelper.getAllLocalFolder();
                // If the fragment has been detached while the query ran, getActivity returns null
                // and the result is not shown.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Skips the update when the bound RecyclerView reference is null.
                            if (recyclerview != null) {
                                recyclerview.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        initView();
                                    }
                                }, 100);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    private void initView() {
        progress.setVisibility(View.GONE);
        rlCreateFolder.setVisibility(View.VISIBLE);
        recyclerview.setVisibility(View.VISIBLE);
        // A new adapter is built on every load, over the list just read; it is also given the
        // RecyclerView itself.
        mFolderAdapter = new LocalFolderAdapter(getContext(), mLocalFolderList, recyclerview, new LocalFolderAdapter.IFolderListener() {
            @Override
            public void onFolderItemClick(LocalFolder folder) {
                LocalSubPlaylistAct.actionStart(folder, getContext());
            }

            @Override
            public void onFolderDeleteClick() {
                // Rereads every folder from the database instead of removing one row from the
                // adapter.
                loadData();
            }
        });
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.setAdapter(mFolderAdapter);
    }
}
