/*
 * Shows the privacy policy bundled in the app's assets in a WebView, under a toolbar whose up
 * arrow closes the screen. Views are bound right after setContentView, and the page load starts
 * before the toolbar becomes the action bar.
 */
package spark.androidgpmusic.freemusic.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import spark.androidgpmusic.freemusic.R;

public class PrivacyActivity extends BaseActivity {
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        ButterKnife.bind(this);
        loadUrl();
        mToolBar.setNavigationIcon(R.drawable.g1);
        setSupportActionBar(mToolBar);
        // Home-as-up makes the navigation icon report android.R.id.home, which
        // onOptionsItemSelected turns into finish.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    void loadUrl(){
        mWebView.loadUrl("file:///android_asset/privacy.html");
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
