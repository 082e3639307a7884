/*
 * Feeds a RecyclerView from a growing list, with a load-more footer always in the last position.
 * Callers set the row layout with setItemLayoutId before rows are created. They append pages by
 * passing the whole cumulative list to setDataList and report footer status with setLoadingSate.
 * onCreateViewHolder picks the holder class from the layout id, and every row holder shares the
 * adapter's own list and listener so it can read its item by position. Change notifications are
 * posted to the RecyclerView rather than sent directly.
 */
package spark.androidgpmusic.freemusic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.adapter.holder.AdViewHolder;
import spark.androidgpmusic.freemusic.adapter.holder.CardVideoHolder;
import spark.androidgpmusic.freemusic.adapter.holder.HomeAlbumHolder;
import spark.androidgpmusic.freemusic.adapter.holder.LoadingHolder;
import spark.androidgpmusic.freemusic.adapter.holder.RadioHolder;
import spark.androidgpmusic.freemusic.adapter.holder.SearchPlaylistHolder;
import spark.androidgpmusic.freemusic.adapter.holder.SimpleVideoHolder;
import spark.androidgpmusic.freemusic.adapter.listener.ItemListener;

public class LoadingAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds every item appended so far; its size decides which part of the next list passed to
     * setDataList is new.
     */
    private ArrayList<Object> mDataList = new ArrayList<>();
    private ItemListener<T> mListener;
    private LoadState mLoadState = LoadState.LOADING;
    private RecyclerView mRecyclerView;
    private Context mContext;
    private int mAdResId = 0;
    /**
     * Zero until setItemLayoutId runs; onCreateViewHolder needs one of its listed layout ids here
     * to build rows.
     */
    private int mItemResId = 0;

    public LoadingAdapter(Context context, RecyclerView recyclerView, ItemListener<T> itemListener) {
        this.mContext = context;
        this.mRecyclerView = recyclerView;
        this.mListener = itemListener;
    }

    public void setItemLayoutId(int layoutResId) {
        this.mItemResId = layoutResId;
    }

    public void setEnableAd(boolean enableAd, int layoutResId) {
        this.mAdResId = layoutResId;
    }

    /**
     * Only the footer is refreshed: getItemCount is data size plus one, so getItemCount() - 1 is
     * the footer, e.g. 20 items put it at position 20. With no RecyclerView the state is stored
     * but nothing is notified.
     */
    public void setLoadingSate(LoadState state) {
        this.mLoadState = state;
        if (this.mRecyclerView != null) {
            this.mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    LoadingAdapter.this.notifyItemChanged(LoadingAdapter.this.getItemCount() - 1);
                }
            });
        }
    }

    public LoadState getLoadingSate() {
        return this.mLoadState;
    }

    public void setDataList(final List<T> dataList) {
        // Takes only the tail beyond what is held: holding 20 and given 30 appends items 20 to 29.
        // A list shorter than the held one makes subList throw, and passing the same list twice
        // appends nothing.
        this.mDataList.addAll(dataList.subList(this.mDataList.size(), dataList.size()));
        if (this.mRecyclerView != null) {
            this.mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    LoadingAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }

    // View types: 222 = ad, 333 = list item, 444 = load-more footer
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        switch (viewType) {
            case 222:
                itemView = LayoutInflater.from(this.mContext).inflate(this.mAdResId, parent, false);
                return new AdViewHolder(itemView);
            case 333:
                itemView = LayoutInflater.from(this.mContext).inflate(this.mItemResId, parent, false);
                // The inflated layout id, not the view type, decides which holder class is built.
                switch (this.mItemResId) {
                    case R.layout.simple_song_list_item:
                        return new SimpleVideoHolder(itemView, this.mDataList, this.mContext, this.mListener);

                    case R.layout.home_grid_item:
                    case R.layout.home_grid_new_item:
                        return new HomeAlbumHolder(itemView, this.mDataList, this.mContext, this.mListener);

                    case R.layout.radio_item:
                        return new RadioHolder(itemView, this.mDataList, this.mContext, this.mListener);

                    case R.layout.playlist_item_channel:
                    case R.layout.playlist_item_playlist:
                        return new SearchPlaylistHolder(itemView, this.mDataList, this.mContext, this.mListener);

                    case R.layout.card_song_list_item:
                        return new CardVideoHolder(itemView, this.mDataList, this.mContext, this.mListener);

                    // Any layout id not listed above throws here.
                    default:
                        throw new RuntimeException("you should define item res layout id");
                }

            case 444:
                View loadView = LayoutInflater.from(this.mContext).inflate(R.layout.list_load_more, parent, false);
                return new LoadingHolder(loadView, this.mListener);

            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The final else casts whatever holder is left to AdViewHolder.
        if (holder instanceof SimpleVideoHolder) {
            ((SimpleVideoHolder) holder).bindData(position);
        } else if (holder instanceof CardVideoHolder) {
            ((CardVideoHolder) holder).bindData(position);
        } else if (holder instanceof LoadingHolder) {
            ((LoadingHolder) holder).setLoadState(this.mLoadState);
        } else if (holder instanceof SearchPlaylistHolder) {
            ((SearchPlaylistHolder) holder).bindData(position);
        } else if (holder instanceof HomeAlbumHolder) {
            ((HomeAlbumHolder) holder).bindData(position);
        } else if (holder instanceof RadioHolder) {
            ((RadioHolder) holder).bindData(position);
        } else {
            ((AdViewHolder) holder).showAd();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With an empty list the count is 1, so position 0 is the footer and no data row is asked
        // for.
        if (position == getItemCount() - 1) {
            return 444;
        }
        this.mDataList.get(position);
        return 333;
    }

    @Override
    public int getItemCount() {
        return this.mDataList.size() + 1;
    }
}
