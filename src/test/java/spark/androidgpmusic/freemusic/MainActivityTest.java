/*
 * Robolectric tests of the launcher, drawn with native graphics. The first test points the app at
 * StubServer and starts MainActivity. It then idles the main looper and lays out the window at
 * 480×800 until the home feed's RecyclerView has rows, prints every visible text, saves a PNG of
 * the window, and checks which activity the search and settings menu items start. The second test
 * uses reflection to check that each static int in the appcompat R layout and string classes
 * resolves to a resource of that name and type.
 */
package spark.androidgpmusic.freemusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import spark.androidgpmusic.freemusic.activity.MainActivity;
import spark.androidgpmusic.freemusic.activity.SearchActivity;
import spark.androidgpmusic.freemusic.activity.SettingActivity;
import spark.androidgpmusic.freemusic.sp.SuperSp;
import stubserver.StubServer;

/**
 * The launcher. Also the README's start command: it prints the texts on screen and writes
 * target/launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    @Test
    public void launcherShowsTabsAndTheHomeFeed() throws Exception {
        // The server address is stored before MainActivity is built so the activity reads it from
        // its first load; the bare Activity serves only as a Context.
        SuperSp.setServerAddress(Robolectric.setupActivity(android.app.Activity.class), StubServer.startOnce());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.main_tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Home", tabs.getTabAt(0).getText().toString());
        assertEquals("Radio", tabs.getTabAt(1).getText().toString());
        View root = activity.getWindow().getDecorView();
        RecyclerView feed = null;
        // Polls up to 100 rounds of about 50 ms, roughly five seconds. Each round runs queued
        // main-thread work and measures and lays out the whole window, so the RecyclerView creates
        // its rows; then the view is looked up again.
        for (int i = 0; i < 100 && (feed == null || feed.getChildCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            layout(root);
            feed = activity.findViewById(R.id.rv_content);
            // A real sleep gives work on other threads time to post its results to the main looper
            // before the next idle.
            Thread.sleep(50);
        }
        assertTrue("the home feed shows", feed.getChildCount() > 0);
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("On screen:" + texts);
        // The bitmap has the same 480×800 size the layout used, so the PNG shows exactly what was
        // measured.
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // Menu clicks go straight to onOptionsItemSelected, and getNextStartedActivity takes
        // recorded intents off the shadow one at a time, so each check sees the activity its own
        // click started.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        assertEquals(SettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Every id in the hand-written androidx.appcompat.R$layout and R$string names the same resource in the table. */
    @Test
    public void handWrittenAppCompatIdsMatchResourceTable() throws Exception {
        Resources res = Robolectric.setupActivity(MainActivity.class).getResources();
        int checked = 0;
        for (String type : new String[] {"layout", "string"}) {
            for (Field f : Class.forName("androidx.appcompat.R$" + type).getDeclaredFields()) {
                // Only static int fields are resource ids; any other field is skipped.
                if (!Modifier.isStatic(f.getModifiers()) || f.getType() != int.class) continue;
                // Comparing both the entry name and the type catches an id that points at a
                // different resource, or at a resource of another type with the same name.
                assertEquals(f.getName(), res.getResourceEntryName(f.getInt(null)));
                assertEquals(type, res.getResourceTypeName(f.getInt(null)));
                checked++;
            }
        }
        // Pins the number of ids checked, so a field added to or removed from either class fails
        // here.
        assertEquals(79, checked);
    }

    /**
     * Measures and lays out the window at a fixed 480×800, so child views, including RecyclerView
     * rows, get created and sized.
     */
    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /**
     * Depth-first walk that skips any view that is not VISIBLE, together with all its children.
     * Each non-empty TextView's text goes on its own indented line, so the printout lists the
     * visible texts in tree order.
     */
    private static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
