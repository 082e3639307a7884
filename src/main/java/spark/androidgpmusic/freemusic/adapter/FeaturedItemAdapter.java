/*
 * Fills one home-screen section grid with playlist cards, each showing a title, an optional song
 * count and a cover, and sends taps to IHomeListener with the bound PlaylistBean. The owning row
 * fixes the item layout at construction, then calls setItemSize and setHomePlaylists on each bind.
 * Genre and chart covers are children of a Firebase Storage root reference taken once in the
 * constructor. Other types load a URL thumbnail.
 */
package spark.androidgpmusic.freemusic.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import spark.androidgpmusic.freemusic.home.IHomeListener;
import spark.androidgpmusic.freemusic.module.PlaylistBean;
import spark.androidgpmusic.freemusic.util.CountryUtil;
import spark.androidgpmusic.freemusic.util.ImageUtil;

public class FeaturedItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    private List<PlaylistBean> dataList;
    private IHomeListener mHomeListener;
    /**
     * Number of cells the grid shows; it is 4 until setItemSize changes it.
     */
    private int mItemSize = 4;

    private FirebaseStorage storage;
    private StorageReference storageRef;
    private int mItemResId;

    public FeaturedItemAdapter(Context context, IHomeListener listener, int itemResource) {
        this.mHomeListener = listener;
        this.mContext = context;
        this.mItemResId = itemResource;
        storage = FirebaseStorage.getInstance();
        storageRef = storage.getReference();
    }

    public void setItemSize(int size) {
        mItemSize = size;
    }

    public void setHomePlaylists(List<PlaylistBean> playlists) {
        this.dataList = playlists;
        // Redraws every cell, since the whole list is replaced at once.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mItemResId, parent, false);
        return new ItemHolder(view, mHomeListener, mContext);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // With no list yet, or an empty one, cells are still created but left unfilled, showing
        // whatever the inflated layout holds.
        if (dataList != null && dataList.size() > 0) {
            PlaylistBean homePlaylist = dataList.get(position);
            ItemHolder homeHolder = (ItemHolder) holder;
            homeHolder.bindData(homePlaylist);
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from setItemSize, not from the list, so a longer list shows only its
        // first mItemSize entries. The list must hold at least that many.
        return mItemSize;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        /**
         * Set on each bind, so a tap reports the playlist now in this cell after recycling.
         */
        PlaylistBean mPlaylist;
        ImageView mIvCover;
        View root;
        TextView mTvTitle, mTvCount;
        Context mContext;
        IHomeListener mListener;

        public ItemHolder(View itemView, IHomeListener listener, Context context) {
            super(itemView);
            mIvCover = itemView.findViewById(R.id.iv_cover);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvCount = itemView.findViewById(R.id.tv_count);
            root = itemView.findViewById(R.id.root);

            mContext = context;
            mListener = listener;


            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onPlaylistItemClick(mPlaylist);
                }
            });
        }

        public void bindData(PlaylistBean homePlaylist) {
            mPlaylist = homePlaylist;
            String title = mPlaylist.getTitle();


            // For "country" the title holds a code that CountryUtil turns into a name, and an
            // empty result falls back to the raw title. getType must not be null at this point.
            if (mPlaylist.getType().equals("country")) {
                title = CountryUtil.getCountryNameByCode(title);
                if (TextUtils.isEmpty(title)) {
                    title = mPlaylist.getTitle();
                }
            }
            mTvTitle.setText(title);
            // Only charts show a song count; every other type hides it.
            if ("charts".equals(mPlaylist.getType())) {
                mTvCount.setText(mPlaylist.getCount() + " songs");
                mTvCount.setVisibility(View.VISIBLE);
            } else {
                mTvCount.setVisibility(View.GONE);
            }
            // Genre and chart covers come from Firebase Storage by id; for example, id 42 gives
            // music/image/genres/42.webp. Other types load the thumbnail only if it contains
            // "http", otherwise the placeholder.
            if ("genres".equals(mPlaylist.getType())) {
                String file_name = mPlaylist.getId() + ".webp";
                StorageReference spaceRef = storageRef.child("music/image/genres/" + file_name);
                ImageUtil.loadImage(mContext, spaceRef, mIvCover);
            } else if ("charts".equals(mPlaylist.getType())) {
                String file_name = mPlaylist.getId() + ".webp";
                StorageReference spaceRef = storageRef.child("music/image/charts/" + file_name);
                ImageUtil.loadImage(mContext, spaceRef, mIvCover);
            } else {
                String thumbnail = mPlaylist.getThumbnail();
                if (thumbnail != null && thumbnail.contains("http")) {
                    ImageUtil.loadImage(mContext, thumbnail, mIvCover);
                } else {
                    ImageUtil.loadImage(mContext, (String) null, mIvCover);
                }
            }
        }
    }
}
