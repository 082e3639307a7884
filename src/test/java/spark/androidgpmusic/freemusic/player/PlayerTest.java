/*
 * Exercises the floating player end to end under Robolectric, with a local stub server and overlay
 * permission granted in setUp. Tests start from a chart or search screen, take the service intent
 * the tap queued, and start YTService by hand from it. They then find the player's window as the
 * last view added to the window manager. The page's JavaScript bridge is called directly as the
 * page would call it, and each resulting command is read back as the WebView's last loaded URL.
 * QueueLab is reached through its static accessor both by the app and by the tests, so the queue a
 * tap builds is what the tests inspect. The last test checks QueueLab's wrap and replace rules
 * without any UI.
 */
package spark.androidgpmusic.freemusic.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.activity.NewTopListActivity;
import spark.androidgpmusic.freemusic.activity.SearchActivity;
import spark.androidgpmusic.freemusic.data.DataModule;
import spark.androidgpmusic.freemusic.database.local.DBHelper;
import spark.androidgpmusic.freemusic.database.local.bean.Folder;
import spark.androidgpmusic.freemusic.module.MusicBean;
import spark.androidgpmusic.freemusic.sp.SuperSp;
import stubserver.StubServer;

/** The floating player from a chart row, the more sheet, lyrics, download; QueueLab's rules. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * The Robolectric application, shared with the app code, so queued services and activities are
     * read from its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so a test can point the app away from the stub server and then back to it.
     */
    private String server;

    @Before
    public void setUp() {
        server = StubServer.startOnce();
        SuperSp.setServerAddress(app, server);
        SuperSp.setCountryCode(app, "US");
        // Clears the top country kept in DataModule so it does not carry over from another test.
        DataModule.setTopCountry(null);
        ShadowSettings.setCanDrawOverlays(true);
    }

    @Test
    public void chartRowPlaysInTheFloatingPlayerAndMovesOnThroughTheQueue() throws Exception {
        FragmentActivity chart = openChart();
        // Row 0 becomes the first entry of the queue that the tap builds, as the next assertion
        // checks.
        row(chart, 0).performClick();
        Intent intent = shadowOf(app).getNextStartedService();
        // The analytics SDK may ask for the advertising id service first.
        while (intent.getComponent() == null) intent = shadowOf(app).getNextStartedService();
        MusicBean first = intent.getParcelableExtra("video");
        List<MusicBean> queue = QueueLab.getQueueLab().getQueues();
        assertEquals(first.getVideoId(), queue.get(0).getVideoId());

        // The service is created from the intent the tap queued, so it receives the same video
        // extra.
        ServiceController<YTService> controller = Robolectric.buildService(YTService.class, intent).create().startCommand(0, 1);
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        View window = playerWindow(wm);
        ShadowWebView web = shadowOf((WebView) window.findViewById(R.id.player_web));
        // The player page is loaded as data with a base URL, and its HTML is the one
        // ConstantStrings supplies.
        assertEquals("https://www.youtube.com", web.getLastLoadDataWithBaseURL().baseUrl);
        assertEquals(ConstantStrings.getVideoHTML(), web.getLastLoadDataWithBaseURL().data);
        // Registered under the name javascriptInterface, which is the object the page calls back
        // into.
        JavaScriptInterface bridge = (JavaScriptInterface) web.getJavascriptInterface("javascriptInterface");
        // The player's queue list is filled from QueueLab and holds every queued track.
        assertEquals(queue.size(), ((RecyclerView) window.findViewById(R.id.player_queue)).getAdapter().getItemCount());

        // Ready makes the service load the current track.
        bridge.onPlayerReady();
        assertEquals(JavaScript.loadVideo(first.getVideoId()), web.getLastLoadedUrl());
        // After state 1 is reported, the play button sends pause.
        bridge.onPlayerStateChanged("1");
        window.findViewById(R.id.player_play).performClick();
        assertEquals(JavaScript.pauseVideo(), web.getLastLoadedUrl());
        // State 0 makes the service load the next queued track and show its title.
        bridge.onPlayerStateChanged("0");
        MusicBean second = queue.get(1);
        assertEquals(JavaScript.loadVideo(second.getVideoId()), web.getLastLoadedUrl());
        assertEquals(second.getTitle(), ((TextView) window.findViewById(R.id.player_title)).getText().toString());
        // History lists the most recently played track first: the second, then the first.
        assertEquals(Arrays.asList(second.getVideoId(), first.getVideoId()), ids(DBHelper.getVideoByFolder(DBHelper.getHistoryFolder())));

        window.findViewById(R.id.player_dim).performClick();
        Intent dim = shadowOf(app).getNextStartedActivity();
        // The dim button starts BlcakgroundActivity; it is built here so the test can check later
        // that close finishes it.
        assertEquals(BlcakgroundActivity.class.getName(), dim.getComponent().getClassName());
        Activity dimScreen = Robolectric.buildActivity(BlcakgroundActivity.class, dim).setup().get();
        window.findViewById(R.id.player_close).performClick();
        // Close stops the service itself; the window is removed only once the service is
        // destroyed.
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();
        assertFalse(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().contains(window));
        // Closing the player also finishes the dim screen.
        assertTrue(dimScreen.isFinishing());
    }

    @Test
    public void nextAfterATappedSearchResultPlaysTheOneAfterItFromAParcelledIntent() throws Exception {
        FragmentActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent(app, SearchActivity.class).putExtra("search_key", "nova")).setup().get();
        // Waits for the stub server's results to show the title, because search results load
        // asynchronously.
        View tapped = waitFor(search.getWindow().getDecorView(), "Glass Harbour");
        while (!tapped.isClickable()) tapped = (View) tapped.getParent();
        tapped.performClick();
        List<MusicBean> queue = QueueLab.getQueueLab().getQueues();
        int at = ids(queue).indexOf(QueueLab.getQueueLab().getCurrentMusic().getVideoId());
        // Needs a track before and after the tapped one, so it is neither the first entry nor the
        // last.
        assertTrue(queue.size() >= 3 && at > 0 && at + 1 < queue.size());
        Intent started = shadowOf(app).getNextStartedService();
        while (started.getComponent() == null) started = shadowOf(app).getNextStartedService();
        // Android hands the service a parcelled copy of the intent, and so of its MusicBean.
        Parcel parcel = Parcel.obtain();
        // Round-trips the intent through a Parcel, so the service gets an equal copy of the track
        // and not the queue's own object. Next must still move from the tapped track's place.
        started.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Robolectric.buildService(YTService.class, Intent.CREATOR.createFromParcel(parcel)).create().startCommand(0, 1);

        View window = playerWindow((WindowManager) app.getSystemService(Context.WINDOW_SERVICE));
        ShadowWebView web = shadowOf((WebView) window.findViewById(R.id.player_web));
        JavaScriptInterface bridge = (JavaScriptInterface) web.getJavascriptInterface("javascriptInterface");
        bridge.onPlayerReady();
        // The service loads the tapped track, not the queue's first.
        assertEquals(JavaScript.loadVideo(queue.get(at).getVideoId()), web.getLastLoadedUrl());
        window.findViewById(R.id.player_next).performClick();
        assertEquals(JavaScript.loadVideo(queue.get(at + 1).getVideoId()), web.getLastLoadedUrl());
        RecyclerView rows = window.findViewById(R.id.player_queue);
        // Waits until the row after the tapped one is bound and its title is marked selected, as
        // the current track.
        until(window, () -> {
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(at + 1);
            return row != null && row.itemView.findViewById(R.id.tv_title).isSelected();
        });
        // Only the current row is highlighted; row 0 is not.
        assertFalse(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title).isSelected());
        bridge.onPlayerStateChanged("0");
        // Ending the track at at + 1 loads at + 2, taken modulo the size so the queue wraps. With
        // three tracks and at = 1, (1 + 2) % 3 = 0 loads the first track.
        assertEquals(JavaScript.loadVideo(queue.get((at + 2) % queue.size()).getVideoId()), web.getLastLoadedUrl());
    }

    @Test
    public void withoutOverlayPermissionTheDialogOpensTheSettings() throws Exception {
        ShadowSettings.setCanDrawOverlays(false);
        FragmentActivity chart = openChart();
        row(chart, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Drains every queued service start; each must lack a component, so no service of the app
        // was started without permission.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) assertNull(i.getComponent());
        Dialog dialog = ((DialogFragment) chart.getSupportFragmentManager().findFragmentByTag("permission")).getDialog();
        dialog.findViewById(R.id.dialog_confirm).performClick();
        // Confirming the permission dialog opens the system overlay-permission settings.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(chart).getNextStartedActivity().getAction());
    }

    @Test
    public void moreSheetAddsToANewFolderAndFindsLyrics() throws Exception {
        FragmentActivity chart = openChart();
        // Tapping row 0 makes its track current, which gives the test the track the sheet acts on.
        MusicBean track = shown(chart, 0);
        View sheet = openSheet(chart);
        // The chart's more sheet hides delete; that entry appears only for tracks inside a folder.
        assertEquals(View.GONE, sheet.findViewById(R.id.ll_delete).getVisibility());
        sheet.findViewById(R.id.ll_add_playlist).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is a platform DialogFragment, so it is found through getFragmentManager.
        View picker = ((android.app.DialogFragment) chart.getFragmentManager().findFragmentByTag("add")).getView();
        picker.findViewById(R.id.ll_create).performClick();
        // The create button opens a plain dialog, which is the latest one shown.
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.et_name)).setText("Road trip");
        create.findViewById(R.id.create).performClick();
        // Waits for the new folder's row to appear in the picker.
        View row = waitFor(picker, "Road trip");
        while (!row.isClickable()) row = (View) row.getParent();
        row.performClick();
        Folder folder = null;
        // Takes the last folder with that name, which is null if none exists.
        for (Folder f : DBHelper.getFoldersToAddMusic()) if ("Road trip".equals(f.getFolder_name())) folder = f;
        assertEquals(Arrays.asList(track.getVideoId()), ids(DBHelper.getVideoByFolder(folder)));

        openSheet(chart).findViewById(R.id.ll_lyrics).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View lyrics = ((DialogFragment) chart.getSupportFragmentManager().findFragmentByTag("lyrics")).getView();
        // The online search form is filled in from the track, its channel title as artist and its
        // title as title.
        lyrics.findViewById(R.id.search_online).performClick();
        EditText artist = lyrics.findViewById(R.id.input_artist);
        EditText title = lyrics.findViewById(R.id.input_title);
        assertEquals(track.getChannelTitle(), artist.getText().toString());
        assertEquals(track.getTitle(), title.getText().toString());
        artist.setText("nova lane");
        title.setText("Paper Moon Parade");
        // With the server unreachable the form comes back with a message.
        SuperSp.setServerAddress(app, "http://127.0.0.1:1/");
        lyrics.findViewById(R.id.btn_search).performClick();
        // After a failed search the form is shown again, the progress view is hidden and a
        // network-failed toast appears.
        until(lyrics, () -> lyrics.findViewById(R.id.search_group).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, lyrics.findViewById(R.id.progress).getVisibility());
        assertEquals(app.getString(R.string.network_failed), ShadowToast.getTextOfLatestToast());
        SuperSp.setServerAddress(app, server);
        lyrics.findViewById(R.id.btn_search).performClick();
        TextView text = lyrics.findViewById(R.id.text_lyrics);
        // With the stub server back, the lyrics text is filled from its reply.
        until(lyrics, () -> text.getText().toString().startsWith("We folded the moon"));
    }

    @Test
    public void downloadGoesToTheDownloadManagerOnlyWithAServer() throws Exception {
        // Written to the super_sp preferences before the chart is built, turning the row's
        // favourite button into a download button.
        app.getSharedPreferences("super_sp", Context.MODE_PRIVATE).edit().putBoolean("download_enable", true).commit();
        FragmentActivity chart = openChart();
        MusicBean track = shown(chart, 0);
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        RecyclerView.ViewHolder holder = holder(chart, 0);
        holder.itemView.findViewById(R.id.iv_favorite).performClick();
        assertEquals(1, shadowOf(dm).getRequestCount());
        // The download request goes to the server address followed by a download path with the
        // video id.
        assertEquals(server + "download?videoId=" + track.getVideoId(),
                shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
        // With download turned on, the same tap does not mark the track as favourite.
        assertFalse(DBHelper.isFavoriteVideo(track));
        SuperSp.setServerAddress(app, null);
        holder.itemView.findViewById(R.id.iv_favorite).performClick();
        // Without a server address the tap adds no download request, so the count stays at one.
        assertEquals(1, shadowOf(dm).getRequestCount());
    }

    @Test
    public void queueWrapsForwardStopsAtTheStartAndIsReplacedWhole() {
        QueueLab lab = QueueLab.getQueueLab();
        MusicBean a = new MusicBean(), b = new MusicBean(), c = new MusicBean(), stranger = new MusicBean();
        // The queue is filled and then cleared, so the null checks below hold for a queue that has
        // just been emptied.
        lab.addMusicListToQueue(Arrays.asList(stranger), stranger);
        lab.clearQueues();
        assertNull(lab.getNextMusic());
        assertNull(lab.getPreviousMusic());
        // The queue becomes a, b, c with c as current.
        lab.addMusicListToQueue(Arrays.asList(a, b, c), c);
        assertEquals(3, lab.getQueues().size());
        assertEquals(c, lab.getCurrentMusic());
        // Next from the last track wraps to a.
        assertEquals(a, lab.getNextMusic());
        // Previous from a, the first track, stays at a instead of wrapping.
        assertEquals(a, lab.getPreviousMusic());
        assertEquals(b, lab.getNextMusic());
        // A new list replaces the queue whole, even when the given current track is not in it;
        // next then gives a.
        lab.addMusicListToQueue(Arrays.asList(a, b), stranger);
        assertEquals(2, lab.getQueues().size());
        assertEquals(a, lab.getNextMusic());
    }

    // ---- helpers

    private FragmentActivity openChart() throws Exception {
        FragmentActivity chart = Robolectric.buildActivity(NewTopListActivity.class,
                new Intent(app, NewTopListActivity.class).putExtra("type", "top_songs_list")).setup().get();
        // Returns only once row 0 of the chart is bound, so callers can use it at once.
        until(chart.getWindow().getDecorView(), () -> holder(chart, 0) != null);
        return chart;
    }

    /** The floating player's window: the last one added. */
    private static View playerWindow(WindowManager wm) {
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        // The service adds the player window last, so it is the newest view in the window manager.
        return windows.get(windows.size() - 1);
    }

    private View openSheet(FragmentActivity chart) {
        holder(chart, 0).itemView.findViewById(R.id.iv_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Unlike on My music, the chart's sheet sits in the activity's own support fragment
        // manager under the dialog tag.
        return ((DialogFragment) chart.getSupportFragmentManager().findFragmentByTag("dialog")).getView();
    }

    private static RecyclerView.ViewHolder holder(Activity activity, int position) {
        // Null while the row at that position is not bound.
        return ((RecyclerView) activity.findViewById(R.id.rv_content)).findViewHolderForAdapterPosition(position);
    }

    private static View row(Activity activity, int position) {
        return holder(activity, position).itemView;
    }

    /** The track a chart row shows: its tap makes it the queue's current track. */
    private static MusicBean shown(Activity chart, int position) {
        // The tap also builds the queue and asks for the player to start, so callers take those
        // side effects too.
        row(chart, position).performClick();
        return QueueLab.getQueueLab().getCurrentMusic();
    }

    private static List<String> ids(List<MusicBean> beans) {
        String[] ids = new String[beans.size()];
        for (int i = 0; i < ids.length; i++) ids[i] = beans.get(i).getVideoId();
        return Arrays.asList(ids);
    }

    private static void until(View root, BooleanSupplier condition) throws InterruptedException {
        // Tries for up to 250 rounds. Each round runs the main looper's queued work, lays the tree
        // out at 480 by 1600 and sleeps 20 ms so background replies can arrive. The condition is
        // asserted once more at the end, so a timeout fails the test.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 1600);
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static View waitFor(View root, String text) throws InterruptedException {
        // A one-slot array, because the lambda cannot assign a local variable.
        View[] found = new View[1];
        until(root, () -> (found[0] = find(root, text)) != null);
        return found[0];
    }

    private static View find(View view, String text) {
        // A depth-first search that returns the first text view, in child order, whose text
        // matches exactly; it returns null when none matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
