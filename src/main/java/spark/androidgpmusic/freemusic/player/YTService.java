/*
 * Plays YouTube tracks in a window drawn over other apps. start() checks the overlay permission
 * and starts the service with the track as an extra. onCreate builds the window once, loads the
 * player page and wires the buttons. Each onStartCommand makes that track current and rebuilds the
 * queue list, but plays it only once the page has reported ready; until then the "10" state
 * handler plays whatever QueueLab holds as current. The page's end-of-track state moves on through
 * QueueLab, the buttons step back and forth through it, and onDestroy removes the window and
 * closes the dim screen.
 */
package spark.androidgpmusic.freemusic.player;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.provider.Settings;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.activity.Permission;
import spark.androidgpmusic.freemusic.adapter.IVideoItemListener;
import spark.androidgpmusic.freemusic.adapter.ServiceListAdapter;
import spark.androidgpmusic.freemusic.bus.PowerEvent;
import spark.androidgpmusic.freemusic.bus.StateEvent;
import spark.androidgpmusic.freemusic.bus.TimeEvent;
import spark.androidgpmusic.freemusic.database.local.DBHelper;
import spark.androidgpmusic.freemusic.module.MusicBean;
import spark.androidgpmusic.freemusic.util.FirebaseUtil;
import spark.androidgpmusic.freemusic.util.PermissionDialog;

/**
 * Floating YouTube player: a window holding the page of ConstantStrings in a WebView, its controls
 * and the queue of QueueLab. The page reports through JavaScriptInterface as StateEvent and
 * TimeEvent; the service drives it with the calls of JavaScript.
 */
public class YTService extends Service {

    private WindowManager mWindowManager;
    private View mWindow;
    private WebView mWebView;
    private TextView mTitle;
    private SeekBar mSeekBar;
    private Button mPlay;
    private RecyclerView mQueueView;
    private ServiceListAdapter mAdapter;
    /** A service has no app theme, and the window's views need it. */
    private Context mThemed;
    /** True once the page reported ready ("10"); tracks asked for before that wait for it. */
    private boolean isReady;
    private boolean isPlaying;

