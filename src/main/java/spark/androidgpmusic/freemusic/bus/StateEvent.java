/*
 * Bus event carrying one state string, set at construction and returned by getState.
 */
package spark.androidgpmusic.freemusic.bus;

public class StateEvent {
    public StateEvent(String state){
        this.state = state;
    }

    public String getState() {
        return state;
    }
    private String state;
}
