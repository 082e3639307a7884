// Stand-in for the app's outside servers, which cannot be reached here: the YouTube Data API v3
// (www.googleapis.com/youtube/v3/: playlists, playlistItems, search, videos), the charts service
// (charts.youtube.com/youtubei/v1/browse: weekly charts and artist pages), the lyrics service
// (makeitpersonal.co/lyrics), search suggestions (complete/search), audio downloads and images.
// One loopback HTTP server answering from the data files in stubs/server/ (system property
// "stubserver.data"); every answer is computed from the request. Shapes: stubs/server/README-shapes.md.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Serves only the endpoints and parameters modelled here, from fixed data files, with no quotas,
 * keys or relevance ranking; error bodies carry just code and message, without the errors list and
 * status the Data API adds.
 */
public class StubServer {
    private static String sAddress;

    private final File mData;
    private final JsonArray mVideos, mArtists, mPlaylists, mChannels, mLyrics;
    private String mBase;

    /**
     * Starts the server once per JVM on a free loopback port and returns its base address,
     * "http://127.0.0.1:PORT/". Later calls (also from other class loaders, e.g. Robolectric's)
     * return the same address.
     */
    public static synchronized String startOnce() {
        if (sAddress == null) {
            sAddress = System.getProperty("stubserver.address");
        }
        if (sAddress == null) {
            try {
                sAddress = new StubServer(new File(System.getProperty("stubserver.data", "stubs/server"))).start(0);
            } catch (IOException e) {
                throw new IllegalStateException("stub server did not start", e);
            }
            System.setProperty("stubserver.address", sAddress);
        }
        return sAddress;
    }

