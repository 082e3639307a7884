/*
 * Connects LocalPlayingActivity's annotated fields and click methods to the views in a source
 * view. The constructor looks up each required view by id, casts it into the activity's field, and
 * for previous, play and next installs a debouncing click listener that calls the matching method.
 * unbind reverses this, clearing the fields and the three listeners. It may run only once per
 * binding.
 */
package spark.androidgpmusic.freemusic.localmusic.playing;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import spark.androidgpmusic.freemusic.R;

public class LocalPlayingActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null afterwards marks the binding as released.
     */
    private LocalPlayingActivity target;

    /**
     * Views holding click listeners, kept so unbind can remove those listeners.
     */
    private View previousClickView;
    private View playClickView;
    private View nextClickView;

    /**
     * Each lookup throws if its view id is missing from the layout, naming the field in the
     * message. The field names here must match the activity's declarations.
     */
    @UiThread
    public LocalPlayingActivity_ViewBinding(final LocalPlayingActivity target, View source) {
        this.target = target;

        // Reused for the three clickable views, each of which is stored both as a field and as a
        // listener holder.
        View view;
        target.songTitle = Utils.findRequiredViewAsType(source, R.id.song_title, "field 'songTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.previous, "field 'previous' and method 'onPreviousClicked'");
        target.previous = Utils.castView(view, R.id.previous, "field 'previous'", ImageView.class);
        previousClickView = view;
        // ButterKnife's debouncing listener drops further clicks until the main thread re-enables
        // clicks after the first, so a quick double tap calls the method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPreviousClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.play, "field 'play' and method 'onPlayClicked'");
        target.play = Utils.castView(view, R.id.play, "field 'play'", ImageView.class);
        playClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPlayClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onNextClicked'");
        target.next = Utils.castView(view, R.id.next, "field 'next'", ImageView.class);
        nextClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNextClicked();
            }
        });
        target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", AppCompatSeekBar.class);
        target.durationStart = Utils.findRequiredViewAsType(source, R.id.duration_start, "field 'durationStart'", TextView.class);
        target.durationEnd = Utils.findRequiredViewAsType(source, R.id.duration_end, "field 'durationEnd'", TextView.class);
        target.llControl = Utils.findRequiredViewAsType(source, R.id.ll_control, "field 'llControl'", LinearLayout.class);
        target.ivEq = Utils.findRequiredViewAsType(source, R.id.iv_eq, "field 'ivEq'", ImageView.class);
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", ConstraintLayout.class);
        target.playMode = Utils.findRequiredViewAsType(source, R.id.play_mode, "field 'playMode'", ImageView.class);
        target.ivPlaylist = Utils.findRequiredViewAsType(source, R.id.iv_playlist, "field 'ivPlaylist'", ImageView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.songSinger = Utils.findRequiredViewAsType(source, R.id.song_singer, "field 'songSinger'", TextView.class);
    }

    @Override
    public void unbind() {
        LocalPlayingActivity target = this.target;
        // A second call throws, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.songTitle = null;
        target.previous = null;
        target.play = null;
        target.next = null;
        target.seekbar = null;
        target.durationStart = null;
        target.durationEnd = null;
        target.llControl = null;
        target.ivEq = null;
        target.ivCover = null;
        target.rootLayout = null;
        target.playMode = null;
        target.ivPlaylist = null;
        target.ivBack = null;
        target.songSinger = null;

        // Removing the listeners drops their references to the activity, so the views no longer
        // keep it alive.
        previousClickView.setOnClickListener(null);
        previousClickView = null;
        playClickView.setOnClickListener(null);
        playClickView = null;
        nextClickView.setOnClickListener(null);
        nextClickView = null;
    }
}
