/*
 * Plays one radio stream at a time in a foreground service and mirrors its state in a custom
 * notification. PlayerQueueManager holds the list and the current track, and that track's
 * getVideoId value becomes the MediaPlayer data source. The player is prepared asynchronously and
 * starts once it is ready. Play, pause, next, previous and stop arrive either as EventBus events
 * or as notification button intents handled in onStartCommand. Next and previous move the queue's
 * current track and restart the service without an action, which reloads the player. State changes
 * end in updateNotification, which rebuilds the notification, posts a play or pause event and
 * fetches the thumbnail off the main thread.
 */
package spark.androidgpmusic.freemusic.radio;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.bus.TimeStopEvent;
import spark.androidgpmusic.freemusic.module.MusicBean;
import spark.androidgpmusic.freemusic.player.BitmapUtil;
import spark.androidgpmusic.freemusic.radio.radio.MusicStartEvent;
import spark.androidgpmusic.freemusic.radio.radio.NotificationPauseEvent;
import spark.androidgpmusic.freemusic.radio.radio.NotificationPlayEvent;
import spark.androidgpmusic.freemusic.radio.radio.PauseEvent;
import spark.androidgpmusic.freemusic.radio.radio.PlayingEvent;
import spark.androidgpmusic.freemusic.radio.radio.RadioPlayNextEvent;
import spark.androidgpmusic.freemusic.radio.radio.RadioStopEvent;

public class RadioService extends Service {

    /**
     * One player for the service's lifetime: it is reset and reloaded for each new track in
     * onStartCommand and released in onDestroy.
     */
    MediaPlayer mMediaPlayer;
    /**
     * Holds the current track, plus the playing flag and pause and resume times that this service
     * writes.
     */
    PlayerQueueManager mPlayerQueueManager;
    NotificationManager mNotificationManager;
    /**
     * Each initNotification call rebuilds this together with the two views below, so it belongs to
     * the newest pair.
     */
    Notification mNotification;
    /**
     * Collapsed and expanded layouts; only the expanded one wires previous and next buttons.
     */
    RemoteViews mNSmallView, mNBigView;

