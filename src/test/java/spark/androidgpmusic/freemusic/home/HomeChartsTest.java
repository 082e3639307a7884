/*
 * End-to-end Robolectric tests of the home feed, the view-all pages, the charts tab, chart lists
 * and the artist page, served by StubServer, followed by direct checks of NewTopListAdapter and
 * TopChartsUtil. Each test starts activities with start() and moves through the UI with find() and
 * tap(). It polls with waitFor(), which runs the main looper and sleeps so replies from other
 * threads can land. Results are read from QueueLab's queue, Robolectric's records of started
 * services and activities, and SuperSp's caches.
 */
package spark.androidgpmusic.freemusic.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.activity.FirebaseLoadAllActivity;
import spark.androidgpmusic.freemusic.activity.MainActivity;
import spark.androidgpmusic.freemusic.activity.NewArtistListActivity;
import spark.androidgpmusic.freemusic.activity.NewTopListActivity;
import spark.androidgpmusic.freemusic.activity.TopListActivity;
import spark.androidgpmusic.freemusic.adapter.NewTopListAdapter;
import spark.androidgpmusic.freemusic.data.DataModule;
import spark.androidgpmusic.freemusic.database.local.DBHelper;
import spark.androidgpmusic.freemusic.database.local.bean.Folder;
import spark.androidgpmusic.freemusic.module.ArtistBean;
import spark.androidgpmusic.freemusic.module.MusicBean;
import spark.androidgpmusic.freemusic.player.QueueLab;
import spark.androidgpmusic.freemusic.player.YTService;
import spark.androidgpmusic.freemusic.sp.SuperSp;
import spark.androidgpmusic.freemusic.util.TopChartsUtil;
import stubserver.StubServer;

