/*
 * Wraps GlideApp requests for each image source the app uses. The two loadNotificationImage
 * overloads decode a Uri or a byte array into a caller-supplied Target. The loadImage overloads
 * and loadImageFromAsset load into an ImageView and show new_album_large while loading. Java
 * chooses the overload from the argument's static type. The ImageView variants also differ in
 * whether they center-crop and whether they cache everything on disk.
 */
package spark.androidgpmusic.freemusic.util;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.storage.StorageReference;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.app.GlideApp;

public class ImageUtil {

    public static void loadNotificationImage(Context context, Uri uri, Target target) {
        // asBitmap makes the Target receive a Bitmap rather than a Drawable, which is the form a
        // notification image needs.
        GlideApp.with(context)
                .asBitmap()
                .load(uri)
                .into(target);
    }

    public static void loadNotificationImage(Context context, byte[] resource, Target target) {
        GlideApp.with(context)
                .asBitmap()
                .load(resource)
                .into(target);
    }

    public static void loadImage(Context context, String url, ImageView image) {
        // No diskCacheStrategy is set here, so Glide's default caching applies, unlike the Uri and
        // byte-array variants.
        GlideApp.with(context)
                .load(url)
                .placeholder(R.drawable.new_album_large)
                .centerCrop()
                .into(image);
    }

    public static void loadImage(Context context, StorageReference ref, ImageView image) {
        // There is no centerCrop, so Glide fits the image according to the ImageView's own scale
        // type. DiskCacheStrategy.ALL keeps both the original and the resized data on disk.
        GlideApp.with(context)
                .load(ref)
                .placeholder(R.drawable.new_album_large)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(image);
    }

    public static void loadImage(Context context, Uri uri, ImageView image) {
        GlideApp.with(context)
                .load(uri)
                .placeholder(R.drawable.new_album_large)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(image);
    }

    public static void loadImage(Context context, byte[] resource, ImageView image) {
        GlideApp.with(context)
                .load(resource)
                .placeholder(R.drawable.new_album_large)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(image);
    }

    public static void loadImageFromAsset(Context context, String name, ImageView image) {
        GlideApp.with(context)
                .load(Uri.parse("file:///android_asset/" + name))
                .placeholder(R.drawable.new_album_large)
                .into(image);
    }

}
