/*
 * Attaches GlobalAdapter item rows: the constructor fills the holder's cover image and title
 * fields from the given view and routes clicks on R.id.global_item to the holder's onItemClick.
 * unbind undoes both, and throws if called twice.
 */
package spark.androidgpmusic.freemusic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import spark.androidgpmusic.freemusic.R;

public class GlobalAdapter$HotItemViewHolder_ViewBinding implements Unbinder {
    private GlobalAdapter.HotItemViewHolder target;
    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View mGlobalItemView;

    public GlobalAdapter$HotItemViewHolder_ViewBinding(final GlobalAdapter.HotItemViewHolder hotItemViewHolder, View view) {
        this.target = hotItemViewHolder;
        hotItemViewHolder.mImageView = Utils.findRequiredViewAsType(view, R.id.iv_cover, "field 'mImageView'", ImageView.class);
        hotItemViewHolder.mTextTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTextTitle'", TextView.class);

        this.mGlobalItemView = Utils.findRequiredView(view, R.id.global_item, "method 'onItemClick'");
        // After one click, further clicks are ignored until a re-enable posted to the main thread
        // runs, so a quick double tap calls onItemClick once.
        this.mGlobalItemView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                hotItemViewHolder.onItemClick();
            }
        });
    }

    @Override
    public void unbind() {
        GlobalAdapter.HotItemViewHolder hotItemViewHolder = this.target;
        if (hotItemViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        hotItemViewHolder.mImageView = null;
        hotItemViewHolder.mTextTitle = null;
        // Clearing the listener drops the view's reference to the anonymous class, which holds the
        // holder.
        this.mGlobalItemView.setOnClickListener(null);
        this.mGlobalItemView = null;
    }
}
