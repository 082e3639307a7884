package spark.androidgpmusic.freemusic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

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
        if (viewType == 0) {
            return new GlobalAdapter$HotHeadViewHolder(inflater.inflate(R.layout.item_chart_head, parent, false));
        }
        return new GlobalAdapter$HotItemViewHolder(inflater.inflate(R.layout.item_global, parent, false), this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GlobalAdapter$HotHeadViewHolder) {
            ((GlobalAdapter$HotHeadViewHolder) holder).mTextView.setText(R.string.charts_global);
            return;
        }
        GlobalAdapter$HotItemViewHolder itemHolder = (GlobalAdapter$HotItemViewHolder) holder;
        String name = CountryUtil.getCountryNameByCode(mCodes[position - 1]);
        itemHolder.mTextTitle.setText(name);
        int size = mContext.getResources().getDimensionPixelSize(R.dimen.letter_tile_size);
        itemHolder.mImageView.setImageBitmap(mTileProvider.getLetterTile(name, name.substring(0, 1), size, size));
    }

    @Override
    public int getItemCount() {
        return mCodes.length + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    void onItemClick(int position) {
        mListener.onItemClick(mCodes[position - 1]);
    }
}
