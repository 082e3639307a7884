/*
 * Process-wide static holder for one TopCountry. It stays null until setTopCountry is called, and
 * each later call replaces the stored value.
 */
package spark.androidgpmusic.freemusic.data;

import spark.androidgpmusic.freemusic.module.TopCountry;

public class DataModule {
    private static TopCountry sTopCountry = null;
    public static TopCountry getTopCountry() {
        return sTopCountry;
    }

    public static void setTopCountry(TopCountry topCountry) {
        sTopCountry = topCountry;
    }
}
