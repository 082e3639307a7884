/*
 * Shows songs (MusicBean) and artists (ArtistBean) in one RecyclerView, using a single row layout.
 * onBindViewHolder hands each item and its position to ItemHolder.bindView, which fills title,
 * rank, rank-change arrow, duration, view count, favorite box and cover according to the item's
 * type. The holder's tap, more and favorite listeners forward only song items to the shared
 * ItemListener. The list is the caller's own object, so changes to it show after the caller
 * notifies the adapter.
 */
package spark.androidgpmusic.freemusic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.adapter.listener.ItemListener;
import spark.androidgpmusic.freemusic.database.local.DBHelper;
import spark.androidgpmusic.freemusic.module.ArtistBean;
import spark.androidgpmusic.freemusic.module.MusicBean;
import spark.androidgpmusic.freemusic.sp.SuperSp;
import spark.androidgpmusic.freemusic.util.ImageUtil;

/**
 * Adapter used to show a ranked list of songs or artists.
 */
public class NewTopListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<T> mDataList;
    private Context mContext;
    private ItemListener<MusicBean> mListener;

    public NewTopListAdapter(Context context, List<T> list, int searchType, ItemListener<MusicBean> listener) {
        this.mContext = context;
        this.mDataList = list;
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.view_video_details, parent, false);
        return new ItemHolder(itemView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        T item = mDataList.get(position);
        if (holder instanceof ItemHolder) {
            ((ItemHolder) holder).bindView(item, position);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }


    /**
     * The holder's own T hides the adapter's T; mItem is typed by it, and the listeners test it
     * with instanceof.
     */
    public class ItemHolder<T> extends RecyclerView.ViewHolder {
        T mItem;
        TextView mTitle;
        TextView mChannelTitle;
        TextView mViewCount;
        TextView mRank;
        TextView mDuration;
        ImageView mCover;
        CheckBox mFavorite;
        ImageView mMore;
        ImageView mRankView;

        public ItemHolder(View v) {
            super(v);
            mTitle = v.findViewById(R.id.tv_title);
            mChannelTitle = v.findViewById(R.id.tv_channel_title);
            mViewCount = v.findViewById(R.id.tv_view_count);
            mRank = v.findViewById(R.id.tv_rank);
            mDuration = v.findViewById(R.id.tv_duration);
            mCover = v.findViewById(R.id.iv_cover);
            mFavorite = v.findViewById(R.id.iv_favorite);
            mMore = v.findViewById(R.id.iv_more);
            mRankView=v.findViewById(R.id.iv_rank);
            // Taps act on whatever mItem holds at tap time, as set by bindView, so a recycled row
            // reports its current item; artist rows are ignored.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItem instanceof MusicBean) {
                        MusicBean item = (MusicBean) mItem;
                        // getOuter().mListener and mListener name the same adapter field.
                        if (getOuter().mListener != null) {
                            mListener.onItemClick(item);
                        }
                    }

                }
            });

            mMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItem instanceof MusicBean) {
                        MusicBean item = (MusicBean) mItem;
                        if (getOuter().mListener != null) {
                            mListener.onMoreItemClick(item);

                        }
                    }

                }
            });

            // The download setting is read once when the holder is built, so a holder keeps this
            // box drawable while being rebound to other items.
            if (SuperSp.isDownloadEnable(mContext)) {
                mFavorite.setButtonDrawable(R.drawable.ic_paly_down2);
            } else {
                mFavorite.setButtonDrawable(R.drawable.cb_fav_top_selector);
            }

            mFavorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItem instanceof MusicBean) {
                        MusicBean item = (MusicBean) mItem;
                        if (getOuter().mListener != null) {
                            // CheckBox toggles before calling its click listener, so isChecked
                            // gives the new state.
                            mListener.onFavoriteClick(mFavorite.isChecked(), item);
                        }

                    }

                }
            });
        }

        void bindView(T item, int position) {
            // Stored first so the click listeners set in the constructor see this item.
            mItem = item;
            if (item instanceof MusicBean) {
                MusicBean mvItem = (MusicBean) item;
                mTitle.setText(mvItem.getTitle());
                mChannelTitle.setText(mvItem.getChannelTitle());
                // Checked state is reset from the database on every bind, since a recycled box
                // keeps its previous state.
                if (DBHelper.isFavoriteVideo(mvItem)) {
                    mFavorite.setChecked(true);
                } else {
                    mFavorite.setChecked(false);
                }
                // Both branches set visibility because a recycled row may have been hidden for an
                // earlier item.
                if (mvItem.getDuration() != null) {
                    mDuration.setText(mvItem.getDuration());
                    mDuration.setVisibility(View.VISIBLE);
                } else {
                    mDuration.setVisibility(View.GONE);
                }

                if (mvItem.getViewCount() != null) {
                    mViewCount.setText(mvItem.getViewCount() + " views");
                    mViewCount.setVisibility(View.VISIBLE);
                } else {
                    mViewCount.setVisibility(View.GONE);
                }

                mRank.setText(mvItem.getCurrentRanks());
                // Without a current rank the 1-based position is shown instead, e.g. position 0
                // shows "1".
                if(mvItem.getCurrentRanks()==null){
                    mRank.setText(""+(position+1));
                }
                // A positive difference means the rank number grew, so the row dropped: current 8
                // and previous 3 give 5 and the down arrow, while current 5 and previous 8 give -3
                // and the up arrow. Equal ranks also get the up arrow. Non-numeric ranks make
                // parseInt throw.
                if (mvItem.getCurrentRanks()!=null && mvItem.getPreviousRanks()!=null){
                   int difference = Integer.parseInt(mvItem.getCurrentRanks())-Integer.parseInt(mvItem.getPreviousRanks());
                   if(difference>0){
                       mRankView.setImageResource(R.drawable.ic_discover_down_10dp);
                   }else {
                       mRankView.setImageResource(R.drawable.ic_discover_up_10dp);
                   }
                }else {
                    mRankView.setImageResource(R.drawable.default_dot);
                }


                ImageUtil.loadImage(mContext, mvItem.getThumbnails(), mCover);
            }
            if (item instanceof ArtistBean) {
                ArtistBean artist = (ArtistBean) item;
                mTitle.setText(artist.getTitle());
                mChannelTitle.setVisibility(View.GONE);
                // The view count is shown as given, without the " views" suffix added for songs.
                mViewCount.setText(artist.getViewCount());
                String url=artist.getThumbnail();

                if (url!=null) {
                    // Cuts from the last '=' onward, e.g. "//host/img=s120" becomes "//host/img".
                    // A url with no '=' is kept whole.
                    if (url.contains("=")) url = url.substring(0, url.lastIndexOf("="));
                    if (!url.startsWith("https:")) {
                        url = "https:" + url;

                    }
                }

                // Same arrow rule as for songs above.
                if (artist.getCurrentRanks()!=null && artist.getPreviousRanks()!=null){
                    int difference = Integer.parseInt(artist.getCurrentRanks())-Integer.parseInt(artist.getPreviousRanks());
                    if(difference>0){
                        mRankView.setImageResource(R.drawable.ic_discover_down_10dp);
                    }else {
                        mRankView.setImageResource(R.drawable.ic_discover_up_10dp);
                    }
                }else {
                    mRankView.setImageResource(R.drawable.default_dot);
                }



                // Unlike songs, there is no position fallback here.
                mRank.setText(artist.getCurrentRanks());
                mDuration.setVisibility(View.GONE);


                // url stays null when the artist has no thumbnail.
                ImageUtil.loadImage(mContext, url, mCover);
            }

        }

        /**
         * Gives the inner listeners the adapter instance that holds mListener.
         */
        private NewTopListAdapter getOuter() {
            return NewTopListAdapter.this;
        }
    }


}
