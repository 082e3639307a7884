/*
 * Drives the My music page through a real MainActivity under Robolectric, with the app pointed at
 * a local stub server. Each test checks both what the screen lists and what DBHelper holds
 * afterwards. State is seeded either through another screen (a chart row's favourite, an artist
 * page's save menu) or straight through DBHelper. openMyMusic then builds a fresh MainActivity and
 * turns its pager to the third page. A RecyclerView only has child rows after a layout pass, so
 * every step that changes a list is followed by idle and layout before rows are read; openMyMusic
 * and openFolder do this themselves.
 */
package spark.androidgpmusic.freemusic.mymusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.activity.MainActivity;
import spark.androidgpmusic.freemusic.activity.ManageListActivity;
import spark.androidgpmusic.freemusic.activity.NewArtistListActivity;
import spark.androidgpmusic.freemusic.activity.NewTopListActivity;
import spark.androidgpmusic.freemusic.bus.StateEvent;
import spark.androidgpmusic.freemusic.database.local.DBHelper;
import spark.androidgpmusic.freemusic.database.local.bean.Folder;
import spark.androidgpmusic.freemusic.localmusic.local.LocalMusicActivity;
import spark.androidgpmusic.freemusic.module.ArtistBean;
import spark.androidgpmusic.freemusic.module.MusicBean;
import spark.androidgpmusic.freemusic.player.YTService;
import spark.androidgpmusic.freemusic.sp.SuperSp;
import stubserver.StubServer;

