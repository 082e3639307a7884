/*
 * Bus event carrying one MusicBean, held by reference and returned as is by getVideo.
 */
package spark.androidgpmusic.freemusic.bus.busforplay;

import spark.androidgpmusic.freemusic.module.MusicBean;

public class PlayVideoChangeEvent {
    public PlayVideoChangeEvent(MusicBean video){
        mVideo = video;
    }

    public MusicBean getVideo() {
        return mVideo;
    }

    MusicBean mVideo;
}
