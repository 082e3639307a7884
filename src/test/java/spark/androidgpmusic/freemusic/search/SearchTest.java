/*
 * Exercises the search screen and the channel screen under Robolectric, with the app's server
 * address set through SuperSp to a local stub server before each test. Tests type or pass a query,
 * wait for suggestion, video and playlist rows to appear by their text, tap them, and check the
 * intents started, the search history in DBHelper, and back navigation. All waiting goes through
 * until, which runs main-looper work, lays out the whole window at 480x1600 and sleeps, so
 * background loading can finish and new rows get bound. find walks visible views depth first for
 * an exact text match, and tap climbs to the nearest clickable view.
 */
package spark.androidgpmusic.freemusic.search;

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
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.activity.ChannelActivity;
import spark.androidgpmusic.freemusic.activity.SearchActivity;
import spark.androidgpmusic.freemusic.activity.TopListActivity;
import spark.androidgpmusic.freemusic.adapter.LoadState;
import spark.androidgpmusic.freemusic.adapter.LoadingAdapter;
import spark.androidgpmusic.freemusic.database.local.DBHelper;
import spark.androidgpmusic.freemusic.database.local.bean.SearchRecord;
import spark.androidgpmusic.freemusic.fragment.SearchPlaylist;
import spark.androidgpmusic.freemusic.fragment.SearchVideo;
import spark.androidgpmusic.freemusic.home.HomeChannel;
import spark.androidgpmusic.freemusic.module.MusicBean;
import spark.androidgpmusic.freemusic.module.PlaylistBean;
import spark.androidgpmusic.freemusic.player.QueueLab;
import spark.androidgpmusic.freemusic.player.YTService;
import spark.androidgpmusic.freemusic.sp.SuperSp;
import stubserver.StubServer;

