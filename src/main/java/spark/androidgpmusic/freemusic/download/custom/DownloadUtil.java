package spark.androidgpmusic.freemusic.download.custom;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import spark.androidgpmusic.freemusic.module.MusicBean;
import spark.androidgpmusic.freemusic.sp.SuperSp;
import spark.androidgpmusic.freemusic.util.FirebaseUtil;

public class DownloadUtil {

    /**
     * Hands the track's audio to the system DownloadManager from the server's download endpoint.
     * Without a server address there is no host to download from, and nothing happens.
     */
    public static void startDownload(Activity activity, MusicBean musicBean) {
        String server = SuperSp.getServerAddress();
        if (server == null) return;
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(server + "download?videoId=" + Uri.encode(musicBean.getVideoId())));
        request.setTitle(musicBean.getTitle());
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        // 0: audio
        FirebaseUtil.addDownloadEvent(0);
    }
}
