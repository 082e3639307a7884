/*
 * Connects BottomPlayMoreDialog to its inflated layout: the constructor looks up the three action
 * rows by id, stores them in the dialog's fields and sends each row's clicks to its handler
 * method, and unbind undoes all of it. The constructor needs a view holding all three ids.
 */
package spark.androidgpmusic.freemusic.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import spark.androidgpmusic.freemusic.R;

public class BottomPlayMoreDialog_ViewBinding implements Unbinder {
  private BottomPlayMoreDialog target;

  /**
   * These three fields keep the clicked rows so unbind can still clear their listeners after the
   * dialog's own fields are nulled.
   */
  private View view7f090144;

  private View view7f09013e;

  private View view7f090137;

  @UiThread
  public BottomPlayMoreDialog_ViewBinding(final BottomPlayMoreDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is missing, so the delete row
    // must exist in the layout even when the dialog hides it.
    view = Utils.findRequiredView(source, R.id.ll_play_now, "field 'mLlPlayNow' and method 'onMLlPlayNowClicked'");
    target.mLlPlayNow = Utils.castView(view, R.id.ll_play_now, "field 'mLlPlayNow'", LinearLayout.class);
    view7f090144 = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a fast double tap normally runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMLlPlayNowClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_delete, "field 'mLlDelete' and method 'onMLlDeleteClicked'");
    target.mLlDelete = Utils.castView(view, R.id.ll_delete, "field 'mLlDelete'", LinearLayout.class);
    view7f09013e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMLlDeleteClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_playlist, "field 'mLlAddPlaylist' and method 'onMLlAddPlaylistClicked'");
    target.mLlAddPlaylist = Utils.castView(view, R.id.ll_add_playlist, "field 'mLlAddPlaylist'", LinearLayout.class);
    view7f090137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMLlAddPlaylistClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomPlayMoreDialog target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlPlayNow = null;
    target.mLlDelete = null;
    target.mLlAddPlaylist = null;

    view7f090144.setOnClickListener(null);
    view7f090144 = null;
    view7f09013e.setOnClickListener(null);
    view7f09013e = null;
    view7f090137.setOnClickListener(null);
    view7f090137 = null;
  }
}