/** Search with suggestions, results, play, history and back; a channel's paged playlists. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        SuperSp.setServerAddress(app, StubServer.startOnce());
        // Overlay permission is reported as granted for the app.
        ShadowSettings.setCanDrawOverlays(true);
    }

    @Test
    public void suggestionSearchesShowsVideosAndPlaylistsPlaysAndOpensAChannel() throws Exception {
        FragmentActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class)).setup().get();
        View root = search.getWindow().getDecorView();
        ((EditText) search.findViewById(R.id.et_search)).setText("nova");
        tap(waitFor(root, "nova lane"));
        assertEquals(List.of("nova lane"), records());

        // The results fragments sit inside other fragments, which is why fragment also searches
        // child fragment managers.
        View videos = fragment(search, SearchVideo.class).getView();
        View playlists = fragment(search, SearchPlaylist.class).getView();
        waitFor(videos, "Paper Moon Parade");
        waitFor(playlists, "Nova Lane - Best Of");
        tap(find(videos, "Glass Harbour"));
        Intent service = shadowOf(app).getNextStartedService();
        // The analytics SDK may ask for the advertising id service first.
        while (service.getComponent() == null) service = shadowOf(app).getNextStartedService();
        assertEquals(YTService.class.getName(), service.getComponent().getClassName());
        assertEquals("Glass Harbour", ((MusicBean) service.getParcelableExtra("video")).getTitle());
        // Playing one result queues the listed videos: the queue holds one fewer item than the
        // video adapter's row count.
        assertEquals(QueueLab.getQueueLab().getQueues().size(), rows(videos).getAdapter().getItemCount() - 1);

        RecyclerView list = rows(playlists);
        // The second-to-last playlist row is the channel entry; clicking its ll_root opens
        // ChannelActivity with a HomeChannel for Nova Lane.
        View channelRow = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 2).itemView;
        tap(channelRow.findViewById(R.id.ll_root));
        Intent channel = shadowOf(search).getNextStartedActivity();
        assertEquals(ChannelActivity.class.getName(), channel.getComponent().getClassName());
        HomeChannel homeChannel = channel.getParcelableExtra("HomeChannel");
        assertEquals("UCst01novalane", homeChannel.getChannelId());
        assertEquals("Nova Lane", homeChannel.getChannelTitle());

        // The first back removes the results and keeps the screen open; the second finishes it.
        search.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(search.isFinishing());
        assertNull(fragment(search, SearchVideo.class));
        search.onBackPressed();
        assertTrue(search.isFinishing());
    }

    @Test
    public void channelPageListsItsPlaylistsOverTwoPagesAndOpensOne() throws Exception {
        Parcel parcel = Parcel.obtain();
        // Four strings, the second null, are fed to HomeChannel.CREATOR; setDataPosition(0)
        // rewinds the parcel so reading starts at the first string.
        for (String s : new String[] {"Daily Mixes", null, "UCstDailyMixes", "Daily Mixes"}) parcel.writeString(s);
        parcel.setDataPosition(0);
        Intent intent = new Intent(app, ChannelActivity.class).putExtra("HomeChannel", HomeChannel.CREATOR.createFromParcel(parcel));
        Activity channel = Robolectric.buildActivity(ChannelActivity.class, intent).setup().get();
        View root = channel.getWindow().getDecorView();
        RecyclerView list = channel.findViewById(R.id.rv_content);
        waitFor(root, "Daily Mix 01");
        // The first page gives 50 playlists plus one extra row.
        assertEquals(50 + 1, list.getAdapter().getItemCount());
        // Scrolling to row 50 loads the second page, which brings the count to 55 plus one;
        // scrolling to row 55 then asks for more, and the adapter reports NO_RESULT with the count
        // unchanged.
        list.scrollToPosition(50);
        until(root, () -> list.getAdapter().getItemCount() == 55 + 1);
        list.scrollToPosition(55);
        until(root, () -> ((LoadingAdapter<?>) list.getAdapter()).getLoadingSate() == LoadState.NO_RESULT);
        assertEquals(55 + 1, list.getAdapter().getItemCount());

        // A new view of the same fragment lists the channel from its first page again.
        FragmentManager fm = ((FragmentActivity) channel).getSupportFragmentManager();
        Fragment page = fm.findFragmentById(R.id.fragment_container);
        // Detaching and attaching the fragment rebuilds its view, so a new RecyclerView is looked
        // up and must again hold only the first 50 playlists.
        fm.beginTransaction().detach(page).commitNow();
        fm.beginTransaction().attach(page).commitNow();
        RecyclerView again = channel.findViewById(R.id.rv_content);
        until(root, () -> again.getAdapter() != null && again.getAdapter().getItemCount() == 50 + 1);
        // Tapping a playlist opens TopListActivity carrying that PlaylistBean.
        tap(waitFor(root, "Daily Mix 01"));
        Intent playlist = shadowOf(channel).getNextStartedActivity();
        assertEquals(TopListActivity.class.getName(), playlist.getComponent().getClassName());
        assertEquals("Daily Mix 01", ((PlaylistBean) playlist.getParcelableExtra("playlist")).getTitle());
    }

    @Test
    public void backAfterARecreateClosesTheResultsBeforeTheScreen() throws Exception {
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class,
                new Intent(app, SearchActivity.class).putExtra("search_key", "lisbon")).setup();
        // recreate() rebuilds the activity with its saved state; back must still close the
        // restored results before the screen.
        SearchActivity search = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        search.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(search.isFinishing());
        assertNull(fragment(search, SearchVideo.class));
    }

    @Test
    public void historyListsNewestFirstOnceEachAndRemovesOnTap() throws Exception {
        FragmentActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent(app, SearchActivity.class).putExtra("search_key", "lisbon")).setup().get();
        View root = search.getWindow().getDecorView();
        EditText box = search.findViewById(R.id.et_search);
        // search_key fills the box and runs the search at once.
        assertEquals("lisbon", box.getText().toString());
        waitFor(fragment(search, SearchVideo.class).getView(), "Midnight in Lisbon");
        // The query of three spaces is not stored, and searching lisbon again moves it to the
        // front instead of adding a second copy.
        for (String query : new String[] {"copper", "   ", "lisbon"}) {
            box.setText(query);
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Back closes the results and an empty box shows the history list.
        search.onBackPressed();
        box.setText("");
        waitFor(root, "copper");
        assertEquals(List.of("lisbon", "copper"), texts(search.findViewById(R.id.rv_records)));
        // The delete button sits in the same row as the text, so it is reached through the text
        // view's parent.
        tap(((ViewGroup) find(root, "lisbon").getParent()).findViewById(R.id.record_delete));
        until(root, () -> find(root, "lisbon") == null);
        assertEquals(List.of("copper"), records());
    }

    // ---- helpers

    private static List<String> records() {
        List<String> list = new ArrayList<>();
        // History strings in the order DBHelper returns them.
        for (SearchRecord record : DBHelper.getAllSearchRecords()) list.add(record.getRecord());
        return list;
    }

    private static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        // Only rows currently attached as children are read, in child order, which here is newest
        // first.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_record)).getText().toString());
        }
        return texts;
    }

    private static Fragment fragment(FragmentActivity activity, Class<?> type) {
        // Breadth-first walk of the fragment tree: each visited fragment's child fragments are
        // appended to the list being walked, so nested fragments are found; null if none matches.
        List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) return all.get(i);
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        return null;
    }

    private static RecyclerView rows(View fragmentView) {
        return fragmentView.findViewById(R.id.rv_content);
    }

    private static void until(View root, BooleanSupplier condition) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about 5 seconds; each round runs main-looper tasks and
        // re-lays the window so newly loaded rows exist before the next check, and the final
        // assertTrue fails the test on a timeout.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            View top = root.getRootView();
            top.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            top.layout(0, 0, 480, 1600);
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static View waitFor(View root, String text) throws InterruptedException {
        // Returns the matching view once it is present.
        until(root, () -> find(root, text) != null);
        return find(root, text);
    }

    private static View find(View view, String text) {
        // Views that are not VISIBLE are skipped with their whole subtree, so hidden rows never
        // match.
        if (view.getVisibility() != View.VISIBLE) return null;
        // Only an exact match of the full text counts.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void tap(View view) {
        assertNotNull(view);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
