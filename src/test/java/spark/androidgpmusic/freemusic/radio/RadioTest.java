/*
 * Drives the radio flow under Robolectric. The main screen's second tab shows a grid of categories
 * checked against radiomap.json. Tapping a category that has a second stub page opens
 * RadioListActivity, and tapping a station there leads to RadioPlaying and RadioService. Expected
 * names, genres and stream URLs are read straight from the stub JSON under stubs/firebase/radiodb.
 * Every controller built is kept in toClose and destroyed after each test, and the shared
 * PlayerQueueManager singleton is emptied before each one. The last test checks the queue
 * manager's rules on their own.
 */
package spark.androidgpmusic.freemusic.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.activity.MainActivity;
import spark.androidgpmusic.freemusic.module.MusicBean;

/** Radio tab → category → stations → RadioPlaying + RadioService, then PlayerQueueManager. */
@RunWith(RobolectricTestRunner.class)
public class RadioTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every ActivityController and ServiceController built by a test, in creation order, so
     * tearDown can destroy each one.
     */
    private final List<Object> toClose = new ArrayList<>();

    @Before
    public void setUp() {
        // PlayerQueueManager is one shared instance, so the current station and list left by an
        // earlier test would otherwise skew counts such as getSize in the paging test.
        PlayerQueueManager.getPlayerQueueManager().resetCurrent();
        PlayerQueueManager.getPlayerQueueManager().setMusicBeanList(new ArrayList<>());
    }

    @After
    public void tearDown() {
        // Leaves no subscriber on the shared EventBus.
        for (Object o : toClose) {
            // Anything that is not a ServiceController is treated as an ActivityController; an
            // activity goes through pause and stop before destroy, as its lifecycle requires.
            if (o instanceof ServiceController) ((ServiceController<?>) o).destroy();
            else ((ActivityController<?>) o).pause().stop().destroy();
        }
    }

    private static void idle() {
        // Runs every task queued on the main looper, so posted UI updates and callbacks finish
        // before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 200 times with 20 ms sleeps, about 4 seconds, running main-looper work
        // between checks so background loading can land; the final assertTrue fails the test if
        // the condition never held.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private <T extends android.app.Activity> T start(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start, resume and visible; the controller is
        // recorded so tearDown can close it.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        toClose.add(c);
        idle();
        return c.get();
    }

    private static JSONArray stations(String name, int page) throws Exception {
        // For name x and page 2 this reads stubs/firebase/radiodb/x/x_2.json relative to the
        // working directory and returns its data.radiolist array.
        File f = new File("stubs/firebase/radiodb/" + name + "/" + name + "_" + page + ".json");
        return new JSONObject(new String(Files.readAllBytes(f.toPath()), "UTF-8"))
                .getJSONObject("data").getJSONArray("radiolist");
    }

    /** Opens the Radio tab, checks the grid against radiomap.json, taps the category with two pages. */
    private RadioListActivity openCategoryWithTwoPages() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        ((ViewPager) main.findViewById(R.id.vp_chart)).setCurrentItem(1);
        idle();
        JSONArray map = new JSONArray(LocalJsonResolutionUtils.getJson(app, "radiomap.json"));
        RadioFragment fragment = null;
        // Keeps the last RadioFragment found among the activity's fragments.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof RadioFragment) fragment = (RadioFragment) f;
        }
        RecyclerView grid = fragment.rcv;
        // Measuring and laying out at 1080x4000 binds the tiles, so
        // findViewHolderForAdapterPosition can return a holder for each position checked below.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        assertEquals(map.length(), grid.getAdapter().getItemCount());
        // Index of the last category that has a second page file; it stays -1 if none has one.
        int twoPages = -1;
        for (int i = 0; i < map.length(); i++) {
            View tile = grid.findViewHolderForAdapterPosition(i).itemView;
            String title = map.getJSONObject(i).getString("title");
            assertEquals(title, ((TextView) tile.findViewById(R.id.tv_main)).getText().toString());
            // a tile is painted with an mdcolor shade, never the black fallback
            int color = ((android.graphics.drawable.ColorDrawable) tile.findViewById(R.id.ll_main).getBackground()).getColor();
            assertTrue(color != android.graphics.Color.BLACK);
            // A category's stub folder and file names are its title lowercased, so a title "Pop"
            // is looked up as pop/pop_2.json.
            if (new File("stubs/firebase/radiodb/" + title.toLowerCase() + "/" + title.toLowerCase() + "_2.json").isFile()) {
                twoPages = i;
            }
        }
        assertTrue("a category has two pages of stations", twoPages >= 0);
        // The click records a RadioListActivity intent instead of launching it, so the intent is
        // read back and started by hand.
        grid.findViewHolderForAdapterPosition(twoPages).itemView.findViewById(R.id.ll_main).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(RadioListActivity.class.getName(), open.getComponent().getClassName());
        return start(RadioListActivity.class, open);
    }

    @Test
    public void radioTabListsCategoriesAndACategoryItsStationsOverTwoPages() throws Exception {
        RadioListActivity list = openCategoryWithTwoPages();
        String name = list.titleName;
        // Expected station rows: the first page's stations plus the second page's.
        int expected = stations(name, 1).length() + stations(name, 2).length();
        RecyclerView rv = list.recycleView;
        // More than one row means the first page of stations has arrived, beside the one extra row
        // counted below.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 1);
        // the footer shows once the list is scrolled to its end: the next page loads, page 3 is missing
        waitFor(() -> {
            // Each poll scrolls to the last row, which makes the list ask for its next page, until
            // the activity's page field reads 999.
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            return list.page == 999;
        });
        // The adapter has one more row than there are stations, while the player queue holds only
        // the stations from both pages.
        assertEquals(expected + 1, rv.getAdapter().getItemCount());
        assertEquals(expected, PlayerQueueManager.getPlayerQueueManager().getSize());
        rv.scrollToPosition(0);
        idle();
        // Row 0 shows page 1's first station: its radio_name in tv_description and its genres in
        // tv_title.
        RecyclerView.ViewHolder first = rv.findViewHolderForAdapterPosition(0);
        JSONObject s = stations(name, 1).getJSONObject(0);
        assertEquals(s.getString("radio_name"), ((TextView) first.itemView.findViewById(R.id.tv_description)).getText().toString());
        assertEquals(s.getString("genres"), ((TextView) first.itemView.findViewById(R.id.tv_title)).getText().toString());
    }

    /**
     * Built by deliverStartedService on the first RadioService intent and reused afterwards, so
     * every later intent reaches the same instance and its mMediaPlayer.
     */
    private ServiceController<RadioService> service;

    /** Hands the service intent the app started to the running (or a new) RadioService. */
    private void deliverStartedService() {
        Intent started;
        do { // other parts of the app (SDK stand-ins) may start services of their own
            // Skips started-service intents until one targets RadioService; assertNotNull fails
            // the test if none is left.
            started = shadowOf(app).getNextStartedService();
            assertNotNull(started);
        } while (started.getComponent() == null
                || !RadioService.class.getName().equals(started.getComponent().getClassName()));
        if (service == null) {
            service = Robolectric.buildService(RadioService.class, started).create();
            toClose.add(service);
        }
        // Each intent is handed to the one service through startCommand, which is how the
        // notification buttons take effect in these tests.
        service.withIntent(started).startCommand(0, 0);
        idle();
    }

    private void clickNotification(int id) {
        // Inflates the big view of notification 909 and clicks the given button; the click must
        // leave a RadioService intent, which is delivered right after.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(909);
        View big = n.bigContentView.apply(app, new FrameLayout(app));
        big.findViewById(id).performClick();
        idle();
        deliverStartedService();
    }

    /** Bytes the notification's big view takes in the parcel that notify sends. */
    private static int parcelSize(Notification n) {
        Parcel p = Parcel.obtain();
        // Only the big RemoteViews is written; if updates stacked actions instead of replacing
        // them, this size would grow between calls.
        n.bigContentView.writeToParcel(p, 0);
        int size = p.dataSize();
        p.recycle();
        return size;
    }

    private static int icon(ImageView v) {
        // Resource id the ImageView's drawable came from, so play and pause icons are compared by
        // id.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /** Taps a category's first station, each station of its first page known to the player; gives that page. */
    private JSONArray tapFirstStation() throws Exception {
        RadioListActivity list = openCategoryWithTwoPages();
        RecyclerView rv = list.recycleView;
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 1);
        JSONArray page = stations(list.titleName, 1);
        for (int i = 0; i < page.length(); i++) {
            // Each stream URL of page 1 is registered as one hour (3,600,000 ms) of media with no
            // preparation delay, so the player can prepare and play any of them.
            ShadowMediaPlayer.addMediaInfo(stream(page, i), new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        }
        // The row click starts RadioPlaying and a RadioService intent, which callers pick up.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        return page;
    }

    private static DataSource stream(JSONArray page, int i) throws Exception {
        // A station's stream is the first URL in its stream array; the same string keys its
        // ShadowMediaPlayer media.
        return DataSource.toDataSource(page.getJSONObject(i).getJSONArray("stream").getString(0));
    }

    @Test
    public void withTheScreenClosedTheNotificationStepsTheStation() throws Exception {
        JSONArray page = tapFirstStation();
        // The screen is built from the intent the station tap started, the service gets its start
        // intent, and then the screen is closed, so playback runs with no activity open.
        ActivityController<RadioPlaying> screen = Robolectric.buildActivity(RadioPlaying.class,
                shadowOf(app).getNextStartedActivity()).setup();
        deliverStartedService();
        screen.pause().stop().destroy();

        clickNotification(R.id.next_video);
        // A second RadioService intent follows the button's own and is delivered before the player
        // is checked; with no screen, next still moves to page 1's station at index 1.
        deliverStartedService();
        assertEquals(stream(page, 1), shadowOf(service.get().mMediaPlayer).getDataSource());
        assertTrue(service.get().mMediaPlayer.isPlaying());
        // The notification is rebuilt for the new station, so its author text shows that station's
        // radio_name.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(909);
        View big = n.bigContentView.apply(app, new FrameLayout(app));
        assertEquals(page.getJSONObject(1).getString("radio_name"), ((TextView) big.findViewById(R.id.author)).getText().toString());
        clickNotification(R.id.previous_video);
        deliverStartedService();
        assertEquals(stream(page, 0), shadowOf(service.get().mMediaPlayer).getDataSource());
    }

    @Test
    public void aStationPlaysPausesResumesMovesOnAndStops() throws Exception {
        JSONArray page = tapFirstStation();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(RadioPlaying.class.getName(), open.getComponent().getClassName());
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        RadioPlaying playing = start(RadioPlaying.class, open);
        deliverStartedService();

        // The shadow is taken once, so later checks through mp rely on the service keeping this
        // MediaPlayer while it changes stations.
        ShadowMediaPlayer mp = shadowOf(service.get().mMediaPlayer);
        JSONObject first = page.getJSONObject(0);
        assertEquals(stream(page, 0), mp.getDataSource());
        assertTrue(service.get().mMediaPlayer.isPlaying());
        assertEquals(first.getString("radio_name"), playing.tvName.getText().toString());
        assertEquals(first.getString("genres"), playing.tvGenre.getText().toString());
        // A hidden progress bar and the pause icon mean the first stream is prepared and playing.
        assertEquals(View.GONE, playing.progressBar.getVisibility());
        assertEquals(R.drawable.ic_radio_pause, icon(playing.ivPlay));
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(909);
        View big = n.bigContentView.apply(app, new FrameLayout(app));
        assertEquals(first.getString("radio_name"), ((TextView) big.findViewById(R.id.author)).getText().toString());
        // Tapping the notification body reopens RadioPlaying with the HOME action.
        Intent home = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(RadioPlaying.class.getName(), home.getComponent().getClassName());
        assertEquals("HOME", home.getAction());
        // the playback channel is not blocked, so the notification is shown
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(nm.getNotificationChannel(n.getChannelId()).getImportance() > NotificationManager.IMPORTANCE_NONE);
        // Baseline size of the big view, compared again after the pause and resume below.
        int size = parcelSize(n);

        // pause and resume from the screen
        playing.ivPlay.performClick();
        idle();
        // The screen's button takes effect after only idling, with no service intent delivered.
        assertFalse(service.get().mMediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_radio_play, icon(playing.ivPlay));
        playing.ivPlay.performClick();
        idle();
        assertTrue(service.get().mMediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_radio_pause, icon(playing.ivPlay));
        // each update replaces the notification's content instead of piling onto it
        assertEquals(size, parcelSize(shadowOf(nm).getNotification(909)));

        // pause and resume from the notification
        clickNotification(R.id.pause_play_video);
        // clickNotification has already delivered the button's intent, so both the player and the
        // screen's icon show the change at once.
        assertFalse(service.get().mMediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_radio_play, icon(playing.ivPlay));
        clickNotification(R.id.pause_play_video);
        assertTrue(service.get().mMediaPlayer.isPlaying());

        // next on the screen, then next from the notification
        playing.findViewById(R.id.radio_next).performClick();
        idle();
        // Next from the screen goes through a RadioService intent, which must be delivered before
        // the player switches.
        deliverStartedService();
        JSONObject second = page.getJSONObject(1);
        assertEquals(stream(page, 1), mp.getDataSource());
        assertTrue(service.get().mMediaPlayer.isPlaying());
        assertEquals(second.getString("radio_name"), playing.tvName.getText().toString());
        clickNotification(R.id.next_video);
        deliverStartedService();
        // Next again reaches index 2, so page 1 must hold at least three stations; previous then
        // returns to index 1.
        assertEquals(stream(page, 2), mp.getDataSource());
        clickNotification(R.id.previous_video);
        deliverStartedService();
        assertEquals(stream(page, 1), mp.getDataSource());

        // stop from the notification ends the service and closes the screen
        clickNotification(R.id.stop_service);
        // Stop makes the service stop itself and finishes the playing screen.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertTrue(playing.isFinishing());
    }

    /**
     * Bean with only its video id set; bean("a") built twice is treated by the queue as the same
     * station.
     */
    private static MusicBean bean(String id) {
        MusicBean b = new MusicBean();
        b.setVideoId(id);
        return b;
    }

    @Test
    public void playerQueueManagerRules() {
        PlayerQueueManager q = PlayerQueueManager.getPlayerQueueManager();
        assertSame(q, PlayerQueueManager.getPlayerQueueManager());
        MusicBean a = bean("a"), b = bean("b");
        // a first station is new; the same stream again is "last"; another one resets playing
        assertFalse(q.setCurrentMusic(a));
        assertFalse(q.isLast());
        q.setPlaying(true);
        // A different object with the same id returns true, keeps the original a as current and
        // leaves playing set.
        assertTrue(q.setCurrentMusic(bean("a")));
        assertSame(a, q.getCurrentMusic());
        assertTrue(q.isPlaying());
        assertFalse(q.setCurrentMusic(b));
        assertFalse(q.isPlaying());
        assertSame(b, q.getCurrentMusic());
        // a null station counts as the same one and keeps the current
        assertTrue(q.setCurrentMusic(null));
        assertSame(b, q.getCurrentMusic());

        // the queue holds the caller's own list; lookups out of range give null / -1
        List<MusicBean> list = new ArrayList<>();
        q.setMusicBeanList(list);
        list.add(a);
        // The second add of b changes nothing, so the list holds a and b.
        q.updateMusicBeanList(b);
        q.updateMusicBeanList(b);
        assertEquals(2, q.getSize());
        assertSame(b, list.get(1));
        assertEquals(1, q.getIndexByBean(b));
        assertEquals(-1, q.getIndexByBean(bean("c")));
        // Index 2 equals the size and, like -1, gives null.
        assertNull(q.getBeanByIndex(2));
        assertNull(q.getBeanByIndex(-1));
        q.clearMusicBeanList();
        assertTrue(list.isEmpty());

        // onDestroy clears both the current station and the playing flag.
        q.onDestroy();
        assertNull(q.getCurrentMusic());
        assertFalse(q.isPlaying());
    }
}