    /** Starts the server (port from the first argument, else a free one), prints its address and waits. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        String address = new StubServer(new File(System.getProperty("stubserver.data", "stubs/server"))).start(port);
        System.out.println(address);
        Thread.currentThread().join();
    }

    StubServer(File data) throws IOException {
        mData = data;
        mVideos = read("videos.json").getAsJsonArray();
        mArtists = read("artists.json").getAsJsonArray();
        mPlaylists = read("playlists.json").getAsJsonArray();
        mChannels = read("channels.json").getAsJsonArray();
        mLyrics = read("lyrics.json").getAsJsonArray();
    }

    private String start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        // started from a daemon thread, so its dispatcher thread is a daemon too and never holds the JVM open
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        mBase = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return mBase;
    }

    private JsonElement read(String name) throws IOException {
        return new JsonParser().parse(new String(Files.readAllBytes(new File(mData, name).toPath()), StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- dispatch

    private static class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(int status, Object json) {
            return new Reply(status, "application/json; charset=UTF-8", new Gson().toJson(json).getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(int status, String type, String text) {
            return new Reply(status, type + "; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getPath();
            // Parameters such as part and key are never read or checked, so a Data API request
            // that lacks part or a valid key still succeeds here, where the real service rejects
            // it.
            Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
            String method = exchange.getRequestMethod();
            if ("POST".equals(method) && path.equals("/youtubei/v1/browse")) {
                reply = browse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            } else if (!"GET".equals(method)) {
                reply = error(405, "method not allowed");
            } else if (path.equals("/youtube/v3/playlists")) {
                reply = playlists(q);
            } else if (path.equals("/youtube/v3/playlistItems")) {
                reply = playlistItems(q);
            } else if (path.equals("/youtube/v3/search")) {
                reply = search(q);
            } else if (path.equals("/youtube/v3/videos")) {
                reply = videos(q);
            } else if (path.equals("/lyrics")) {
                reply = lyrics(q);
            } else if (path.equals("/complete/search")) {
                reply = suggestions(q);
            } else if (path.equals("/download")) {
                reply = download(q);
            } else if (path.startsWith("/images/")) {
                reply = image(path.substring("/images/".length()));
            } else {
                reply = error(404, "no such endpoint: " + path);
            }
        } catch (Exception e) {
            reply = error(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static Reply error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject o = new JsonObject();
        o.add("error", error);
        return Reply.json(code, o);
    }

    // ---------------------------------------------------------------- data look-ups

    private static JsonObject find(JsonArray array, String field, String value) {
        for (JsonElement e : array) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private String imageUrl(String name) {
        return mBase + "images/" + name;
    }

    private JsonObject thumbnails(String imageName) {
        JsonObject medium = new JsonObject();
        medium.addProperty("url", imageUrl(imageName));
        JsonObject thumbnails = new JsonObject();
        thumbnails.add("medium", medium);
        return thumbnails;
    }

    private String artistNames(JsonObject video) {
        List<String> names = new ArrayList<>();
        for (JsonElement id : video.getAsJsonArray("artists")) {
            names.add(find(mArtists, "id", id.getAsString()).get("name").getAsString());
        }
        return String.join(", ", names);
    }

    private String channelTitle(String channelId) {
        JsonObject channel = find(mChannels, "id", channelId);
        return channel == null ? "" : channel.get("title").getAsString();
    }

    private JsonObject playlistSnippet(JsonObject playlist) {
        JsonObject snippet = new JsonObject();
        String channelId = playlist.get("channelId").getAsString();
        snippet.addProperty("title", playlist.get("title").getAsString());
        snippet.addProperty("channelId", channelId);
        snippet.addProperty("channelTitle", channelTitle(channelId));
        JsonArray ids = playlist.getAsJsonArray("videoIds");
        String image = ids.size() == 0 ? "cover.png"
                : find(mVideos, "id", ids.get(0).getAsString()).get("image").getAsString();
        snippet.add("thumbnails", thumbnails(image));
        return snippet;
    }

    private JsonObject videoSnippet(JsonObject video) {
        JsonObject snippet = new JsonObject();
        snippet.addProperty("title", video.get("title").getAsString());
        String firstArtist = video.getAsJsonArray("artists").get(0).getAsString();
        snippet.addProperty("channelId", find(mArtists, "id", firstArtist).get("channelId").getAsString());
        snippet.addProperty("channelTitle", artistNames(video));
        snippet.add("thumbnails", thumbnails(video.get("image").getAsString()));
        return snippet;
    }

    /** A page of `all` as Data API items: maxResults (default 5, at most 50) from the pageToken's offset. */
    private static JsonObject page(List<JsonObject> all, Map<String, String> q) {
        int max = Math.max(0, Math.min(50, q.containsKey("maxResults") ? Integer.parseInt(q.get("maxResults")) : 5));
        int from = 0;
        String token = q.get("pageToken");
        if (token != null && !token.isEmpty()) {
            // Page tokens are plain offsets such as "P5", unlike the Data API's opaque tokens; a
            // token without a number after its first character throws here, and handle turns that
            // into a 500.
            from = Integer.parseInt(token.substring(1)); // tokens are "P<offset>"
        }
        int to = Math.min(all.size(), from + max);
        JsonObject reply = new JsonObject();
        JsonArray items = new JsonArray();
        for (JsonObject item : all.subList(Math.min(from, to), to)) {
            items.add(item);
        }
        if (to < all.size()) {
            reply.addProperty("nextPageToken", "P" + to);
        }
        if (from > 0) {
            reply.addProperty("prevPageToken", "P" + Math.max(0, from - max));
        }
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("totalResults", all.size());
        pageInfo.addProperty("resultsPerPage", max);
        reply.add("pageInfo", pageInfo);
        reply.add("items", items);
        return reply;
    }

    private static String isoDuration(int seconds) {
        // No hours field is ever written: 3725 seconds gives "PT62M5S" here, where the Data API
        // writes "PT1H2M5S".
        return "PT" + (seconds / 60 > 0 ? seconds / 60 + "M" : "") + seconds % 60 + "S";
    }

    // ---------------------------------------------------------------- YouTube Data API v3

