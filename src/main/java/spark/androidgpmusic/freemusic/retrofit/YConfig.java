/*
 * Builds the query-parameter maps for YService's three list requests, keyed by a channel id, a
 * playlist id or a search text. Each call returns a new HashMap holding a key from
 * KeyUtil.getRandomKey, a part selector and a page size of 50. It also holds a fields selector
 * that limits the reply to the listed properties. The two paged requests add pageToken only when
 * one is given.
 */
package spark.androidgpmusic.freemusic.retrofit;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import spark.androidgpmusic.freemusic.app.AppContext;
import spark.androidgpmusic.freemusic.net.KeyUtil;

public class YConfig {

    public static String NO_MORE_PAGE = "no page";
    private static String QUERY_CHANNEL_ID = "channelId";
    private static String QUERY_FIELDS = "fields";
    private static String QUERY_KEY = "key";
    private static String QUERY_MAX_RESULT = "maxResults";
    /**
     * Sent as maxResults in every map, so each request asks for up to 50 items.
     */
    private static String QUERY_MAX = "50";
    private static String QUERY_PAGE_TOKEN = "pageToken";
    private static String QUERY_PART = "part";


    /**
     * A null or empty pageToken leaves the parameter out, which asks for the first page. For the
     * following page, pass the nextPageToken that the fields selector keeps in the previous reply.
     */
    public static Map<String, String> getChannelPlaylistOptionMap(String channelId, String pageToken) {
        Map<String, String> option = new HashMap<>();
        // A key is fetched anew for every map built.
        option.put(QUERY_KEY, KeyUtil.getRandomKey(AppContext.getAppContext()));
        option.put(QUERY_PART, "snippet,contentDetails");
        option.put(QUERY_CHANNEL_ID, channelId);
        option.put(QUERY_FIELDS, "nextPageToken,items(id,snippet(title,thumbnails(medium(url)),channelTitle))");
        option.put(QUERY_MAX_RESULT, QUERY_MAX);

        if (!TextUtils.isEmpty(pageToken)) {
            option.put(QUERY_PAGE_TOKEN, pageToken);
        }
        return option;
    }

    /**
     * Query parameters for the first 50 videos of one playlist.
     */
    public static Map<String, String> getPlaylistItemsOptionMap(String playlistId) {
        Map<String, String> option = new HashMap<>();
        option.put(QUERY_KEY, KeyUtil.getRandomKey(AppContext.getAppContext()));
        option.put(QUERY_PART, "snippet");
        option.put("playlistId", playlistId);
        // This selector keeps each item's resourceId videoId rather than an item id, and it does
        // not ask for nextPageToken.
        option.put(QUERY_FIELDS, "items(snippet(title,channelTitle,thumbnails(medium(url)),resourceId(videoId)))");
        option.put(QUERY_MAX_RESULT, QUERY_MAX);
        return option;
    }

    /**
     * Query parameters for one page of search results: type is "video", or "playlist,channel".
     */
    public static Map<String, String> getSearchOptionMap(String query, String type, String pageToken) {
        Map<String, String> option = new HashMap<>();
        option.put(QUERY_KEY, KeyUtil.getRandomKey(AppContext.getAppContext()));
        option.put(QUERY_PART, "snippet");
        option.put("q", query);
        option.put("type", type);
        // Same selector as the channel request, so both replies share one item shape and a
        // nextPageToken.
        option.put(QUERY_FIELDS, "nextPageToken,items(id,snippet(title,thumbnails(medium(url)),channelTitle))");
        option.put(QUERY_MAX_RESULT, QUERY_MAX);
        if (!TextUtils.isEmpty(pageToken)) {
            option.put(QUERY_PAGE_TOKEN, pageToken);
        }
        return option;
    }
}
