/*
 * Lists artists with title, view count, rank, a rank-change arrow and a letter-tile cover, and
 * supports a fast-scroll index through SectionIndexer. Each row reports the tapped ArtistBean to
 * ListItemListener. getSections builds the list of first letters and records where each one
 * starts. getPositionForSection reads that record, so getSections has to run first. mDataList and
 * mDataArray both point to the list passed in.
 */
package spark.androidgpmusic.freemusic.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.adapter.listener.ListItemListener;
import spark.androidgpmusic.freemusic.module.ArtistBean;
import spark.androidgpmusic.freemusic.view.LetterTileProvider;

public class ArtistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SectionIndexer {
    private List<ArtistBean> mDataList;
    private List<ArtistBean> mDataArray;
    private ListItemListener mItemListener;
    private Context mContext;

    private LetterTileProvider tileProvider;
    /**
     * Pixel size of the square letter tile, read once from the letter_tile_size dimension.
     */
    private int TITLE_SIZE;
    /**
     * Filled only by getSections; entry i holds the adapter position of the first artist in
     * section i.
     */
    private ArrayList<Integer> mSectionPositions;

    public ArtistAdapter(Context context, List<ArtistBean> dataList, int defaultCategoryId, ListItemListener listener) {
        mContext = context;
        mDataList = dataList;
        mDataArray = dataList;
        mItemListener = listener;

        tileProvider = new LetterTileProvider(context);
        TITLE_SIZE = context.getResources().getDimensionPixelSize(R.dimen.letter_tile_size);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.artist_item, parent, false);


        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ArtistBean artistBean = mDataList.get(position);
        if (holder instanceof ItemHolder) {
            ((ItemHolder) holder).bindView(artistBean, position);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public Object[] getSections() {
        List<String> sections = new ArrayList<>(26);
        mSectionPositions = new ArrayList<>(26);
        // Walks the list in order and keeps the first index of each new uppercase first letter.
        // Example: titles "abba", "AC/DC", "Beck" give sections A and B with positions 0 and 2.
        // Sections follow list order, not the alphabet, and each title needs at least one
        // character.
        for (int i = 0, size = mDataArray.size(); i < size; i++) {
            String section = String.valueOf(mDataArray.get(i).getTitle().charAt(0)).toUpperCase();
            if (!sections.contains(section)) {
                sections.add(section);
                mSectionPositions.add(i);
            }
        }
        return sections.toArray(new String[0]);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Throws if getSections has not run yet, because the list is still null, or if
        // sectionIndex is past the recorded sections.
        return mSectionPositions.get(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        TextView mTitle, mViewCount, mRank;
        ImageView mCover, mRankView;
        ArtistBean mArtist;

        public ItemHolder(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.tv_title);
            mViewCount = itemView.findViewById(R.id.tv_view_count);
            mRank = itemView.findViewById(R.id.tv_rank);
            mCover = itemView.findViewById(R.id.iv_cover);
            mRankView = itemView.findViewById(R.id.iv_rank);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mArtist is null until the first bind, so a tap before binding does nothing.
                    if (mArtist instanceof ArtistBean) {
                        if (mItemListener != null) {
                            mItemListener.onClick(mArtist);
                        }
                    }
                }
            });
        }

        void bindView(ArtistBean artist, int position) {
            mArtist = artist;

            if (mArtist instanceof ArtistBean) {
                mTitle.setText(mArtist.getTitle());
                mViewCount.setText(mArtist.getViewCount() + " views");
                mArtist.getThumbnail();
                // If either rank is missing a neutral dot is shown; otherwise both ranks must
                // parse as integers.
                if (mArtist.getCurrentRanks() == null || mArtist.getPreviousRanks() == null) {
                    mRankView.setImageResource(R.drawable.default_dot);
                } else {
                    // A positive difference means the rank number grew. For example, current 7 and
                    // previous 4 give 3 and the down arrow. Equal ranks give 0 and fall to the up
                    // arrow.
                    if ((Integer.parseInt(mArtist.getCurrentRanks()) - Integer.parseInt(mArtist.getPreviousRanks())) > 0) {
                        mRankView.setImageResource(R.drawable.ic_discover_down_10dp);
                    } else {
                        mRankView.setImageResource(R.drawable.ic_discover_up_10dp);
                    }
                }
                mRank.setText(mArtist.getCurrentRanks());

                String title = mArtist.getTitle();
                // Builds a TITLE_SIZE square bitmap keyed by the full title and labelled with its
                // first character, so the title must not be empty.
                Bitmap bitmap = tileProvider.getLetterTile(title, title.substring(0, 1), TITLE_SIZE, TITLE_SIZE);
                mCover.setBackground(new BitmapDrawable(mContext.getResources(), bitmap));
            }
        }
    }
}
