/*
 * Tests the local music screen end to end against LocalFixture's three songs. It covers the
 * storage prompt and the scan that fills the songs, artists and folders tabs, opening a folder or
 * artist, creating a playlist and adding and removing a song, deleting a song from disk and from
 * every list, and the grouping LocalModule keeps when songs are scanned and deleted directly. Each
 * test gets a fresh fixture in setUp, and tearDown closes every activity opened through it. Rows
 * are read through the fixture's texts and row helpers, and menu picks items from a row's popup.
 */
package spark.androidgpmusic.freemusic.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static spark.androidgpmusic.freemusic.local.LocalFixture.list;
import static spark.androidgpmusic.freemusic.local.LocalFixture.row;
import static spark.androidgpmusic.freemusic.local.LocalFixture.texts;
import static spark.androidgpmusic.freemusic.local.LocalFixture.waitFor;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.localmusic.local.ArtistFragment;
import spark.androidgpmusic.freemusic.localmusic.local.FolderFragment;
import spark.androidgpmusic.freemusic.localmusic.local.LocalMusicActivity;
import spark.androidgpmusic.freemusic.localmusic.local.LocalPlaylistFrag;
import spark.androidgpmusic.freemusic.localmusic.local.LocalSubPlaylistAct;
import spark.androidgpmusic.freemusic.localmusic.local.Song;
import spark.androidgpmusic.freemusic.localmusic.local.SongFragment;
import spark.androidgpmusic.freemusic.localmusic.local.SubSongsActivity;
import spark.androidgpmusic.freemusic.localmusic.local.TempItem;
import spark.androidgpmusic.freemusic.localmusic.localdb.LocalDBHelper;
import spark.androidgpmusic.freemusic.localmusic.localdb.LocalFolder;
import spark.androidgpmusic.freemusic.localmusic.localdb.LocalModule;
import spark.androidgpmusic.freemusic.localmusic.localutil.LocalMusicUtils;

