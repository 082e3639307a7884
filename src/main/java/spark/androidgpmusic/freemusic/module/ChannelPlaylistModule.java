/*
 * Maps one JSON page of a channel's playlists onto nested classes whose field names match the JSON
 * keys; having no setters, they are filled by reflection. Snippet and Thumbnails are reused by
 * PlaylistItemsModule and SearchListModule.
 */
package spark.androidgpmusic.freemusic.module;

import java.util.List;

/**
 * One page of a channel's playlists from the YouTube Data API (playlists.list), with only the
 * fields YConfig asks for: nextPageToken,items(id,snippet(title,thumbnails(medium(url)),channelTitle)).
 */
public class ChannelPlaylistModule {
    /**
     * Absent on the last page, so null means there is no further page to ask for.
     */
    private String nextPageToken;
    private List<Item> items;

    public String getNextPageToken() {
        return nextPageToken;
    }

    public List<Item> getItems() {
        return items;
    }

    public static class Item {
        private String id;
        private Snippet snippet;

        public String getId() {
            return id;
        }

        public Snippet getSnippet() {
            return snippet;
        }
    }

    public static class Snippet {
        private String title;
        private String channelTitle;
        private Thumbnails thumbnails;

        public String getTitle() {
            return title;
        }

        public String getChannelTitle() {
            return channelTitle;
        }

        public Thumbnails getThumbnails() {
            return thumbnails;
        }
    }

    public static class Thumbnails {
        /**
         * Only the medium size is mapped; other sizes in the JSON are ignored.
         */
        private Medium medium;

        public Medium getMedium() {
            return medium;
        }
    }

    public static class Medium {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
