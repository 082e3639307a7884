/*
 * Bus event with no stored state; receivers tell it apart only by its type.
 */
package spark.androidgpmusic.freemusic.bus;

public class DataChange {
    public DataChange(boolean isSort, int type){
    }
}
