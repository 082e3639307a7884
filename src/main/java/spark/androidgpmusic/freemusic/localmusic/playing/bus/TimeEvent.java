/*
 * Holds current and total as strings and parses each to an int on every getter call; text that
 * doesn't parse, such as "12.5" or null, yields 0 after the stack trace is printed.
 */
package spark.androidgpmusic.freemusic.localmusic.playing.bus;

public class TimeEvent {
    private String current;
    private String total;
    public TimeEvent(String current,String total){
        this.current = current;
        this.total = total;
    }
    public int getCurrent() {
        int c = 0;
        try {
            c = Integer.parseInt(current);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return c;
    }
    public int getTotal() {
        int t = 0;
        try {
            t = Integer.parseInt(total);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return t;
    }

}
