/*
 * Bus event carrying one button event name, returned unchanged by getEvent.
 */
package spark.androidgpmusic.freemusic.bus;

public class ButtonEvent {
    public ButtonEvent(String event){
        this.event = event;
    }

    public String getEvent() {
        return event;
    }

    private String event;
}
