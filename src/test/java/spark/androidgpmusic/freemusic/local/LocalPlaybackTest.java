/*
 * Tests local playback of LocalFixture's three songs. A tap in the library starts
 * LocalPlayingActivity and LocalPlayingService, and the tests then check the service's
 * MediaPlayer, its foreground notification, the play modes, the queue sheet and the equalizer.
 * Robolectric does not run started services, so each test builds a ServiceController from the
 * start intent the app queued, and it simulates notification buttons by handing the service their
 * action intents. Two shadows replace the native audio effect setup, so the equalizer screen gets
 * five bands and the test can read the session and band level it set. LocalQueueLab is a
 * singleton, so setUp puts it back to play mode 1 before each test.
 */
package spark.androidgpmusic.freemusic.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static spark.androidgpmusic.freemusic.local.LocalFixture.click;
import static spark.androidgpmusic.freemusic.local.LocalFixture.list;
import static spark.androidgpmusic.freemusic.local.LocalFixture.row;
import static spark.androidgpmusic.freemusic.local.LocalFixture.texts;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioEffect;
import org.robolectric.shadows.util.DataSource;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.localmusic.equalizer.EqActivity;
import spark.androidgpmusic.freemusic.localmusic.equalizer.Settings;
import spark.androidgpmusic.freemusic.localmusic.local.LocalMusicActivity;
import spark.androidgpmusic.freemusic.localmusic.local.Song;
import spark.androidgpmusic.freemusic.localmusic.local.SongFragment;
import spark.androidgpmusic.freemusic.localmusic.localdb.LocalModule;
import spark.androidgpmusic.freemusic.localmusic.localutil.LocalMusicUtils;
import spark.androidgpmusic.freemusic.localmusic.playing.LocalPlayingActivity;
import spark.androidgpmusic.freemusic.localmusic.playing.LocalPlayingService;
import spark.androidgpmusic.freemusic.localmusic.playing.LocalQueueLab;

/** Local playback from a song tap, its notification, play modes, queue sheet and equalizer. */
@RunWith(RobolectricTestRunner.class)
public class LocalPlaybackTest {

    /** The device's audio effects: records the session of each effect made. */
    @Implements(AudioEffect.class)
    public static class DeviceAudioEffect extends ShadowAudioEffect {
        /**
         * Shared by all instances: each effect made overwrites it, so it holds the most recently
         * created effect and its session.
         */
        static AudioEffect last;
        static int lastSession;
        @RealObject AudioEffect effect;

        /**
         * Replaces the native setup call; returning 0, the value of AudioEffect.SUCCESS, lets
         * construction succeed.
         */
        @Implementation
        protected int native_setup(Object self, String type, String uuid, int priority, int session, int deviceType,
                String deviceAddress, int[] id, Object[] desc, Parcel attribution, boolean probe) {
            last = effect;
            lastSession = session;
            return 0;
        }
    }

    /** The device's equalizer: 5 bands, a ±15 dB level range and a centre frequency per band. */
    @Implements(Equalizer.class)
    public static class DeviceEqualizer extends DeviceAudioEffect {
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
            // The first int of the request is the parameter id, read in native byte order; for
            // per-band requests the band index follows at byte 4.
            int param = parameter.order(ByteOrder.nativeOrder()).getInt(0);
            ByteBuffer value = ByteBuffer.allocate(4).order(ByteOrder.nativeOrder());
            if (param == Equalizer.PARAM_NUM_BANDS || param == Equalizer.PARAM_BAND_LEVEL
                    || param == Equalizer.PARAM_GET_NUM_OF_PRESETS) {
                // The band count answers 5; band levels and the preset count answer 0.
                value.putShort((short) (param == Equalizer.PARAM_NUM_BANDS ? 5 : 0));
            } else if (param == Equalizer.PARAM_LEVEL_RANGE) {
                // Levels are in millibels, so -1500 to 1500 is ±15 dB, written as minimum then
                // maximum.
                value.putShort((short) -1500).putShort((short) 1500);
            } else if (param == Equalizer.PARAM_CENTER_FREQ) {
                // Centre frequencies are in milliHertz: band 0 gives 60 000 (60 Hz) and band 4
                // gives 300 000 (300 Hz).
                value.putInt(60_000 * (parameter.getInt(4) + 1));
            } else {
                // Other parameters get no default from this shadow.
                return Optional.empty();
            }
            // flip sets the limit to the bytes written and the position back to 0, so the reader
            // sees only those bytes.
            value.flip();
            return Optional.of(value);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<LocalPlayingService> serviceController;
    private LocalFixture device;
    private LocalMusicActivity library;

