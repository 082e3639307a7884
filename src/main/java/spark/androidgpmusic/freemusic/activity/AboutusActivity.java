/*
 * Shows the about screen: binds its views, installs the toolbar as the action bar with an up
 * arrow, and shows the app version prefixed with "V". Pressing up closes the screen.
 */
package spark.androidgpmusic.freemusic.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.util.Utils;

public class AboutusActivity extends BaseActivity {

    private Toolbar about_toolbar;

    @BindView(R.id.about_toolbar)
    Toolbar mAboutToolbar;
    @BindView(R.id.version)
    TextView mVersion;

    @BindView(R.id.ll_progress)
    LinearLayout mLlProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);

        // Must follow setContentView, since binding looks up the annotated views in the content
        // just set. about_toolbar below refers to the same view as mAboutToolbar.
        ButterKnife.bind(this);
        about_toolbar = findViewById(R.id.about_toolbar);
        about_toolbar.setNavigationIcon(R.drawable.g1);
        setSupportActionBar(about_toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // If Utils.getVersion returns "1.2", the text reads "V1.2".
        mVersion.setText("V" + Utils.getVersion(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the activity; the item is still passed to super, whose result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
