/*
 * Robolectric tests that open SettingActivity from the launcher's settings menu action and check
 * each choice there. The tests cover the theme, which recreates open screens; the chart country,
 * stored in SuperSp and changing what the charts show; the personalised-ads flag; and the about
 * and privacy screens. setUp stores the StubServer address as the server address, so the chart
 * screens load from it. openSettings assigns launcher, so tests that use launcher must call it
 * first. idle runs queued main-looper work, and layout gives views a 480x800 size so RecyclerView
 * rows exist.
 */
package spark.androidgpmusic.freemusic.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.activity.MainActivity;
import spark.androidgpmusic.freemusic.activity.NewTopListActivity;
import spark.androidgpmusic.freemusic.activity.SettingActivity;
import spark.androidgpmusic.freemusic.sp.SuperSp;
import stubserver.StubServer;

/** The launcher's settings action, its choices, and the about and privacy screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    Application app;
    /**
     * Built by openSettings with setup(), so it is resumed; tests later pause and resume it to see
     * whether it follows a changed setting.
     */
    ActivityController<MainActivity> launcher;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SuperSp.setServerAddress(app, StubServer.startOnce());
    }

    @Test
    public void newThemeRecreatesTheOpenScreenInIt() {
        ActivityController<SettingActivity> settings = openSettings();
        SettingActivity before = settings.get();
        before.findViewById(R.id.tv_theme).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        idle();

        // Applying a theme recreates the activity, so the controller must now hold a new instance.
        assertNotSame(before, settings.get());
        assertEquals(0xFF1976D2, colorPrimary(settings.get()));
        assertTrue(((TextView) settings.get().findViewById(R.id.tv_theme)).getText().toString().contains("AppTheme.Blue"));
        // the launcher behind follows when it comes back
        MainActivity old = launcher.get();
        // Pausing and resuming stands for returning to the launcher; its resume must notice the
        // new theme and recreate it too.
        launcher.pause().resume();
        idle();
        assertNotSame(old, launcher.get());
        assertEquals(0xFF1976D2, colorPrimary(launcher.get()));
    }

    @Test
    public void chosenCountryIsStoredAndTheChartsAskForIt() throws Exception {
        SuperSp.setCountryCode(app, "US");
        String us = firstChartTitle();

        SettingActivity settings = openSettings().get();
        settings.findViewById(R.id.tv_country).performClick();
        idle();
        // The picker is looked up as a child of the first fragment in the settings screen, under
        // the tag "country".
        DialogFragment picker = (DialogFragment) settings.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("country");
        RecyclerView countries = (RecyclerView) picker.getView();
        // Position 21 is "gb" in CountryUtil's chart list (ar=0, at=1 ... fr=20, gb=21), if the
        // picker keeps that order. The loop below still matches the row by its text, because only
        // rows near the scroll position are bound.
        countries.scrollToPosition(21);
        // Robolectric does not lay out the dialog window by itself; without this the list has no
        // children to click.
        layout(picker.getDialog().getWindow().getDecorView());
        for (int i = 0; i < countries.getChildCount(); i++) {
            if (((TextView) countries.getChildAt(i)).getText().toString().equals("United Kingdom")) {
                countries.getChildAt(i).performClick();
            }
        }
        idle();

        assertEquals("GB", SuperSp.getCountryCode());
        assertEquals("Chart country: United Kingdom", ((TextView) settings.findViewById(R.id.tv_country)).getText().toString());
        String gb = firstChartTitle();
        // The stub server's first GB top song; comparing with the US title shows the request
        // changed with the country.
        assertEquals("Paper Moon Parade", gb);
        assertFalse(gb.equals(us));
        launcher.pause().resume(); // back on the launcher, whose Charts tab follows
        idle();
        layout(launcher.get().getWindow().getDecorView());
        // The launcher's Charts tab shows the rank before the title, e.g. "1. " for the first row.
        assertEquals("1. Paper Moon Parade", ((TextView) launcher.get().findViewById(R.id.tv_song_one)).getText().toString());
    }

    @Test
    public void personalisedAdsChoiceIsStored() {
        SettingActivity settings = openSettings().get();
        View box = settings.findViewById(R.id.cb_personalized_ads);
        box.performClick();
        // Each click flips the checkbox, and the flag in SuperSp follows it.
        assertTrue(SuperSp.isPersonalizedAdsEnable(app));
        box.performClick();
        assertFalse(SuperSp.isPersonalizedAdsEnable(app));
    }

    @Test
    public void aboutShowsTheVersionAndPrivacyThePage() throws Exception {
        SettingActivity settings = openSettings().get();
        settings.findViewById(R.id.tv_about).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        Activity about = Robolectric.buildActivity(componentOf(intent), intent).setup().get();
        assertEquals("V1.0", ((TextView) about.findViewById(R.id.version)).getText().toString());

        settings.findViewById(R.id.tv_privacy).performClick();
        Intent privacy = shadowOf(settings).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(componentOf(privacy), privacy).setup().get();
        assertEquals("file:///android_asset/privacy.html",
                shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The asset must exist and be non-empty, so the loaded URL names a real page.
        assertTrue(app.getAssets().open("privacy.html").available() > 0);
    }

    // ---- helpers ----

    ActivityController<SettingActivity> openSettings() {
        launcher = Robolectric.buildActivity(MainActivity.class).setup();
        launcher.get().onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        Intent intent = shadowOf(launcher.get()).getNextStartedActivity();
        return Robolectric.buildActivity(SettingActivity.class, intent).setup();
    }

    /** Opens the top songs chart and returns the first row's title once the server answered. */
    String firstChartTitle() throws Exception {
        NewTopListActivity.actionStart("top_songs_list", app);
        NewTopListActivity chart = Robolectric.buildActivity(NewTopListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView rows = chart.findViewById(R.id.rv_content);
        // The chart loads asynchronously, so this polls up to 200 times at 50 ms each (about 10
        // s). Each pass runs the looper and lays out the screen. If no row appears, getChildAt(0)
        // is null and the test fails.
        for (int i = 0; i < 200 && rows.getChildCount() == 0; i++) {
            Thread.sleep(50);
            idle();
            layout(chart.getWindow().getDecorView());
        }
        return ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> componentOf(Intent intent) {
        try {
            // Builds whichever activity the intent names without the test naming its class.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static int colorPrimary(Activity activity) {
        TypedValue value = new TypedValue();
        // Resolving references makes value.data the final ARGB colour, not a reference to a colour
        // resource.
        activity.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }
}