    @Before
    public void setUp() throws Exception {
        device = new LocalFixture();
        // The queue singleton keeps its mode across tests, so mode 1 is set before the library
        // opens; the play-mode test shows that mode's icon is music_new_list_noloop.
        LocalQueueLab.getQueueLab().setPlayMode(1);
        library = device.library();
    }

    @After
    public void tearDown() {
        device.close();
        // Only tests that started the service have a controller to destroy.
        if (serviceController != null) serviceController.destroy();
    }

    /** Taps the song in the songs tab, opens the player it starts and runs the service it starts. */
    private LocalPlayingActivity play(String title) {
        // click idles the looper, so both the player activity start and the service start have
        // been queued by the time they are read.
        click(row(list(library, SongFragment.class), title).findViewById(R.id.rl_content));
        LocalPlayingActivity player = device.started(library, LocalPlayingActivity.class);
        // The service is built from the intent the app queued and is given startId 1.
        serviceController = Robolectric.buildService(LocalPlayingService.class, serviceStart())
                .create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return player;
    }

    /** The fixture path of the song the player is playing. */
    private String playing() {
        // Fails unless the player is playing, so a paused player is never reported as a match.
        assertTrue(LocalPlayingService.mMediaPlayer.isPlaying());
        DataSource playing = shadowOf(LocalPlayingService.mMediaPlayer).getDataSource();
        for (String path : Arrays.asList("Rock/alpha.mp3", "Rock/bravo.mp3", "Pop/charlie.mp3")) {
            // Compares against the data source registered for each fixture file, the same string
            // LocalFixture.add built; a song outside the three gives null.
            if (DataSource.toDataSource(Uri.fromFile(device.file(path)).toString()).equals(playing)) return path;
        }
        return null;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static int icon(ImageView view) {
        // Returns the resource id the drawable was loaded from, so icons can be compared as
        // R.drawable ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private View notificationView() {
        // Inflates the notification's expanded RemoteViews into a throwaway parent so its texts
        // and icons can be read.
        return shadowOf(serviceController.get()).getLastForegroundNotification().bigContentView.apply(app, new FrameLayout(app));
    }

    /** The next start of the player service (other services, e.g. the SDKs', are skipped). */
    private Intent serviceStart() {
        // Drains started services until it reaches the player's; starts of other services are
        // discarded, and an empty queue fails the test.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (new ComponentName(app, LocalPlayingService.class).equals(intent.getComponent())) return intent;
        }
        throw new AssertionError("the player service was not started");
    }

