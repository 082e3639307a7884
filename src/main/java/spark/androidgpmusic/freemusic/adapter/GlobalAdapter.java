/*
 * Feeds a RecyclerView with a head row at position 0 followed by one row per entry of mCodes, so
 * adapter position p shows mCodes[p - 1]. Each country row shows the name from CountryUtil and a
 * letter tile that LetterTileProvider draws from the name's first character. A tap goes through
 * the row's holder to onItemClick, which maps the position back to a code for the listener.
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

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.util.CountryUtil;
import spark.androidgpmusic.freemusic.view.LetterTileProvider;

/**
 * The countries whose charts can be chosen: a head row, then one row per country code with its
 * name. A tap reports the code.
 */
public class GlobalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface GlobalItemListener {
        void onItemClick(String countryCode);
    }

    private Context mContext;
    private String[] mCodes;
    private GlobalItemListener mListener;
    private LetterTileProvider mTileProvider;

    public GlobalAdapter(Context context, String[] codes, GlobalItemListener listener) {
        mContext = context;
        mCodes = codes;
        mListener = listener;
        mTileProvider = new LetterTileProvider(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // View type 0 marks the head row, as set by getItemViewType; any other type gets a country
        // row bound to this adapter so it can forward taps.
        if (viewType == 0) {
            return new HotHeadViewHolder(inflater.inflate(R.layout.item_chart_head, parent, false));
        }
        return new HotItemViewHolder(inflater.inflate(R.layout.item_global, parent, false), this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HotHeadViewHolder) {
            ((HotHeadViewHolder) holder).mTextView.setText(R.string.charts_global);
            return;
        }
        HotItemViewHolder itemHolder = (HotItemViewHolder) holder;
        // The position is shifted by one to skip the head row; for example, with codes {"US",
        // "GB"}, position 2 shows GB's name.
        String name = CountryUtil.getCountryNameByCode(mCodes[position - 1]);
        itemHolder.mTextTitle.setText(name);
        int size = mContext.getResources().getDimensionPixelSize(R.dimen.letter_tile_size);
        // substring(0, 1) needs a non-empty name, and the tile is square, with letter_tile_size
        // used for both sides.
        itemHolder.mImageView.setImageBitmap(mTileProvider.getLetterTile(name, name.substring(0, 1), size, size));
    }

    @Override
    public int getItemCount() {
        // The extra row is the head, so an empty code array still yields the head alone.
        return mCodes.length + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    void onItemClick(int position) {
        // Uses the same one-row offset as onBindViewHolder; the head holder has no click binding,
        // so position 0 never reaches here.
        mListener.onItemClick(mCodes[position - 1]);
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
     * Row holder with a cover and a title; a tap on global_item reaches onItemClick only through the
     * view binding.
     */
    public static class HotItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_cover)
        ImageView mImageView;
        @BindView(R.id.tv_title)
        TextView mTextTitle;

        /**
         * This back-reference is used only to forward taps, since the static holder has no other
         * link to the adapter.
         */
        GlobalAdapter mAdapter;

        protected HotItemViewHolder(View view, GlobalAdapter adapter) {
            super(view);
            mAdapter = adapter;
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.global_item)
        void onItemClick() {
            // Passes the holder's current adapter position, so the code is looked up from where
            // the row is now.
            mAdapter.onItemClick(getAdapterPosition());
        }
    }
}