    /**
     * Plays the track when the overlay may be drawn. Otherwise a FragmentActivity caller asks for
     * the permission with PermissionDialog, whose confirm opens the overlay settings.
     */
    public static void start(Context context, MusicBean musicBean) {
        // Without the overlay permission nothing starts; a caller that is not a FragmentActivity
        // returns here with no dialog, because the dialog needs a fragment manager.
        if (!Permission.checkPermission(context)) {
            if (context instanceof FragmentActivity) {
                PermissionDialog dialog = PermissionDialog.newInstance(context.getString(R.string.player_permission_title),
                        context.getString(R.string.player_permission_content));
                dialog.setListener(ok -> {
                    if (ok) {
                        // The "package:" URI opens the overlay setting for this app rather than
                        // the list of all apps.
                        context.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + context.getPackageName())));
                    }
                });
                dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "permission");
            }
            return;
        }
        FirebaseUtil.addYoutubeFetchEvent(true);
        Intent intent = new Intent(context, YTService.class);
        // The key "video" must match the one read in onStartCommand.
        intent.putExtra("video", musicBean);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered here and unregistered in onDestroy, so events reach only a service that still
        // has its window.
        EventBus.getDefault().register(this);
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        mThemed = new ContextThemeWrapper(this, R.style.AppTheme);
        mWindow = LayoutInflater.from(mThemed).inflate(R.layout.player_window, null);
        mWebView = mWindow.findViewById(R.id.player_web);
        mTitle = mWindow.findViewById(R.id.player_title);
        mSeekBar = mWindow.findViewById(R.id.player_seek);
        mPlay = mWindow.findViewById(R.id.player_play);
        mQueueView = mWindow.findViewById(R.id.player_queue);
        mQueueView.setLayoutManager(new LinearLayoutManager(this));

        mWebView.getSettings().setJavaScriptEnabled(true);
        // Lets the page start playback from the script calls sent through loadUrl, with no tap on
        // the WebView.
        mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // The page script calls this object under the name "javascriptInterface"; renaming it
        // stops the state and time reports.
        mWebView.addJavascriptInterface(new JavaScriptInterface(), "javascriptInterface");
        mWebView.loadDataWithBaseURL("https://www.youtube.com", ConstantStrings.getVideoHTML(), "text/html", "utf-8", null);

        // isPlaying changes only when the page reports "1" or "2", so the button follows the
        // page's real state rather than the number of taps.
        mPlay.setOnClickListener(v -> mWebView.loadUrl(isPlaying ? JavaScript.pauseVideo() : JavaScript.playVideo()));
        // Both QueueLab calls move its current track before play runs; on an empty queue they
        // return null, which play ignores.
        mWindow.findViewById(R.id.player_previous).setOnClickListener(v -> play(QueueLab.getQueueLab().getPreviousMusic()));
        mWindow.findViewById(R.id.player_next).setOnClickListener(v -> play(QueueLab.getQueueLab().getNextMusic()));
        mWindow.findViewById(R.id.player_dim).setOnClickListener(v ->
                startActivity(new Intent(this, BlcakgroundActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
        // stopSelf leads to onDestroy, which removes the window and destroys the WebView.
        mWindow.findViewById(R.id.player_close).setOnClickListener(v -> stopSelf());
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek is sent only when the finger lifts, not on every progress change;
                // progress is in the units TimeEvent uses, since its total is the bar's max.
                mWebView.loadUrl(JavaScript.seekTo(seekBar.getProgress()));
            }
        });
        // onCreate runs once per service instance, so later start() calls reuse this window
        // instead of adding another.
        mWindowManager.addView(mWindow, ParamsConfig.getSmall(null));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY below keeps the system from recreating the service with a null intent
        // after it is killed.
        MusicBean musicBean = intent.getParcelableExtra("video");
        // Stored before the ready check so the "10" handler can play it if the page is not ready
        // yet.
        QueueLab.getQueueLab().setCurrentMusic(musicBean);
        // The adapter copies the queue, so each start shows the queue as it is now.
        mAdapter = new ServiceListAdapter(mThemed, QueueLab.getQueueLab().getQueues(), mQueueView, new IVideoItemListener() {
            @Override
            public void onItemClick(MusicBean bean) {
                play(bean);
            }

            @Override
            public void onLovedClick(boolean loved, MusicBean bean) {
            }

            @Override
            public void onMoreItemClick(MusicBean bean) {
            }
        });
        mQueueView.setAdapter(mAdapter);
        // Before the page is ready the track is only stored; onStateEvent's "10" case plays it.
        if (isReady) {
            play(musicBean);
        }
        return START_NOT_STICKY;
    }

    /**
     * Loads the track into the page, marks it in the queue and saves it to the history.
     */
    private void play(MusicBean musicBean) {
        // Null comes from getNextMusic or getPreviousMusic on an empty queue.
        if (musicBean == null) return;
        QueueLab.getQueueLab().setCurrentMusic(musicBean);
        mWebView.loadUrl(JavaScript.loadVideo(musicBean.getVideoId()));
        mTitle.setText(musicBean.getTitle());
        // A track that is not in the queue gives index -1.
        mAdapter.setSelectedItemPosition(QueueLab.getQueueLab().getQueues().indexOf(musicBean));
        DBHelper.saveToHistory(musicBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStateEvent(StateEvent event) {
        switch (event.getState()) {
            case "10":
                isReady = true;
                play(QueueLab.getQueueLab().getCurrentMusic());
                break;
            case "0":
                // State "0" moves on to the next track, wrapping to the first after the last, or
                // does nothing on an empty queue.
                play(QueueLab.getQueueLab().getNextMusic());
                break;
            case "1":
            case "2":
                // Only "1" counts as playing; "2" sets the button to its play label.
                isPlaying = "1".equals(event.getState());
                mPlay.setText(isPlaying ? R.string.player_pause : R.string.player_play);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeEvent(TimeEvent event) {
        // Max is set before progress because a SeekBar clamps progress to its current max.
        mSeekBar.setMax(event.getTotal());
        mSeekBar.setProgress(event.getCurrent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered first, so no state or time event reaches the views once they are torn down.
        EventBus.getDefault().unregister(this);
        mWindowManager.removeView(mWindow);
        // The WebView is destroyed only after its window is detached.
        mWebView.destroy();
        // Closes the dim screen, which only makes sense while the player is on.
        EventBus.getDefault().post(new PowerEvent());
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound.
        return null;
    }
}
