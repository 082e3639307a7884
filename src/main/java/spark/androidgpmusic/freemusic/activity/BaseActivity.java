/*
 * Applies the stored theme when an activity is created, and recreates the activity on resume if
 * the stored theme has changed meanwhile, so screens built on this base follow theme changes made
 * elsewhere.
 */
package spark.androidgpmusic.freemusic.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import spark.androidgpmusic.freemusic.theme.ThemeHelper;

public class BaseActivity extends AppCompatActivity {
    /**
     * Theme in force when this instance was created, compared against the stored value on each
     * resume.
     */
    String currentTheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentTheme = ThemeHelper.getThemeConfig(this);
        ThemeHelper.setTheme(this, currentTheme);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String themeConfig = ThemeHelper.getThemeConfig(this);
        if (!currentTheme.equals(themeConfig)) {
            recreate();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
