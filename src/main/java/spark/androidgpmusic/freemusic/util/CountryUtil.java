package spark.androidgpmusic.freemusic.util;

import java.util.Arrays;
import java.util.Locale;

/**
 * Country codes and names, and the countries the charts cover.
 */
public class CountryUtil {
    /** The countries with their own charts, lower-case ISO codes. */
    private static final String[] CHART_CODES = {"ar", "at", "au", "be", "bo", "br", "ca", "ch",
            "cl", "co", "cr", "cz", "de", "dk", "do", "ec", "ee", "eg", "es", "fi", "fr", "gb", "gt",
            "hn", "hu", "id", "ie", "il", "in", "is", "it", "jp", "ke", "kr", "lu", "mx", "ng", "ni",
            "nl", "no", "nz", "pa", "pe", "pl", "pt", "py", "ro", "rs", "ru", "sa", "se", "sv", "tr",
            "tz", "ua", "ug", "us", "uy", "za", "zw"};

    /** The English name of a two-letter code in either case, e.g. "US" gives "United States"; "" for anything else. */
    public static String getCountryNameByCode(String code) {
        if (code == null || code.length() != 2) return "";
        String name = new Locale("", code.toUpperCase(Locale.ROOT)).getDisplayCountry(Locale.ENGLISH);
        return name.equalsIgnoreCase(code) ? "" : name;
    }

    /** The charts' code for a lower-case country code: the code itself if it has charts, else "global". */
    public static String getCountryCode(String lowerCode) {
        return Arrays.asList(CHART_CODES).contains(lowerCode) ? lowerCode : "global";
    }

    /** The countries with charts, upper-case as SuperSp stores them. */
    public static String[] getCountryCodes() {
        String[] codes = new String[CHART_CODES.length];
        for (int i = 0; i < codes.length; i++) codes[i] = CHART_CODES[i].toUpperCase(Locale.ROOT);
        return codes;
    }
}
