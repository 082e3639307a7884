/*
 * Shows the user's saved folders as a list of names and covers, and passes the tapped Folder to
 * IFolderListener. The title and cover source depend on the folder's db_type. Country codes become
 * country names, charts load a Firebase Storage image by unique id, curated playlists load a local
 * asset, and others load their thumbnail URL. The song count view is always hidden.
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

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.List;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.database.local.bean.Folder;
import spark.androidgpmusic.freemusic.util.CountryUtil;
import spark.androidgpmusic.freemusic.util.ImageUtil;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderHolder> {
    private Context mContext;
    private RecyclerView mRecyclerView;
    private IFolderListener mListener;
    private List<Folder> mFolders;

    /**
     * One root reference shared by every row; chart covers resolve as children of it.
     */
    FirebaseStorage mFirebaseStorage = FirebaseStorage.getInstance();
    StorageReference mStorageReference = mFirebaseStorage.getReference();

    public FolderAdapter(Context context, List<Folder> folders, RecyclerView recyclerView, IFolderListener listener) {
        mContext = context;
        mRecyclerView = recyclerView;
        mListener = listener;
        mFolders = folders;
    }

    @NonNull
    @Override
    public FolderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.new_my_muisc_item, parent, false);
        return new FolderHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FolderHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return mFolders.size();
    }

    public interface IFolderListener {
        void onFolderItemClick(Folder folder);
    }

    public class FolderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView mCover;
        TextView mName;
        TextView mCount;
        Folder mFolder;
        /**
         * Remembered at bind, and onClick looks the folder up again at this index in the list.
         */
        int mPosition;

        public FolderHolder(@NonNull View itemView) {
            super(itemView);
            mCover = itemView.findViewById(R.id.iv_cover);
            mName = itemView.findViewById(R.id.tv_name);
            mCount = itemView.findViewById(R.id.tv_count);
            itemView.setOnClickListener(this);
        }

        public void bindData(int position) {
            mPosition = position;
            mFolder = mFolders.get(mPosition);
            mCount.setVisibility(View.GONE);
            String title = mFolder.getFolder_name();

            if ("country".equals(mFolder.getDb_type())) {
                // No fallback applies here, so the name is whatever CountryUtil returns for the
                // code.
                title = CountryUtil.getCountryNameByCode(mFolder.getFolder_name());
            }

            mName.setText(title);
            String thumbnail = mFolder.getThumbnail();
            // A null thumbnail skips every cover load, including charts, even though charts build
            // their path from the unique id. The cover then keeps whatever it last showed.
            if (thumbnail != null) {
                if ("charts".equals(mFolder.getDb_type())) {
                    String file_name = mFolder.getUnique_id() + ".webp";
                    StorageReference spaceRef = mStorageReference.child("music/image/charts/" + file_name);

                    ImageUtil.loadImage(mContext, spaceRef, mCover);
                } else if ("curated_playlist".equals(mFolder.getDb_type())) {
                    // Asset covers are stored as webp, so for example "rock.png" becomes
                    // "rock.webp".
                    thumbnail = thumbnail.replace(".png", ".webp");
                    ImageUtil.loadImageFromAsset(mContext, thumbnail, mCover);
                } else {
                    // A thumbnail without "http" loads nothing.
                    if (thumbnail.contains("http")) {
                        ImageUtil.loadImage(mContext, thumbnail, mCover);
                    }
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Reads the list at the bound position, so if the list changed without a rebind it
            // reports whichever folder now sits there.
            mListener.onFolderItemClick(mFolders.get(mPosition));
        }
    }
}
