/*
 * Callback that delivers a loaded list of artist beans to whoever requested it.
 */
package spark.androidgpmusic.freemusic.adapter.listener;

import java.util.List;

import spark.androidgpmusic.freemusic.module.ArtistBean;

public interface DataListener {
    void success(List<ArtistBean> list);
}
