/*
 * Holds the three PlaylistBean lists of the home feed; the field names must match the JSON keys,
 * so top_country keeps its underscore in the field and accessor names.
 */
package spark.androidgpmusic.freemusic.module;

import java.util.List;

/**
 * The home feed (discover.json): the Genres, Top World and Top Charts sections.
 */
public class DiscoverModule {
    /**
     * A section absent from the JSON leaves its list null.
     */
    private List<PlaylistBean> genres;
    private List<PlaylistBean> top_country;
    private List<PlaylistBean> topcharts;

    public List<PlaylistBean> getGenres() {
        return genres;
    }

    public void setGenres(List<PlaylistBean> genres) {
        this.genres = genres;
    }

    public List<PlaylistBean> getTop_country() {
        return top_country;
    }

    public void setTop_country(List<PlaylistBean> top_country) {
        this.top_country = top_country;
    }

    public List<PlaylistBean> getTopcharts() {
        return topcharts;
    }

    public void setTopcharts(List<PlaylistBean> topcharts) {
        this.topcharts = topcharts;
    }
}
