/*
 * Builds javascript: URLs that call the player page's functions, so seekTo(42) yields
 * "javascript:seekTo(42)".
 */
package spark.androidgpmusic.freemusic.player;

public class JavaScript {

    public static String loadVideo(String videoId) {
        return "javascript:loadNextVideo(\"" + videoId + "\")";
    }

    public static String seekTo(int progress) {
        return "javascript:seekTo(" + progress + ")";
    }

    public static String pauseVideo() {
        return "javascript:pauseVideo()";
    }

    public static String playVideo() {
        return "javascript:playVideo()";
    }
}
