/*
 * RecyclerView adapter that lists local folders, showing each folder's name over a fixed album
 * cover with the description hidden. Taps on the cover or the content area hand the row's folder
 * to IFolderListener.onFolderItemClick. Tapping the more icon opens a popup menu; picking an item
 * deletes the folder through LocalDBHelper on a worker thread and then reports back through
 * onFolderDeleteClick. The folder list belongs to the caller and is not changed here, so the
 * listener is where the view can reload after a delete.
 */
package spark.androidgpmusic.freemusic.localmusic.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.localmusic.localdb.LocalDBHelper;
import spark.androidgpmusic.freemusic.localmusic.localdb.LocalFolder;

public class LocalFolderAdapter extends RecyclerView.Adapter<LocalFolderAdapter.FolderHolder> {

    private Context mContext;
    private  List<LocalFolder> mFolders;
    /**
     * Used only for post(), which queues the delete callback on the main thread's message loop.
     */
    private  RecyclerView mRecyclerView;
    private IFolderListener mListener;

    public LocalFolderAdapter(Context context,
                              List<LocalFolder> folders,
                              RecyclerView recyclerView,
                              IFolderListener listener) {
        mContext = context;
        mRecyclerView = recyclerView;
        mListener = listener;
        mFolders  = folders;
    }

    public class FolderHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView title;
        TextView des;
        ImageView cover;
        ImageView iv_more;
        ViewGroup content;
        /**
         * Adapter position from the last bindData; onClick re-reads mFolders at this index.
         */
        int mPosition;
        LocalFolder mFolder;


        public FolderHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            des = itemView.findViewById(R.id.desc);
            cover = itemView.findViewById(R.id.cover);
            content = itemView.findViewById(R.id.rl_content);
            iv_more = itemView.findViewById(R.id.iv_more);

            // All three views share this one onClick, which tells the more icon apart from the
            // others by view id.
            cover.setOnClickListener(this);
            content.setOnClickListener(this);
            iv_more.setOnClickListener(this);
        }

        public void bindData(int position){
            mPosition = position;
            mFolder = mFolders.get(mPosition);
            title.setText(mFolder.getFolder_name());
            // Folders have no description, so the second line is hidden on every bind.
            des.setVisibility(View.GONE);
            cover.setImageResource(R.drawable.new_album_large);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_more){
                PopupMenu popupMenu = new PopupMenu(mContext,iv_more);
                popupMenu.getMenuInflater().inflate(R.menu.local_folder_menu,popupMenu.getMenu());
                popupMenu.show();
                // Any menu item starts the deletion; the clicked item's id is not checked.
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Deletion runs on a new thread. The listener is called on the main
                        // thread once the delete has finished.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                LocalDBHelper.deleteLocalFolder(mFolder);
                                mRecyclerView.post(() -> mListener.onFolderDeleteClick());
                            }
                        }).start();
                        // Returning true marks the menu click as handled.
                        return true;
                    }
                });
                popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
                    @Override
                    public void onDismiss(PopupMenu menu) {

                    }
                });

            }else {
                // Cover and content taps both land here and pass the folder at the bound position.
                mListener.onFolderItemClick(mFolders.get(mPosition));
            }

        }
    }
    @Override
    public FolderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.local_music_item,parent,false);
        return new FolderHolder(view);
    }

    @Override
    public void onBindViewHolder(FolderHolder holder, int position) {
        holder.bindData(position);

    }

    @Override
    public int getItemCount() {
        return mFolders.size();
    }

    /**
     * onFolderItemClick gets the tapped folder, while onFolderDeleteClick passes nothing, so the
     * receiver has to look up the new folder set itself.
     */
    public interface IFolderListener{
        void onFolderItemClick(LocalFolder folder);
        void onFolderDeleteClick();
    }
}
