/*
 * Fills AboutusActivity's three view fields from views found by id in the given root, and clears
 * them again on unbind.
 */
package spark.androidgpmusic.freemusic.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import spark.androidgpmusic.freemusic.R;

public class AboutusActivity_ViewBinding implements Unbinder {
    private AboutusActivity target;

    public AboutusActivity_ViewBinding(AboutusActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing or the view is of
        // another type, so the layout must hold all three views.
        target.mAboutToolbar = Utils.findRequiredViewAsType(source, R.id.about_toolbar, "field 'mAboutToolbar'", Toolbar.class);
        target.mVersion = Utils.findRequiredViewAsType(source, R.id.version, "field 'mVersion'", TextView.class);
        target.mLlProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'mLlProgress'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Clearing target first makes a second unbind throw instead of running twice; nulling the
        // fields lets the views be released.
        AboutusActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAboutToolbar = null;
        target.mVersion = null;
        target.mLlProgress = null;
    }
}
