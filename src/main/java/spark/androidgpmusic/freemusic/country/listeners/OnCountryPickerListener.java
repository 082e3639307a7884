/*
 * Callback that receives the Country a user picked; the country sheet's parent fragment or
 * activity implements it.
 */
package spark.androidgpmusic.freemusic.country.listeners;

import spark.androidgpmusic.freemusic.country.Country;

public interface OnCountryPickerListener {
    void onSelectCountry(Country country);
}