/** My music (the launcher's third tab), its folders, their tracks and ManageListActivity. */
@RunWith(RobolectricTestRunner.class)
public class MyMusicTest {
    /**
     * Set in setUp before each test.
     */
    Application app;
    /**
     * Replaced by every openMyMusic call, so the helpers always read the latest MainActivity.
     */
    MainActivity main;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Every screen these tests open reads its server address from SuperSp, so this is set
        // before any activity is built.
        SuperSp.setServerAddress(app, StubServer.startOnce());
        // Lets the tests start playback, which is gated on overlay permission.
        ShadowSettings.setCanDrawOverlays(true);
    }

    @Test
    public void favouriteMadeOnChartListShowsInFavourites() throws Exception {
        // actionStart only queues the intent on the application; the activity is then built by
        // hand from that queued intent.
        NewTopListActivity.actionStart("top_songs_list", app);
        NewTopListActivity chart = Robolectric.buildActivity(NewTopListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Waits for the stub server's chart rows, because row 0 must exist before its title and
        // favourite button can be used.
        RecyclerView rows = shownRows(chart);
        String title = text(rows.getChildAt(0), R.id.tv_title);
        rows.getChildAt(0).findViewById(R.id.iv_favorite).performClick();

        openMyMusic();
        // The favourite made on the chart has created the Favorites folder, and it is listed
        // first.
        assertEquals("Favorites ♥", folderNames().get(0));
        openFolder("Favorites ♥");
        assertEquals(Arrays.asList(title), songTitles());
    }

    @Test
    public void folderTrackPlaysFromTheFolderAndGoesToHistory() {
        // Seeded straight into the database, so the folder holds these two tracks without any UI
        // steps.
        DBHelper.saveToFavorite(track("vid00001037", "Paper Moon Parade"));
        DBHelper.saveToFavorite(track("vid00001074", "Glass Harbour"));
        openMyMusic();
        openFolder("Favorites ♥");
        // Taps the second row rather than the first, so the test can tell whether the service got
        // the tapped track rather than the folder's first.
        songRows().getChildAt(1).findViewById(R.id.ll_root).performClick();
        idle();

        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(YTService.class.getName(), service.getComponent().getClassName());
        MusicBean started = service.getParcelableExtra("video");
        // Compared against the shown title of row 1, so the check holds whatever order the folder
        // lists its tracks in.
        assertEquals(songTitles().get(1), started.getTitle());
        // the service plays once its page reports ready, and then records the track
        ServiceController<YTService> player = Robolectric.buildService(YTService.class, service).create().startCommand(0, 1);
        // The event goes out on the default EventBus, which the running service receives.
        EventBus.getDefault().post(new StateEvent("10"));
        idle();
        // The service is destroyed before the UI is checked, so no player work is still pending
        // when History is read.
        player.destroy();

        // Leaves the open folder so the folder list is back on screen for openFolder.
        main.onBackPressed();
        idle();
        openFolder("History");
        // History holds exactly the one track that was played.
        assertEquals(Arrays.asList(started.getTitle()), songTitles());
    }

    @Test
    public void newFolderTakesTrackFromMoreSheetAndDeletesIt() {
        DBHelper.saveToFavorite(track("vid00001037", "Paper Moon Parade"));
        openMyMusic();
        // Opens the create-folder dialog; the idle lets it show so ShadowDialog can find it.
        main.findViewById(R.id.tv_create_folder).performClick();
        idle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_name)).setText("Road trip");
        ShadowDialog.getLatestDialog().findViewById(R.id.create).performClick();
        idle();
        // Lays the page out again so the folder list binds a row for the new folder.
        layout(main.getWindow().getDecorView());
        // User folders are listed after the two built-in ones.
        assertEquals(Arrays.asList("Favorites ♥", "History", "Road trip"), folderNames());

        openFolder("Favorites ♥");
        // Opens row 0's more sheet; its add-to-playlist entry opens the folder picker.
        more(0).getDialog().findViewById(R.id.ll_add_playlist).performClick();
        idle();
        // The picker is a platform DialogFragment, so it is found through getFragmentManager, not
        // the support manager.
        android.app.DialogFragment add = (android.app.DialogFragment) main.getFragmentManager().findFragmentByTag("add");
        // The picker's list is inside the dialog's own window, which is laid out separately from
        // the activity's.
        layout(add.getDialog().getWindow().getDecorView());
        RecyclerView folders = add.getView().findViewById(R.id.rv_playlist);
        for (int i = 0; i < folders.getChildCount(); i++) {
            if (text(folders.getChildAt(i), R.id.tv_name).equals("Road trip")) {
                folders.getChildAt(i).findViewById(R.id.ll_item).performClick();
            }
        }
        idle();
        main.onBackPressed();
        idle();

        // The track is found here only if the picker's tap added it to this folder.
        openFolder("Road trip");
        assertEquals(Arrays.asList("Paper Moon Parade"), songTitles());
        // Deletes the track from Road trip through its more sheet.
        more(0).getDialog().findViewById(R.id.ll_delete).performClick();
        idle();
        layout(main.getWindow().getDecorView());
        assertEquals(0, songRows().getChildCount());
        // Road trip is the only user folder at this point, so it is entry 0.
        Folder road = DBHelper.getFoldersToManage().get(0);
        assertTrue(DBHelper.getVideoByFolder(road).isEmpty());
        // Deleting from Road trip removed only that folder's link: Favorites still holds its one
        // track.
        assertEquals(1, DBHelper.getVideoByFolder(DBHelper.getFavoriteFolder()).size());
    }

    @Test
    public void manageListDeletesTheSelectedFoldersOnly() {
        // Two user folders made straight in the database, so the manage list has exactly these two
        // to show.
        for (String name : new String[] {"Road trip", "Gym"}) {
            Folder folder = new Folder();
            folder.setFolder_name(name);
            folder.setFolder_type("FOLDER_TYPE_USER");
            DBHelper.createUserFolder(folder);
        }
        openMyMusic();
        main.findViewById(R.id.tv_manage).performClick();
        ManageListActivity manage = Robolectric.buildActivity(ManageListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rows = manage.findViewById(R.id.rv_playlist);
        layout(manage.getWindow().getDecorView());
        assertEquals("Favorites and History are not offered", 2, rows.getChildCount());

        // A tap on a row selects it for delete.
        rows.getChildAt(0).performClick();
        click(manage, R.id.ll_delete);
        layout(manage.getWindow().getDecorView());
        // One folder was deleted, so one row and one managed folder remain.
        assertEquals(1, rows.getChildCount());
        assertEquals(1, DBHelper.getFoldersToManage().size());

        // Select all picks up the remaining folder, so delete leaves the list empty and shows the
        // empty view.
        click(manage, R.id.ll_select_all);
        click(manage, R.id.ll_delete);
        assertEquals(View.VISIBLE, manage.findViewById(R.id.ll_nothing).getVisibility());
        assertTrue(DBHelper.getFoldersToManage().isEmpty());
        // Deleting every user folder leaves Favorites still offered as a place to add music.
        assertEquals("Favorites ♥", DBHelper.getFoldersToAddMusic().get(0).getFolder_name());
    }

    @Test
    public void savedArtistOpensAsTheArtistPage() throws Exception {
        ArtistBean artist = new ArtistBean();
        artist.setId("/m/0st01");
        artist.setTitle("Nova Lane");
        NewArtistListActivity.actionStart(artist, app);
        NewArtistListActivity page = Robolectric.buildActivity(NewArtistListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Saving the artist adds a folder named after the artist's title to My music.
        shadowOf(page).clickMenuItem(R.id.menu_save);

        openMyMusic();
        // A tap on the saved artist's folder opens the artist page, not a track list.
        openFolder("Nova Lane");
        NewArtistListActivity opened = Robolectric.buildActivity(NewArtistListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rows = shownRows(opened);
        assertEquals("Slow Satellite", text(rows.getChildAt(0), R.id.tv_title)); // most viewed first
    }

    @Test
    public void localEntryOpensLocalMusicAndLogsIt() {
        openMyMusic();
        main.findViewById(R.id.tv_local).performClick();
        // The local entry starts LocalMusicActivity through the activity, so it is read from the
        // activity's queued intents.
        assertEquals(LocalMusicActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // ShadowLog records the app's analytics calls under this tag, and the local entry must
        // have logged a message beginning with local_music.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.startsWith("local_music")));
    }

    // ---- the screen, as a user reaches it ----

    void openMyMusic() {
        // Builds a fresh MainActivity every time, so the page reflects whatever the database holds
        // at this point.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.vp_chart)).setCurrentItem(2);
        idle();
        layout(main.getWindow().getDecorView());
    }

    void openFolder(String name) {
        RecyclerView folders = main.findViewById(R.id.rv_folder);
        for (int i = 0; i < folders.getChildCount(); i++) {
            // Clicks every row whose name matches, so duplicate names would all be clicked; one
            // with no match clicks nothing.
            if (text(folders.getChildAt(i), R.id.tv_name).equals(name)) folders.getChildAt(i).performClick();
        }
        idle();
        layout(main.getWindow().getDecorView());
    }

    List<String> folderNames() {
        RecyclerView folders = main.findViewById(R.id.rv_folder);
        List<String> names = new ArrayList<>();
        // Reads only rows that are bound, so the list must already have been laid out.
        for (int i = 0; i < folders.getChildCount(); i++) names.add(text(folders.getChildAt(i), R.id.tv_name));
        return names;
    }

    RecyclerView songRows() {
        return main.findViewById(R.id.rv_song);
    }

    List<String> songTitles() {
        List<String> titles = new ArrayList<>();
        // Song rows put their title in title_tv, not the tv_title used by chart rows.
        for (int i = 0; i < songRows().getChildCount(); i++) titles.add(text(songRows().getChildAt(i), R.id.title_tv));
        return titles;
    }

    /** Taps the row's more button and returns the sheet it opens. */
    DialogFragment more(int row) {
        songRows().getChildAt(row).findViewById(R.id.more_iv).performClick();
        idle();
        // The sheet is a child fragment of one of the activity's fragments, so each top-level
        // fragment's child manager is searched for the dialog tag, and the first match wins.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            Fragment sheet = f.getChildFragmentManager().findFragmentByTag("dialog");
            if (sheet != null) return (DialogFragment) sheet;
        }
        // Fails the test at once when the tap opened no sheet, instead of failing later on a null.
        throw new AssertionError("no more sheet");
    }

    /** A tap on a ButterKnife-bound view; its debouncing takes the next looper turn to re-arm. */
    static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static MusicBean track(String id, String title) {
        // Only the id and title are set; these are the fields the tests save and check.
        MusicBean bean = new MusicBean();
        bean.setVideoId(id);
        bean.setTitle(title);
        return bean;
    }

    /** The activity's list once the server's rows are in it. */
    static RecyclerView shownRows(android.app.Activity activity) throws InterruptedException {
        RecyclerView rows = activity.findViewById(R.id.rv_content);
        // Polls for up to 200 rounds of 50 ms, about ten seconds. The sleep gives the stub
        // server's reply time to arrive, the idle delivers it on the main looper, and the layout
        // binds the new rows. On timeout the list is returned as it stands, possibly empty.
        for (int i = 0; i < 200 && rows.getChildCount() == 0; i++) {
            Thread.sleep(50);
            idle();
            layout(activity.getWindow().getDecorView());
        }
        return rows;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static void idle() {
        // Runs every task queued on the main looper, because Robolectric's main looper does not
        // run posted work on its own.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void layout(View root) {
        // An exact 480 by 1600 size, so each layout gives the same rows on screen whatever the
        // theme's default size is.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
    }
}
