package spark.androidgpmusic.freemusic.player;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class BitmapUtil {

    /** Decodes an image stream (a notification thumbnail); null if it is not an image. */
    public static Bitmap decodeStream(InputStream in) {
        return BitmapFactory.decodeStream(in);
    }
}
