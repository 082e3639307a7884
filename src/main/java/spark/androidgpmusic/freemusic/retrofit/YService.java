/*
 * Retrofit declaration of three GET calls that share one path pattern: the type argument fills the
 * relative path, and a YConfig map becomes the query string. Each returns an RxJava Observable
 * that makes the request when subscribed and emits the parsed ChannelPlaylistModule,
 * PlaylistItemsModule or SearchListModule.
 */
package spark.androidgpmusic.freemusic.retrofit;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import spark.androidgpmusic.freemusic.module.ChannelPlaylistModule;
import spark.androidgpmusic.freemusic.module.PlaylistItemsModule;
import spark.androidgpmusic.freemusic.module.SearchListModule;

public interface YService {

    @GET("{type}")
    Observable<ChannelPlaylistModule> listChannelPlaylist(@Path("type") String type, @QueryMap Map<String, String> options);

    @GET("{type}")
    Observable<PlaylistItemsModule> playlistItems(@Path("type") String type, @QueryMap Map<String, String> options);

    @GET("{type}")
    Observable<SearchListModule> listSearch(@Path("type") String type, @QueryMap Map<String, String> options);

}
