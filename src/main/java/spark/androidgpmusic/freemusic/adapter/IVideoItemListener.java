/*
 * Callbacks for a song row: tap, loved toggle with its new state, more button.
 */
package spark.androidgpmusic.freemusic.adapter;

import spark.androidgpmusic.freemusic.module.MusicBean;

public interface IVideoItemListener {
    void onItemClick(MusicBean musicBean);

    void onLovedClick(boolean loved, MusicBean musicBean);

    void onMoreItemClick(MusicBean musicBean);
}
