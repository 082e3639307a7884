/*
 * Maps one JSON page of a playlist's videos onto nested classes whose field names match the JSON
 * keys, with no setters. Thumbnails reuses the class from ChannelPlaylistModule.
 */
package spark.androidgpmusic.freemusic.module;

import java.util.List;

/**
 * One page of a playlist's videos from the YouTube Data API (playlistItems.list), with only the
 * fields YConfig asks for: items(snippet(title,channelTitle,thumbnails(medium(url)),resourceId(videoId))).
 */
public class PlaylistItemsModule {
    /**
     * There is no page token field, so only the items of the page fetched are read.
     */
    private List<Item> items;

    public List<Item> getItems() {
        return items;
    }

    public static class Item {
        private Snippet snippet;

        public Snippet getSnippet() {
            return snippet;
        }
    }

    public static class Snippet {
        private String title;
        private String channelTitle;
        private ChannelPlaylistModule.Thumbnails thumbnails;
        /**
         * The video id sits here inside the snippet, not on the item itself as in
         * SearchListModule.
         */
        private ResourceId resourceId;

        public String getTitle() {
            return title;
        }

        public String getChannelTitle() {
            return channelTitle;
        }

        public ChannelPlaylistModule.Thumbnails getThumbnails() {
            return thumbnails;
        }

        public ResourceId getResourceId() {
            return resourceId;
        }
    }

    public static class ResourceId {
        private String videoId;

        public String getVideoId() {
            return videoId;
        }
    }
}
