/*
 * Fills in the SearchPage hooks for combined playlist and channel results; rows arrive as plain
 * Objects and are told apart by their type when tapped.
 */
package spark.androidgpmusic.freemusic.fragment;

import android.content.Intent;

import java.util.List;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.activity.ChannelActivity;
import spark.androidgpmusic.freemusic.activity.TopListActivity;
import spark.androidgpmusic.freemusic.home.HomeChannel;
import spark.androidgpmusic.freemusic.module.PlaylistBean;
import spark.androidgpmusic.freemusic.module.SearchListModule;
import spark.androidgpmusic.freemusic.retrofit.YUtils;

/**
 * The "Playlist" tab of SearchResult: playlists and channels matching the query. A playlist opens
 * TopListActivity, a channel ChannelActivity.
 */
public class SearchPlaylist extends SearchPage<Object> {

    public static SearchPlaylist newInstance(String query) {
        return withQuery(new SearchPlaylist(), query);
    }

    @Override
    String getSearchType() {
        // Two types are sent in one comma-separated value, so a single page can mix playlists and
        // channels.
        return "playlist,channel";
    }

    @Override
    int getItemLayoutId() {
        return R.layout.playlist_item_playlist;
    }

    @Override
    List<Object> convert(SearchListModule module) {
        // The returned list mixes both row types, which is why the type parameter is Object.
        return YUtils.convertToPlaylistAndChannel(module);
    }

    @Override
    public void onItemClick(Object item) {
        // A row of any other type does nothing when tapped.
        if (item instanceof PlaylistBean) {
            TopListActivity.actionStart(getContext(), (PlaylistBean) item);
        } else if (item instanceof HomeChannel) {
            // The channel is passed under the "HomeChannel" extra key.
            startActivity(new Intent(getContext(), ChannelActivity.class).putExtra("HomeChannel", (HomeChannel) item));
        }
    }

    /**
     * The more and favorite callbacks have no action for these rows.
     */
    @Override
    public void onMoreItemClick(Object item) {
    }

    @Override
    public void onFavoriteClick(boolean active, Object item) {
    }
}
