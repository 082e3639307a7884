/*
 * Blurs a picture cheaply: it first shrinks it by SCALE in each direction, then runs the same box
 * blur twice, once along rows and once along columns. The step and lineStep arguments let one
 * routine walk either direction over the flat pixel array.
 */
package spark.androidgpmusic.freemusic.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a picture for a background: shrinks it, then box-blurs it across and down.
 */
public class BitmapUtils {
    /**
     * An 800x600 picture becomes 100x75 before blurring.
     */
    private static final int SCALE = 8;
    /**
     * A window of up to 13 pixels: the pixel plus 6 on each side.
     */
    private static final int RADIUS = 6;

    public static Bitmap blur(Context context, Bitmap source) {
        // Math.max keeps sides under 8 pixels from becoming 0, which createScaledBitmap rejects.
        int w = Math.max(1, source.getWidth() / SCALE), h = Math.max(1, source.getHeight() / SCALE);
        // Copied to a mutable ARGB_8888 bitmap so setPixels works and every pixel is one 32-bit
        // int.
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        // Rows: each is w long, pixels 1 apart, and rows start w apart.
        boxBlur(pixels, w, h, 1, w);
        // Columns: each is h long, pixels w apart, and columns start 1 apart.
        boxBlur(pixels, h, w, w, 1);
        small.setPixels(pixels, 0, w, 0, 0, w, h);
        return small;
    }

    /** Averages each pixel with RADIUS neighbours on each side along lines of length len, step apart. */
    private static void boxBlur(int[] p, int len, int lines, int step, int lineStep) {
        int[] line = new int[len];
        for (int l = 0; l < lines; l++) {
            int start = l * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the ends, and n counts what is left: at i = 0 it
                // averages 7 pixels, not 13.
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(len - 1, i + RADIUS); k++) {
                    int c = p[start + k * step];
                    // >>> keeps alpha from sign-extending when its top bit is set.
                    a += c >>> 24; r += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF; n++;
                }
                line[i] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
            // Written back only after the whole line is averaged, so every average uses this
            // line's unblurred values.
            for (int i = 0; i < len; i++) p[start + i * step] = line[i];
        }
    }
}
