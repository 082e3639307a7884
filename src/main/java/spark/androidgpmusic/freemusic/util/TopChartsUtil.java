/*
 * Turns charts-service replies into beans and stores them. parseTopChartsData fills a TopCountry
 * from every "videos" list and the first "artists" list of the reply's content. Only if all of
 * that parsed does it publish the TopCountry to DataModule, write it to the top cache and hand the
 * artists to the listener. parseArtistData reads the first "videos" list as an artist's tracks and
 * caches the artist under its id. Both go through content() to reach the analytics content object
 * and through tracks(); thumbnail() and string() turn an absent or JSON-null field into null
 * instead of throwing.
 */
package spark.androidgpmusic.freemusic.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import spark.androidgpmusic.freemusic.adapter.listener.DataListener;
import spark.androidgpmusic.freemusic.data.DataModule;
import spark.androidgpmusic.freemusic.module.ArtistBean;
import spark.androidgpmusic.freemusic.module.MusicBean;
import spark.androidgpmusic.freemusic.module.TopCountry;
import spark.androidgpmusic.freemusic.sp.SuperSp;

/**
 * Reads the replies of the charts service (POST youtubei/v1/browse). The shape read:
 * <pre>
 * {"contents":{"sectionListRenderer":{"contents":[{"musicAnalyticsSectionRenderer":{"content":{
 *     "videos":[{"listType":"TOP_SONGS"|"TOP_MUSIC_VIDEOS"|"TRENDING","videoViews":[video,...]},...],
 *     "artists":[{"artistViews":[artist,...]}]}}}]}}}
 * video:  {"id","title","artists":[{"name"}],"thumbnail":{"thumbnails":[{"url"}]},"viewCount",
 *          "videoDuration","chartEntryMetadata":{"currentPosition","previousPosition"}}
 * artist: {"id","name","thumbnail":{"thumbnails":[{"url"}]},"viewCount","chartEntryMetadata":{...}}
 * </pre>
 * An artist's page (browseId FEmusic_analytics_insights_artist) has the same content; its first
 * "videos" list holds the artist's top tracks.
 */
public class TopChartsUtil {

    private static Gson sGson = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * Puts the charts into DataModule and the top cache (with the stored country as the cache
     * code), then calls success and returns true. A reply that does not parse changes nothing,
     * calls nothing and returns false.
     */
    public static boolean parseTopChartsData(String json, String countryCode, Activity activity, DataListener listener) {
        // Built up fully before anything is published; if any step below throws, the half-filled
        // bean is simply dropped.
        TopCountry topCountry = new TopCountry();
        try {
            JsonObject content = content(json);
            // A missing "videos" array makes getAsJsonArray return null and this loop throw
            // NullPointerException, which the catch below turns into false.
            for (JsonElement element : content.getAsJsonArray("videos")) {
                JsonObject list = element.getAsJsonObject();
                List<MusicBean> tracks = tracks(list.getAsJsonArray("videoViews"));
                // The tracks are parsed before the type is checked, so a malformed list of an
                // unknown type still fails the whole reply; a well-formed unknown type is ignored,
                // and when two lists share a type the later one wins.
                String type = list.get("listType").getAsString();
                if ("TOP_SONGS".equals(type)) {
                    topCountry.setTop_songs_list(tracks);
                } else if ("TOP_MUSIC_VIDEOS".equals(type)) {
                    topCountry.setTop_mv_list(tracks);
                } else if ("TRENDING".equals(type)) {
                    topCountry.setTrending_mv_list(tracks);
                }
            }
            List<ArtistBean> artists = new ArrayList<>();
            // Only the first entry of "artists" is read; an empty "artists" array makes get(0)
            // throw IndexOutOfBoundsException, which also ends in false.
            for (JsonElement element : content.getAsJsonArray("artists").get(0).getAsJsonObject().getAsJsonArray("artistViews")) {
                JsonObject view = element.getAsJsonObject();
                ArtistBean artist = new ArtistBean();
                artist.setId(string(view, "id"));
                artist.setTitle(string(view, "name"));
                artist.setThumbnail(thumbnail(view));
                artist.setViewCount(string(view, "viewCount"));
                // A view without chartEntryMetadata gives string() a null object, so both ranks
                // become null rather than throwing.
                artist.setCurrentRanks(string(view.getAsJsonObject("chartEntryMetadata"), "currentPosition"));
                artist.setPreviousRanks(string(view.getAsJsonObject("chartEntryMetadata"), "previousPosition"));
                artists.add(artist);
            }
            topCountry.setArtist_list(artists);
        } catch (RuntimeException e) {
            // Every Gson failure met here is unchecked: a syntax error, IllegalStateException or
            // ClassCastException from a wrong shape, NullPointerException from a missing member.
            // Catching RuntimeException therefore covers a bad reply without touching DataModule,
            // the caches or the listener.
            e.printStackTrace();
            return false;
        }
        // Reached only when every list above parsed, so the in-memory charts and the cache are
        // always replaced by a complete TopCountry, never a partial one.
        DataModule.setTopCountry(topCountry);
        // The whole TopCountry, with its song, video and artist lists, is stored as one JSON
        // string.
        SuperSp.setTopCache(sGson.toJson(topCountry));
        // NewTopListActivity compares the cache code with the stored country code, not with the
        // charts' code that countryCode holds.
        SuperSp.setCacheCode(SuperSp.getCountryCode());
        // The listener receives only the artist list; the song and video lists reach other code
        // through DataModule.
        listener.success(topCountry.getArtist_list());
        return true;
    }

