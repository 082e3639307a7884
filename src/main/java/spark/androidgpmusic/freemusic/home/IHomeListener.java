/*
 * Click callbacks for a home feed: a section's view-all tap and a playlist tap.
 */
package spark.androidgpmusic.freemusic.home;

import spark.androidgpmusic.freemusic.module.PlaylistBean;

public interface IHomeListener {
    void onViewAllClick(String tag);

    void onPlaylistItemClick(PlaylistBean item);
}
