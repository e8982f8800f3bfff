package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.gcm.GcmIdProvider;

import java.io.IOException;

/**
 * Creates a {@link RequestMetaData} based on given account info and device info.
 */
public final class RequestMetaDataFactory {

    /** Singleton instance */
    private static RequestMetaDataFactory instance;

    private final Context context;

    /** The {@link DeviceFingerprintHelper} that helps to provide fingerprint */
    private final DeviceFingerprintHelper configProvider;

    /** The {@link GcmIdProvider} that helps to provide gcm id */
    private final GcmIdProvider gcmIdProvider;

    /** The config store that provides various configurations */
    private final AppEnvironment settings;

    /**
     * Get a singleton instance
     *
     * @param context Application context
     * @return The singleton instance
     */
    public static RequestMetaDataFactory getInstance(Context context) {
        // Only the first caller's context is used. Later calls return the same instance and ignore
        // their argument.
        if (instance == null) {
            // All collaborators get the application context, so the singleton holds no
            // shorter-lived context.
            context = context.getApplicationContext();
            instance = new RequestMetaDataFactory(
                context,
                DeviceFingerprintHelper.getInstance(context),
                GcmIdProvider.getInstance(context),
                AppEnvironment.getInstance());
        }
        return instance;
    }

    private RequestMetaDataFactory(Context context,
                                   DeviceFingerprintHelper configProvider,
                                   GcmIdProvider gcmIdProvider,
                                   AppEnvironment configStore) {
        this.context = context;
        this.configProvider = configProvider;
        this.gcmIdProvider = gcmIdProvider;
        settings = configStore;
    }

    /**
     * Create a new {@link RequestMetaData}
     *
     * @param getGcm true if you want to get the gcm id synchronously
     * @param includeFingerprint true if you want to include fingerprint
     * @return A {@link RequestMetaData} with requested info
     */
    public RequestMetaData createRequestMetaData(boolean getGcm, boolean includeFingerprint) {
        PackageInfo pkg = AppEnvironment.getPackageInfo(context);
        RequestMetaData requestMetaData = new RequestMetaData();

        // Sets client-specific fields.
        requestMetaData.clientInfo = new ClientInfo();
        requestMetaData.clientInfo.packageName = pkg.packageName;
        // The integer package version is sent as text, for example 42 becomes "42".
        requestMetaData.clientInfo.versionCode = String.valueOf(pkg.versionCode);

        // Sets device-specific fields.
        requestMetaData.deviceInfo = new RequestMetaData.DeviceInfo();
        requestMetaData.deviceInfo.deviceId = new DeviceId();

        // The synchronous path may perform a registration, which can fail with IOException.
        if (getGcm) {
            // synchronously get gcm id, registering if none is stored
            try {
                DeviceId deviceId = requestMetaData.deviceInfo.deviceId;
                String storedId = gcmIdProvider.getStoredRegistrationId();
                // A stored id is preferred. register() runs only when none is stored.
                deviceId.gcmId = storedId == null ? gcmIdProvider.register() : storedId;
            } catch (IOException e) {
                // On failure the gcm id stays unset, and the metadata is still returned.
                InstoreLogger.logErrorWithError(
                    RequestMetaDataFactory.class.getSimpleName(),
                    "unable to get gcmId",
                    e);
            }
        } else {
            // only use the stored gcm id
            String gcmId = gcmIdProvider.getStoredRegistrationId();
            // Without a stored id the gcm field stays unset, and no registration is attempted.
            if (gcmId != null) {
                requestMetaData.deviceInfo.deviceId.gcmId = gcmId;
            }
        }

        // The device identifier is set on both paths, even when the gcm id is missing.
        requestMetaData.deviceInfo.deviceId.deviceIdentifier =
                ParcelReader.getDeviceIdentifier(context);

        if (includeFingerprint) {
            // The fingerprint is left out unless the caller asks for it.
            requestMetaData.fingerprint = configProvider.getFingerprint();
        }

        return requestMetaData;
    }
}
