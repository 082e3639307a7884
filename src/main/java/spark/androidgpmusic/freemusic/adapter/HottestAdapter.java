/*
 * Lays out the four charts of a TopCountry as eight rows in head/item pairs. Even positions are
 * heads and odd positions are items, and position / 2 picks the chart, which indexes TYPES, NAMES
 * and the matching TopCountry list in the same order. An item row shows the first thumbnail found
 * and up to three numbered titles. A tap on an item row goes through its holder to onHotItemClick,
 * which turns the position back into a TYPES entry for the listener.
 */
package spark.androidgpmusic.freemusic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.module.ArtistBean;
import spark.androidgpmusic.freemusic.module.MusicBean;
import spark.androidgpmusic.freemusic.module.TopCountry;
import spark.androidgpmusic.freemusic.util.ImageUtil;

/**
 * The charts of one country: for each chart a head row with its name, then a row with a cover and
 * the first three titles. A tap on that row reports the chart's type (NewTopListActivity's "type").
 */
public class HottestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * TYPES and NAMES are parallel arrays indexed by chart number, and their order must match the
     * list that onBindViewHolder picks for each chart.
     */
    public static final String[] TYPES = {"top_songs_list", "top_mv_list", "trending_mv_list", "artist_list"};
    private static final int[] NAMES = {R.string.top_songs, R.string.top_music_video, R.string.top_trending, R.string.top_artist};

    public interface HotItemListener {
        void onHotItemClick(String type);
    }

    private Context mContext;
    private TopCountry mTopCountry;
    private HotItemListener mListener;

    public HottestAdapter(Context context, TopCountry topCountry, HotItemListener listener) {
        mContext = context;
        mTopCountry = topCountry;
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == 0) {
            return new HotHeadViewHolder(inflater.inflate(R.layout.item_chart_head, parent, false));
        }
        return new HotItemViewHolder(inflater.inflate(R.layout.item_hottest, parent, false), this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each chart takes two positions; for example, position 5 is chart 2, the trending list,
        // and because 5 is odd it is that chart's item row.
        int chart = position / 2;
        if (holder instanceof HotHeadViewHolder) {
            ((HotHeadViewHolder) holder).mTextView.setText(NAMES[chart]);
            return;
        }
        HotItemViewHolder itemHolder = (HotItemViewHolder) holder;
        List<String> titles = new ArrayList<>();
        String cover = null;
        // Charts 0 to 2 are MusicBean lists, while chart 3, the artists, uses ArtistBean, whose
        // thumbnail getter differs.
        if (chart < 3) {
            List<MusicBean> list = chart == 0 ? mTopCountry.getTop_songs_list()
                    : chart == 1 ? mTopCountry.getTop_mv_list() : mTopCountry.getTrending_mv_list();
            for (MusicBean bean : list) {
                titles.add(bean.getTitle());
                // The cover is the first thumbnail met, and it stays null for an empty list. The
                // loop collects every title although only three are shown.
                if (cover == null) cover = bean.getThumbnails();
            }
        } else {
            for (ArtistBean bean : mTopCountry.getArtist_list()) {
                titles.add(bean.getTitle());
                if (cover == null) cover = bean.getThumbnail();
            }
        }
        TextView[] lines = {itemHolder.mTextViewOne, itemHolder.mTextViewTwo, itemHolder.mTextViewThree};
        for (int i = 0; i < lines.length; i++) {
            // Unused lines are blanked so a recycled row keeps no text from an earlier bind; two
            // titles give "1. A", "2. B" and an empty third line.
            lines[i].setText(i < titles.size() ? (i + 1) + ". " + titles.get(i) : "");
        }
        ImageUtil.loadImage(mContext, cover, itemHolder.mImageView);
    }

    @Override
    public int getItemCount() {
        // Without a TopCountry there are no rows at all, heads included; otherwise there are two
        // rows per chart, eight in all.
        return mTopCountry == null ? 0 : TYPES.length * 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Even positions are heads (type 0) and odd positions are item rows (type 1).
        return position % 2;
    }

    void onHotItemClick(int position) {
        // position / 2 maps an item row back to its chart, so position 3 reports "top_mv_list".
        mListener.onHotItemClick(TYPES[position / 2]);
    }

    /**
     * Header row holder; mTextView is assigned only by its view binding.
     */
    public static class HotHeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_head)
        TextView mTextView;

        protected HotHeadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Row holder with a cover and three song lines; a tap on rl_hot_item reaches onHotItemClick only
     * through the view binding.
     */
    public static class HotItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_cover)
        ImageView mImageView;
        @BindView(R.id.tv_song_one)
        TextView mTextViewOne;
        @BindView(R.id.tv_song_three)
        TextView mTextViewThree;
        @BindView(R.id.tv_song_two)
        TextView mTextViewTwo;

        /**
         * This back-reference is used only to forward taps from the static holder.
         */
        HottestAdapter mAdapter;

        protected HotItemViewHolder(View view, HottestAdapter adapter) {
            super(view);
            mAdapter = adapter;
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.rl_hot_item)
        void onHotItemClick() {
            // Passes the holder's current adapter position, so the chart is found from where the
            // row is now.
            mAdapter.onHotItemClick(getAdapterPosition());
        }
    }
}
