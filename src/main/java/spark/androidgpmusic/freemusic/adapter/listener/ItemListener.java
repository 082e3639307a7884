/*
 * Generic callback for list rows, covering a tap on an item, its "more" control, its favorite
 * control (with a flag) and the loading-state footer.
 */
package spark.androidgpmusic.freemusic.adapter.listener;

import spark.androidgpmusic.freemusic.adapter.LoadState;

public interface ItemListener<T> {
    void onItemClick(T bean);

    void onMoreItemClick(T bean);

    void onFavoriteClick(boolean isFavorite, T bean);

    void onLoadingClick(LoadState loadState);
}
