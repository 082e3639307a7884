/*
 * Plays the song held as current by the LocalQueueLab singleton inside a foreground service and
 * mirrors its state in a custom notification. onCreate loads that song into the static
 * MediaPlayer, starts it, registers for EventBus events and builds the notification. Song changes
 * then arrive in three ways: as EventBus events from the app, as notification button intents
 * routed through onStartCommand, or from the completion listener. A one-second Timer advances
 * timeCurrent while the static isPlaying flag is true and posts TimeEvent. updateNotification
 * rereads the queue's current song, refreshes artwork, text and the play/pause icon, and posts
 * events describing the new state.
 */
package spark.androidgpmusic.freemusic.localmusic.playing;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.request.target.NotificationTarget;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.images.Artwork;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.bus.TimeStopEvent;
import spark.androidgpmusic.freemusic.localmusic.local.Song;
import spark.androidgpmusic.freemusic.localmusic.localutil.LocalMusicUtils;
import spark.androidgpmusic.freemusic.localmusic.playing.bus.NotificationPauseEvent;
import spark.androidgpmusic.freemusic.localmusic.playing.bus.NotificationPlayEvent;
import spark.androidgpmusic.freemusic.localmusic.playing.bus.PauseEvent;
import spark.androidgpmusic.freemusic.localmusic.playing.bus.PlayNextEvent;
import spark.androidgpmusic.freemusic.localmusic.playing.bus.PlayPreviousEvent;
import spark.androidgpmusic.freemusic.localmusic.playing.bus.PlayingEvent;
import spark.androidgpmusic.freemusic.localmusic.playing.bus.SeekbarScrollEvent;
import spark.androidgpmusic.freemusic.localmusic.playing.bus.SongChange;
import spark.androidgpmusic.freemusic.localmusic.playing.bus.StopEvent;
import spark.androidgpmusic.freemusic.localmusic.playing.bus.TimeEvent;
import spark.androidgpmusic.freemusic.util.ImageUtil;

public class LocalPlayingService extends Service {
    /**
     * Both views are built once in initNotification and changed in place by updateNotification,
     * which then re-posts mNotification.
     */
    RemoteViews mNBigView, mNSmallView;
    Notification mNotification;
    NotificationManager mNotificationManager;
    /**
     * Playback position in the same units as MediaPlayer.seekTo; it is counted by the timer rather
     * than read from the player, and is copied into LocalQueueLab on every change.
     */
    private int timeCurrent;
    private int timeTotal;
    private Timer mTimer;
    /**
     * Static and read on the timer thread; the timer adds time only while this is true, so it must
     * be cleared whenever playback pauses or stops.
     */
    public static boolean isPlaying;
    /**
     * One player instance serves every song: song changes call reset() and load a new source
     * instead of creating a new player.
     */
    public static MediaPlayer mMediaPlayer;
    Song mCurrentSong;
    /**
     * Glide targets that draw the thumbnail into each RemoteViews and re-post the notification
     * under the shared id.
     */
    NotificationTarget mBigTarget;
    NotificationTarget mSmallTarget;

    public LocalPlayingService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The queue must already hold a current song before the service starts, because its
        // duration and path are read right away.
        mCurrentSong = LocalQueueLab.getQueueLab().getCurrentSong();
        timeCurrent = 0;
        timeTotal = mCurrentSong.duration;
        // The timer runs from here until onDestroy, but it only counts while isPlaying is true.
        setUpTimer();
        // Registered before playback begins so that events posted about this playback reach the
        // service; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        try {
            mMediaPlayer = new MediaPlayer();
            Uri uri = Uri.fromFile(new File(mCurrentSong.path));
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setDataSource(getApplicationContext(), uri);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            // Publishes the player's audio session id through the queue singleton, where other
            // code can read it.
            LocalQueueLab.getQueueLab().setSessionID(mMediaPlayer.getAudioSessionId());

