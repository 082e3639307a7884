/*
 * Single-method callback that reports a click on one artist bean.
 */
package spark.androidgpmusic.freemusic.adapter.listener;

import spark.androidgpmusic.freemusic.module.ArtistBean;

public interface ListItemListener {
    void onClick(ArtistBean bean);
}