    public RadioService() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {

            // The current track must be set before the service starts, because its getVideoId
            // value becomes the data source. Any failure in this block is caught below, and the
            // notification is still set up afterwards.
            mPlayerQueueManager = PlayerQueueManager.getPlayerQueueManager();
            EventBus.getDefault().register(this);
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setDataSource(mPlayerQueueManager.getCurrentMusic().getVideoId());
            // Preparation runs in the background, and playback starts in the OnPreparedListener
            // below rather than here.
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setLooping(false);

            mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {

                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                }
            });
            // Registering after prepareAsync still works: the player was created on the main
            // thread, so its callbacks arrive through that thread's looper after onCreate returns.
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    EventBus.getDefault().post(new MusicStartEvent());
                    // start() runs before updateNotification so that isPlaying is already true and
                    // the notification shows the pause icon.
                    mMediaPlayer.start();
                    PlayerQueueManager.getPlayerQueueManager().setPlaying(true);
                    updateNotification();


                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


        // The foreground notification is shown before preparation finishes; isPlaying is still
        // false, so it shows the play icon until onPrepared refreshes it.
        initNotification(this);
        updateNotification();

    }

    /**
     * onStartCommand also calls this directly with null; the event argument is never read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playEvent(PlayingEvent playingEvent) {
        mMediaPlayer.start();
        mPlayerQueueManager.setPlaying(true);
        mPlayerQueueManager.setCurrentResumeTime(System.currentTimeMillis());
        updateNotification();
    }

    /**
     * Mirror of playEvent: it pauses, clears the playing flag and stamps the pause time;
     * onStartCommand also calls it with null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pauseEvent(PauseEvent pauseEvent) {
        mMediaPlayer.pause();
        mPlayerQueueManager.setPlaying(false);
        mPlayerQueueManager.setCurrentPauseTime(System.currentTimeMillis());
        updateNotification();
    }

    /**
     * Handles notification buttons (intents with an action) and plain restarts (no action).
     * START_NOT_STICKY means the system does not recreate the service after killing it unless
     * start requests are still pending.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent.getAction() != null) {
            String action = intent.getAction();
            // The toggle follows the player's real state, not the queue's playing flag.
            if ("PLAY AND PAUSE".equals(action)) {
                if (mMediaPlayer.isPlaying()) {
                    pauseEvent(null);
                } else {
                    playEvent(null);
                }
                updateNotification();
            }
            // Next and previous only post an event; playNextEvent in this class moves the queue
            // and restarts the service.
            if ("NEXT NO".equals(action)) {
                EventBus.getDefault().post(new RadioPlayNextEvent(true));
            }
            if ("PRE NO".equals(action)) {
                EventBus.getDefault().post(new RadioPlayNextEvent(false));
            }
            // RadioStopEvent is posted before stopSelf, so subscribers hear of the stop while the
            // service still exists; onDestroy then releases the player.
            if ("STOP NO".equals(action)) {
                EventBus.getDefault().post(new RadioStopEvent());
                stopSelf();
            }

        } else {
            // started without an action: switch the player to the queue's current track
            if (!mPlayerQueueManager.isLast()) {
                // stop and reset return the player to idle so a new data source can be set;
                // prepareAsync then ends in the same OnPreparedListener, which starts playback.
                try {
                    mMediaPlayer.stop();
                    mMediaPlayer.reset();
                    mMediaPlayer.setLooping(true);
                    mMediaPlayer.setDataSource(mPlayerQueueManager.getCurrentMusic().getVideoId());
                    mMediaPlayer.prepareAsync();
                } catch (Exception e) {
                    // the player is left without a source: show it as not playing
                    updateNotification();
                }

            }
        }
        return START_NOT_STICKY;
    }

    /**
     * Next or previous station of PlayerQueueManager's list, wrapping at both ends, whether or not
     * RadioPlaying is open; the service is restarted on it. It runs before RadioPlaying's
     * subscriber, which then shows the new station.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public void playNextEvent(RadioPlayNextEvent radioPlayNextEvent) {
        // Example with size 3: from index 2, next gives 3, which wraps to 0; from index 0,
        // previous gives -1, which wraps to 2. An empty queue returns before any index is used.
        int size = mPlayerQueueManager.getSize();
        if (size == 0) return;
        int index = mPlayerQueueManager.getIndexByBean(mPlayerQueueManager.getCurrentMusic());
        index = radioPlayNextEvent.isNext() ? index + 1 : index - 1;
        if (index >= size) index = 0;
        if (index < 0) index = size - 1;
        mPlayerQueueManager.setCurrentMusic(mPlayerQueueManager.getBeanByIndex(index));
        // An intent without an action sends onStartCommand into its else branch, which reloads the
        // player with the new current track.
        startService(new Intent(this, RadioService.class));
    }

    /**
     * A timer stop takes the same path as the notification's stop button: announce the stop, then
     * stop the service.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sleepStopEvent(TimeStopEvent timeStopEvent) {
        try {
            EventBus.getDefault().post(new RadioStopEvent());
            stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binding throws, so the service is driven through start intents and bus events.
     */
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * The player is released first, then the bus subscription is dropped, then the queue manager
     * does its own cleanup.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseMediaPlayer();
        EventBus.getDefault().unregister(this);
        PlayerQueueManager.getPlayerQueueManager().onDestroy();
    }


    /**
     * A released player cannot be reused; a new service instance makes a fresh one in onCreate.
     */
    public void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }
    }

    /**
     * Builds new views, wires the buttons to service intents and re-enters the foreground with id
     * 909. updateNotification and loadImage pass the same id to notify, so they replace this
     * notification instead of adding one.
     */
    public void initNotification(Context context) {
        mNSmallView = new RemoteViews(context.getPackageName(), R.layout.notification_small);
        mNBigView = new RemoteViews(context.getPackageName(), R.layout.notification_large);
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Each button's PendingIntent targets this service with its own action and request code,
        // and onStartCommand matches these action strings exactly.
        Intent intent = new Intent(context, RadioService.class);
        PendingIntent previous = PendingIntent.getService(context, 251, new Intent(intent).setAction("PRE NO"), 0);
        PendingIntent next = PendingIntent.getService(context, 252, new Intent(intent).setAction("NEXT NO"), 0);
        PendingIntent playAndPause = PendingIntent.getService(context, 253, new Intent(intent).setAction("PLAY AND PAUSE"), 0);
        PendingIntent stop = PendingIntent.getService(context, 254, new Intent(intent).setAction("STOP NO"), 0);


        mNBigView.setOnClickPendingIntent(R.id.previous_video, previous);
        mNBigView.setOnClickPendingIntent(R.id.pause_play_video, playAndPause);
        mNBigView.setOnClickPendingIntent(R.id.next_video, next);
        mNBigView.setOnClickPendingIntent(R.id.stop_service, stop);

        mNSmallView.setOnClickPendingIntent(R.id.pause_play_video, playAndPause);
        mNSmallView.setOnClickPendingIntent(R.id.stop_service, stop);


        String channelId = null;
        // Android 8.0 and above need a notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = createNotificationChannelId();
        } else {
            // Below Android 8.0 NotificationCompat ignores the channel id, so any string works
            // here.
            channelId = "RADIOSERVICE_NOTIFICATION_CHANNEL_ID";
        }


        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), channelId);
        // Tapping the notification body opens RadioPlaying with action HOME.
        Intent contentIntent = new Intent(getApplicationContext(), RadioPlaying.class);
        contentIntent.setAction("HOME");
        PendingIntent pendingIntent = PendingIntent
                .getActivity(getApplicationContext(), 596,
                        contentIntent, 0);
        builder.setSmallIcon(R.drawable.ic_radio_black_24dp);
        // With auto-cancel off, tapping the body leaves the notification in place.
        builder.setAutoCancel(false);
        builder.setCustomBigContentView(mNBigView);
        builder.setCustomContentView(mNSmallView);
        builder.setContentIntent(pendingIntent);
        builder.setOngoing(false);

        mNotification = builder.build();
        // This also runs on every notification update, which keeps the service in the foreground
        // with the newest notification.
        startForeground(909, mNotification);

    }


    /**
     * The channel id is the class's canonical name. Creating a channel whose id already exists
     * does not add a second one, so repeated calls reuse it. Low importance shows the notification
     * without sound.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public String createNotificationChannelId() {
        String channelId = RadioService.class.getCanonicalName();
        String channelName = RadioService.class.getCanonicalName() + "_channel_name";
        NotificationChannel notificationChannel =
                new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
        notificationChannel.setLightColor(getColor(R.color.notification_bg));
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(notificationChannel);
        return channelId;
    }

    /**
     * Does nothing when the queue has no current track.
     */
    public void updateNotification() {
        MusicBean musicBean = PlayerQueueManager.getPlayerQueueManager().getCurrentMusic();
        if (musicBean != null) {
            // Fresh views and notification for each update: a RemoteViews keeps every action set
            // on it, so a reused one would grow until notify fails.
            initNotification(this);
            mNBigView.setTextViewText(R.id.title, musicBean.getChannelTitle());
            mNBigView.setTextViewText(R.id.author, musicBean.getTitle());

            mNSmallView.setTextViewText(R.id.title, musicBean.getChannelTitle());

            // The icon and the posted event follow the player: a pause icon and
            // NotificationPlayEvent while playing, otherwise a play icon and
            // NotificationPauseEvent.
            if (mMediaPlayer.isPlaying()) {
                mNSmallView.setImageViewResource(R.id.pause_play_video, R.drawable.ic_radio_pause);
                mNBigView.setImageViewResource(R.id.pause_play_video, R.drawable.ic_radio_pause);
                EventBus.getDefault().post(new NotificationPlayEvent());
            } else {
                mNSmallView.setImageViewResource(R.id.pause_play_video, R.drawable.ic_radio_play);
                mNBigView.setImageViewResource(R.id.pause_play_video, R.drawable.ic_radio_play);
                EventBus.getDefault().post(new NotificationPauseEvent());
            }
            mNotificationManager.notify(909, mNotification);
            // The thumbnail arrives later, so the notification is first shown with a blank image.
            loadImage(musicBean.getThumbnails());
        }
    }


    /**
     * A null or empty URL skips the request. The download runs on OkHttp's background thread, and
     * a failure or unsuccessful response leaves the notification without an image. The response is
     * closed in finally whether decoding succeeds or throws.
     */
    private void loadImage(String thumbUrl) {
        if (TextUtils.isEmpty(thumbUrl)) return;
        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(thumbUrl);
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {
                    if (response.isSuccessful()) {
                        final Bitmap bitmap = BitmapUtil.decodeStream(response.body().byteStream());
                        // The views are changed on the main thread only, like in updateNotification.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                mNBigView.setImageViewBitmap(R.id.thumbnail, bitmap);
                                mNSmallView.setImageViewBitmap(R.id.thumbnail, bitmap);
                                mNotificationManager.notify(909, mNotification);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * Removing the app's task stops the service, so playback does not outlive the task.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        stopSelf();
    }
}
