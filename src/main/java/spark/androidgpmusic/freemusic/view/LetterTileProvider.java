/*
 * Draws placeholder tiles. Each call makes a new ARGB bitmap of the requested size, fills it with
 * one colour from a fixed table picked by the key's hash, and draws the display name's first
 * character in a white, centre-aligned paint. The Paint and the bounds Rect are created once and
 * reused by every call.
 */
package spark.androidgpmusic.freemusic.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import java.util.Locale;

/**
 * Draws a tile for a name that has no picture: the name's first letter in white on a colour
 * picked from the key, so the same key always gets the same colour.
 */
public class LetterTileProvider {
    private static final int[] COLORS = {0xFFE57373, 0xFFF06292, 0xFFBA68C8, 0xFF9575CD,
            0xFF7986CB, 0xFF64B5F6, 0xFF4FC3F7, 0xFF4DD0E1, 0xFF4DB6AC, 0xFF81C784, 0xFFAED581,
            0xFFFF8A65, 0xFFD4E157, 0xFFFFD54F, 0xFFFFB74D, 0xFFA1887F, 0xFF90A4AE};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBounds = new Rect();

    public LetterTileProvider(Context context) {
        mPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        mPaint.setColor(Color.WHITE);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public Bitmap getLetterTile(String displayName, String key, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Math.abs keeps a negative hash usable as an index, e.g. a hash of -35 gives 35 % 17 = 1.
        // A null key is treated as "", so it still maps to one fixed colour.
        canvas.drawColor(COLORS[Math.abs((key == null ? "" : key).hashCode()) % COLORS.length]);
        if (displayName != null && !displayName.isEmpty()) {
            String letter = displayName.substring(0, 1).toUpperCase(Locale.getDefault());
            // The text size is set on every call because it is 60% of this tile's height, and
            // tiles can differ in size.
            mPaint.setTextSize(height * 0.6f);
            mPaint.getTextBounds(letter, 0, 1, mBounds);
            // Text is drawn from its baseline, so half of the glyph's measured height is added to
            // centre it vertically; x is the middle because the paint is centre-aligned.
            canvas.drawText(letter, width / 2f, height / 2f + mBounds.height() / 2f, mPaint);
        }
        return bitmap;
    }
}
