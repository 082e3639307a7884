/*
 * Gives a percentage-based coin flip for deciding at random whether to do something.
 */
package spark.androidgpmusic.freemusic.admediation;

import java.util.Random;

public class AdUtil {
    /**
     * nextInt(100) + 1 yields 1..100, so percent 30 is true for rolls 1..30, about 30% of calls;
     * percent 0 or less never passes and 100 or more always does.
     */
    public static boolean randomBoolean(int percent) {
        Random random = new Random();
        return random.nextInt(100) + 1 <= percent;
    }
}
