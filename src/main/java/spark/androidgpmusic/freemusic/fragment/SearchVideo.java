/*
 * Fills in the SearchPage hooks for video results, turning each page into MusicBean rows and
 * sending row taps to the player, the more sheet, or the favorite or download action.
 */
package spark.androidgpmusic.freemusic.fragment;

import java.util.List;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.database.local.DBHelper;
import spark.androidgpmusic.freemusic.dialog.BottomPlayMoreDialog;
import spark.androidgpmusic.freemusic.download.custom.DownloadUtil;
import spark.androidgpmusic.freemusic.module.MusicBean;
import spark.androidgpmusic.freemusic.module.SearchListModule;
import spark.androidgpmusic.freemusic.player.QueueLab;
import spark.androidgpmusic.freemusic.player.YTService;
import spark.androidgpmusic.freemusic.retrofit.YUtils;
import spark.androidgpmusic.freemusic.sp.SuperSp;

/**
 * The "Music" tab of SearchResult: videos matching the query. A tap plays the results from that
 * video on.
 */
public class SearchVideo extends SearchPage<MusicBean> {

    public static SearchVideo newInstance(String query) {
        return withQuery(new SearchVideo(), query);
    }

    @Override
    String getSearchType() {
        return "video";
    }

    @Override
    int getItemLayoutId() {
        return R.layout.card_song_list_item;
    }

    @Override
    List<MusicBean> convert(SearchListModule module) {
        return YUtils.convertToMusicList(module);
    }

    @Override
    public void onItemClick(MusicBean musicBean) {
        QueueLab.getQueueLab().clearQueues();
        // mDataList holds every page loaded so far, so the queue covers all fetched results,
        // starting at the tapped one.
        QueueLab.getQueueLab().addMusicListToQueue(mDataList, musicBean);
        YTService.start(getActivity(), musicBean);
    }

    @Override
    public void onMoreItemClick(MusicBean musicBean) {
        // Shown on the activity's fragment manager with false as the second argument;
        // FolderSongFragment passes true.
        BottomPlayMoreDialog.newInstance(musicBean, false).show(getActivity().getSupportFragmentManager(), "dialog");
    }

    @Override
    public void onFavoriteClick(boolean active, MusicBean musicBean) {
        // With downloads enabled, the button downloads and ignores the active flag; otherwise it
        // adds the track to favorites or removes it, following the new active state.
        if (SuperSp.isDownloadEnable(getContext())) {
            DownloadUtil.startDownload(getActivity(), musicBean);
        } else if (active) {
            DBHelper.saveToFavorite(musicBean);
        } else {
            DBHelper.deleteFromFavorite(musicBean);
        }
    }
}
