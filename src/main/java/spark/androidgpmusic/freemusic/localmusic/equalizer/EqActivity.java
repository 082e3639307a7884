/*
 * Opens the equalizer for the local player's current audio session. It reads the session id from
 * the shared queue and resolves the theme's skin start color as the accent. It then builds an
 * EqualizerFragment with both values and puts it into the eqFrame container.
 */
package spark.androidgpmusic.freemusic.localmusic.equalizer;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;

import androidx.annotation.ColorInt;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.activity.BaseActivity;
import spark.androidgpmusic.freemusic.localmusic.playing.LocalQueueLab;
import spark.androidgpmusic.freemusic.view.ViewUtil;

public class EqActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eq);
        ViewUtil.setWindowTranslucentStatus(this);

        // The id is read once at creation, so the fragment stays tied to the session active at
        // that moment.
        int audioSessionId = LocalQueueLab.getQueueLab().getSessionID();

        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = getTheme();
        // Passing true resolves attribute references, so typedValue.data holds the final color
        // value rather than a reference.
        theme.resolveAttribute(R.attr.skin_startColor, typedValue, true);
        @ColorInt
        int accentColor = typedValue.data;
        EqualizerFragment.Builder builder = EqualizerFragment.newBuilder();
        builder.setAccentColor(accentColor);
        builder.setAudioSessionId(audioSessionId);
        EqualizerFragment equalizerFragment = builder.build();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace swaps out any fragment already in eqFrame, so recreating the activity does not
        // stack a second equalizer.
        transaction.replace(R.id.eqFrame, equalizerFragment);
        transaction.commit();
    }

}
