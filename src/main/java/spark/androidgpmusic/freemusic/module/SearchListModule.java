package spark.androidgpmusic.freemusic.module;

import java.util.List;

/**
 * One page of YouTube Data API search results (search.list), with only the fields YConfig asks
 * for: nextPageToken,items(id,snippet(title,thumbnails(medium(url)),channelTitle)). The id names a
 * video, a playlist or a channel.
 */
public class SearchListModule {
    private String nextPageToken;
    private List<Item> items;

    public String getNextPageToken() {
        return nextPageToken;
    }

    public List<Item> getItems() {
        return items;
    }

    public static class Item {
        private Id id;
        private ChannelPlaylistModule.Snippet snippet;

        public Id getId() {
            return id;
        }

        public ChannelPlaylistModule.Snippet getSnippet() {
            return snippet;
        }
    }

    public static class Id {
        private String videoId;
        private String playlistId;
        private String channelId;

        public String getVideoId() {
            return videoId;
        }

        public String getPlaylistId() {
            return playlistId;
        }

        public String getChannelId() {
            return channelId;
        }
    }
}