    /** Hands the service the intent a notification button sends (prev / play-pause / next / stop). */
    private void press(String action) {
        // Sent straight to the running service with startId 2, as if a notification button had
        // delivered it.
        serviceController.get().onStartCommand(new Intent(app, LocalPlayingService.class).setAction(action), 0, 2);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tappedSongPlaysInServiceWithItsNotification() {
        LocalPlayingActivity player = play("Bravo");
        assertEquals("Rock/bravo.mp3", playing());
        // A tap in the songs tab queues the whole list of three.
        assertEquals(3, LocalQueueLab.getQueueLab().getQueues().size());
        assertEquals("Bravo", text(player, R.id.song_title));
        // Bravo's 180 000 ms duration from the fixture reads as 03:00.
        assertEquals("03:00", text(player, R.id.duration_end));
        View notification = notificationView();
        assertEquals("Bravo", ((TextView) notification.findViewById(R.id.title)).getText().toString());
        assertEquals("Bob", ((TextView) notification.findViewById(R.id.author)).getText().toString());
        String channel = shadowOf(serviceController.get()).getLastForegroundNotification().getChannelId();
        // The channel the foreground notification uses is expected to have low importance.
        assertEquals(NotificationManager.IMPORTANCE_LOW, app.getSystemService(NotificationManager.class)
                .getNotificationChannel(channel).getImportance());
    }

    @Test
    public void serviceForAMissingFileStillShowsItsNotificationAndMovesOn() {
        Song gone = new Song();
        gone.setName("Gone");
        // No file and no media info are made for this path, so the player cannot prepare it.
        gone.setPath(device.file("Pop/gone.mp3").getPath());
        LocalQueueLab.getQueueLab().addMusicListToQueue(LocalModule.getInstance().getSongList());
        LocalQueueLab.getQueueLab().setCurrentSong(gone);
        // Built without an intent, so the service starts from the queue's current song.
        serviceController = Robolectric.buildService(LocalPlayingService.class).create().startCommand(0, 1);
        assertNotNull(shadowOf(serviceController.get()).getLastForegroundNotification());
        // The test expects "NEXT NO" to move on to Alpha, first in the queue, with the
        // notification following.
        press("NEXT NO");
        assertEquals("Rock/alpha.mp3", playing());
        assertEquals("Alpha", ((TextView) notificationView().findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void leavingThePlayerBeforeItsBackgroundFadesInIsNoCrash() {
        Bitmap art = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        art.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Serves a 16×16 PNG for album 11, Alpha's album in the fixture, so the player screen
        // finds art to load.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(LocalMusicUtils.getSongImageUri(11),
                () -> new ByteArrayInputStream(png.toByteArray()));
        LocalQueueLab.getQueueLab().setCurrentSong(LocalModule.getInstance().getSongList().get(0));
        // The screen is torn down straight after setup, then the clock runs one second so delayed
        // work fires after destroy; the test passes if nothing throws.
        Robolectric.buildActivity(LocalPlayingActivity.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void nextAndPreviousMoveThroughTheQueueAndTheScreenFollows() {
        LocalPlayingActivity player = play("Bravo");
        // In mode 1, next goes from Bravo to Charlie, then wraps to Alpha.
        click(player.findViewById(R.id.next));
        assertEquals("Pop/charlie.mp3", playing());
        assertEquals("Charlie", text(player, R.id.song_title));
        click(player.findViewById(R.id.next));
        assertEquals("Alpha", text(player, R.id.song_title));
        click(player.findViewById(R.id.previous));
        // Two previous taps from Alpha are expected to leave Alpha both playing and shown.
        click(player.findViewById(R.id.previous));
        assertEquals("Rock/alpha.mp3", playing());
        assertEquals("Alpha", text(player, R.id.song_title));
    }

    @Test
    public void notificationPausesResumesAndStops() {
        LocalPlayingActivity player = play("Alpha");
        // The same action toggles: the first press pauses, the second resumes the same song.
        press("PLAY AND PAUSE");
        assertFalse(LocalPlayingService.mMediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_play, icon(player.findViewById(R.id.play)));
        assertEquals(R.drawable.ic_play, icon(notificationView().findViewById(R.id.pause_play_video)));
        press("PLAY AND PAUSE");
        assertEquals("Rock/alpha.mp3", playing());
        assertEquals(R.drawable.ic_pause, icon(player.findViewById(R.id.play)));
        press("STOP NO");
        // "STOP NO" is expected to stop the service and finish the open player screen.
        assertTrue(shadowOf(serviceController.get()).isStoppedBySelf());
        assertTrue(player.isFinishing());
    }

    @Test
    public void playModeCyclesAndSurvivesANewScreenAndQueue() throws Exception {
        LocalPlayingActivity player = play("Alpha");
        ImageView mode = player.findViewById(R.id.play_mode);
        // Each tap cycles the mode icon: no-loop, then shuffle, then loop.
        assertEquals(R.drawable.music_new_list_noloop, icon(mode));
        click(mode);
        assertEquals(R.drawable.music_new_btn_shuffle, icon(mode));
        // Shuffling may reorder the queue but keeps the same songs.
        assertEquals(new HashSet<>(LocalModule.getInstance().getSongList()), new HashSet<>(LocalQueueLab.getQueueLab().getQueues()));
        click(mode);
        assertEquals(R.drawable.music_new_btn_music_loop, icon(mode));
        // The loop mode is saved as 3 in Settings, and next keeps Alpha playing.
        assertEquals(3, Settings.getPlayMode(app));
        click(player.findViewById(R.id.next));
        assertEquals("Rock/alpha.mp3", playing());

        // A new player screen reads the saved mode back.
        LocalPlayingActivity again = device.open(LocalPlayingActivity.class, null);
        assertEquals(R.drawable.music_new_btn_music_loop, icon(again.findViewById(R.id.play_mode)));
        // Clears the singleton by reflection so that getQueueLab builds a new queue, as after a
        // restart.
        Field single = LocalQueueLab.class.getDeclaredField("sLocalQueueLab");
        single.setAccessible(true);
        single.set(null, null);
        LocalQueueLab restarted = LocalQueueLab.getQueueLab();
        List<Song> songs = LocalModule.getInstance().getSongList();
        restarted.addMusicListToQueue(songs);
        restarted.setCurrentSong(songs.get(1));
        // The fresh queue returns the current song as next, so it picked up the saved loop mode
        // rather than mode 1.
        assertSame(songs.get(1), restarted.getNextSong());
    }

    @Test
    public void queueSheetPlaysATappedSongRemovesOneAndClears() {
        LocalPlayingActivity player = play("Alpha");
        click(player.findViewById(R.id.iv_playlist));
        // The queue sheet is found by its "playlist_dialog" tag, and its list is read through
        // getDialog.
        DialogFragment sheet = (DialogFragment) player.getSupportFragmentManager().findFragmentByTag("playlist_dialog");
        RecyclerView queue = sheet.getDialog().findViewById(R.id.recyclerview);
        assertEquals(Arrays.asList("Alpha Ann", "Bravo Bob", "Charlie Ann"), texts(queue));

        click(row(queue, "Charlie").findViewById(R.id.rl_content));
        // The tap queued a new service start; it is handed to the existing service with startId 2.
        serviceController.get().onStartCommand(serviceStart(), 0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Pop/charlie.mp3", playing());
        assertEquals("Charlie", text(player, R.id.song_title));

        // iv_more on a queue row removes that song from the queue list.
        click(row(queue, "Bravo").findViewById(R.id.iv_more));
        assertEquals(Arrays.asList("Alpha Ann", "Charlie Ann"), texts(queue));
        // clear_all is expected to empty both the queue singleton and the sheet's list.
        click(sheet.getDialog().findViewById(R.id.clear_all));
        assertTrue(LocalQueueLab.getQueueLab().getQueues().isEmpty());
        assertTrue(texts(queue).isEmpty());
    }

    @Test
    @Config(shadows = {DeviceAudioEffect.class, DeviceEqualizer.class})
    public void equalizerShowsTheSessionsBandsAndAMoveSetsALevel() {
        LocalPlayingActivity player = play("Alpha");
        click(player.findViewById(R.id.iv_eq));
        EqActivity eq = device.started(player, EqActivity.class);
        List<SeekBar> bands = new ArrayList<>();
        // Collects every SeekBar under the equalizer frame, one per band the shadow reports.
        collect(eq.findViewById(R.id.eqFrame), bands);
        assertEquals(5, bands.size());
        // Band 2's bar at 2000 is expected to give level 500, that is 2000 offset by the -1500
        // minimum.
        bands.get(2).setProgress(2000);

        // The equalizer must have been made on the player's audio session.
        assertEquals(LocalPlayingService.mMediaPlayer.getAudioSessionId(), DeviceAudioEffect.lastSession);
        assertEquals(500, ((Equalizer) DeviceAudioEffect.last).getBandLevel((short) 2));
    }

    private static void collect(View view, List<SeekBar> bars) {
        // Searches depth first, so bars come in layout order; a SeekBar is not a ViewGroup, so the
        // loop never descends into one.
        if (view instanceof SeekBar) bars.add((SeekBar) view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), bars);
        }
    }

    @Test
    public void queueMovesByPlayMode() {
        LocalQueueLab queue = LocalQueueLab.getQueueLab();
        List<Song> songs = LocalModule.getInstance().getSongList();
        queue.addMusicListToQueue(songs);
        // In mode 1 with Charlie, the last song, current: next wraps to Alpha, and previous is
        // then expected to be Alpha as well.
        queue.setCurrentSong(songs.get(2));
        assertSame(songs.get(0), queue.getNextSong());
        assertSame(songs.get(0), queue.getPreviousSong());
        queue.setCurrentSong(songs.get(1));
        // From Bravo, previous is Alpha.
        assertSame(songs.get(0), queue.getPreviousSong());

        // In mode 3 both directions are expected to return Alpha, matching the screen test where
        // next in this mode kept Alpha playing.
        queue.setPlayMode(3);
        assertSame(songs.get(0), queue.getNextSong());
        assertSame(songs.get(0), queue.getPreviousSong());

        queue.setPlayMode(2);
        // Mode 2 reshuffles the queue; the copy fixes the order that next is checked against.
        List<Song> shuffled = new ArrayList<>(queue.getQueues());
        assertEquals(new HashSet<>(songs), new HashSet<>(shuffled));
        queue.setCurrentSong(shuffled.get(0));
        // Next follows the shuffled order from its first song.
        assertSame(shuffled.get(1), queue.getNextSong());

        queue.setPlayMode(1);
        queue.clearQueues();
        // With the queue cleared, both directions give null.
        assertNull(queue.getNextSong());
        assertNull(queue.getPreviousSong());
    }
}
