/*
 * Holds a fixed JSON array of playlist entries as a string and turns it into PlaylistBean objects
 * on demand. getPlaylists parses the whole string with Gson on every call, so each call returns a
 * new list in array order, built from whatever CURATED_DATA holds at that moment. Each entry must
 * have string fields name, playlistId, thumbnail and description; the entry's own id field is
 * never read.
 */
package spark.androidgpmusic.freemusic.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import spark.androidgpmusic.freemusic.module.PlaylistBean;

public class CuratedPlaylist {

    /**
     * Public and not final, so any code can replace it before getPlaylists runs. Every object
     * needs all four keys read below: a missing key makes get return null and getAsString throw a
     * NullPointerException, and a JSON null value makes getAsString throw as well. Thumbnail
     * values are bare file names under the assets folder.
     */
    public static String CURATED_DATA = "[\n" +
            "  {\n" +
            "    \"name\": \"Reggaeton\",\n" +
            "    \"id\": \"1\",\n" +
            "    \"playlistId\": \"PLS_oEMUyvA728OZPmF9WPKjsGtfC75LiN\",\n" +
            "    \"thumbnail\": \"new_reggaeton.webp\",\n" +
            "    \"description\": \"The best reggaeton songs for the real fans\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"name\": \"K-Pop\",\n" +
            "    \"id\": \"2\",\n" +
            "    \"playlistId\": \"PLTDluH66q5mpm-Bsq3GlwjMOHITt2bwXE\",\n" +
            "    \"thumbnail\": \"new_kpop.webp\",\n" +
            "    \"description\": \"a look back at the k-pop songs\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"name\": \"Nursery Rhymes\",\n" +
            "    \"id\": \"3\",\n" +
            "    \"playlistId\": \"PL_BvOIu0q-_jfyQ3WDkkNBXgN1gls-NA7\",\n" +
            "    \"thumbnail\": \"new_nursery_rhymes.webp\",\n" +
            "    \"description\": \"One of the classic kids nursery rhymes\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"name\": \"Pop Music\",\n" +
            "    \"id\": \"4\",\n" +
            "    \"playlistId\": \"PLDcnymzs18LU4Kexrs91TVdfnplU3I5zs\",\n" +
            "    \"thumbnail\": \"new_pop_music.webp\",\n" +
            "    \"description\": \"The hot and new hip hop songs for you\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"name\": \"Christian Music\",\n" +
            "    \"id\": \"5\",\n" +
            "    \"playlistId\": \"PLLMA7Sh3JsOQQFAtj1no-_keicrqjEZDm\",\n" +
            "    \"thumbnail\": \"new_christian_music.webp\",\n" +
            "    \"description\": \"What inspires me is that even non Christian radios play these songs\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"name\": \"Bollywood Music\",\n" +
            "    \"id\": \"6\",\n" +
            "    \"playlistId\": \"PLcRN7uK9CFpPkvCc-08tWOQo6PAg4u0lA\",\n" +
            "    \"thumbnail\": \"new_bollywood.webp\",\n" +
            "    \"description\": \"Old is gold jo jo es baat se sehemat hay bo thoko like\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"name\": \"Children's Music\",\n" +
            "    \"id\": \"7\",\n" +
            "    \"playlistId\": \"PLq-ZRVZ1W4Fesh7aKXj8np40uUZJTGBmR\",\n" +
            "    \"thumbnail\": \"new_children_music.webp\",\n" +
            "    \"description\": \"After watching this my son started eating his vegetables thank you...\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"name\": \"Bhajan\",\n" +
            "    \"id\": \"8\",\n" +
            "    \"playlistId\": \"PLSgXDprPMQWsmUquReC4feckOMPU1Zwf5\",\n" +
            "    \"thumbnail\": \"new_bhajan.webp\",\n" +
            "    \"description\": \"Let us adore the supremacy of that divine sun, the god-head who illuminates all...\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"name\": \"Classical Music\",\n" +
            "    \"id\": \"9\",\n" +
            "    \"playlistId\": \"PLVXq77mXV53-Np39jM456si2PeTrEm9Mj\",\n" +
            "    \"thumbnail\": \"new_classical_music.webp\",\n" +
            "    \"description\": \"Me and the boys listening to this banger everyday back when he dropped it in 1800\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"name\": \"Electronic Dance Music\",\n" +
            "    \"id\": \"10\",\n" +
            "    \"playlistId\": \"PLUg_BxrbJNY5gHrKsCsyon6vgJhxs72AH\",\n" +
            "    \"thumbnail\": \"new_electro.webp\",\n" +
            "    \"description\": \"Everybody gangsta til the paino starts playing itself\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"name\": \"Gospel Music\",\n" +
            "    \"id\": \"11\",\n" +
            "    \"playlistId\": \"PLA-94DyrXTGigxYXPXnRXDDSZ-K0sJxMn\",\n" +
            "    \"thumbnail\": \"new_gospel.webp\",\n" +
            "    \"description\": \"Anyone still listening 2019, God bless her and all who listen this as well..... blessings\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"name\": \"Qawwali\",\n" +
            "    \"id\": \"12\",\n" +
            "    \"playlistId\": \"PLXYM8jyeq3cfzuIzL0x0rEYxuMCl3dRqh\",\n" +
            "    \"thumbnail\": \"new_qawwali.webp\",\n" +
            "    \"description\": \"rat ko hed fone laga kar kon kon sunta hai  jo sunta hai wo like kry...great nusrat fateh ali khan\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"name\": \"Lullabies\",\n" +
            "    \"id\": \"13\",\n" +
            "    \"playlistId\": \"PLvX6nQlsZUNV3OpELfqw-hi2IybBKHVXe\",\n" +
            "    \"thumbnail\": \"new_lullabies.webp\",\n" +
            "    \"description\": \"Wonderful Lullabies...Helps little sister and brothers as go to sleep.\u2764\ufe0f\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"name\": \"Ghazal\",\n" +
            "    \"id\": \"14\",\n" +
            "    \"playlistId\": \"PLTAOP-hZyrHtWfeOJVAvoN5OnuzNNQ0Yw\",\n" +
            "    \"thumbnail\": \"new_ghazal.webp\",\n" +
            "    \"description\": \"Ghazal is a poetic form consisting of rhyming couplets.\"\n" +
            "  }\n" +
            "]";

