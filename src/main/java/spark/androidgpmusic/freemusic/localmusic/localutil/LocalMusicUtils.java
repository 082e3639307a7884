/*
 * Reads local audio from MediaStore: album art as a Bitmap, and a full scan that groups songs by
 * folder and by artist. scanLocalMusic runs its query on the calling thread, stores every list and
 * map in the LocalModule singleton, and only then posts MainDataSuccessBus, so screens that react
 * to the event find the module already filled. getSongImageUri and getArtwork build content URIs
 * from album or song ids.
 */
package spark.androidgpmusic.freemusic.localmusic.localutil;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.localmusic.local.Song;
import spark.androidgpmusic.freemusic.localmusic.local.TempItem;
import spark.androidgpmusic.freemusic.localmusic.localdb.LocalModule;
import spark.androidgpmusic.freemusic.localmusic.playing.bus.MainDataSuccessBus;

/**
 * MediaStore access for local music: album art and the scan that fills LocalModule.
 */
public class LocalMusicUtils {

    private static final Uri ALBUM_ART = Uri.parse("content://media/external/audio/albumart");

    /**
     * e.g. album id 7 gives the albumart URI ending in /7.
     */
    public static Uri getSongImageUri(long albumId) {
        return ContentUris.withAppendedId(ALBUM_ART, albumId);
    }

    /**
     * The album art of a song (the song's own art when it has no album), or the default cover
     * when allowDefault is set, else null. small decodes at half size.
     */
    public static Bitmap getArtwork(Context context, long songId, long albumId, boolean allowDefault, boolean small) {
        // A negative album id switches to the per-song art URI built from songId.
        Uri uri = albumId < 0 ? Uri.parse("content://media/external/audio/media/" + songId + "/albumart")
                : getSongImageUri(albumId);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 2 halves width and height, so a 1000 by 1000 cover decodes to 500 by
        // 500; the default cover below uses the same options.
        options.inSampleSize = small ? 2 : 1;
        // Try-with-resources closes the stream; a missing art entry throws on open and is caught,
        // and a stream that does not decode leaves bitmap null, so both cases fall through to the
        // default.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (bitmap != null) return bitmap;
        } catch (Exception ex) {
            // no art for this song
        }
        return allowDefault ? BitmapFactory.decodeResource(context.getResources(), R.drawable.new_album_large, options) : null;
    }

    /**
     * Reads every music row of MediaStore into LocalModule (songs, folders keyed by the parent
     * directory's name, artists keyed by singer, "<n> songs" items with folders sorted by name),
     * then posts MainDataSuccessBus.
     */
    public static void scanLocalMusic(Context context) {
        List<Song> songs = new ArrayList<>();
        Map<String, ArrayList<Song>> folderMap = new HashMap<>();
        Map<String, ArrayList<Song>> artistMap = new HashMap<>();
        // The projection order fixes the column indices 0 to 5 read below; rows with IS_MUSIC
        // equal to 0 are skipped, and the sort by title makes songs come out in title order.
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                        MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ALBUM_ID},
                MediaStore.Audio.Media.IS_MUSIC + " != ?", new String[]{"0"}, MediaStore.Audio.Media.TITLE);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Song song = new Song();
                song.setId(cursor.getLong(0));
                song.setName(cursor.getString(1));
                song.setSinger(cursor.getString(2));
                song.setPath(cursor.getString(3));
                song.setDuration(cursor.getInt(4));
                song.setAlbumId(cursor.getLong(5));
                songs.add(song);
                // Only the parent directory's name is the key, so e.g. /a/Music/x.mp3 and
                // /b/Music/y.mp3 share the folder "Music".
                String folder = new File(song.getPath()).getParentFile().getName();
                if (!folderMap.containsKey(folder)) folderMap.put(folder, new ArrayList<>());
                folderMap.get(folder).add(song);
                // HashMap accepts a null key, so rows whose artist column is null are grouped
                // together under null.
                if (!artistMap.containsKey(song.getSinger())) artistMap.put(song.getSinger(), new ArrayList<>());
                artistMap.get(song.getSinger()).add(song);
            }
            cursor.close();
        }
        List<TempItem> folders = toItems(folderMap);
        // compareTo is case-sensitive, so "Zoo" sorts before "abc"; the artist list is left in
        // HashMap order.
        Collections.sort(folders, (a, b) -> a.getName().compareTo(b.getName()));
        LocalModule module = LocalModule.getInstance();
        // When the cursor is null every list and map stored here is empty, and the event is still
        // posted.
        module.setSongList(songs);
        module.setFolderMap(folderMap);
        module.setArtistMap(artistMap);
        module.setFoldersList(folders);
        module.setArtistsList(toItems(artistMap));
        EventBus.getDefault().post(new MainDataSuccessBus());
    }

    /**
     * One item per map key with the list size as text; a folder holding 3 songs gives "3 songs".
     */
    private static List<TempItem> toItems(Map<String, ArrayList<Song>> map) {
        List<TempItem> items = new ArrayList<>();
        for (Map.Entry<String, ArrayList<Song>> entry : map.entrySet()) {
            TempItem item = new TempItem();
            item.setName(entry.getKey());
            item.setNumbers(entry.getValue().size() + " songs");
            items.add(item);
        }
        return items;
    }
}
