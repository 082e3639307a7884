/*
 * Wires the header row of GlobalAdapter: the constructor finds the required TextView R.id.tv_head
 * in the given view and stores it in the holder's mTextView. unbind nulls that field and the kept
 * target.
 */
package spark.androidgpmusic.freemusic.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import spark.androidgpmusic.freemusic.R;

public class GlobalAdapter$HotHeadViewHolder_ViewBinding implements Unbinder {
    private GlobalAdapter.HotHeadViewHolder target;

    public GlobalAdapter$HotHeadViewHolder_ViewBinding(GlobalAdapter.HotHeadViewHolder hotHeadViewHolder, View view) {
        this.target = hotHeadViewHolder;
        hotHeadViewHolder.mTextView = Utils.findRequiredViewAsType(view, R.id.tv_head, "field 'mTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        GlobalAdapter.HotHeadViewHolder hotHeadViewHolder = this.target;
        // A null target means unbind already ran, so a second call throws instead of clearing
        // again.
        if (hotHeadViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        hotHeadViewHolder.mTextView = null;
    }
}
