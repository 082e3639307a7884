/*
 * Binds the dialog's title and list views by id when constructed, and nulls them again on unbind.
 */
package spark.androidgpmusic.freemusic.localmusic.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import spark.androidgpmusic.freemusic.R;

public class LocalAddPlaylistDialog_ViewBinding implements Unbinder {
  private LocalAddPlaylistDialog target;

  public LocalAddPlaylistDialog_ViewBinding(LocalAddPlaylistDialog target, View source) {
    this.target = target;

    // Throws if source has no view with this id or the view is not a TextView.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mRvPlaylist = Utils.findRequiredViewAsType(source, R.id.rv_playlist, "field 'mRvPlaylist'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LocalAddPlaylistDialog target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRvPlaylist = null;
  }
}
