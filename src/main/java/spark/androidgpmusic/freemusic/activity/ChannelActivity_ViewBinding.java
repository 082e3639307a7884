/*
 * Fills ChannelActivity's toolbar and fragment container fields from views found by id, and clears
 * both on unbind.
 */
package spark.androidgpmusic.freemusic.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import spark.androidgpmusic.freemusic.R;

public class ChannelActivity_ViewBinding implements Unbinder {
    private ChannelActivity target;

    public ChannelActivity_ViewBinding(ChannelActivity target, View source) {
        this.target = target;

        // Either lookup throws, naming the field, when its id is absent or the view is not of the
        // expected type.
        target.mSettingToolbar = Utils.findRequiredViewAsType(source, R.id.setting_toolbar, "field 'mSettingToolbar'", Toolbar.class);
        target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFragmentContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // Dropping target first makes a repeated unbind throw; then both fields are nulled.
        ChannelActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSettingToolbar = null;
        target.mFragmentContainer = null;
    }
}
