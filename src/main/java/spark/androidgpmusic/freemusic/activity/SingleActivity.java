package spark.androidgpmusic.freemusic.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import spark.androidgpmusic.freemusic.R;

/**
 * A toolbar titled by createToolbarTitle() over the fragment from createFragment(). The up arrow
 * closes the screen.
 */
public abstract class SingleActivity extends BaseActivity {
    @BindView(R.id.setting_toolbar)
    Toolbar mSettingToolbar;
    @BindView(R.id.fragment_container)
    FrameLayout mFragmentContainer;

    public abstract Fragment createFragment();

    public abstract String createToolbarTitle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singel);
        ButterKnife.bind(this);
        mSettingToolbar.setNavigationIcon(R.drawable.g1);
        mSettingToolbar.setTitle(createToolbarTitle());
        setSupportActionBar(mSettingToolbar);

        // After recreation the fragment manager restores the earlier fragment, so one is added
        // only when the container is empty.
        FragmentManager manager = getSupportFragmentManager();
        if (manager.findFragmentById(R.id.fragment_container) == null) {
            manager.beginTransaction().add(R.id.fragment_container, createFragment()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
