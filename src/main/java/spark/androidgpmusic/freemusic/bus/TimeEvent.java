/*
 * Bus event holding a current and a total time as strings, which each getter parses to an int on
 * every call.
 */
package spark.androidgpmusic.freemusic.bus;

public class TimeEvent {
    public TimeEvent(String current, String total){
        this.current = current;
        this.total = total;
    }

    public int getCurrent() {
        // A null or non-numeric string, such as "1:30", prints its stack trace and yields 0, while
        // "90" yields 90.
        try{
            return Integer.parseInt(current);
        }catch (NumberFormatException exception){
           exception.printStackTrace();
        }
        return 0;
    }

    public int getTotal() {
        try{
            return Integer.parseInt(total);
        }catch (NumberFormatException ee){
            ee.printStackTrace();
        }
        return 0;
    }

    private String current;
    private String total;
}