    /**
     * CURATED_DATA as PlaylistBeans: name is the title and playlistId the id that TopListActivity
     * loads; the thumbnail stays an asset name.
     */
    public static List<PlaylistBean> getPlaylists() {
        // A new ArrayList is built on each call, so callers may change the returned list without
        // affecting later calls.
        List<PlaylistBean> list = new ArrayList<>();
        // Malformed text makes the parser throw, and a top-level value that is not an array makes
        // getAsJsonArray throw IllegalStateException; nothing here catches either.
        for (JsonElement element : new JsonParser().parse(CURATED_DATA).getAsJsonArray()) {
            // Each array element must be a JSON object, or getAsJsonObject throws
            // IllegalStateException.
            JsonObject object = element.getAsJsonObject();
            PlaylistBean bean = new PlaylistBean();
            bean.setTitle(object.get("name").getAsString());
            // The bean id comes from playlistId, not from the entry's id key: for the first entry
            // the bean id is its playlistId string, and "1" is dropped.
            bean.setId(object.get("playlistId").getAsString());
            bean.setThumbnail(object.get("thumbnail").getAsString());
            bean.setDescription(object.get("description").getAsString());
            // Every bean gets the same fixed type string; no part of the data changes it.
            bean.setType("curated_playlist");
            list.add(bean);
        }
        // With the current data this list holds 14 beans, in the same order as the array.
        return list;
    }

}
