/*
 * Defines a fixed set of backend environments, each bundling a base URL, values read from flags, a
 * display colour resource, an index and a version. Only the four constants can exist, because the
 * constructor is private.
 */
package unnamed;

import android.content.Context;

import com.google.android.apps.instore.consumer.R;

public final class ApiEnvironment {
    /**
     * The second argument is evaluated with get() once, when the class initialises, so a later
     * change to that flag does not reach these constants. A colour of 0 makes getColor fall back
     * to the theme accent.
     */
    public static final ApiEnvironment PRODUCTION = new ApiEnvironment("https://www.googleapis.com", OfflineMerchantFlags.merchantDeviceNameProd.get(), ConsumerPlacesFlags.scopes, 0, 1, ConsumerPlacesFlags.prodBrokerId, 4);
    public static final ApiEnvironment STAGING = new ApiEnvironment("https://staging-www.sandbox.googleapis.com", OfflineMerchantFlags.merchantDeviceNameSandbox.get(), ConsumerPlacesFlags.sandboxScopes, R.color.server_orange, 0, ConsumerPlacesFlags.sandboxBrokerId, 2);
    public static final ApiEnvironment TEST = new ApiEnvironment("https://test-www.sandbox.googleapis.com", OfflineMerchantFlags.merchantDeviceNameDev.get(), ConsumerPlacesFlags.sandboxScopes, R.color.server_red, 0, ConsumerPlacesFlags.sandboxBrokerId, 2);
    public static final ApiEnvironment LOCALHOST = new ApiEnvironment("http://localhost:8787", OfflineMerchantFlags.merchantDeviceNameDev.get(), ConsumerPlacesFlags.sandboxScopes, R.color.server_red, 0, ConsumerPlacesFlags.sandboxBrokerId, 2);
    public final String baseUrl;
    private int colorResId;
    public final ConfigFlag<String> backendOverride;
    public final int index;
    public final String scope;
    public final ScopeFlags tokenSource;
    public final int version;

    private ApiEnvironment(String baseUrl, String scope, ScopeFlags tokenSource, int colorResId, int index, ConfigFlag<String> backendOverride, int version) {
        this.baseUrl = baseUrl;
        this.scope = scope;
        this.tokenSource = tokenSource;
        this.colorResId = colorResId;
        this.index = index;
        this.backendOverride = backendOverride;
        this.version = version;
    }

    /**
     * A zero colorResId resolves the theme's colorAccent, falling back to dark_accent_green; any
     * other id is read straight from resources.
     */
    public final int getColor(Context context) {
        return this.colorResId == 0 ? ParcelReader.getThemeColor(context, R.attr.colorAccent, R.color.dark_accent_green) : context.getResources().getColor(this.colorResId);
    }
}
