/*
 * Builds the home featured screen as a fixed four-row RecyclerView, each row a titled section with
 * its own nested grid. getItemViewType maps each position to a view type, and onCreateViewHolder
 * maps that type to a section name. ItemHolder uses the name to pick the grid's item layout, its
 * column count and whether "view all" shows. onBindViewHolder then fills the three data rows from
 * DiscoverModule with a title, a cell count and a playlist list. The Mood row instead gets a
 * NormalItemAdapter over CuratedPlaylist when its holder is created, and all taps go to
 * IHomeListener.
 */
package spark.androidgpmusic.freemusic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.storage.FirebaseStorage;

import java.util.ArrayList;
import java.util.List;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.home.IHomeListener;
import spark.androidgpmusic.freemusic.home.NormalItemAdapter;
import spark.androidgpmusic.freemusic.module.DiscoverModule;
import spark.androidgpmusic.freemusic.module.PlaylistBean;
import spark.androidgpmusic.freemusic.util.CuratedPlaylist;
import spark.androidgpmusic.freemusic.view.GridSpacingItemDecoration;

public class FeaturedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private IHomeListener mHomeListener;
    private FirebaseStorage storage;
    /**
     * Source of the Genres, Top World and Top Charts lists; it is read each time a row binds, not
     * copied.
     */
    private DiscoverModule mDiscoverModule;



    public FeaturedAdapter(Context context, DiscoverModule discoverModule, IHomeListener listener) {
        List<String> stringList = new ArrayList<>();
        this.mContext = context;

        mHomeListener = listener;
        storage = FirebaseStorage.getInstance();
        storage.getReference();
        this.mDiscoverModule = discoverModule;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 11 is the banner header; getItemViewType as written returns only 14 to 17.
        if (viewType == 11) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_banner_layout, parent, false);
            return new HeadHolder(view, mContext);
        }
        // Any type outside 14 to 17 leaves the name empty, which keeps the default grid item
        // layout with two columns.
        String item_name = "";
        if (viewType == 14) {
            item_name = "Top World";
        } else if (viewType == 16) {
            item_name = "Mood";
        }else if (viewType == 15) {
            item_name = "Top Charts";
        } else if (viewType == 17) {
            item_name = "Genres";
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_layout, parent, false);
        return new ItemHolder(view, mHomeListener, mContext, item_name);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) holder;
            List<PlaylistBean> homePlaylist = new ArrayList<>();
            // These positions must agree with getItemViewType, because the holder's layout was
            // chosen from the type: position 0 is type 17 Genres, 1 is 14 Top World, 2 is 15 Top
            // Charts. The third argument is how many cells the nested grid shows, e.g. 9 Top
            // Charts cells in 3 columns make three full rows.
            if (position == 1) {
                itemHolder.bindData("Top World", mDiscoverModule.getTop_country(), 6);
            } else if (position == 2) {
                itemHolder.bindData("Top Charts", mDiscoverModule.getTopcharts(), 9);
            } else if (position == 0) {
                itemHolder.bindData("Genres", mDiscoverModule.getGenres(), 6);
            } else if (position == 3) {
                // The Mood grid got its curated adapter in the holder constructor, so only the
                // title is set here.
                itemHolder.mTvChannel.setText("Mood");
            }
        } else if (holder instanceof HeadHolder) {
            HeadHolder headHolder = (HeadHolder) holder;
            headHolder.initData();
        }
    }

    @Override
    public int getItemCount() {
        // Fixed count: Genres, Top World, Top Charts, then the curated playlists as "Mood".
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position has its own view type, so a holder created for one section is only ever
        // recycled for that same section.
        if (position == 2) {
            return 15;
        } else if (position == 1) {
            return 14;
        } else if (position == 3) {
            return 16;
        } else {
            return 17;
        }

    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        RelativeLayout mRlChannel;

        RecyclerView mRvContent;
        FeaturedItemAdapter mFeaturedItemAdapter;
        IHomeListener mListener;
        Context mContext;
        TextView mTvChannel;
        TextView mViewAll;
        /**
         * Sent with "view all" taps; it stays null for the Mood row, whose button is hidden.
         */
        String type_name;

        public ItemHolder(View itemView, IHomeListener listener, Context context, String item_name) {
            super(itemView);
            mRlChannel = itemView.findViewById(R.id.rl_channel);
            mRvContent = itemView.findViewById(R.id.rv_content);
            mTvChannel = itemView.findViewById(R.id.tv_channel);
            mViewAll = itemView.findViewById(R.id.tv_view_all);

            mListener = listener;
            mContext = context;
            // Two columns unless Top Charts or Genres switch to three. The same count feeds both
            // the layout manager and the spacing decoration, so the gaps match the columns.
            int span_count = 2;
            int itemResource = R.layout.home_grid_item;
            if (item_name.equals("Top World")) {
                itemResource = R.layout.country_item_playlist;
                span_count = 2;
                type_name = "Top World";
            } else if (item_name.equals("Top Charts")) {
                itemResource = R.layout.item_charts;
                span_count = 3;
                type_name = "Top Charts";
                mViewAll.setVisibility(View.INVISIBLE);
            } else if (item_name.equals("Genres")) {
                itemResource = R.layout.new_genres_holder;
                span_count = 3;
                type_name = "Genres";
            } else if (item_name.equals("Mood")) {
                // The curated playlists: cards with a description, no "view all".
                mViewAll.setVisibility(View.INVISIBLE);
            }
            mViewAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onViewAllClick(type_name);
                }
            });


            mFeaturedItemAdapter = new FeaturedItemAdapter(mContext, mListener, itemResource);
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, span_count);
            int spacingInPixels = mContext.getResources().getDimensionPixelOffset(R.dimen.home_item_margin_new);
            mRvContent.addItemDecoration(new GridSpacingItemDecoration(span_count, spacingInPixels, true));
            mRvContent.setAdapter(mFeaturedItemAdapter);
            // Replaces the FeaturedItemAdapter just set, only for the Mood row. onBindViewHolder
            // never calls bindData for this row, only sets its title.
            if (item_name.equals("Mood")) {
                mRvContent.setAdapter(new NormalItemAdapter(mListener, CuratedPlaylist.getPlaylists(), mContext));
            }
            mRvContent.setLayoutManager(layoutManager);
        }


        /**
         * Sets the cell count before the list, so the refresh triggered by setHomePlaylists lays
         * out the new count.
         */
        public void bindData(String channelName, List<PlaylistBean> homePlaylists, int item_size) {
            mTvChannel.setText(channelName);
            mFeaturedItemAdapter.setItemSize(item_size);
            mFeaturedItemAdapter.setHomePlaylists(homePlaylists);
        }
    }


    /**
     * Banner holder: it looks up its views, but initData does nothing further with them.
     */
    public class HeadHolder extends RecyclerView.ViewHolder {
        RelativeLayout mRlHotChart;
        RelativeLayout mRlTodayHit;
        ImageView mImageView;

        public HeadHolder(View itemView, Context context) {
            super(itemView);
            mRlHotChart = itemView.findViewById(R.id.rl_hot_chart);
            mRlTodayHit = itemView.findViewById(R.id.rl_today_hit);
            mImageView = itemView.findViewById(R.id.iv_day);
        }

        private void initData() {
            initBanner();
        }

        private void initBanner() {

        }

    }
}
