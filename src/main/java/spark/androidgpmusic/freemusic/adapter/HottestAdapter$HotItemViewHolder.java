package spark.androidgpmusic.freemusic.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Row holder with a cover and three song lines; a tap on rl_hot_item reaches onHotItemClick only
 * through the view binding.
 */
public class HottestAdapter$HotItemViewHolder extends RecyclerView.ViewHolder {
    @BindView
    ImageView mImageView;
    @BindView
    TextView mTextViewOne;
    @BindView
    TextView mTextViewThree;
    @BindView
    TextView mTextViewTwo;

    protected HottestAdapter$HotItemViewHolder() {
        super(null);
    }

    @OnClick
    void onHotItemClick() {
        throw null;
    }
}
