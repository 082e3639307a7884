package spark.androidgpmusic.freemusic.adapter;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

/**
 * Header row holder; mTextView is assigned only by its view binding.
 */
public class HottestAdapter$HotHeadViewHolder extends RecyclerView.ViewHolder {
    @BindView
    TextView mTextView;

    protected HottestAdapter$HotHeadViewHolder() {
        super(null);
    }
}