            // Advances the queue and loads the next file. In play mode 3 getNextSong returns the
            // same song, so that song plays again from the start.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Null only when the queue is empty and the mode is not 3; playback then stays
                    // stopped.
                    Song nextSong = LocalQueueLab.getQueueLab().getNextSong();
                    if (nextSong == null) {
                        return;
                    }
                    mCurrentSong = nextSong;
                    try {
                        Uri uri = Uri.fromFile(new File(mCurrentSong.path));
                        // The player is in its completed state here, so reset() is needed before
                        // setDataSource will accept a new file.
                        mMediaPlayer.reset();
                        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mMediaPlayer.setDataSource(getApplicationContext(), uri);
                        mMediaPlayer.prepare();
                        mMediaPlayer.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                        isPlaying = false;
                    }
                }
            });

            // Each time the player reports a source as prepared, the progress is restarted at 0
            // with the song's duration as the total, published, and the notification refreshed.
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    isPlaying = true;
                    timeCurrent = 0;
                    timeTotal = mCurrentSong.duration;
                    // TimeEvent carries both values as decimal strings, for example "0" and the
                    // song's duration.
                    EventBus.getDefault().post(new TimeEvent(timeCurrent + "", timeTotal + ""));
                    LocalQueueLab.getQueueLab().setTimeCurrent(timeCurrent);
                    updateNotification();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Built even when the song could not be loaded, so the foreground start and later
        // notification updates always have their views.
        initNotification(this);

    }

    /**
     * Fixed-rate timer on its own thread: the first tick comes after 100 ms, then one every 1000
     * ms.
     */
    private void setUpTimer() {
        mTimer = new Timer();
        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Locks the service instance, which seekbarScroolEvent also locks, so a tick
                // cannot interleave with a seek that overwrites timeCurrent.
                synchronized (LocalPlayingService.this) {
                    if (isPlaying) {
                        // Position is estimated one second per tick. For example, after a seek to
                        // 30000, three ticks report 33000.
                        timeCurrent += 1000;
                        LocalQueueLab.getQueueLab().setTimeCurrent(timeCurrent);
                        EventBus.getDefault().post(new TimeEvent(timeCurrent + "", timeTotal + ""));
                    }
                }
            }
        }, 100, 1000);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sleepStopEvent(TimeStopEvent timeStopEvent) {
        try {
            EventBus.getDefault().post(new StopEvent());
            isPlaying = false;
            stopSelf();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Actions come from the notification PendingIntents built in initNotification. A start
        // with no action asks the service to play the queue's current song.
        if (intent.getAction() != null) {
            if (intent.getAction().equals("STOP NO")) {
                EventBus.getDefault().post(new StopEvent());
                isPlaying = false;
                stopSelf();
            }

            if (intent.getAction().equals("PLAY AND PAUSE")) {
                // The toggle follows the player's actual state rather than isPlaying. The handlers
                // are called with null because neither reads its argument.
                if (mMediaPlayer.isPlaying()) {
                    pauseEvent(null);
                    isPlaying = false;
                } else {
                    playEvent(null);
                    isPlaying = true;
                }
                updateNotification();
            }

            if (intent.getAction().equals("NEXT NO")) {
                playNextSong(null);
            }

            if (intent.getAction().equals("PRE NO")) {
                playPreviousSong(null);
            }
        } else {
            // Reloads only when the queue's current song differs by path from the loaded one, so
            // starting the service again for the same song does not restart it.
            if (!mCurrentSong.getPath().equals(LocalQueueLab.getQueueLab().getCurrentSong().getPath())) {
                try {
                    mCurrentSong = LocalQueueLab.getQueueLab().getCurrentSong();
                    Uri uri = Uri.fromFile(new File(mCurrentSong.path));
                    mMediaPlayer.reset();
                    mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mMediaPlayer.setDataSource(getApplicationContext(), uri);
                    mMediaPlayer.prepare();
                    mMediaPlayer.start();
                } catch (IOException e) {
                    e.printStackTrace();
                    isPlaying = false;
                }
            }
        }
        // START_NOT_STICKY: if the system kills the service, it is not recreated automatically.
        return START_NOT_STICKY;
    }


    /**
     * stop() then reset() returns the player to idle so a new source can be set. On IOException
     * the flag is cleared and the player stays without a prepared source.
     */
    public void playSongNow(Song song) {
        mCurrentSong = song;
        Uri uri = Uri.fromFile(new File(mCurrentSong.path));
        try {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(getApplicationContext(), uri);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            isPlaying = false;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playNextSong(PlayNextEvent playNextEvent) {
        Song nextSong = LocalQueueLab.getQueueLab().getNextSong();
        // Null only when the queue is empty; the loaded song then stays.
        if (nextSong == null) {
            return;
        }
        mCurrentSong = nextSong;
        playSongNow(mCurrentSong);
        updateNotification();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playPreviousSong(PlayPreviousEvent playPreviousEvent) {
        // On the first song of the queue this returns that same song, so "previous" restarts it.
        Song previousSong = LocalQueueLab.getQueueLab().getPreviousSong();
        if (previousSong == null) {
            return;
        }
        mCurrentSong = previousSong;
        playSongNow(mCurrentSong);
        updateNotification();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playEvent(PlayingEvent playingEvent) {
        // The flag is set before start() so the timer resumes counting on its next tick.
        isPlaying = true;
        mMediaPlayer.start();
        updateNotification();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pauseEvent(PauseEvent pauseEvent) {
        isPlaying = false;
        mMediaPlayer.pause();
        updateNotification();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void notificationPause(NotificationPauseEvent notificationPauseEvent) {

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void notificationPlay(NotificationPlayEvent notificationPlayEvent) {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void seekbarScroolEvent(SeekbarScrollEvent event) {
        if (mMediaPlayer != null) {
            int endTime = event.getEndTime();
            mMediaPlayer.seekTo(endTime);
            timeCurrent = endTime;
            LocalQueueLab.getQueueLab().setTimeCurrent(timeCurrent);
            EventBus.getDefault().post(new TimeEvent(timeCurrent + "", timeTotal + ""));
        }
    }


    /**
     * Each button's PendingIntent starts this service again with an action handled in
     * onStartCommand. The notification is then built, the Glide targets are bound to it, and the
     * service is promoted to the foreground.
     */
    public void initNotification(Context context) {
        mNBigView = new RemoteViews(context.getPackageName(), R.layout.notification_large);
        mNSmallView = new RemoteViews(context.getPackageName(), R.layout.notification_small);
        mNotificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        Intent intent = new Intent(context, LocalPlayingService.class);
        // The same Intent is given a new action before each PendingIntent is made, and each one
        // uses its own request code, so the four stay distinct.
        PendingIntent playPausePi = PendingIntent.getService(context, 665,
                intent.setAction("PLAY AND PAUSE"), 0);
        PendingIntent stopPi = PendingIntent.getService(context, 667,
                intent.setAction("STOP NO"), 0);
        PendingIntent nextPi = PendingIntent.getService(context, 668,
                intent.setAction("NEXT NO"), 0);
        PendingIntent prePi = PendingIntent.getService(context, 669,
                intent.setAction("PRE NO"), 0);


        // The large layout gets all four buttons; the small layout gets only play/pause and stop.
        mNBigView.setOnClickPendingIntent(R.id.previous_video, prePi);
        mNBigView.setOnClickPendingIntent(R.id.pause_play_video, playPausePi);
        mNBigView.setOnClickPendingIntent(R.id.next_video, nextPi);
        mNBigView.setOnClickPendingIntent(R.id.stop_service, stopPi);

        mNSmallView.setOnClickPendingIntent(R.id.pause_play_video, playPausePi);
        mNSmallView.setOnClickPendingIntent(R.id.stop_service, stopPi);


        // Used only below API 26, where notification channels do not exist and this id is never
        // registered.
        String channelId = "cherish.androidgpmusic.free.localmusic.LocalPlayingService";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = createNotificationChannelId();
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), channelId);
        Intent openPlayerIntent = new Intent(getApplicationContext(), LocalPlayingActivity.class);
        openPlayerIntent.setAction("LocalPlayerConfig notification source");
        // Tapping the notification body opens LocalPlayingActivity with an action that marks the
        // notification as the source.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 700, openPlayerIntent, 0);
        builder.setSmallIcon(R.drawable.ic_local_noti);
        builder.setAutoCancel(true);
        builder.setCustomBigContentView(mNBigView);
        builder.setCustomContentView(mNSmallView);
        builder.setContentIntent(pendingIntent);
        builder.setOngoing(false);

        mNotification = builder.build();

        // The same id is used by both Glide targets, by startForeground and by notify in
        // updateNotification, so every update replaces this one notification.
        int id = 20191219;
        mBigTarget = new NotificationTarget(
                context,
                R.id.thumbnail,
                mNBigView,
                mNotification,
                id
        );

        mSmallTarget = new NotificationTarget(
                context,
                R.id.thumbnail,
                mNSmallView,
                mNotification,
                id
        );
        startForeground(id, mNotification);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public String createNotificationChannelId() {
        String channelId = LocalPlayingService.class.getCanonicalName();
        String channelName = "Local Music Background Service";
        // IMPORTANCE_LOW keeps the channel silent and unobtrusive while still showing it.
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
        notificationChannel.setLightColor(getColor(R.color.notification_bg));
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(notificationChannel);
        return channelId;

    }

    public void updateNotification() {
        // Reads the song from the queue rather than trusting the field, because the queue may have
        // moved on (for example in getNextSong); the field is overwritten to match.
        mCurrentSong = LocalQueueLab.getQueueLab().getCurrentSong();
        if (mCurrentSong != null) {
            String path = mCurrentSong.getPath();
            // Only .m4a files are read with jaudiotagger for embedded cover art. Other paths, and
            // any failure reading the tag, use the album art URI built from the album id.
            if (path != null && path.endsWith(".m4a")) {
                try {
                    File file = new File(path);
                    AudioFile audioFile = AudioFileIO.read(file);
                    Tag tag = audioFile.getTag();
                    Artwork artwork = tag.getFirstArtwork();
                    // With no embedded artwork, the album art URI is loaded as for other files.
                    if (artwork != null) {
                        byte[] imageByte = artwork.getBinaryData();
                        ImageUtil.loadNotificationImage(getApplicationContext(), imageByte, mBigTarget);
                        ImageUtil.loadNotificationImage(getApplicationContext(), imageByte, mSmallTarget);
                    } else {
                        ImageUtil.loadNotificationImage(getApplicationContext(), LocalMusicUtils.getSongImageUri(mCurrentSong.getAlbumId()), mBigTarget);
                        ImageUtil.loadNotificationImage(getApplicationContext(), LocalMusicUtils.getSongImageUri(mCurrentSong.getAlbumId()), mSmallTarget);
                    }
                } catch (Exception ex) {
                    ImageUtil.loadNotificationImage(getApplicationContext(), LocalMusicUtils.getSongImageUri(mCurrentSong.getAlbumId()), mBigTarget);
                    ImageUtil.loadNotificationImage(getApplicationContext(), LocalMusicUtils.getSongImageUri(mCurrentSong.getAlbumId()), mSmallTarget);
                }
            } else {
                ImageUtil.loadNotificationImage(getApplicationContext(), LocalMusicUtils.getSongImageUri(mCurrentSong.getAlbumId()), mBigTarget);
                ImageUtil.loadNotificationImage(getApplicationContext(), LocalMusicUtils.getSongImageUri(mCurrentSong.getAlbumId()), mSmallTarget);
            }

            mNBigView.setTextViewText(R.id.title, mCurrentSong.getName());
            mNBigView.setTextViewText(R.id.author, mCurrentSong.getSinger());

            mNSmallView.setTextViewText(R.id.title, mCurrentSong.getName());
            // The icon reflects the player's real state: a pause icon while playing and a play
            // icon while paused.
            if (mMediaPlayer.isPlaying()) {
                mNBigView.setImageViewResource(R.id.pause_play_video, R.drawable.ic_pause);
                mNSmallView.setImageViewResource(R.id.pause_play_video, R.drawable.ic_pause);
                EventBus.getDefault().post(new NotificationPlayEvent("playing..."));

            } else {
                mNBigView.setImageViewResource(R.id.pause_play_video, R.drawable.ic_play);
                mNSmallView.setImageViewResource(R.id.pause_play_video, R.drawable.ic_play);
                EventBus.getDefault().post(new NotificationPauseEvent("pausing..."));
            }
            // Re-posting under the same id is what makes the RemoteViews changes appear on screen.
            mNotificationManager.notify(20191219, mNotification);


            // SongChange is posted on every refresh, including plain play/pause, not only when the
            // song changes.
            EventBus.getDefault().post(new SongChange());
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        isPlaying = false;
        if (mTimer != null) {
            mTimer.cancel();
        }
        isPlaying = false;
        timeCurrent = 0;
        timeTotal = 0;
        releaseMediaPlayer();
        EventBus.getDefault().unregister(this);
    }

    public void releaseMediaPlayer() {
        // stop() and then release() frees the player's native resources.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }
    }


}