    /**
     * The artist's top tracks; the artist with them is kept in the artist cache under its id.
     * Throws when the reply does not parse.
     */
    public static List<MusicBean> parseArtistData(String countryCode, String json, ArtistBean artistBean, Context context) {
        // Takes the first "videos" list whatever its listType. An empty "videos" array, or a reply
        // that does not reach the content object, throws here, before the bean or the cache is
        // touched.
        List<MusicBean> tracks = tracks(content(json).getAsJsonArray("videos").get(0).getAsJsonObject().getAsJsonArray("videoViews"));
        // The bean passed in is changed in place, so the caller's ArtistBean carries the tracks
        // too, and that same bean is what gets cached.
        artistBean.setMusicList(tracks);
        // The cached JSON holds the artist's own fields plus the track list just set, keyed by the
        // artist's id.
        SuperSp.setArtistCache(artistBean.getId(), sGson.toJson(artistBean));
        return tracks;
    }

    /**
     * Follows contents, sectionListRenderer, contents[0], musicAnalyticsSectionRenderer, content.
     * A missing intermediate member gives null and the next call throws NullPointerException, and
     * a non-object throws IllegalStateException; only a missing final "content" comes back as
     * null, which the callers' next call then turns into a NullPointerException.
     */
    private static JsonObject content(String json) {
        return new JsonParser().parse(json).getAsJsonObject().getAsJsonObject("contents")
                .getAsJsonObject("sectionListRenderer").getAsJsonArray("contents").get(0).getAsJsonObject()
                .getAsJsonObject("musicAnalyticsSectionRenderer").getAsJsonObject("content");
    }

    /**
     * Maps the views one to one and in order, so the chart order is kept; a field missing from a
     * view becomes null rather than failing.
     */
    private static List<MusicBean> tracks(JsonArray videoViews) {
        List<MusicBean> tracks = new ArrayList<>();
        for (JsonElement element : videoViews) {
            JsonObject view = element.getAsJsonObject();
            MusicBean bean = new MusicBean();
            bean.setVideoId(string(view, "id"));
            bean.setTitle(string(view, "title"));
            List<String> names = new ArrayList<>();
            // A view without "artists" still gets a channel title: joining the empty list gives an
            // empty string.
            if (view.has("artists")) {
                for (JsonElement artist : view.getAsJsonArray("artists")) {
                    names.add(string(artist.getAsJsonObject(), "name"));
                }
            }
            // Several artists are joined with a comma and space, e.g. names A and B give "A, B"; a
            // single artist gives just its name.
            bean.setChannelTitle(TextUtils.join(", ", names));
            bean.setThumbnails(thumbnail(view));
            bean.setViewCount(string(view, "viewCount"));
            bean.setDuration(string(view, "videoDuration"));
            // Ranks are kept as the strings the reply holds; an entry without chartEntryMetadata
            // gets null ranks.
            JsonObject chart = view.getAsJsonObject("chartEntryMetadata");
            bean.setCurrentRanks(string(chart, "currentPosition"));
            bean.setPreviousRanks(string(chart, "previousPosition"));
            tracks.add(bean);
        }
        return tracks;
    }

    /**
     * Only the first thumbnail URL is used; no "thumbnail" member or an empty "thumbnails" list
     * gives null.
     */
    private static String thumbnail(JsonObject view) {
        if (!view.has("thumbnail")) {
            return null;
        }
        JsonArray thumbnails = view.getAsJsonObject("thumbnail").getAsJsonArray("thumbnails");
        return thumbnails.size() == 0 ? null : string(thumbnails.get(0).getAsJsonObject(), "url");
    }

    /**
     * Null-tolerant read: a null object, an absent member or JSON null all give null, and a number
     * such as "viewCount": 12 comes back as the string "12".
     */
    private static String string(JsonObject object, String name) {
        return object == null || !object.has(name) || object.get(name).isJsonNull() ? null : object.get(name).getAsString();
    }
}
