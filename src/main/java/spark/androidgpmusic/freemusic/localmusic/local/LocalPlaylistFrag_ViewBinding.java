/*
 * Fills and clears the three fields of LocalPlaylistFrag marked with @BindView, finding each view
 * by id under the given root and checking its class. unbind nulls the target first, so a second
 * call throws IllegalStateException; after it, the fragment's view fields read null.
 */
package spark.androidgpmusic.freemusic.localmusic.local;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import spark.androidgpmusic.freemusic.R;

public class LocalPlaylistFrag_ViewBinding implements Unbinder {
  private LocalPlaylistFrag target;

  public LocalPlaylistFrag_ViewBinding(LocalPlaylistFrag target, View source) {
    this.target = target;

    // Fails when the id is absent or the view has another class; the quoted text names the field
    // in that error.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.rlCreateFolder = Utils.findRequiredViewAsType(source, R.id.rl_create_folder, "field 'rlCreateFolder'", RelativeLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    LocalPlaylistFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.rlCreateFolder = null;
    target.progress = null;
  }
}
