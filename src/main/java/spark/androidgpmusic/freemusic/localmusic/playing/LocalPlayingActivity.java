/*
 * Shows the now-playing screen for the locally queued song and keeps it in step with the playback
 * service over EventBus. onCreate binds the views, registers on the bus and reads the current song
 * from LocalQueueLab. It then starts LocalPlayingService and fills in the title, cover, blurred
 * background and seek position. User actions do not touch the player directly; they post events
 * such as PauseEvent, PlayNextEvent or SeekbarScrollEvent for the service to act on. Incoming
 * TimeEvent, SongChange and notification events update the labels, seek bar and play icon.
 * Registration in onCreate is paired with unregistering in onDestroy.
 */
package spark.androidgpmusic.freemusic.localmusic.playing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.exceptions.CannotReadException;
import org.jaudiotagger.audio.exceptions.InvalidAudioFrameException;
import org.jaudiotagger.audio.exceptions.ReadOnlyFileException;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.TagException;
import org.jaudiotagger.tag.images.Artwork;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.activity.BaseActivity;
import spark.androidgpmusic.freemusic.app.GlideApp;
import spark.androidgpmusic.freemusic.dialog.ToastUtil;
import spark.androidgpmusic.freemusic.localmusic.equalizer.EqActivity;
import spark.androidgpmusic.freemusic.localmusic.equalizer.Settings;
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
import spark.androidgpmusic.freemusic.localmusic.view.PlaylistDialog;
import spark.androidgpmusic.freemusic.util.BitmapUtils;
import spark.androidgpmusic.freemusic.util.ImageUtil;
import spark.androidgpmusic.freemusic.view.ViewUtil;

public class LocalPlayingActivity extends BaseActivity {

