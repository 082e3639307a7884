/*
 * Binds a search result row for either a PlaylistBean or a HomeChannel held in a list of plain
 * objects. Playlists show title, description and count, with a cover from a web URL or a Firebase
 * Storage path. Channels show title and channel name, with a cover only when it is a web URL. A
 * storage root is fetched once per holder. More and row clicks pass the element at the last bound
 * position, whatever its type, to the ItemListener.
 */
package spark.androidgpmusic.freemusic.adapter.holder;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.List;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.adapter.NormalViewHolder;
import spark.androidgpmusic.freemusic.adapter.listener.ItemListener;
import spark.androidgpmusic.freemusic.home.HomeChannel;
import spark.androidgpmusic.freemusic.module.PlaylistBean;
import spark.androidgpmusic.freemusic.util.ImageUtil;

public class SearchPlaylistHolder<T> extends NormalViewHolder implements View.OnClickListener{
        private TextView title_tv;
        private TextView channel_tv;
        private ImageView mMore;
        private ImageView mCover;
        private TextView tv_count;
        private View mRoot;

        private List<Object> mDataList;
        private ItemListener<T> mListener;
        private Context mContext;
        private int mPosition;
        FirebaseStorage storage;
        StorageReference storageRef;

        public SearchPlaylistHolder(View itemView, List<Object> list, Context context, ItemListener<T> listener) {
            super(itemView);
            channel_tv = itemView.findViewById(R.id.channel_tv);
            mCover = itemView.findViewById(R.id.iv_cover);
            title_tv = itemView.findViewById(R.id.title_tv);
            tv_count = itemView.findViewById(R.id.tv_count);
            mMore = itemView.findViewById(R.id.more_iv);
            mRoot = itemView.findViewById(R.id.ll_root);

            mDataList = list;
            mContext = context;
            mListener = listener;

            mMore.setOnClickListener(this);
            mRoot.setOnClickListener(this);
            storage = FirebaseStorage.getInstance();
            storageRef = storage.getReference();
        }

        public void bindData(int position) {
            mPosition = position;
            Object obj = mDataList.get(mPosition);

            if(obj instanceof PlaylistBean){
                PlaylistBean bean = (PlaylistBean) obj;
                title_tv.setText(bean.getTitle());
                channel_tv.setText(bean.getDescription());
                String count = bean.getCount();
                String url = bean.getThumbnail();
                tv_count.setText(count);
                // A thumbnail containing "http" is loaded by Glide as a URI. Any other non-null
                // value is a storage path under "music/image", joined without a separator. A null
                // loads nothing, and the cover keeps its last image.
                if(url==null){
                }else if (url.contains("http")){
                    Glide.with(mContext).load(Uri.parse(url)).into(mCover);
                }else {
                    StorageReference gsReference = storageRef.child("music/image" + url);
                    ImageUtil.loadImage(mContext,  gsReference, mCover);
                }
            }else if(obj instanceof HomeChannel){
                HomeChannel bean = (HomeChannel) obj;
                // tv_count is not set for channels and keeps whatever text it had.
                title_tv.setText(bean.getTitle());

                channel_tv.setText(bean.getChannelTitle());
                String url = bean.getThumbnail();
                // Channel covers load only from values containing "http"; anything else leaves the
                // cover unchanged.
                if (url != null && url.contains("http")){
                    Glide.with(mContext).load(Uri.parse(url)).into(mCover);
                }
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.more_iv:
                    mListener.onMoreItemClick((T) mDataList.get(mPosition));
                    break;
                case R.id.ll_root:
                    mListener.onItemClick((T) mDataList.get(mPosition));
                    break;
            }
        }
    }
