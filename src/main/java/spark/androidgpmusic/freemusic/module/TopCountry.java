/*
 * Plain holder for four chart lists: top songs, top music videos and trending music videos as
 * MusicBean, and artists as ArtistBean. Each getter returns the stored field itself, and a list
 * that was never set reads as null.
 */
package spark.androidgpmusic.freemusic.module;

import java.util.List;

/**
 * One country's charts, as cached in SuperSp's top cache.
 */
public class TopCountry {
    /**
     * Setters keep the caller's list rather than a copy, so later changes to that list show
     * through the getter.
     */
    private List<MusicBean> top_songs_list;
    private List<MusicBean> top_mv_list;
    private List<MusicBean> trending_mv_list;
    private List<ArtistBean> artist_list;

    public List<MusicBean> getTop_songs_list() {
        return top_songs_list;
    }

    public void setTop_songs_list(List<MusicBean> top_songs_list) {
        this.top_songs_list = top_songs_list;
    }

    public List<MusicBean> getTop_mv_list() {
        return top_mv_list;
    }

    public void setTop_mv_list(List<MusicBean> top_mv_list) {
        this.top_mv_list = top_mv_list;
    }

    public List<MusicBean> getTrending_mv_list() {
        return trending_mv_list;
    }

    public void setTrending_mv_list(List<MusicBean> trending_mv_list) {
        this.trending_mv_list = trending_mv_list;
    }

    public List<ArtistBean> getArtist_list() {
        return artist_list;
    }

    public void setArtist_list(List<ArtistBean> artist_list) {
        this.artist_list = artist_list;
    }
}
