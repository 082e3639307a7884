/*
 * Reads a bundled asset as UTF-8 text through the context's AssetManager and returns it as one
 * string, or an empty or partial string if reading fails.
 */
package spark.androidgpmusic.freemusic.radio;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class LocalJsonResolutionUtils {
    public static String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName), "utf-8"))) {
            String s = null;
            // readLine strips line breaks, so the lines are joined with no separator; JSON content
            // still parses, but newlines inside it are lost.
            while ((s = bf.readLine()) != null) {
                stringBuilder.append(s);
            }


        } catch (IOException e) {
            // On an IOException the trace is printed and whatever was read so far is returned,
            // which is an empty string if the asset could not be opened.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
