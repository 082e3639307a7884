/*
 * Shows a list of playlist folders, one row each, and reports the tapped folder through
 * FolderListener. The constructor's hideCOver flag picks a different row layout and hides the
 * cover image. Otherwise the cover is a heart for the folder named exactly "Favorites ♥" and a
 * generic album icon for any other name. The adapter holds the caller's list by reference, so its
 * size and contents are read fresh at each count and bind.
 */
package spark.androidgpmusic.freemusic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.database.local.bean.Folder;

public class AddToPlaylistAdapter extends RecyclerView.Adapter<AddToPlaylistAdapter.ListHolder> {

    List<Folder> mFolders;
    Context mContext;
    FolderListener mFolderListener;
    /**
     * Read when inflating and in every ListHolder constructor, so it must be set before the first
     * row is created. The three-argument constructor leaves it false.
     */
    boolean hideCOver = false;

    public AddToPlaylistAdapter(List<Folder> folders, Context context, FolderListener folderListener) {
        mFolders = folders;
        mContext = context;
        mFolderListener = folderListener;
    }

    public AddToPlaylistAdapter(List<Folder> folders, Context context, FolderListener folderListener, boolean hideCOver) {
        mFolders = folders;
        mContext = context;
        mFolderListener = folderListener;
        this.hideCOver = hideCOver;
    }

    @NonNull
    @Override
    public ListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = hideCOver ? inflater.inflate(R.layout.fetch_item_playlist, parent, false) : inflater.inflate(R.layout.play_list_item, parent, false);
        return new ListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ListHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return mFolders.size();
    }

    class ListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ViewGroup mLayout;
        ImageView mCover;
        TextView mName;
        Folder mFolder;

        public ListHolder(@NonNull View itemView) {
            super(itemView);
            mLayout = itemView.findViewById(R.id.ll_item);
            mCover = itemView.findViewById(R.id.iv_cover);
            mName = itemView.findViewById(R.id.tv_name);
            // Only the ll_item container takes the tap, not the whole row view.
            mLayout.setOnClickListener(this);
            if (hideCOver) {
                mCover.setVisibility(View.GONE);
            }
        }

        public void bindData(int position) {
            // Kept on the holder so onClick reports the folder of the latest bind, not the one the
            // holder first showed after recycling.
            mFolder = mFolders.get(position);
            if ("Favorites ♥".equals(mFolder.getFolder_name())) {
                mCover.setBackgroundResource(R.drawable.menu_love);
            } else {
                mCover.setBackgroundResource(R.drawable.new_album_small);
            }
            mName.setText(mFolder.getFolder_name());
        }

        @Override
        public void onClick(View v) {
            mFolderListener.onFolderClick(mFolder);
        }
    }

    public interface FolderListener {
        void onFolderClick(Folder folder);
    }
}
