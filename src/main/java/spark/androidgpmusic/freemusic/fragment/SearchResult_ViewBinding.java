/*
 * Assigns the search result fragment's pager, tab layout and ad container from views found by id
 * in the inflated layout. unbind sets them back to null so the fragment keeps no references to
 * views it no longer shows.
 */
package spark.androidgpmusic.freemusic.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import spark.androidgpmusic.freemusic.R;

public class SearchResult_ViewBinding implements Unbinder {
  private SearchResult target;

  @UiThread
  public SearchResult_ViewBinding(SearchResult target, View source) {
    this.target = target;

    // All three lookups have to succeed, because onCreateView uses the pager and the tab layout
    // right after binding.
    target.mVpChart = Utils.findRequiredViewAsType(source, R.id.vp_chart, "field 'mVpChart'", ViewPager.class);
    target.mMainTabLayout = Utils.findRequiredViewAsType(source, R.id.main_tab_layout, "field 'mMainTabLayout'", TabLayout.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResult target = this.target;
    // Calling unbind twice throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpChart = null;
    target.mMainTabLayout = null;
    target.adContainer = null;
  }
}
