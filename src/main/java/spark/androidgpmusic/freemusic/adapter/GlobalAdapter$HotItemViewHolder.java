package spark.androidgpmusic.freemusic.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Row holder with a cover and a title; a tap on global_item reaches onItemClick only through the
 * view binding.
 */
public class GlobalAdapter$HotItemViewHolder extends RecyclerView.ViewHolder {
    @BindView
    ImageView mImageView;
    @BindView
    TextView mTextTitle;

    protected GlobalAdapter$HotItemViewHolder() {
        super(null);
    }

    @OnClick
    void onItemClick() {
        throw null;
    }
}
