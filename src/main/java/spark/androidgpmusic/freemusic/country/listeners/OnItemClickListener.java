/*
 * Callback from a country list row to its owner, passing the tapped Country.
 */
package spark.androidgpmusic.freemusic.country.listeners;

import spark.androidgpmusic.freemusic.country.Country;

public interface OnItemClickListener {
    void onItemClicked(Country country);
}
