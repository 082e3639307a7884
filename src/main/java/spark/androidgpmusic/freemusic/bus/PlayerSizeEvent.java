/*
 * Bus event carrying one int type code, set at construction and read through getType.
 */
package spark.androidgpmusic.freemusic.bus;

public class PlayerSizeEvent {
    public PlayerSizeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    int type;

}
