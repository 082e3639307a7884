/*
 * Turns YouTube Data API responses into the app's list models and picks the base URL the requests
 * use. Every item read must carry a snippet with a medium thumbnail, since each converter reads
 * that URL without checks. Items keep the response's order.
 */
package spark.androidgpmusic.freemusic.retrofit;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import spark.androidgpmusic.freemusic.home.HomeChannel;
import spark.androidgpmusic.freemusic.home.HomePlaylist;
import spark.androidgpmusic.freemusic.module.ChannelPlaylistModule;
import spark.androidgpmusic.freemusic.module.MusicBean;
import spark.androidgpmusic.freemusic.module.PlaylistBean;
import spark.androidgpmusic.freemusic.module.SearchListModule;
import spark.androidgpmusic.freemusic.sp.SuperSp;

public class YUtils {

    /**
     * The YouTube Data API, or the same paths on the server that SuperSp names when one is set.
     */
    public static String getBaseUrl() {
        String server = SuperSp.getServerAddress();
        return server == null ? "https://www.googleapis.com/youtube/v3/" : server + "youtube/v3/";
    }

    /**
     * A channel's playlists as tiles; the channel's name goes in the description line.
     */
    public static List<HomePlaylist> convertToHomePlaylist(ChannelPlaylistModule module) {
        List<HomePlaylist> list = new ArrayList<>();
        // One tile per item; the id is the playlist's own item id.
        for (ChannelPlaylistModule.Item item : module.getItems()) {
            HomePlaylist playlist = new HomePlaylist();
            playlist.setId(item.getId());
            playlist.setTitle(item.getSnippet().getTitle());
            playlist.setDescription(item.getSnippet().getChannelTitle());
            playlist.setThumbnail(item.getSnippet().getThumbnails().getMedium().getUrl());
            list.add(playlist);
        }
        return list;
    }

    public static List<MusicBean> convertToMusicList(SearchListModule module) {
        List<MusicBean> list = new ArrayList<>();
        for (SearchListModule.Item item : module.getItems()) {
            MusicBean musicBean = new MusicBean();
            // The video id comes from the item's id object; title, channel and thumbnail come from
            // the snippet, as in convertToHomePlaylist.
            musicBean.setVideoId(item.getId().getVideoId());
            musicBean.setTitle(item.getSnippet().getTitle());
            musicBean.setChannelTitle(item.getSnippet().getChannelTitle());
            musicBean.setThumbnails(item.getSnippet().getThumbnails().getMedium().getUrl());
            list.add(musicBean);
        }
        return list;
    }

    /**
     * Playlists as PlaylistBean and channels as HomeChannel. HomeChannel has no setters, so it is
     * read from a Parcel written in the order its Parcel constructor reads.
     */
    public static List<Object> convertToPlaylistAndChannel(SearchListModule module) {
        List<Object> list = new ArrayList<>();
        for (SearchListModule.Item item : module.getItems()) {
            ChannelPlaylistModule.Snippet snippet = item.getSnippet();
            String thumbnail = snippet.getThumbnails().getMedium().getUrl();
            // Playlist id is checked first; an item with neither a playlist nor a channel id, such
            // as a video, is dropped.
            if (item.getId().getPlaylistId() != null) {
                PlaylistBean playlist = new PlaylistBean();
                playlist.setId(item.getId().getPlaylistId());
                playlist.setTitle(snippet.getTitle());
                playlist.setDescription(snippet.getChannelTitle());
                playlist.setThumbnail(thumbnail);
                list.add(playlist);
            } else if (item.getId().getChannelId() != null) {
                // Written as title, thumbnail, channel id, channel title; this must stay the order
                // HomeChannel's Parcel constructor reads.
                Parcel parcel = Parcel.obtain();
                parcel.writeString(snippet.getTitle());
                parcel.writeString(thumbnail);
                parcel.writeString(item.getId().getChannelId());
                parcel.writeString(snippet.getChannelTitle());
                // Rewinds to the start so reading begins at the first string written.
                parcel.setDataPosition(0);
                list.add(HomeChannel.CREATOR.createFromParcel(parcel));
                // Recycled only after createFromParcel has read all four strings.
                parcel.recycle();
            }
        }
        return list;
    }
}
