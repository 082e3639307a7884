/*
 * Fills FetchOnlinePlaylist's title and list fields from its inflated view and clears them on
 * unbind; a second unbind throws because target is already null.
 */
package spark.androidgpmusic.freemusic.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import spark.androidgpmusic.freemusic.R;

public class FetchOnlinePlaylist_ViewBinding implements Unbinder {
  private FetchOnlinePlaylist target;

  @UiThread
  public FetchOnlinePlaylist_ViewBinding(FetchOnlinePlaylist target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the given description if the id is absent or the view is
    // not of the stated class.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mRvPlaylist = Utils.findRequiredViewAsType(source, R.id.rv_playlist, "field 'mRvPlaylist'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FetchOnlinePlaylist target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRvPlaylist = null;
  }
}
