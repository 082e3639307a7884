/*
 * Dialog that lets the user put one song into one of the local folders. newInstance stores the
 * song in the argument bundle; onCreateView reads it back, loads every folder from LocalDBHelper
 * and fills a vertical list through ListAdapter. A row tap travels from ListHolder through the
 * FolderListener to the anonymous listener here, which adds the song to that folder and dismisses
 * the dialog. ButterKnife binds the title and list views in onCreateView, and the unbinder
 * releases them in onDestroyView.
 */
package spark.androidgpmusic.freemusic.localmusic.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.localmusic.local.Song;
import spark.androidgpmusic.freemusic.localmusic.localdb.LocalDBHelper;
import spark.androidgpmusic.freemusic.localmusic.localdb.LocalFolder;

public class LocalAddPlaylistDialog extends DialogFragment {


    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.rv_playlist)
    RecyclerView mRvPlaylist;
    /**
     * Handle returned by ButterKnife.bind; kept so onDestroyView can clear the bound view fields.
     */
    Unbinder unbinder;
    /**
     * Song to add, read from the "song" argument each time the view is created.
     */
    Song mSong;
    List<LocalFolder> mFolders;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_to_playlist,container,false);
        // Binding must come before mRvPlaylist is used below, since the field stays null until
        // then.
        unbinder = ButterKnife.bind(this,view);
        // getArguments() is non-null only if the dialog was built through newInstance; with the
        // plain constructor it is null and this call throws.
        mSong = getArguments().getParcelable("song");
        mFolders = LocalDBHelper.getAllLocalFolder();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvPlaylist.setLayoutManager(linearLayoutManager);
        ListAdapter listAdapter = new ListAdapter(mFolders,getActivity(), new FolderListener() {
            @Override
            public void onFolderClick(LocalFolder folder) {
                // Adds the song to the tapped folder and then closes the dialog, so one tap files
                // one song into one folder.
                LocalDBHelper.addSongToFolder(folder,mSong);
                getDialog().dismiss();
            }
        });
        mRvPlaylist.setAdapter(listAdapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The way to create the dialog, since onCreateView expects the song under the "song" key of
     * the arguments.
     */
    public static LocalAddPlaylistDialog newInstance(Song song){
        Bundle bundle = new Bundle();
        bundle.putParcelable("song",song);
        LocalAddPlaylistDialog playlistDialog = new LocalAddPlaylistDialog();
        playlistDialog.setArguments(bundle);
        return playlistDialog;
    }
    class ListAdapter extends RecyclerView.Adapter<ListAdapter.ListHolder>{

        List<LocalFolder> mFolders;
        Context mContext;
        FolderListener mFolderListener;

        public ListAdapter(List<LocalFolder> folders,Context context,FolderListener listener){
            mFolders = folders;
            mContext = context;
            mFolderListener = listener;
        }
        @Override
        public ListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.play_list_item,parent,false);
            return new ListHolder(view);
        }

        @Override
        public void onBindViewHolder(ListHolder holder, int position) {
            holder.bindData(position);
        }

        @Override
        public int getItemCount() {
            return mFolders.size();
        }

        class ListHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

            LinearLayout mLayout;
            ImageView mCover;
            TextView mName;
            LocalFolder mFolder;

            public ListHolder(View itemView) {
                super(itemView);
                mLayout = itemView.findViewById(R.id.ll_item);
                mCover = itemView.findViewById(R.id.iv_cover);
                mName = itemView.findViewById(R.id.tv_name);
                // Only the row's container takes taps; mFolder is whatever bindData last set for
                // this holder.
                mLayout.setOnClickListener(this);
            }

            public void bindData(int position){
                mFolder = mFolders.get(position);
                mName.setText(mFolder.getFolder_name());
            }

            @Override
            public void onClick(View v) {
                mFolderListener.onFolderClick(mFolder);
            }
        }
    }

    public interface FolderListener{
        void onFolderClick(LocalFolder folder);
    }

}
