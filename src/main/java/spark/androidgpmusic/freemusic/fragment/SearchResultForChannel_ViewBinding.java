/*
 * Binds the fragment's progress bar and list to views found by id in the inflated layout, and
 * clears those fields again on unbind.
 */
package spark.androidgpmusic.freemusic.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import spark.androidgpmusic.freemusic.R;

public class SearchResultForChannel_ViewBinding implements Unbinder {
  private SearchResultForChannel target;

  @UiThread
  public SearchResultForChannel_ViewBinding(SearchResultForChannel target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the view is absent or has
    // the wrong type.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultForChannel target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mRvContent = null;
  }
}
