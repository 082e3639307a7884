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
 * Row holder with a cover and a title; a tap on global_item reaches onItemClick only through the
 * view binding.
 */
public class GlobalAdapter$HotItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_cover)
    ImageView mImageView;
    @BindView(R.id.tv_title)
    TextView mTextTitle;

    GlobalAdapter mAdapter;

    protected GlobalAdapter$HotItemViewHolder(View view, GlobalAdapter adapter) {
        super(view);
        mAdapter = adapter;
        ButterKnife.bind(this, view);
    }

    @OnClick(R.id.global_item)
    void onItemClick() {
        mAdapter.onItemClick(getAdapterPosition());
    }
}
