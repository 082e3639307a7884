/*
 * Event carrying one int time, readable through the public endTime field or getEndTime().
 */
package spark.androidgpmusic.freemusic.localmusic.playing.bus;

public class SeekbarScrollEvent {

    public int endTime;
    public SeekbarScrollEvent(int time){
        endTime = time;
    }
    public int getEndTime() {
        return endTime;
    }

}
