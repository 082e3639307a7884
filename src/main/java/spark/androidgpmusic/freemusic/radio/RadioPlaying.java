/*
 * Shows PlayerQueueManager's current station and controls RadioService by posting EventBus events:
 * PauseEvent or PlayingEvent from the play button, RadioPlayNextEvent from next and previous.
 * Events from the service redraw the screen: MusicStartEvent hides the loading spinner, the
 * notification events swap the play icon, RadioPlayNextEvent shows the new station and
 * RadioStopEvent closes the screen. An intent with the action "HOME" only redraws; any other
 * intent also starts RadioService. actionStart must set the station before the screen opens, since
 * showStation finishes the activity when there is none.
 */
package spark.androidgpmusic.freemusic.radio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.activity.BaseActivity;
import spark.androidgpmusic.freemusic.admediation.AdmobConfig;
import spark.androidgpmusic.freemusic.admediation.AdmobNative;
import spark.androidgpmusic.freemusic.admediation.AmListener;
import spark.androidgpmusic.freemusic.module.MusicBean;
import spark.androidgpmusic.freemusic.radio.radio.MusicStartEvent;
import spark.androidgpmusic.freemusic.radio.radio.NotificationPauseEvent;
import spark.androidgpmusic.freemusic.radio.radio.NotificationPlayEvent;
import spark.androidgpmusic.freemusic.radio.radio.PauseEvent;
import spark.androidgpmusic.freemusic.radio.radio.PlayingEvent;
import spark.androidgpmusic.freemusic.radio.radio.RadioPlayNextEvent;
import spark.androidgpmusic.freemusic.radio.radio.RadioStopEvent;
import spark.androidgpmusic.freemusic.util.ImageUtil;

/**
 * The radio's now-playing screen. It plays PlayerQueueManager's current station through
 * RadioService, whose notification opens it again with the action "HOME".
 */
public class RadioPlaying extends BaseActivity {
    TextView tvName;
    TextView tvGenre;
    ImageView ivLogo;
    ImageView ivPlay;
    ProgressBar progressBar;
    ViewGroup adContainer;

    /**
     * Called with the application context, hence NEW_TASK. The station joins PlayerQueueManager
     * as its current one; the list is the one RadioListActivity handed to the queue.
     */
    public static void actionStart(Context context, MusicBean musicBean) {
        // Set before the activity starts because showStation reads it in onCreate or onNewIntent.
        PlayerQueueManager.getPlayerQueueManager().setCurrentMusic(musicBean);
        Intent intent = new Intent(context, RadioPlaying.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_playing);
        tvName = findViewById(R.id.radio_name);
        tvGenre = findViewById(R.id.radio_genre);
        ivLogo = findViewById(R.id.radio_logo);
        ivPlay = findViewById(R.id.radio_play);
        progressBar = findViewById(R.id.radio_loading);
        adContainer = findViewById(R.id.radio_ad_container);

        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignored while the stream is still loading: the player cannot start yet.
                if (progressBar.getVisibility() == View.VISIBLE) return;
                // The icon is not changed here; it changes when NotificationPlayEvent or
                // NotificationPauseEvent arrives.
                if (PlayerQueueManager.getPlayerQueueManager().isPlaying()) {
                    EventBus.getDefault().post(new PauseEvent());
                } else {
                    EventBus.getDefault().post(new PlayingEvent());
                }
            }
        });
        findViewById(R.id.radio_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // true steps forward and false steps back; RadioService moves the queue and
                // onPlayNext redraws this screen.
                EventBus.getDefault().post(new RadioPlayNextEvent(true));
            }
        });
        findViewById(R.id.radio_previous).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new RadioPlayNextEvent(false));
            }
        });
        findViewById(R.id.radio_stop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The service is stopped before the screen closes; onRadioStop also closes it when
                // a stop comes from elsewhere.
                stopService(new Intent(RadioPlaying.this, RadioService.class));
                finish();
            }
        });

        // Registered before showStation starts RadioService, so the screen is already listening
        // for MusicStartEvent.
        EventBus.getDefault().register(this);
        // The notification's "HOME" intent only redraws; any other intent, such as actionStart's,
        // also starts the service.
        showStation(!"HOME".equals(getIntent().getAction()));

        // The ad container is shown only after an ad loads and hidden when loading fails.
        new AdmobNative().load(this, AdmobConfig.AD_NATIVE_RADIO_PLAYING, adContainer,
                R.layout.radio_native_ad, new AmListener() {
                    @Override
                    public void success() {
                        adContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void failed() {
                        adContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });
    }

    /**
     * singleTask: a later actionStart or the notification reaches the open screen here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Kept as the activity's intent so later getIntent calls see this one rather than the
        // first.
        setIntent(intent);
        showStation(!"HOME".equals(intent.getAction()));
    }

    /**
     * Shows the current station; with start, RadioService is started, and it switches to the
     * station unless it is the one already playing (PlayerQueueManager.isLast).
     */
    private void showStation(boolean start) {
        PlayerQueueManager queueManager = PlayerQueueManager.getPlayerQueueManager();
        MusicBean musicBean = queueManager.getCurrentMusic();
        // With no current station there is nothing to show, so the screen closes.
        if (musicBean == null) {
            finish();
            return;
        }
        tvName.setText(musicBean.getTitle());
        tvGenre.setText(musicBean.getChannelTitle());
        ImageUtil.loadImage(this, musicBean.getThumbnails(), ivLogo);
        ivPlay.setImageResource(queueManager.isPlaying() ? R.drawable.ic_radio_pause : R.drawable.ic_radio_play);
        if (start) {
            // When the station is already playing (isLast) no spinner is shown; otherwise it stays
            // until MusicStartEvent.
            progressBar.setVisibility(queueManager.isLast() ? View.GONE : View.VISIBLE);
            // Started even for the playing station; the service itself decides whether to switch.
            startService(new Intent(this, RadioService.class));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicStart(MusicStartEvent musicStartEvent) {
        progressBar.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationPlay(NotificationPlayEvent notificationPlayEvent) {
        ivPlay.setImageResource(R.drawable.ic_radio_pause);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationPause(NotificationPauseEvent notificationPauseEvent) {
        ivPlay.setImageResource(R.drawable.ic_radio_play);
    }

    /**
     * RadioService has stepped to the next or previous station (its subscriber goes first) and
     * loads it; the screen shows it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayNext(RadioPlayNextEvent radioPlayNextEvent) {
        // false, because RadioService is already loading the new station and must not be started
        // again; the spinner is then set as in showStation(true).
        showStation(false);
        progressBar.setVisibility(PlayerQueueManager.getPlayerQueueManager().isLast() ? View.GONE : View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRadioStop(RadioStopEvent radioStopEvent) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so no events reach a destroyed screen.
        EventBus.getDefault().unregister(this);
    }
}
