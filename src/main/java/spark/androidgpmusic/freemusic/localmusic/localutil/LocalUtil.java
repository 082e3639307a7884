/*
 * Removes a local song by deleting its file at song.getPath() and then the MediaStore audio row
 * whose content URI is built from song.getId().
 */
package spark.androidgpmusic.freemusic.localmusic.localutil;

import android.content.ContentUris;
import android.content.Context;
import android.provider.MediaStore;

import java.io.File;

import spark.androidgpmusic.freemusic.localmusic.local.Song;

public class LocalUtil {

    /**
     * Deletes the song's file and its MediaStore row.
     */
    public static void deleteSongFile(Context context, Song song) {
        new File(song.getPath()).delete();
        context.getContentResolver().delete(
                ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song.getId()), null, null);
    }
}
