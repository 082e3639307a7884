/*
 * Load states handed to the list footer: in progress, failed, or empty.
 */
package spark.androidgpmusic.freemusic.adapter;

public enum LoadState {
    LOADING,
    FAILED,
    NO_RESULT
}
