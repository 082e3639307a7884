/*
 * Assigns the ten views LyricsDialog uses from its inflated layout and nulls them again on unbind.
 * The constructor needs every listed id present with the stated view class. target is cleared
 * first, so a second unbind throws instead of running twice.
 */
package spark.androidgpmusic.freemusic.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import spark.androidgpmusic.freemusic.R;

public class LyricsDialog_ViewBinding implements Unbinder {
  private LyricsDialog target;

  @UiThread
  public LyricsDialog_ViewBinding(LyricsDialog target, View source) {
    this.target = target;

    // No click listeners are set here; LyricsDialog attaches its own in initView and showSearchUI.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.textLyrics = Utils.findRequiredViewAsType(source, R.id.text_lyrics, "field 'textLyrics'", TextView.class);
    target.inputArtist = Utils.findRequiredViewAsType(source, R.id.input_artist, "field 'inputArtist'", EditText.class);
    target.inputTitle = Utils.findRequiredViewAsType(source, R.id.input_title, "field 'inputTitle'", EditText.class);
    target.searchGroup = Utils.findRequiredViewAsType(source, R.id.search_group, "field 'searchGroup'", LinearLayout.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", ImageView.class);
    target.chooseLocal = Utils.findRequiredViewAsType(source, R.id.choose_local, "field 'chooseLocal'", LinearLayout.class);
    target.searchOnline = Utils.findRequiredViewAsType(source, R.id.search_online, "field 'searchOnline'", LinearLayout.class);
    target.chooseRoot = Utils.findRequiredViewAsType(source, R.id.choose_root, "field 'chooseRoot'", LinearLayout.class);
    target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LyricsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the dialog's fields are cleared; listeners stay on the views and go with the view tree.
    target.progress = null;
    target.textLyrics = null;
    target.inputArtist = null;
    target.inputTitle = null;
    target.searchGroup = null;
    target.btnSearch = null;
    target.chooseLocal = null;
    target.searchOnline = null;
    target.chooseRoot = null;
    target.backArrow = null;
  }
}
