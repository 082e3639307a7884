/*
 * Binds an album tile from a HomePlaylist and loads its cover from Firebase Storage. Each holder
 * gets the default storage root once at construction and builds a child reference on every bind. A
 * click on the whole tile reports the bound element to the ItemListener.
 */
package spark.androidgpmusic.freemusic.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.List;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.adapter.listener.ItemListener;
import spark.androidgpmusic.freemusic.home.HomePlaylist;
import spark.androidgpmusic.freemusic.util.ImageUtil;

public class HomeAlbumHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener{
        private ImageView mIvCover;
        private TextView mTvTitle;

        private List<Object> mDataList;
        private ItemListener<T> mListener;
        private Context mContext;
        int mPosition;
        private FirebaseStorage storage;
        private StorageReference storageRef;

        public HomeAlbumHolder(View itemView, List<Object> list, Context context, ItemListener<T> listener) {
            super(itemView);
            mContext = context;
            mIvCover = itemView.findViewById(R.id.iv_cover);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            itemView.setOnClickListener(this);
            mListener = listener;
            mDataList = list;
            storage = FirebaseStorage.getInstance();
            storageRef = storage.getReference();
        }

        public void bindData(int position) {
            mPosition = position;
            Object obj = mDataList.get(mPosition);
            // Elements that are not HomePlaylist leave the title and cover untouched.
            if (obj instanceof HomePlaylist) {
                HomePlaylist playlist = (HomePlaylist) obj;
                mTvTitle.setText(playlist.getTitle());
                String url = playlist.getThumbnail();
                // The thumbnail is appended with no separator, so "/a.jpg" gives the path
                // "music/image/a.jpg".
                StorageReference gsReference = storageRef.child("music/image" + url);
                ImageUtil.loadImage(mContext,  gsReference, mIvCover);
            }
        }

        @Override
        public void onClick(View v) {
            // Passes the element whatever its type, cast unchecked to T.
            mListener.onItemClick((T) mDataList.get(mPosition));
        }
    }
