/*
 * Callbacks a native ad loader uses to report a placed ad, a failure, a click and a close.
 */
package spark.androidgpmusic.freemusic.admediation;

public interface AmListener {
    void success();

    void failed();

    void onAdClicked();

    void onAdClosed();
}
