/*
 * Extracts up to 10 suggestion strings from a JSONP-wrapped search suggestion response, and
 * returns an empty list when the input is empty.
 */
package spark.androidgpmusic.freemusic.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SearchUtil {

    // Parses a JSONP suggestion response and returns at most 10 suggestions
    public static List<String> getSearchResultList(String raw) {
        List<String> result = new ArrayList<>();
        if (TextUtils.isEmpty(raw)) {
            return result;
        }
        try {
            // The JSON is the text between the first "(" and the last ")". For example,
            // cb(["q",[["a",0],["b",0]]]) yields an array whose element 1 holds the items, and
            // element 0 of each item gives "a" and "b". With no ")", substring throws and the
            // catch below handles it.
            String dataJson = raw.substring(raw.indexOf("(") + 1, raw.lastIndexOf(")"));
            JSONArray data = new JSONArray(dataJson).getJSONArray(1);
            int dataSize = Math.min(10, data.length());
            for (int i = 0; i < dataSize; i++) {
                JSONArray item = data.getJSONArray(i);
                result.add(item.get(0).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

}
