package spark.androidgpmusic.freemusic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import spark.androidgpmusic.freemusic.R;

/**
 * Row holder with a cover and three song lines; a tap on rl_hot_item reaches onHotItemClick only
 * through the view binding.
 */
public class HottestAdapter$HotItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_cover)
    ImageView mImageView;
    @BindView(R.id.tv_song_one)
    TextView mTextViewOne;
    @BindView(R.id.tv_song_three)
    TextView mTextViewThree;
    @BindView(R.id.tv_song_two)
    TextView mTextViewTwo;

    HottestAdapter mAdapter;

    protected HottestAdapter$HotItemViewHolder(View view, HottestAdapter adapter) {
        super(view);
        mAdapter = adapter;
        ButterKnife.bind(this, view);
    }

    @OnClick(R.id.rl_hot_item)
    void onHotItemClick() {
        mAdapter.onHotItemClick(getAdapterPosition());
    }
}
