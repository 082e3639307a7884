/*
 * Attaches HottestAdapter item rows: the constructor fills the holder's cover and three song-line
 * TextViews (R.id.tv_song_one to tv_song_three) and routes clicks on R.id.rl_hot_item to
 * onHotItemClick. unbind clears the four fields and the listener, throwing on a second call.
 */
package spark.androidgpmusic.freemusic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import spark.androidgpmusic.freemusic.R;

public class HottestAdapter$HotItemViewHolder_ViewBinding implements Unbinder {
    private HottestAdapter.HotItemViewHolder target;
    /**
     * Held only so unbind can detach the listener set on it.
     */
    private View mHotItemView;

    public HottestAdapter$HotItemViewHolder_ViewBinding(final HottestAdapter.HotItemViewHolder hotItemViewHolder, View view) {
        this.target = hotItemViewHolder;
        // Each lookup throws if the id is missing or the view has another type, and the message
        // names the field.
        hotItemViewHolder.mImageView = Utils.findRequiredViewAsType(view, R.id.iv_cover, "field 'mImageView'", ImageView.class);
        hotItemViewHolder.mTextViewOne = Utils.findRequiredViewAsType(view, R.id.tv_song_one, "field 'mTextViewOne'", TextView.class);
        hotItemViewHolder.mTextViewTwo = Utils.findRequiredViewAsType(view, R.id.tv_song_two, "field 'mTextViewTwo'", TextView.class);
        hotItemViewHolder.mTextViewThree = Utils.findRequiredViewAsType(view, R.id.tv_song_three, "field 'mTextViewThree'", TextView.class);

        this.mHotItemView = Utils.findRequiredView(view, R.id.rl_hot_item, "method 'onHotItemClick'");
        // After one click, further clicks are ignored until a re-enable posted to the main thread
        // runs, so onHotItemClick runs once per quick burst of taps.
        this.mHotItemView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                hotItemViewHolder.onHotItemClick();
            }
        });
    }

    @Override
    public void unbind() {
        HottestAdapter.HotItemViewHolder hotItemViewHolder = this.target;
        if (hotItemViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        hotItemViewHolder.mImageView = null;
        hotItemViewHolder.mTextViewOne = null;
        hotItemViewHolder.mTextViewTwo = null;
        hotItemViewHolder.mTextViewThree = null;
        this.mHotItemView.setOnClickListener(null);
        this.mHotItemView = null;
    }
}
