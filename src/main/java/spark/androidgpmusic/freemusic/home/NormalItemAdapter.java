/*
 * Shows a list of playlists as cards and passes taps on a card back to the home listener. Each
 * holder inflates the curated item layout and fills in the title, description and cover from a
 * PlaylistBean. The cover comes from a remote URL when the thumbnail contains "http", and from app
 * assets otherwise. The click listener is attached once per holder and reports whichever playlist
 * the holder was last bound to.
 */
package spark.androidgpmusic.freemusic.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.module.PlaylistBean;
import spark.androidgpmusic.freemusic.util.ImageUtil;

public class NormalItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private IHomeListener mHomeListener;
    private List<PlaylistBean> dataList;
    Context mContext;

    public NormalItemAdapter(IHomeListener listener, List<PlaylistBean> list, Context context) {
        mHomeListener = listener;
        dataList = list;
        mContext = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.curated_view_item,
                parent, false);
        // onBindViewHolder casts every holder to CuratedItemHolder, which holds only while this is
        // the single holder type created here.
        return new CuratedItemHolder(view, mHomeListener, mContext);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // An empty or null list skips binding, leaving the inflated views unfilled.
        if (dataList != null && dataList.size() > 0) {
            PlaylistBean item = dataList.get(position);
            ((CuratedItemHolder)holder).bindData(item);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    private class CuratedItemHolder extends RecyclerView.ViewHolder {
        View root;
        ImageView mCover;
        TextView mTitle;
        TextView mDescription;
        /**
         * This is reset on every bind, so after recycling a click reports the currently shown
         * playlist rather than the first one bound.
         */
        PlaylistBean mPlaylist;

        public CuratedItemHolder(View rootView, IHomeListener listener, Context context) {
            super(rootView);

            mCover = rootView.findViewById(R.id.iv_cover);
            mTitle = rootView.findViewById(R.id.title);
            mDescription = rootView.findViewById(R.id.description);
            root = rootView.findViewById(R.id.cardView);

            // The listener is registered once per holder and reads mPlaylist only when clicked, so
            // rebinding needs no new listener.
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPlaylistItemClick(mPlaylist);
                }
            });
        }

        public void bindData(PlaylistBean item) {
            mPlaylist = item;
            String name = item.getTitle();
            mTitle.setText(name);
            mDescription.setText(item.getDescription());

            String url = mPlaylist.getThumbnail();
            // For example, a thumbnail "cover.png" has no "http", so it becomes "cover.webp" and
            // is loaded from assets. A full web address is passed unchanged to the remote loader.
            if (url.contains("http")) {
                // load a remote url to ImageView
                ImageUtil.loadImage(mContext, url, mCover);

            } else {
                // load an asset to ImageView
                url = url.replace(".png", ".webp");
                ImageUtil.loadImageFromAsset(mContext, url, mCover);
            }
        }
    }

}
