/*
 * Builds a vertical list of label and slider pairs, one per band of an Equalizer attached to the
 * audio session id passed in the arguments. The Builder collects the accent colour and session id,
 * and build stores them in the fragment's arguments, which onCreateView reads back. The Equalizer
 * is created and enabled in onCreateView, each slider's listener writes its band level straight
 * into it, and onDestroy releases it.
 */
package spark.androidgpmusic.freemusic.localmusic.equalizer;

import android.graphics.PorterDuff;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * One slider per band of the Equalizer on the given audio session, tinted in the accent colour;
 * moving a slider sets that band's level.
 */
public class EqualizerFragment extends Fragment {

    /**
     * Set in onCreateView and released in onDestroy; the slider listeners write through this
     * field.
     */
    private Equalizer equalizer;

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int accentColor = getArguments().getInt("accent_color");
        LinearLayout bands = new LinearLayout(getContext());
        bands.setOrientation(LinearLayout.VERTICAL);
        equalizer = new Equalizer(0, getArguments().getInt("audio_session_id"));
        // An AudioEffect starts disabled, so without this call the sliders would not change the
        // sound.
        equalizer.setEnabled(true);
        // Band levels are in millibels and the range can be negative, while a SeekBar runs from 0,
        // so each slider works on level minus min; e.g. a range of -1500 to 1500 gives max 3000,
        // and a level of 0 shows as progress 1500.
        final short min = equalizer.getBandLevelRange()[0];
        short max = equalizer.getBandLevelRange()[1];
        for (short i = 0; i < equalizer.getNumberOfBands(); i++) {
            final short band = i;
            TextView label = new TextView(getContext());
            // getCenterFreq returns milliHertz, so dividing by 1000 gives Hz; integer division
            // drops the fraction, e.g. 60000 becomes "60 Hz".
            label.setText(equalizer.getCenterFreq(band) / 1000 + " Hz");
            SeekBar seekBar = new SeekBar(getContext());
            seekBar.setMax(max - min);
            // Set before the listener is attached, so this first progress does not write a level
            // back.
            seekBar.setProgress(equalizer.getBandLevel(band) - min);
            seekBar.getProgressDrawable().setColorFilter(accentColor, PorterDuff.Mode.SRC_IN);
            seekBar.getThumb().setColorFilter(accentColor, PorterDuff.Mode.SRC_IN);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // fromUser is not checked, so any progress change, by touch or by code, sets
                    // the band; progress 0 maps back to min.
                    equalizer.setBandLevel(band, (short) (progress + min));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            bands.addView(label);
            bands.addView(seekBar);
        }
        return bands;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is null if onCreateView never ran.
        if (equalizer != null) equalizer.release();
    }

    public static class Builder {
        private int accentColor;
        private int audioSessionId;

        public Builder setAccentColor(int accentColor) {
            this.accentColor = accentColor;
            return this;
        }

        public Builder setAudioSessionId(int audioSessionId) {
            this.audioSessionId = audioSessionId;
            return this;
        }

        public EqualizerFragment build() {
            Bundle args = new Bundle();
            args.putInt("accent_color", accentColor);
            args.putInt("audio_session_id", audioSessionId);
            EqualizerFragment fragment = new EqualizerFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
