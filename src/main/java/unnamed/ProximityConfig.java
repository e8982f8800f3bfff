/*
 * Holds a context and a config flag whose key describes comma-separated lower-case Wi-Fi access
 * point prefixes for semi alert state.
 */
package unnamed;

import android.content.Context;

public final class ProximityConfig {
    public static ProximityConfig instance;
    public static final ConfigFlag<String> wifiApPrefixes = ConfigFlag.create("instore.consumer.semi_alert_state_comma_separated_lower_case_wifi_ap_prefixes", "examplecafe");

    public final Context context;

    public ProximityConfig(Context context) {
        this.context = context;
    }
}
