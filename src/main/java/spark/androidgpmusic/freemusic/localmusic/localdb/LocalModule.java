/*
 * Holds the scanned song library in memory as a process-wide singleton and derives folder and
 * artist groupings from it. Screens read songList through getSongList. songDelete removes one
 * song, rebuilds the maps and item lists from the remaining songs, and posts a
 * LocalSongDeleteEvent. The setters replace one collection at a time and rebuild nothing, so the
 * other collections match only if the caller sets them too.
 */
package spark.androidgpmusic.freemusic.localmusic.localdb;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import spark.androidgpmusic.freemusic.localmusic.local.Song;
import spark.androidgpmusic.freemusic.localmusic.local.TempItem;
import spark.androidgpmusic.freemusic.localmusic.playing.bus.LocalSongDeleteEvent;

public class LocalModule {

    public List<Song> songList = new ArrayList<>();
    public List<TempItem> foldersList = new ArrayList<>();
    public List<TempItem> artistsList = new ArrayList<>();
    /**
     * Keys use only the last directory name, so /a/Music/x.mp3 and /b/Music/y.mp3 share the key
     * "Music".
     */
    public Map<String, ArrayList<Song>> folderMap = new HashMap<>();
    public Map<String, ArrayList<Song>> artistMap = new HashMap<>();

    private static LocalModule localModule = null;
    private LocalModule() {}
    /**
     * The instance is created on the first call and returned on every later call, so all screens
     * read and change the same collections.
     */
    public static LocalModule getInstance() {
        if(localModule == null) {
            localModule = new LocalModule();
        }
        return localModule;
    }

    public void songDelete(Song song) {
        // Songs are matched by path, not identity, so a parcelled copy of a listed song still
        // finds it. Only the first match is removed, and an unknown path removes nothing but still
        // triggers the rebuild.
        int position = -1;
        for(int i = 0; i < songList.size(); i++) {
            Song listed = songList.get(i);
            if(song.getPath().equals(listed.getPath())) {
                position = i;
                break;
            }
        }
        if (position != -1) songList.remove(position);
        foldersList.clear();
        artistsList.clear();
        folderMap.clear();
        artistMap.clear();

        // Example: /m/Rock/a.mp3 by X and /m/Rock/b.mp3 by Y give folderMap {Rock:[a,b]} and
        // artistMap {X:[a], Y:[b]}.
        for (int i = 0; i < songList.size(); i++) {
            Song remaining = songList.get(i);
            ArrayList<Song> folderSongs = folderMap.get(parentFolderName(remaining.getPath()));
            if (folderSongs == null) folderSongs = new ArrayList<>();
            folderSongs.add(remaining);
            folderMap.put(parentFolderName(remaining.getPath()), folderSongs);

            ArrayList<Song> artistSongs = artistMap.get(remaining.getSinger());
            if (artistSongs == null) artistSongs = new ArrayList<>();
            artistSongs.add(remaining);
            artistMap.put(remaining.getSinger(), artistSongs);
        }

        foldersList = new ArrayList<>();
        artistsList = new ArrayList<>();

        for(Map.Entry entry: folderMap.entrySet()) {
            TempItem item = new TempItem();
            item.setName( ((String)entry.getKey()) );
            // The label comes from the bucket size, so the Rock bucket above becomes "2 songs".
            item.setNumbers(((ArrayList<Song>)entry.getValue()).size() + " songs");
            foldersList.add(item);
        }

        for(Map.Entry entry: artistMap.entrySet()) {
            TempItem item = new TempItem();
            item.setName(((String)entry.getKey()).toString());
            item.setNumbers(((ArrayList<Song>)entry.getValue()).size() + " songs");
            artistsList.add(item);
        }

        // Folder items are sorted with String.compareTo, which is case-sensitive, so uppercase
        // names come before lowercase ones; artist items keep HashMap iteration order.
        Collections.sort(foldersList, new Comparator<TempItem>() {
            @Override
            public int compare(TempItem a, TempItem b) {
                return a.getName().compareTo(b.getName());
            }
        });

        // Posted only after every collection is rebuilt, so subscribers such as SongFragment read
        // a consistent songList. The payload is null, and SongFragment ignores it and reads the
        // module again.
        EventBus.getDefault().post(new LocalSongDeleteEvent(null));
    }

    private static String parentFolderName(String path) {
        // A path with no parent directory, such as a bare file name, makes getParentFile() return
        // null and this line throw.
        return new File(path).getParentFile().getName();
    }

    public List<Song> getSongList() {
        return songList;
    }

    public void setSongList(List<Song> songList) {
        this.songList = songList;
    }

    public List<TempItem> getFoldersList() {
        return foldersList;
    }

    public void setFoldersList(List<TempItem> foldersList) {
        this.foldersList = foldersList;
    }

    public List<TempItem> getArtistsList() {
        return artistsList;
    }

    public void setArtistsList(List<TempItem> artistsList) {
        this.artistsList = artistsList;
    }

    public Map<String, ArrayList<Song>> getFolderMap() {
        return folderMap;
    }

    public void setFolderMap(Map<String, ArrayList<Song>> folderMap) {
        this.folderMap = folderMap;
    }

    public Map<String, ArrayList<Song>> getArtistMap() {
        return artistMap;
    }

    public void setArtistMap(Map<String, ArrayList<Song>> artistMap) {
        this.artistMap = artistMap;
    }
}