/** The local music screen and its songs, artists, folders and playlists. */
@RunWith(RobolectricTestRunner.class)
public class LocalLibraryTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private LocalFixture device;

    @Before
    public void setUp() throws Exception {
        // Builds a new fixture per test, which also empties LocalModule's lists.
        device = new LocalFixture();
    }

    @After
    public void tearDown() {
        device.close();
    }

    /** Picks an item (or, for 0, the first) from the row's more menu. */
    private static void menu(View row, int item) {
        // The click makes the row show its popup; ShadowPopupMenu then returns the latest one so
        // its listener can be called directly with the chosen item.
        row.findViewById(R.id.iv_more).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(
                item == 0 ? popup.getMenu().getItem(0) : popup.getMenu().findItem(item));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void screenAsksForStorageThenListsSongsArtistsAndFolders() throws Exception {
        LocalMusicActivity screen = device.open(LocalMusicActivity.class, null);
        // Without the grant, opening the screen requests storage access and the song list stays
        // empty.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, list(screen, SongFragment.class).getAdapter().getItemCount());

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Calls the result callback directly with request code 1 and a granted result, then polls
        // until the scan has listed all three songs.
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> list(screen, SongFragment.class).getAdapter().getItemCount() == 3);

        TabLayout tabs = screen.findViewById(R.id.local_tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Artists", tabs.getTabAt(1).getText().toString());
        assertEquals(Arrays.asList("Alpha Ann", "Bravo Bob", "Charlie Ann"), texts(list(screen, SongFragment.class)));
        List<String> artists = texts(list(screen, ArtistFragment.class));
        // Artist order is not asserted, so the names are sorted first. Each entry reads name then
        // song count, with Ann having Alpha and Charlie.
        Collections.sort(artists);
        assertEquals(Arrays.asList("Ann 2 songs", "Bob 1 songs"), artists);
        // Folders are named by their last directory, Pop and Rock, and no sort is applied, so this
        // is the order the screen gives.
        assertEquals(Arrays.asList("Pop 1 songs", "Rock 2 songs"), texts(list(screen, FolderFragment.class)));
    }

    @Test
    public void folderAndArtistOpenTheirSongs() throws Exception {
        LocalMusicActivity screen = device.library();
        // The click goes to rl_content inside the row; started then consumes the intent the tap
        // queued and opens that screen.
        row(list(screen, FolderFragment.class), "Rock").findViewById(R.id.rl_content).performClick();
        SubSongsActivity rock = device.started(screen, SubSongsActivity.class);
        assertEquals("Rock", ((Toolbar) rock.findViewById(R.id.toolbar)).getTitle().toString());
        // The Rock screen lists only the two songs under Rock.
        assertEquals(Arrays.asList("Alpha Ann", "Bravo Bob"), texts(rock.findViewById(R.id.recyclerview)));

        // The library screen is still open, so its artist list can be tapped after the folder
        // screen has started.
        row(list(screen, ArtistFragment.class), "Ann").findViewById(R.id.rl_content).performClick();
        SubSongsActivity ann = device.started(screen, SubSongsActivity.class);
        assertEquals(Arrays.asList("Alpha Ann", "Charlie Ann"), texts(ann.findViewById(R.id.recyclerview)));
    }

    @Test
    public void songGoesIntoNewPlaylistOnceAndComesOutAgain() throws Exception {
        LocalMusicActivity screen = device.library();
        RecyclerView playlists = list(screen, LocalPlaylistFrag.class);
        View create = screen.findViewById(R.id.rl_create_folder);
        // Polled because the create row need not be visible right after the scan; the last step
        // expects it visible again once no playlists remain.
        waitFor(() -> create.getVisibility() == View.VISIBLE);
        create.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText("Road");
        dialog.findViewById(R.id.create).performClick();
        waitFor(() -> texts(playlists).equals(Collections.singletonList("Road")));

        // Adds Alpha to the same playlist twice; the count check below expects the second add to
        // change nothing.
        for (int i = 0; i < 2; i++) {
            menu(row(list(screen, SongFragment.class), "Alpha"), R.id.add_to_playlist);
            // Looked up by its "add" tag each round, since each menu pick shows a new chooser.
            DialogFragment add = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("add");
            RecyclerView folders = add.getView().findViewById(R.id.rv_playlist);
            // Taps the first playlist in the chooser, Road, the only one present.
            LocalFixture.rows(folders).get(0).findViewById(R.id.ll_item).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        LocalFolder road = LocalDBHelper.getAllLocalFolder().get(0);
        // One song after two adds, so a duplicate is not stored.
        assertEquals(1, LocalDBHelper.getSongListByFolder(road).size());

        row(playlists, "Road").findViewById(R.id.rl_content).performClick();
        LocalSubPlaylistAct opened = device.started(screen, LocalSubPlaylistAct.class);
        RecyclerView songs = opened.findViewById(R.id.recyclerview);
        // Polled because the sub-playlist screen sets its adapter later than its views.
        waitFor(() -> songs.getAdapter() != null);
        assertEquals(Collections.singletonList("Alpha Ann"), texts(songs));
        // Removing Alpha from the playlist is checked both on screen and in the database.
        menu(row(songs, "Alpha"), R.id.delete_from_playlist);
        assertEquals(0, texts(songs).size());
        assertEquals(0, LocalDBHelper.getSongListByFolder(road).size());

        // Position 0 picks the playlist row's first menu item, which this test expects to delete
        // the playlist: the list empties, the create row returns and no folder is left in the
        // database.
        menu(row(playlists, "Road"), 0);
        waitFor(() -> texts(playlists).isEmpty() && create.getVisibility() == View.VISIBLE);
        assertTrue(LocalDBHelper.getAllLocalFolder().isEmpty());
    }

    @Test
    public void deletingSongRemovesItsFileRowAndEveryListAndPlaylist() throws Exception {
        LocalMusicActivity screen = device.library();
        Song charlie = LocalModule.getInstance().getSongList().get(2);
        LocalFolder road = new LocalFolder();
        road.setFolder_name("Road");
        // The playlist is made directly through LocalDBHelper so the test can check that the
        // deletion also clears Charlie from it.
        LocalDBHelper.addSongToFolder(LocalDBHelper.createLocalFolder(road), charlie);

        menu(row(list(screen, SongFragment.class), "Charlie"), R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !device.file("Pop/charlie.mp3").exists() && device.store.rows.size() == 2
                && LocalDBHelper.getSongListByFolder(road).isEmpty());

        // Only Charlie's file is removed; Bravo's file is still there.
        assertTrue(device.file("Rock/bravo.mp3").exists());
        assertEquals(Arrays.asList("Alpha Ann", "Bravo Bob"), texts(list(screen, SongFragment.class)));
        List<String> artists = texts(list(screen, ArtistFragment.class));
        Collections.sort(artists);
        assertEquals(Arrays.asList("Ann 1 songs", "Bob 1 songs"), artists);
        // Pop held only Charlie, so that folder disappears, and Ann drops to one song.
        assertEquals(Collections.singletonList("Rock 2 songs"), texts(list(screen, FolderFragment.class)));
    }

    @Test
    public void scanAndDeleteGroupByFolderNameAndSinger() throws Exception {
        // Delta sits in other/Rock, a second directory named Rock, and Echo adds a second Bob song
        // in a new folder.
        device.add(4, "Delta", "Cy", "other/Rock/delta.mp3", 1000);
        device.add(5, "Echo", "Bob", "Ambient/echo.mp3", 1000);
        // Scans straight into LocalModule, without the screen.
        LocalMusicUtils.scanLocalMusic(app);
        LocalModule module = LocalModule.getInstance();
        assertEquals(5, module.getSongList().size());
        assertEquals(Arrays.asList("Ambient", "Pop", "Rock"), items(module.getFoldersList(), false));
        // Delta joins Alpha and Bravo under Rock, so folders are keyed by directory name, not by
        // full path.
        assertEquals(Arrays.asList("Alpha", "Bravo", "Delta"), names(module.getFolderMap().get("Rock")));
        assertEquals(Arrays.asList("Ann", "Bob", "Cy"), items(module.getArtistsList(), true));
        assertEquals(Arrays.asList("Alpha", "Charlie"), names(module.getArtistMap().get("Ann")));

        // Index 1 is Bravo in the scan order: Alpha, Bravo, Charlie, Delta, Echo.
        Song bravo = module.getSongList().get(1);
        module.songDelete(bravo);
        // After Bravo is removed the list is Alpha, Charlie, Delta, Echo, so index 3 is Echo.
        module.songDelete(module.getSongList().get(3));
        // Deleting Bravo a second time, after it is gone, is expected to leave everything
        // unchanged.
        module.songDelete(bravo);
        assertEquals(Arrays.asList("Alpha", "Charlie", "Delta"), names(module.getSongList()));
        // Ambient held only Echo, and Bob had only Bravo and Echo, so both groups are dropped;
        // Rock keeps Alpha and Delta.
        assertEquals(Arrays.asList("Pop", "Rock"), items(module.getFoldersList(), false));
        assertEquals(Arrays.asList("Alpha", "Delta"), names(module.getFolderMap().get("Rock")));
        assertEquals(Arrays.asList("Ann", "Cy"), items(module.getArtistsList(), true));
        assertEquals(Arrays.asList("Alpha", "Charlie"), names(module.getArtistMap().get("Ann")));
        assertFalse(module.getArtistMap().containsKey("Bob"));
    }

    private static List<String> items(List<TempItem> items, boolean sort) {
        List<String> out = new ArrayList<>();
        for (TempItem item : items) out.add(item.getName());
        // Callers sort only the artist list; folder order is compared as given.
        if (sort) Collections.sort(out);
        return out;
    }

    private static List<String> names(List<Song> songs) {
        List<String> out = new ArrayList<>();
        for (Song song : songs) out.add(song.getName());
        return out;
    }
}