    @BindView(R.id.song_title)
    TextView songTitle;
    @BindView(R.id.previous)
    ImageView previous;
    @BindView(R.id.play)
    ImageView play;
    @BindView(R.id.next)
    ImageView next;
    @BindView(R.id.seekbar)
    AppCompatSeekBar seekbar;
    @BindView(R.id.duration_start)
    TextView durationStart;
    @BindView(R.id.duration_end)
    TextView durationEnd;
    @BindView(R.id.ll_control)
    LinearLayout llControl;
    @BindView(R.id.iv_eq)
    ImageView ivEq;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.root_layout)
    ConstraintLayout rootLayout;
    @BindView(R.id.play_mode)
    ImageView playMode;
    @BindView(R.id.iv_playlist)
    ImageView ivPlaylist;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.song_singer)
    TextView songSinger;

    /**
     * Song shown on screen, refreshed from LocalQueueLab on creation and on every SongChange
     * event; null when the queue had no current song at creation.
     */
    Song currentSong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_playing_main);
        ButterKnife.bind(this);
        ViewUtil.setWindowTranslucentStatus(this);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Registration must follow ButterKnife.bind, because the sticky subscribers below run
        // during this call with the last stored event and write to the bound views.
        EventBus.getDefault().register(this);
        currentSong = LocalQueueLab.getQueueLab().getCurrentSong();
        // Called before the null check; with a null song the dereference inside loadBackground is
        // absorbed by its outer catch, so nothing is drawn.
        loadBackground(currentSong);
        // With no current song the service is not started, and the labels, seek bar and click
        // listeners other than back are never set up.
        if (currentSong == null) return;
        // From API 26 a service started while the app may be in the background must go through
        // startForegroundService, and the service must then call startForeground promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(new Intent(this, LocalPlayingService.class));
        } else {
            startService(new Intent(this, LocalPlayingService.class));
        }

        songTitle.setText(currentSong.name);
        songTitle.setSelected(true);
        songSinger.setText(currentSong.singer);
        // The seek bar works in milliseconds; the labels divide by 1000 before formatting, e.g.
        // progress 95000 shows "01:35".
        seekbar.setMax(currentSong.getDuration());
        String path = currentSong.getPath();
        // For .m4a files the cover comes from the embedded tag artwork; if the tag has none, the
        // cover is left as it is. Any read or tag error is only printed.
        if (path != null && path.endsWith(".m4a")) {
            AudioFile audioFile;
            Artwork artwork;
            try {
                audioFile = AudioFileIO.read(new File(path));
                Tag tag = audioFile.getTag();
                artwork = tag.getFirstArtwork();
                if (artwork != null) {
                    ImageUtil.loadImage(this, artwork.getBinaryData(), ivCover);
                }
            } catch (CannotReadException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (TagException e) {
                e.printStackTrace();
            } catch (ReadOnlyFileException e) {
                e.printStackTrace();
            } catch (InvalidAudioFrameException e) {
                e.printStackTrace();
            }
        } else {
            ImageUtil.loadImage(this, LocalMusicUtils.getSongImageUri(currentSong.getAlbumId()), ivCover);
        }
        // Restores the position kept by the queue, so reopening the screen mid-song starts the bar
        // where playback is.
        int timeCurrent = LocalQueueLab.getQueueLab().getTimeCurrent();
        seekbar.setProgress(timeCurrent);
        durationStart.setText(formatDuration(timeCurrent / 1000));
        durationEnd.setText(formatDuration(LocalQueueLab.getQueueLab().getTimeTotal() / 1000));
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for user drags and for programmatic setProgress calls alike, so the
                // TimeEvent updates also keep the elapsed label current.
                durationStart.setText(formatDuration(progress / 1000));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek is posted only when the finger lifts, so a drag sends one seek rather
                // than one per progress step.
                EventBus.getDefault().post(new SeekbarScrollEvent(seekBar.getProgress()));
            }
        });
        ivEq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception while launching the equalizer screen is caught and shown as a
                // toast instead of ending the activity.
                try {
                    startActivity(new Intent(LocalPlayingActivity.this, EqActivity.class));
                } catch (Exception ex) {
                    ToastUtil.showMessage(getString(R.string.eq_error));
                }
            }
        });

        playMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cycles the stored mode 1 → 2 → 3 → 1; a stored value of 3 or above wraps to 1.
                // The value is saved, the icon is swapped, and the new mode is passed to the
                // queue.
                int mode = Settings.getPlayMode(LocalPlayingActivity.this);
                mode++;
                if (mode > 3) {
                    mode = 1;
                }
                Settings.setPlayMode(LocalPlayingActivity.this, mode);
                if (mode == 1) {
                    playMode.setImageResource(R.drawable.music_new_list_noloop);
                } else if (mode == 2) {
                    playMode.setImageResource(R.drawable.music_new_btn_shuffle);
                } else {
                    playMode.setImageResource(R.drawable.music_new_btn_music_loop);
                }
                LocalQueueLab.getQueueLab().setPlayMode(mode);
            }
        });
        ivPlaylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlaylistDialog.newInstance().show(getSupportFragmentManager(),
                        "playlist_dialog");
            }
        });
    }

    /**
     * Re-reads the service's static playing flag and the saved play mode on every resume, so icons
     * changed while the screen was hidden are corrected here. This also overrides any icon set by
     * a sticky notification event delivered at registration.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (LocalPlayingService.isPlaying) {
            play.setImageResource(R.drawable.ic_pause);
        } else {
            play.setImageResource(R.drawable.ic_play);
        }
        int mode = Settings.getPlayMode(LocalPlayingActivity.this);
        if (mode == 1) {
            playMode.setImageResource(R.drawable.music_new_list_noloop);
        } else if (mode == 2) {
            playMode.setImageResource(R.drawable.music_new_btn_shuffle);
        } else {
            playMode.setImageResource(R.drawable.music_new_btn_music_loop);
        }
    }

    /**
     * The service's stop event closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopEvent(StopEvent stopEvent) {
        finish();
    }

    /**
     * TimeEvent values are in milliseconds. The end label is rewritten only when its text does not
     * equal the new formatted total. The bar's maximum is reset only when the total differs from
     * it, and the progress is set on every event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeEvent(TimeEvent timeEvent) {
        int currentTime = timeEvent.getCurrent();
        int totalTime = timeEvent.getTotal();
        if (!durationEnd.getText().equals(formatDuration(totalTime / 1000))) {
            durationEnd.setText(formatDuration(totalTime / 1000));
        }
        if (seekbar.getMax() != totalTime) {
            seekbar.setMax(totalTime);
        }
        seekbar.setProgress(currentTime);
    }

    /**
     * Sticky, so on registration the last pause sent from the notification sets the play icon at
     * once.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void notificationPause(NotificationPauseEvent notificationPauseEvent) {
        play.setImageResource(R.drawable.ic_play);
    }

    /**
     * Sticky counterpart for resuming from the notification; it shows the pause icon.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void notificationPlay(NotificationPlayEvent notificationPlayEvent) {
        play.setImageResource(R.drawable.ic_pause);
    }

    /**
     * Sticky, so it also runs at registration with the last song change. It re-reads the song from
     * the queue instead of from the event. Unlike onCreate, an .m4a file without tag artwork falls
     * back to the album image.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSongChange(SongChange songChange) {
        currentSong = LocalQueueLab.getQueueLab().getCurrentSong();
        songTitle.setText(currentSong.name);
        songSinger.setText(currentSong.singer);
        loadBackground(currentSong);
        String path = currentSong.getPath();
        if (path != null && path.endsWith(".m4a")) {
            AudioFile audioFile;
            Artwork artwork;
            try {
                audioFile = AudioFileIO.read(new File(path));
                Tag tag = audioFile.getTag();
                artwork = tag.getFirstArtwork();
                if (artwork != null) {
                    ImageUtil.loadImage(this, artwork.getBinaryData(), ivCover);
                } else {
                    ImageUtil.loadImage(this, LocalMusicUtils.getSongImageUri(currentSong.getAlbumId()), ivCover);
                }
            } catch (CannotReadException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (TagException e) {
                e.printStackTrace();
            } catch (ReadOnlyFileException e) {
                e.printStackTrace();
            } catch (InvalidAudioFrameException e) {
                e.printStackTrace();
            }
        } else {
            ImageUtil.loadImage(this, LocalMusicUtils.getSongImageUri(currentSong.getAlbumId()),ivCover);
        }
    }

    /**
     * Previous and next only post events; the queue and player changes happen in the subscribers,
     * and the screen updates when SongChange arrives.
     */
    @OnClick(R.id.previous)
    public void onPreviousClicked() {
        EventBus.getDefault().post(new PlayPreviousEvent());
    }

    @OnClick(R.id.next)
    public void onNextClicked() {
        EventBus.getDefault().post(new PlayNextEvent());
    }

    /**
     * Reads the service's static player; if it is null, the click does nothing. The icon flips
     * right away, before the service handles the posted PauseEvent or PlayingEvent.
     */
    @OnClick(R.id.play)
    public void onPlayClicked() {
        MediaPlayer mp = LocalPlayingService.mMediaPlayer;
        if (mp != null) {
            if (mp.isPlaying()) {
                play.setImageResource(R.drawable.ic_play);
                EventBus.getDefault().post(new PauseEvent());
            } else {
                play.setImageResource(R.drawable.ic_pause);
                EventBus.getDefault().post(new PlayingEvent());
            }
        }
    }

    /**
     * Unregistering pairs with onCreate; without it the bus would keep a reference to this
     * destroyed activity and keep delivering events to it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Takes whole seconds. For example, 3725 gives totalMinutes 62, hour 1, minute 2 and second 5,
     * and formats as " 1:02:05" ("%2d" pads a one-digit hour with a space). 125 gives "02:05".
     * Minutes beyond 59 roll into hours.
     */
    public static String formatDuration(int duration) {
        int totalMinutes = duration / 60;
        int hour = totalMinutes / 60;
        int minute = totalMinutes % 60;
        int second = duration % 60;
        if (hour != 0) {
            return String.format("%2d:%02d:%02d", hour, minute, second);
        } else {
            return String.format("%02d:%02d", minute, second);
        }
    }

    /**
     * Builds the screen background from the song's artwork. It takes the centre crop, blurs it and
     * darkens it, then hands it to Glide for a cross-fade. Nothing changes when no bitmap can be
     * obtained, and any exception is dropped by the outer catch.
     */
    private void loadBackground(Song song) {
        Bitmap bmp;
        try {
            String path = song.path;
            if (path != null && path.endsWith(".m4a")) {
                AudioFile audioFile;
                Artwork artwork;
                try {
                    // Reset at the start of the try so bmp stays null when the tag has no artwork.
                    bmp = null;
                    audioFile = AudioFileIO.read(new File(path));
                    Tag tag = audioFile.getTag();
                    artwork = tag.getFirstArtwork();
                    if (artwork != null) {
                        byte[] bytes = artwork.getBinaryData();
                        bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    }
                } catch (CannotReadException e) {
                    e.printStackTrace();
                    bmp = null;
                } catch (IOException e) {
                    e.printStackTrace();
                    bmp = null;
                } catch (TagException e) {
                    e.printStackTrace();
                    bmp = null;
                } catch (ReadOnlyFileException e) {
                    e.printStackTrace();
                    bmp = null;
                } catch (InvalidAudioFrameException e) {
                    e.printStackTrace();
                    bmp = null;
                }
            } else {
                // Non-.m4a songs get their bitmap from LocalMusicUtils by song and album id.
                bmp = LocalMusicUtils.getArtwork(this, song.getId(), song.getAlbumId(), false, false);
            }
            // Returning here keeps the previous background when there is no artwork.
            if (bmp == null) return;
            // Crop the centre of the artwork (half width, half height) before blurring
            int width = bmp.getWidth();
            int height = bmp.getHeight();
            int newWidth = width / 2;
            int newHeight = height / 2;
            // For a 600×400 bitmap the crop is 300×200, taken from x=150, y=100.
            int x = (width - newWidth) / 2;
            int y = (height - newHeight) / 2;
            bmp = Bitmap.createBitmap(bmp, x, y, newWidth, newHeight);

            // Multiplying by gray darkens every channel, which keeps light text readable over the
            // blurred art.
            Bitmap finalBmp = BitmapUtils.blur(this, bmp);
            Drawable drawable = new BitmapDrawable(getResources(), finalBmp);
            drawable.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            // Skipped once the activity is finishing, or destroyed by the time the delay ends, so
            // Glide is not started against a closing screen.
            if (!isFinishing()) {
                // runOnUiThread is needed because the view must be posted to from the main thread.
                // The 300 ms delay holds the Glide load back, and the isDestroyed check inside
                // skips it if the screen has closed meanwhile.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rootLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isDestroyed()) return;
                                DrawableCrossFadeFactory.Builder buildr = new DrawableCrossFadeFactory.Builder();
                                buildr.setCrossFadeEnabled(true);
                                DrawableCrossFadeFactory factory = buildr.build();
                                GlideApp.with(LocalPlayingActivity.this).load(drawable).transition(DrawableTransitionOptions.withCrossFade(factory))
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(new SimpleTarget<Drawable>() {
                                            @Override
                                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                                rootLayout.setBackground(resource);
                                            }
                                        });
                            }
                        }, 300);
                    }
                });
            }
        } catch (Exception e) {
            // Ignore
        }
    }
}
