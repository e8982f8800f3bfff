/*
 * Holds column-name lists for place rows; PLACE_LIKELIHOOD_FIELDS is filled once, in the static
 * block, from PLACE_FIELDS.
 */
package unnamed;

public final class PlaceDataKeys {
    public static final String[] PLACE_FIELDS = {"place_id", "place_types", "place_address_components", "place_name", "place_address", "place_locale", "place_phone_number", "place_regular_open_hours", "place_attributions", "place_lat_lng", "place_level_number", "place_viewport", "place_time_zone_id", "place_website_uri", "place_is_permanently_closed", "place_rating", "place_price_level", "place_timestamp_secs", "place_is_logging_enabled"};
    /**
     * Length 21 is the 19 place fields plus two extra slots; the static block copies exactly 19
     * entries, so adding a name to PLACE_FIELDS needs this size, the copy count and indices 19 and
     * 20 changed together.
     */
    public static final String[] PLACE_LIKELIHOOD_FIELDS = new String[21];
    private static final String[] autocomplete_prediction_fields = {"ap_description", "ap_matched_subscriptions", "ap_personalization_type", "ap_place_id", "ap_place_types", "data"};
    private static final String[] place_photo_fields = {"photo_fife_url", "photo_max_width", "photo_max_height", "photo_attributions"};

    static {
        // The likelihood fields are the place fields followed by "place_likelihood" and "data".
        System.arraycopy(PLACE_FIELDS, 0, PLACE_LIKELIHOOD_FIELDS, 0, 19);
        PLACE_LIKELIHOOD_FIELDS[19] = "place_likelihood";
        PLACE_LIKELIHOOD_FIELDS[20] = "data";
    }
}
