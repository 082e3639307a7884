/*
 * Asks for the next station when isNext is true and the previous one otherwise; RadioService wraps
 * at both ends of the list.
 */
package spark.androidgpmusic.freemusic.radio.radio;

public class RadioPlayNextEvent {
    boolean isNext;

    public RadioPlayNextEvent(boolean isNext) {
        this.isNext = isNext;
    }

    public boolean isNext() {
        return isNext;
    }
}
