package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.apps.instore.common.InstoreLogger;

/**
 * Provides instances of resources to be used in making API calls to the server side.
 */
public final class InstoreProtoProvider {
    private static InstoreProtoProvider instance;
    /**
     * Passed to the client as its initial auth token when the client is created.
     */
    public String accountName;
    final ScopeFlags config;
    public ProtoClient client;

    /**
     * Throws until initialize has run; isInitialized lets callers check first.
     */
    public static InstoreProtoProvider getInstance() {
        if (instance == null) {
            throw new UnsupportedOperationException(
                    "Must initialize InstoreProtoProvider before using it");
        }
        return instance;
    }

    /**
     * Sets up the provider for use. Must be called before any other methods are called.
     */
    public static void initialize(final Context context, final String rootUrl, final ScopeFlags flags,
            final String accountName) {
        final String apiVersion = resolveApiVersion();
        InstoreLogger.logInfo("InstoreProtoProvider", new StringBuilder(String.valueOf(apiVersion).length() + 24 + String.valueOf(rootUrl).length()).append("apiVersion: ").append(apiVersion).append(" , rootUrl: ").append(rootUrl).toString());
        // Each call replaces the instance, and with it the client.
        instance = new InstoreProtoProvider(context, rootUrl, flags);
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    private InstoreProtoProvider(final Context context, final String url, final ScopeFlags flags) {
        config = flags;
        client = new ProtoClient(url, resolveApiVersion(), context, accountName);
    }

    /**
     * An empty flag gives "instore/v1". "v1canary" gives "instore/v1canary" only in the prod
     * environment, and "instore/v1" elsewhere. Any other value is prefixed, e.g. "v2" gives
     * "instore/v2".
     */
    private static String resolveApiVersion() {
        final String clientVersion = ConsumerApiFlags.apiClientVersion.get();
        final String resolvedVersion;
        if ("v1canary".equals(clientVersion)) {
            resolvedVersion = ParcelReader.current() ==
                    ServerEnvironment.prod ? String.valueOf("instore/").concat(clientVersion) : "instore/v1";
        } else if (TextUtils.isEmpty(clientVersion)) {
            resolvedVersion = "instore/v1";
        } else {
            resolvedVersion = String.valueOf("instore/").concat(clientVersion);
        }
        return resolvedVersion;
    }
}
