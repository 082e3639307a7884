/*
 * Callbacks a dialog raises when its confirm or cancel button is pressed.
 */
package spark.androidgpmusic.freemusic.dialog;

public interface IDialogInterface {
    void OnPositiveClick();
    void OnNegativeClick();
}
