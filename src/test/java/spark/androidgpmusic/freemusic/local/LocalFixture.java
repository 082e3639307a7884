/*
 * Builds a device music library for Robolectric tests. The constructor empties LocalModule's
 * lists, writes three small audio files under the app's files dir, lists each one as a row in
 * MediaStoreProvider (which answers queries on the external audio table) and registers each file
 * with ShadowMediaPlayer so playback can prepare it. open and started launch activities and record
 * their controllers, so close can tear them all down after a test. library grants storage access
 * and waits for the scan to finish. The static helpers find a tab's RecyclerView, lay it out and
 * read its rows as text, while waitFor drives the main looper until a condition holds.
 */
package spark.androidgpmusic.freemusic.local;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.localmusic.local.LocalMusicActivity;
import spark.androidgpmusic.freemusic.localmusic.local.SongFragment;
import spark.androidgpmusic.freemusic.localmusic.localdb.LocalModule;

/** The device's music for the local tests: files on disk listed by a MediaStore provider. */
class LocalFixture {

    /** MediaStore's audio table: _id, title, artist, _data, duration, album_id. */
    static class MediaStoreProvider extends ContentProvider {
        /**
         * Column order of every row in rows. query maps each requested column to its index here,
         * so a projection naming any other column gets index -1 and the row lookup throws.
         */
        static final List<String> COLUMNS = Arrays.asList("_id", "title", "artist", "_data", "duration", "album_id");
        final List<Object[]> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only the external audio media path returns rows; any other URI gets an empty cursor
            // that still carries the requested columns.
            for (int r = 0; uri.getPath().equals("/external/audio/media") && r < rows.size(); r++) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) values[i] = rows.get(r)[COLUMNS.indexOf(projection[i])];
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            long id = ContentUris.parseId(uri);
            // id is a primitive long, so the boxed row id is unboxed and compared by value. Every
            // matching row is removed, but the count reported is 1 at most.
            return rows.removeIf(row -> (Long) row[0] == id) ? 1 : 0;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Registered under the "media" authority, the same one MediaStore URIs use, so the app's
     * queries land here.
     */
    final MediaStoreProvider store = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    final File root;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Three songs of two artists in two folders: Rock/Alpha, Rock/Bravo (Ann, Bob), Pop/Charlie (Ann). */
    LocalFixture() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        root = new File(context.getFilesDir(), "music");
        // LocalModule is a singleton, so its lists are emptied here; otherwise songs from an
        // earlier test in the same process would show up.
        LocalModule.getInstance().setSongList(new ArrayList<>());
        LocalModule.getInstance().setFoldersList(new ArrayList<>());
        LocalModule.getInstance().setArtistsList(new ArrayList<>());
        add(1, "Alpha", "Ann", "Rock/alpha.mp3", 200_000);
        add(2, "Bravo", "Bob", "Rock/bravo.mp3", 180_000);
        add(3, "Charlie", "Ann", "Pop/charlie.mp3", 240_000);
    }

    File add(long id, String title, String artist, String path, int duration) throws Exception {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Three bytes are enough for the file to exist, which the deletion test checks.
            out.write(new byte[]{1, 2, 3});
        }
        // album_id is id + 10, so Alpha's album is 11, the id whose art LocalPlaybackTest serves.
        store.rows.add(new Object[]{id, title, artist, file.getPath(), duration, id + 10});
        // The data source string must match what playback builds from the same file URI. The
        // duration registered here is what the player reports: 180_000 ms, for example, is shown
        // as 03:00.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Uri.fromFile(file).toString()),
                new ShadowMediaPlayer.MediaInfo(duration, 0));
        return file;
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume; the controller is kept so
        // close can tear it down.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Opens the screen that from started last, checking its class. */
    <T extends Activity> T started(Activity from, Class<T> type) {
        // Takes the next queued start off the from activity, so consecutive calls see successive
        // intents. If nothing was started, the null intent fails with a NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!type.getName().equals(intent.getComponent().getClassName())) throw new AssertionError(intent);
        return open(type, intent);
    }

    void close() {
        // Tears activities down in the order they were opened; services are not covered and the
        // tests destroy them themselves.
        for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
    }

    /** The local music screen with storage allowed, once its scan has listed the songs. */
    LocalMusicActivity library() throws Exception {
        // Granting before open lets the screen's permission check pass, so it scans at once
        // instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        LocalMusicActivity screen = open(LocalMusicActivity.class, null);
        // The song count is polled because the list fills only after the scan, not during open.
        waitFor(() -> list(screen, SongFragment.class).getAdapter().getItemCount() == 3);
        return screen;
    }

    static RecyclerView list(FragmentActivity screen, Class<? extends Fragment> tab) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Returns the first attached fragment of that class; its view must already exist.
            if (tab.isInstance(f)) return f.getView().findViewById(R.id.recyclerview);
        }
        throw new AssertionError("no tab " + tab);
    }

    static void click(View view) {
        view.performClick();
        // Runs what the click posted to the main looper before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    File file(String path) {
        return new File(root, path);
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds, each advancing the looper clock 20 ms and sleeping 10 ms of real
        // time so other threads can progress: about 6 s of looper time and 3 s of wall time before
        // giving up.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        // A final idle runs anything the last check left posted; the condition is then checked
        // once more and its failure reported.
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) throw new AssertionError("condition not reached");
    }

    /** Lays the list out and returns its rows' views. */
    static List<View> rows(RecyclerView list) {
        // An exact 1080×5000 measure lets the RecyclerView bind rows without a window. Rows beyond
        // 5000 px would not be laid out and would be missing from the result.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    /** Each row as "title" or, with its description shown, "title desc". */
    static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            TextView desc = row.findViewById(R.id.desc);
            String title = ((TextView) row.findViewById(R.id.title)).getText().toString();
            // A row without a desc view, or with one that is hidden, counts as its title only.
            // Otherwise it reads like "Rock 2 songs" for a folder or "Alpha Ann" for a song.
            texts.add(desc == null || desc.getVisibility() != View.VISIBLE ? title : title + " " + desc.getText());
        }
        return texts;
    }

    static View row(RecyclerView list, String title) {
        for (View row : rows(list)) {
            // Matches the title exactly and returns the first match; fails when none matches.
            if (((TextView) row.findViewById(R.id.title)).getText().toString().equals(title)) return row;
        }
        throw new AssertionError("no row " + title);
    }
}
