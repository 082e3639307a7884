/*
 * Wires the three views of a LocalSubPlaylistAct from an inflated root and then clears them again.
 * The constructor fills the target's fields, and unbind can then run only once per binding.
 */
package spark.androidgpmusic.freemusic.localmusic.local;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import spark.androidgpmusic.freemusic.R;

public class LocalSubPlaylistAct_ViewBinding implements Unbinder {
    private LocalSubPlaylistAct target;

    /**
     * Each lookup throws if source lacks the id or the view has another type, so the layout must
     * contain all three views.
     */
    public LocalSubPlaylistAct_ViewBinding(LocalSubPlaylistAct target, View source) {
        this.target = target;

        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        LocalSubPlaylistAct target = this.target;
        // A second unbind finds target already null and throws rather than clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerview = null;
        target.toolbar = null;
        target.progress = null;
    }
}