/** Home feed, view all, charts tab, chart lists, artist page; then TopChartsUtil's rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h4000dp") // a tall screen, so that every row is laid out
public class HomeChartsTest {
    /**
     * The Robolectric application, used as the Context for SuperSp and intents and for reading
     * which services were started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Every test starts with the server address and the US country code, so no test sees
        // another's setting.
        SuperSp.setServerAddress(app, StubServer.startOnce());
        SuperSp.setCountryCode(app, "US");
        // Clears the in-memory charts so a test cannot reuse charts loaded by an earlier one.
        DataModule.setTopCountry(null);
        // Makes Settings.canDrawOverlays report true for the whole test.
        ShadowSettings.setCanDrawOverlays(true);
    }

    @Test
    public void homeFeedShowsSectionsAndATileOpensThePlaylistTracks() throws Exception {
        Activity main = start(MainActivity.class, null);
        View root = root(main);
        // The "Pop" tile appearing means the home sections have loaded.
        waitFor(root, () -> find(root, "Pop") != null);
        for (String text : new String[] {"Genres", "Top World", "Top Charts", "Mood", "Reggaeton"}) {
            assertNotNull(text, find(root, text));
        }
        // find returns the tile's TextView; tap climbs to its clickable ancestor.
        tap(find(root, "Pop"));
        // Builds the activity the tile started, with the tile's own intent.
        View list = root(startNext(main));
        waitFor(list, () -> find(list, "Copper Skies") != null);
        tap(find(list, "Copper Skies"));
        assertEquals("Copper Skies", QueueLab.getQueueLab().getCurrentMusic().getTitle());
        // Tapping one track queues the whole list, 8 tracks, with the tapped one current.
        assertEquals(8, QueueLab.getQueueLab().getQueues().size());
        // Playback must go through YTService.
        assertEquals(YTService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void viewAllOpensTheFirestorePlaylists() throws Exception {
        Activity main = start(MainActivity.class, null);
        View root = root(main);
        waitFor(root, () -> find(root, "Pop") != null);
        tap(root.findViewById(R.id.tv_view_all)); // the first section: Genres
        Activity all = startNext(main);
        assertEquals(FirebaseLoadAllActivity.class, all.getClass());
        View grid = root(all);
        waitFor(grid, () -> find(grid, "Classical") != null); // only in Firestore, not in discover.json
        tap(find(grid, "Classical"));
        assertEquals(TopListActivity.class.getName(),
                shadowOf(all).getNextStartedActivity().getComponent().getClassName());

        // A type naming no collection shows the error view.
        View other = root(start(FirebaseLoadAllActivity.class,
                new Intent(app, FirebaseLoadAllActivity.class).putExtra("type_name", "Top Charts")));
        assertEquals(View.VISIBLE, other.findViewById(R.id.network_error_ll).getVisibility());
    }

    @Test
    public void aHomeFileThatDoesNotParseIsNotCached() throws Exception {
        // A discover.json whose "genres" is a plain string instead of the expected shape, placed
        // under a temporary directory that the firebase.data property then names.
        File data = Files.createTempDirectory("firebase").toFile();
        File json = new File(data, "music/home/discover.json");
        json.getParentFile().mkdirs();
        Files.write(json.toPath(), "{\"genres\":\"Pop\"}".getBytes());
        System.setProperty("firebase.data", data.getPath());
        try {
            idleFor(root(start(MainActivity.class, null)), 100);
        } finally {
            // Cleared in finally so later activities and tests read the normal data even if the
            // start fails.
            System.clearProperty("firebase.data");
        }
        // Nothing was cached from the bad file, so a fresh MainActivity loads again and still
        // shows Pop.
        assertNull(SuperSp.getFireStorageCache(app));
        View root = root(start(MainActivity.class, null));
        waitFor(root, () -> find(root, "Pop") != null);
    }

    @Test
    public void loadAllPagesTheFirestoreCollectionItNames() throws Exception {
        // With an empty PLAY_LIST, any item shown must come from the screen's own paged load.
        Intent intent = new Intent(app, LoadAllActivity.class).putExtra("BAR_TITLE", "Activities")
                .putParcelableArrayListExtra("PLAY_LIST", new ArrayList<HomePlaylist>());
        View root = root(start(LoadAllActivity.class, intent));
        waitFor(root, () -> find(root, "Dinner") != null); // rank 13, on the second page of 10
        assertNotNull(find(root, "Study"));
    }

    @Test
    public void chartsTabListsTheChartsAndACountryChangesThem() throws Exception {
        Activity main = start(MainActivity.class, null);
        View root = root(main);
        // Switches to the Charts tab by its label.
        tap(find(root, "Charts"));
        // Chart rows on this tab show "rank. title".
        waitFor(root, () -> find(root, "1. Quiet Lanterns") != null);
        assertNotNull(find(root, "2. Lemonade Static"));
        assertNotNull(find(root, "1. Runaway Tram")); // top music videos
        tap(find(root, "1. Quiet Lanterns"));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NewTopListActivity.class.getName(), intent.getComponent().getClassName());
        // The row opens NewTopListActivity with the same type extra that chart() builds.
        assertEquals("top_songs_list", intent.getStringExtra("type"));

        tap(find(root.findViewById(R.id.rv_global), "United Kingdom")); // also a tile of the featured feed
        waitFor(root, () -> find(root, "1. Paper Moon Parade") != null);
        // Picking a country stores its code and reloads the charts for it.
        assertEquals("GB", SuperSp.getCountryCode());
    }

    @Test
    public void topSongsComeFromTheServerPlayAllAndFavourite() throws Exception {
        // chart() supplies the type extra that picks which TopCountry list is shown.
        Activity top = start(NewTopListActivity.class, chart("top_songs_list"));
        View root = root(top);
        waitFor(root, () -> find(root, "Quiet Lanterns") != null); // rank 1 is listed
        // Play all starts the service and makes rank 1 the current track.
        shadowOf(top).clickMenuItem(R.id.menu_play_all);
        assertEquals(YTService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        MusicBean playing = QueueLab.getQueueLab().getCurrentMusic();
        assertEquals("Quiet Lanterns", playing.getTitle());

        // The first child of rv_content is rank 1's row, the track now playing; its heart saves
        // that track.
        ViewGroup row = (ViewGroup) ((RecyclerView) root.findViewById(R.id.rv_content)).getChildAt(0);
        row.findViewById(R.id.iv_favorite).performClick();
        assertTrue(DBHelper.isFavoriteVideo(playing));
        // The favourite folder's first video is the track just saved.
        assertEquals(playing.getVideoId(), DBHelper.getVideoByFolder(DBHelper.getFavoriteFolder()).get(0).getVideoId());
    }

    @Test
    public void retryListsTheChartTheServerLackedAndPlayAllItsOneSong() throws Exception {
        // For FR the server first has no chart, so the list ends on Retry with the progress bar
        // hidden.
        SuperSp.setCountryCode(app, "FR");
        Activity top = start(NewTopListActivity.class, chart("top_songs_list"));
        View root = root(top);
        waitFor(root, () -> find(root, "Retry") != null);
        assertEquals(View.GONE, root.findViewById(R.id.progress_bar).getVisibility());
        File fr = new File("stubs/server/charts/fr.json"); // the server gets a chart of one song
        try {
            // A top_songs list of one entry, with the other lists empty.
            Files.write(fr.toPath(), ("{\"top_songs\":[{\"videoId\":\"vid00001740\",\"previous\":0,\"views\":1}],"
                    + "\"top_music_videos\":[],\"trending\":[],\"top_artists\":[]}").getBytes());
            tap(find(root, "Retry"));
            waitFor(root, () -> find(root, "Quiet Lanterns") != null);
        } finally {
            // Deleted in finally so other tests see the server without an FR chart.
            fr.delete();
        }
        shadowOf(top).clickMenuItem(R.id.menu_play_all);
        // Play all queues just the one listed song.
        assertEquals(1, QueueLab.getQueueLab().getQueues().size());
        assertEquals("Quiet Lanterns", QueueLab.getQueueLab().getCurrentMusic().getTitle());
    }

    @Test
    public void shuffleLeavesTheChartInItsOrder() throws Exception {
        Activity top = start(NewTopListActivity.class, chart("top_songs_list"));
        View root = root(top);
        waitFor(root, () -> find(root, "Quiet Lanterns") != null);
        shadowOf(top).clickMenuItem(R.id.menu_shuffle);
        // Shuffle queues all 10 tracks.
        assertEquals(10, QueueLab.getQueueLab().getQueues().size());
        // A fresh screen still shows ranks 1 to 10 in order, so shuffling changed only the queue,
        // not the chart list.
        View again = root(start(NewTopListActivity.class, chart("top_songs_list")));
        RecyclerView rows = again.findViewById(R.id.rv_content);
        for (int i = 0; i < 10; i++) {
            // Needs all 10 rows laid out, which the tall screen of the class's @Config provides.
            assertEquals(String.valueOf(i + 1), ((TextView) rows.getChildAt(i).findViewById(R.id.tv_rank)).getText().toString());
        }
    }

    @Test
    public void artistPageShowsTracksAndSavesAFolder() throws Exception {
        ArtistBean artist = new ArtistBean();
        artist.setId("/m/0st01");
        artist.setTitle("Nova Lane");
        Activity page = start(NewArtistListActivity.class,
                new Intent(app, NewArtistListActivity.class).putExtra("artist", artist));
        View root = root(page);
        waitFor(root, () -> find(root, "Paper Moon Parade") != null);
        assertNotNull(find(root, "Slow Satellite"));
        shadowOf(page).clickMenuItem(R.id.menu_save);
        // Saving makes the artist the first managed folder, named after the artist and keyed by
        // its id.
        Folder folder = DBHelper.getFoldersToManage().get(0);
        assertEquals("Nova Lane", folder.getFolder_name());
        assertEquals("/m/0st01", folder.getUnique_id());

        // The tracks are cached: with the server gone, the page still shows them.
        assertTrue(SuperSp.getArtistCache("/m/0st01").contains("Paper Moon Parade"));
        // No server answers at this address, so any track shown from here on must come from the
        // artist cache.
        SuperSp.setServerAddress(app, "http://127.0.0.1:1/");
        View again = root(start(NewArtistListActivity.class,
                new Intent(app, NewArtistListActivity.class).putExtra("artist", artist)));
        waitFor(again, () -> find(again, "Paper Moon Parade") != null);
    }

    @Test
    public void artistPageShowsAFailureAndAPullAsksAgain() throws Exception {
        ArtistBean artist = new ArtistBean();
        artist.setId("/m/0st01");
        artist.setTitle("Nova Lane");
        SuperSp.setArtistCache("/m/0st01", "{\"id\":\"/m/0st01\",\"musicList\":[]}"); // cached without tracks
        SuperSp.setServerAddress(app, "http://127.0.0.1:1/");
        View root = root(start(NewArtistListActivity.class,
                new Intent(app, NewArtistListActivity.class).putExtra("artist", artist)));
        // With an empty cached track list and no server, the error view shows and the progress bar
        // is hidden.
        waitFor(root, () -> root.findViewById(R.id.error).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, root.findViewById(R.id.progressbar).getVisibility());

        SuperSp.setServerAddress(app, StubServer.startOnce());
        // SwipeRefreshLayout has no public call that fires its listener, so the private mListener
        // field is read and called directly, just as a pull would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(root.findViewById(R.id.swipe_layout))).onRefresh();
        waitFor(root, () -> find(root, "Paper Moon Parade") != null);
        // A successful refresh hides the error view again.
        assertEquals(View.GONE, root.findViewById(R.id.error).getVisibility());
    }

    @Test
    public void chartRowsShowWhatEachEntryHas() {
        // bare has only a video id; full adds a duration and a view count.
        MusicBean bare = new MusicBean();
        bare.setVideoId("a");
        MusicBean full = new MusicBean();
        full.setVideoId("b");
        full.setDuration("3:05");
        full.setViewCount("12");
        ArtistBean artist = new ArtistBean();
        artist.setTitle("Nova Lane");
        artist.setThumbnail("//img.example/nova"); // no '=' size suffix
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One adapter over two songs and an artist, with a single view holder reused for all three
        // positions.
        NewTopListAdapter<Object> adapter = new NewTopListAdapter<>(activity, Arrays.asList(bare, full, artist), 0, null);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1); // the row recycled for a song with duration and views
        // Whatever the bare row left set, rebinding must show the fields that full has.
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.tv_duration).getVisibility());
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.tv_view_count).getVisibility());
        // An artist whose thumbnail lacks the size suffix must still bind, with its title shown.
        adapter.onBindViewHolder(row, 2);
        assertEquals("Nova Lane", ((TextView) row.itemView.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void topChartsCacheHitsOnlyForTheStoredCountry() throws Exception {
        SuperSp.setCountryCode(app, "GB");
        // A fresh GB load of the music-video chart writes both the top cache and the cache code.
        View root = root(start(NewTopListActivity.class, chart("top_mv_list")));
        waitFor(root, () -> find(root, "Faro de Noche") != null);
        assertEquals("GB", SuperSp.getCacheCode()); // the stored code, not the charts' "gb"
        assertTrue(SuperSp.getTopCache().contains("Neon Orchard"));

        // With the server unreachable and memory cleared, the GB trending list can come only from
        // the top cache.
        SuperSp.setServerAddress(app, "http://127.0.0.1:1/");
        DataModule.setTopCountry(null);
        View cached = root(start(NewTopListActivity.class, chart("trending_mv_list")));
        waitFor(cached, () -> find(cached, "Gravity Waltz") != null);

        DataModule.setTopCountry(null);
        SuperSp.setCountryCode(app, "US");
        View other = root(start(NewTopListActivity.class, chart("trending_mv_list")));
        // With US stored the cache code no longer matches, so nothing is shown and DataModule
        // stays empty. A fixed 300 ms wait is used because there is no event to wait for.
        idleFor(other, 300);
        assertNull(find(other, "Gravity Waltz"));
        assertNull(DataModule.getTopCountry());
    }

    @Test
    public void badRepliesChangeNothing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] called = {false};
        // A well-formed reply of the wrong shape: parsing fails, the listener never runs, and
        // neither DataModule nor the top cache is set.
        TopChartsUtil.parseTopChartsData("{\"error\":{\"code\":404}}", "fr", activity, list -> called[0] = true);
        assertFalse(called[0]);
        assertNull(DataModule.getTopCountry());
        assertNull(SuperSp.getTopCache());
        ArtistBean artist = new ArtistBean();
        artist.setId("x");
        try {
            // Input that is not JSON must throw and leave no artist cache entry for x.
            TopChartsUtil.parseArtistData("", "not json", artist, app);
            // Reached only if parseArtistData returned. AssertionError is not a RuntimeException,
            // so the catch below does not swallow it.
            throw new AssertionError("no exception");
        } catch (RuntimeException expected) {
            assertNull(SuperSp.getArtistCache("x"));
        }
    }

    private Intent chart(String type) {
        return new Intent(app, NewTopListActivity.class).putExtra("type", type);
    }

    /**
     * setup() creates, starts and resumes the activity; a null intent gives Robolectric's default
     * launch intent.
     */
    private static Activity start(Class<? extends Activity> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity that the given one started last. */
    private static Activity startNext(Activity from) throws Exception {
        // Takes the next recorded intent off the shadow and builds its target class with that same
        // intent, extras included.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * Runs pending main-thread work and sleeps 20 ms, ms/20 times; e.g. 300 gives 15 rounds.
     */
    private static void idleFor(View root, int ms) throws InterruptedException {
        for (int i = 0; i < ms / 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Checks up to 250 times, each after one 20 ms idle round, about five seconds in all. The
     * final assert makes a timeout fail the test instead of letting it go on quietly.
     */
    private static void waitFor(View root, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            idleFor(root, 20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Depth-first search for a VISIBLE TextView whose whole text equals text. Branches that are
     * not visible are skipped, so a match inside a GONE view is never returned.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the view or the nearest ancestor that listens for clicks, then lets the looper run. */
    private static void tap(View view) {
        while (!view.isClickable()) view = (View) view.getParent();
        // performClick runs the listener at once; the idle then runs whatever it posted to the
        // main looper.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