    private Reply playlists(Map<String, String> q) {
        String channelId = q.get("channelId");
        List<String> ids = q.containsKey("id") ? Arrays.asList(q.get("id").split(",")) : null;
        if (channelId == null && ids == null) {
            return error(400, "No filter selected. Expected one of: channelId, id");
        }
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : mPlaylists) {
            JsonObject p = e.getAsJsonObject();
            if (channelId != null ? channelId.equals(p.get("channelId").getAsString()) : ids.contains(p.get("id").getAsString())) {
                JsonObject item = new JsonObject();
                item.addProperty("kind", "youtube#playlist");
                item.addProperty("id", p.get("id").getAsString());
                item.add("snippet", playlistSnippet(p));
                JsonObject details = new JsonObject();
                details.addProperty("itemCount", p.getAsJsonArray("videoIds").size());
                item.add("contentDetails", details);
                all.add(item);
            }
        }
        return Reply.json(200, page(all, q));
    }

    private Reply playlistItems(Map<String, String> q) {
        JsonObject playlist = q.get("playlistId") == null ? null : find(mPlaylists, "id", q.get("playlistId"));
        if (playlist == null) {
            return error(404, "The playlist identified with the request's playlistId parameter cannot be found.");
        }
        List<JsonObject> all = new ArrayList<>();
        int position = 0;
        for (JsonElement id : playlist.getAsJsonArray("videoIds")) {
            JsonObject video = find(mVideos, "id", id.getAsString());
            JsonObject snippet = videoSnippet(video);
            snippet.addProperty("playlistId", playlist.get("id").getAsString());
            snippet.addProperty("position", position);
            JsonObject resourceId = new JsonObject();
            resourceId.addProperty("kind", "youtube#video");
            resourceId.addProperty("videoId", id.getAsString());
            snippet.add("resourceId", resourceId);
            JsonObject item = new JsonObject();
            item.addProperty("kind", "youtube#playlistItem");
            item.addProperty("id", playlist.get("id").getAsString() + "." + position++);
            item.add("snippet", snippet);
            JsonObject details = new JsonObject();
            details.addProperty("videoId", id.getAsString());
            item.add("contentDetails", details);
            all.add(item);
        }
        return Reply.json(200, page(all, q));
    }

    /** Every word of q (case-insensitive) occurs in the text. */
    private static boolean matches(String q, String text) {
        String lower = text.toLowerCase(Locale.ROOT);
        for (String word : q.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!lower.contains(word)) {
                return false;
            }
        }
        return true;
    }

    private Reply search(Map<String, String> q) {
        String words = q.getOrDefault("q", "");
        String types = q.getOrDefault("type", "video,channel,playlist");
        List<JsonObject> all = new ArrayList<>();
        for (String type : types.split(",")) {
            if (type.equals("video")) {
                for (JsonElement e : mVideos) {
                    JsonObject v = e.getAsJsonObject();
                    // Results are every item whose text contains all the query words, in data
                    // order and grouped in the order of the type list, not ranked by relevance as
                    // the real search is.
                    if (matches(words, v.get("title").getAsString() + " " + artistNames(v))) {
                        all.add(searchItem("videoId", v.get("id").getAsString(), videoSnippet(v)));
                    }
                }
            } else if (type.equals("playlist")) {
                for (JsonElement e : mPlaylists) {
                    JsonObject p = e.getAsJsonObject();
                    JsonObject snippet = playlistSnippet(p);
                    if (matches(words, p.get("title").getAsString() + " " + snippet.get("channelTitle").getAsString())) {
                        all.add(searchItem("playlistId", p.get("id").getAsString(), snippet));
                    }
                }
            } else if (type.equals("channel")) {
                for (JsonElement e : mChannels) {
                    JsonObject c = e.getAsJsonObject();
                    if (matches(words, c.get("title").getAsString())) {
                        JsonObject snippet = new JsonObject();
                        snippet.addProperty("title", c.get("title").getAsString());
                        snippet.addProperty("channelId", c.get("id").getAsString());
                        snippet.addProperty("channelTitle", c.get("title").getAsString());
                        snippet.add("thumbnails", thumbnails(c.get("image").getAsString()));
                        all.add(searchItem("channelId", c.get("id").getAsString(), snippet));
                    }
                }
            } else {
                return error(400, "Invalid value for type: " + type);
            }
        }
        return Reply.json(200, page(all, q));
    }

    private static JsonObject searchItem(String idField, String id, JsonObject snippet) {
        JsonObject idObject = new JsonObject();
        idObject.addProperty("kind", "youtube#" + idField.replace("Id", ""));
        idObject.addProperty(idField, id);
        JsonObject item = new JsonObject();
        item.addProperty("kind", "youtube#searchResult");
        item.add("id", idObject);
        item.add("snippet", snippet);
        return item;
    }

    private Reply videos(Map<String, String> q) {
        JsonArray items = new JsonArray();
        // Without an id parameter this answers 200 with an empty items list, where the Data API
        // refuses a videos request that names no filter.
        for (String id : q.getOrDefault("id", "").split(",")) {
            JsonObject v = find(mVideos, "id", id);
            if (v == null) {
                continue; // the Data API leaves unknown ids out
            }
            JsonObject item = new JsonObject();
            item.addProperty("kind", "youtube#video");
            item.addProperty("id", id);
            item.add("snippet", videoSnippet(v));
            JsonObject details = new JsonObject();
            details.addProperty("duration", isoDuration(v.get("seconds").getAsInt()));
            item.add("contentDetails", details);
            JsonObject statistics = new JsonObject();
            statistics.addProperty("viewCount", v.get("views").getAsString());
            item.add("statistics", statistics);
            items.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.add("items", items);
        return Reply.json(200, reply);
    }

    // ---------------------------------------------------------------- charts service

    /** The charts home of the country, or an artist's page, named in the body's browseId and "query" (form-encoded). */
    private Reply browse(String body) throws IOException {
        JsonObject request = new JsonParser().parse(body).getAsJsonObject();
        String browseId = request.has("browseId") ? request.get("browseId").getAsString() : "";
        Map<String, String> params = query(request.has("query") ? request.get("query").getAsString() : null);
        if (browseId.equals("FEmusic_analytics_charts_home")) {
            // chart_params_id is "weekly:0:0" for the global charts, "weekly:0:0:<country>" for a country's
            String[] chartId = params.getOrDefault("chart_params_id", "").split(":");
            String country = chartId.length > 3 ? chartId[3].toLowerCase(Locale.ROOT) : "global";
            File file = new File(mData, "charts/" + country + ".json");
            if (!country.matches("[a-z]+") || !file.isFile()) {
                return error(404, "No charts for country " + country);
            }
            return Reply.json(200, charts(read("charts/" + country + ".json").getAsJsonObject()));
        } else if (browseId.equals("FEmusic_analytics_insights_artist")) {
            JsonObject artist = find(mArtists, "id", params.getOrDefault("entity_params_id", ""));
            if (artist == null) {
                return error(404, "No such artist: " + params.get("entity_params_id"));
            }
            return Reply.json(200, artistPage(artist));
        }
        return error(400, "Unknown browseId: " + browseId);
    }

    private JsonObject chartVideo(JsonObject video, int rank, Integer previous, String views) {
        JsonObject view = new JsonObject();
        view.addProperty("id", video.get("id").getAsString());
        view.addProperty("title", video.get("title").getAsString());
        JsonArray artists = new JsonArray();
        for (JsonElement id : video.getAsJsonArray("artists")) {
            JsonObject a = new JsonObject();
            a.addProperty("id", id.getAsString());
            a.addProperty("name", find(mArtists, "id", id.getAsString()).get("name").getAsString());
            artists.add(a);
        }
        view.add("artists", artists);
        view.add("thumbnail", chartThumbnail(imageUrl(video.get("image").getAsString())));
        view.addProperty("viewCount", views);
        int seconds = video.get("seconds").getAsInt();
        view.addProperty("videoDuration", String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60));
        view.add("chartEntryMetadata", chartEntry(rank, previous));
        return view;
    }

    private JsonObject chartArtist(JsonObject artist, int rank, Integer previous, String views) {
        JsonObject view = new JsonObject();
        view.addProperty("id", artist.get("id").getAsString());
        view.addProperty("name", artist.get("name").getAsString());
        // scheme-relative with a "=s<size>" suffix, as the app's artist rows expect (they cut at the last '=')
        view.add("thumbnail", chartThumbnail(imageUrl(artist.get("image").getAsString()).replace("http:", "") + "=s120"));
        view.addProperty("viewCount", views);
        view.add("chartEntryMetadata", chartEntry(rank, previous));
        return view;
    }

    private static JsonObject chartThumbnail(String url) {
        JsonObject t = new JsonObject();
        t.addProperty("url", url);
        JsonArray list = new JsonArray();
        list.add(t);
        JsonObject thumbnail = new JsonObject();
        thumbnail.add("thumbnails", list);
        return thumbnail;
    }

    /** previousPosition is left out for a new entry (previous 0 in the data). */
    private static JsonObject chartEntry(int rank, Integer previous) {
        JsonObject entry = new JsonObject();
        entry.addProperty("currentPosition", rank);
        if (previous != null && previous > 0) {
            entry.addProperty("previousPosition", previous);
        }
        return entry;
    }

    private JsonObject charts(JsonObject data) {
        Map<String, String> lists = new LinkedHashMap<>();
        lists.put("top_songs", "TOP_SONGS");
        lists.put("top_music_videos", "TOP_MUSIC_VIDEOS");
        lists.put("trending", "TRENDING");
        JsonArray videos = new JsonArray();
        for (Map.Entry<String, String> list : lists.entrySet()) {
            JsonArray views = new JsonArray();
            int rank = 0;
            for (JsonElement e : data.getAsJsonArray(list.getKey())) {
                JsonObject entry = e.getAsJsonObject();
                views.add(chartVideo(find(mVideos, "id", entry.get("videoId").getAsString()), ++rank,
                        entry.get("previous").getAsInt(), entry.get("views").getAsString()));
            }
            videos.add(videoList(list.getValue(), views));
        }
        JsonArray artistViews = new JsonArray();
        int rank = 0;
        for (JsonElement e : data.getAsJsonArray("top_artists")) {
            JsonObject entry = e.getAsJsonObject();
            artistViews.add(chartArtist(find(mArtists, "id", entry.get("artistId").getAsString()), ++rank,
                    entry.get("previous").getAsInt(), entry.get("views").getAsString()));
        }
        return reply(videos, artistViews);
    }

    /** The artist's tracks, most viewed first, with their total views. */
    private JsonObject artistPage(JsonObject artist) {
        List<JsonObject> tracks = new ArrayList<>();
        for (JsonElement e : mVideos) {
            for (JsonElement id : e.getAsJsonObject().getAsJsonArray("artists")) {
                if (id.getAsString().equals(artist.get("id").getAsString())) {
                    tracks.add(e.getAsJsonObject());
                }
            }
        }
        tracks.sort((a, b) -> Long.compare(b.get("views").getAsLong(), a.get("views").getAsLong()));
        JsonArray views = new JsonArray();
        long total = 0;
        for (int i = 0; i < tracks.size(); i++) {
            views.add(chartVideo(tracks.get(i), i + 1, null, tracks.get(i).get("views").getAsString()));
            total += tracks.get(i).get("views").getAsLong();
        }
        JsonArray videos = new JsonArray();
        videos.add(videoList("ARTIST_TOP_TRACKS", views));
        JsonArray artistViews = new JsonArray();
        JsonObject self = chartArtist(artist, 0, null, String.valueOf(total));
        self.remove("chartEntryMetadata");
        artistViews.add(self);
        return reply(videos, artistViews);
    }

    private static JsonObject videoList(String type, JsonArray views) {
        JsonObject list = new JsonObject();
        list.addProperty("listType", type);
        list.add("videoViews", views);
        return list;
    }

    private static JsonObject reply(JsonArray videos, JsonArray artistViews) {
        JsonObject artists = new JsonObject();
        artists.add("artistViews", artistViews);
        JsonArray artistLists = new JsonArray();
        artistLists.add(artists);
        JsonObject content = new JsonObject();
        content.add("videos", videos);
        content.add("artists", artistLists);
        JsonObject section = new JsonObject();
        JsonObject renderer = new JsonObject();
        renderer.add("content", content);
        section.add("musicAnalyticsSectionRenderer", renderer);
        JsonArray sections = new JsonArray();
        sections.add(section);
        JsonObject sectionList = new JsonObject();
        sectionList.add("contents", sections);
        JsonObject contents = new JsonObject();
        contents.add("sectionListRenderer", sectionList);
        JsonObject root = new JsonObject();
        root.add("contents", contents);
        return root;
    }

    // ---------------------------------------------------------------- lyrics, suggestions, files

    private Reply lyrics(Map<String, String> q) {
        String artist = q.getOrDefault("artist", "").trim();
        String title = q.getOrDefault("title", "").trim();
        for (JsonElement e : mLyrics) {
            JsonObject song = e.getAsJsonObject();
            if (song.get("artist").getAsString().equalsIgnoreCase(artist) && song.get("title").getAsString().equalsIgnoreCase(title)) {
                return Reply.text(200, "text/plain", song.get("lyrics").getAsString());
            }
        }
        return Reply.text(404, "text/plain", "Sorry, We don't have lyrics for this song yet.");
    }

    /** Titles and names starting with q, then those containing it, lower-cased, at most 10, as JSONP. */
    private Reply suggestions(Map<String, String> q) {
        String query = q.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
        List<String> names = new ArrayList<>();
        for (JsonArray array : Arrays.asList(mArtists, mVideos, mPlaylists)) {
            for (JsonElement e : array) {
                JsonObject o = e.getAsJsonObject();
                names.add((o.has("name") ? o.get("name") : o.get("title")).getAsString().toLowerCase(Locale.ROOT));
            }
        }
        List<String> found = new ArrayList<>();
        for (int pass = 0; pass < 2; pass++) {
            for (String name : names) {
                boolean hit = pass == 0 ? name.startsWith(query) : !name.startsWith(query) && name.contains(query);
                if (!query.isEmpty() && hit && !found.contains(name) && found.size() < 10) {
                    found.add(name);
                }
            }
        }
        JsonArray list = new JsonArray();
        for (String s : found) {
            JsonArray item = new JsonArray();
            item.add(s);
            item.add(0);
            list.add(item);
        }
        JsonArray data = new JsonArray();
        data.add(query);
        data.add(list);
        String callback = q.getOrDefault("callback", "callback");
        return Reply.text(200, "text/javascript", callback + "(" + new Gson().toJson(data) + ")");
    }

    private Reply download(Map<String, String> q) throws IOException {
        JsonObject video = find(mVideos, "id", q.getOrDefault("videoId", ""));
        if (video == null) {
            return error(404, "No such video: " + q.get("videoId"));
        }
        return new Reply(200, "audio/wav", Files.readAllBytes(new File(mData, "audio/" + video.get("audio").getAsString()).toPath()));
    }

    private Reply image(String name) throws IOException {
        File file = new File(mData, "images/" + name);
        if (!name.matches("[A-Za-z0-9._-]+") || !file.isFile()) {
            return error(404, "No such image: " + name);
        }
        return new Reply(200, "image/png", Files.readAllBytes(file.toPath()));
    }
}
