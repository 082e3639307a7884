package spark.androidgpmusic.freemusic.theme;

import android.app.Activity;
import android.content.Context;

import java.util.Arrays;

import spark.androidgpmusic.freemusic.R;

/**
 * The chosen theme, stored by its style name, and applying it to an activity.
 */
public class ThemeHelper {
    private static final String NAME = "theme";
    private static final String KEY = "theme_config";
    private static final String[] THEMES = {"AppTheme", "AppTheme.Blue", "AppTheme.Green", "AppTheme.Dark"};
    private static final int[] STYLES = {R.style.AppTheme, R.style.AppTheme_Blue, R.style.AppTheme_Green,
            R.style.AppTheme_Dark};

    /** The stored style name, "AppTheme" until one is chosen; never null. */
    public static String getThemeConfig(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(KEY, THEMES[0]);
    }

    public static void setThemeConfig(Context context, String theme) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(KEY, theme).apply();
    }

    /** The style names to choose from. */
    public static String[] getThemes() {
        return THEMES.clone();
    }

    /** Sets the style of that name on the activity; an unknown name leaves its theme as it is. */
    public static void setTheme(Activity activity, String theme) {
        int i = Arrays.asList(THEMES).indexOf(theme);
        if (i >= 0) {
            activity.setTheme(STYLES[i]);
        }
    }
}
