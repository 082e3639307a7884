/*
 * Binds the views of the ManageListActivity layout into the activity's fields and wires the delete
 * row and the select-all row to the activity's click handlers. The constructor looks up each
 * required view by id in source and casts it to the field's type. The two clickable views are also
 * kept in this object's own fields, so unbind() can detach their listeners after it nulls the
 * activity's fields. unbind() may run once per binding; a second call throws.
 */
package spark.androidgpmusic.freemusic.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import spark.androidgpmusic.freemusic.R;

public class ManageListActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind(), which is how a repeated unbind() is detected.
   */
  private ManageListActivity target;

  /**
   * Kept only so unbind() can remove the click listener it set on the delete row.
   */
  private View view7f09013e;

  private View view7f09014a;

  public ManageListActivity_ViewBinding(final ManageListActivity target, View source) {
    this.target = target;

    View view;
    target.mRvPlaylist = Utils.findRequiredViewAsType(source, R.id.rv_playlist, "field 'mRvPlaylist'", RecyclerView.class);
    target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    // The view is fetched and cast in two steps because the same uncast view also gets the
    // listener; a missing id makes Butter Knife throw with this description in the message.
    view = Utils.findRequiredView(source, R.id.ll_delete, "field 'mLlDelete' and method 'onMLlDeleteClicked'");
    target.mLlDelete = Utils.castView(view, R.id.ll_delete, "field 'mLlDelete'", LinearLayout.class);
    view7f09013e = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap calls onMLlDeleteClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMLlDeleteClicked();
      }
    });
    target.mTvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'mTvSelectAll'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_all, "field 'mLlSelectAll' and method 'onMLlSelectAllClicked'");
    target.mLlSelectAll = Utils.castView(view, R.id.ll_select_all, "field 'mLlSelectAll'", LinearLayout.class);
    view7f09014a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMLlSelectAllClicked();
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLlNothing = Utils.findRequiredViewAsType(source, R.id.ll_nothing, "field 'mLlNothing'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ManageListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvPlaylist = null;
    target.mIvDelete = null;
    target.mTvDelete = null;
    target.mLlDelete = null;
    target.mTvSelectAll = null;
    target.mLlSelectAll = null;
    target.mToolbar = null;
    target.mLlNothing = null;

    // Clearing the listeners stops the views from keeping target reachable through the anonymous
    // listener classes.
    view7f09013e.setOnClickListener(null);
    view7f09013e = null;
    view7f09014a.setOnClickListener(null);
    view7f09014a = null;
  }
}
