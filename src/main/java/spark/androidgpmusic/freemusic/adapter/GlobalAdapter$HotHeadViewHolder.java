package spark.androidgpmusic.freemusic.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import spark.androidgpmusic.freemusic.R;

/**
 * Header row holder; mTextView is assigned only by its view binding.
 */
public class GlobalAdapter$HotHeadViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_head)
    TextView mTextView;

    protected GlobalAdapter$HotHeadViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
