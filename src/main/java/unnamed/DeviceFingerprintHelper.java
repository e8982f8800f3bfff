/*
 * Produces an encoded device fingerprint string by parsing a fingerprint proto from the
 * application context and then encoding it through DeviceFingerprintParser. If either step fails,
 * it returns null instead. One process-wide instance is created lazily under the class lock and
 * keeps the application context, so callers may pass any Context.
 */
package unnamed;

import android.content.Context;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.protos.paymentfraud.mobile.Mi12Mobile$DeviceFingerprinting$Parsed;

public final class DeviceFingerprintHelper {
    private static DeviceFingerprintHelper instance;
    private final Context context;

    private DeviceFingerprintHelper(Context applicationContext) {
        this.context = applicationContext.getApplicationContext();
    }

    public static synchronized DeviceFingerprintHelper getInstance(Context context) {
        DeviceFingerprintHelper deviceFingerprintHelper;
        synchronized (DeviceFingerprintHelper.class) {
            if (instance == null) {
                instance = new DeviceFingerprintHelper(context);
            }
            deviceFingerprintHelper = instance;
        }
        return deviceFingerprintHelper;
    }

    /**
     * Returns null rather than throwing when parsing or encoding raises FingerprintException or
     * SecurityException, after logging the error under the RiskHelper tag.
     */
    public final String getFingerprint() {
        try {
            Mi12Mobile$DeviceFingerprinting$Parsed parsed = DeviceFingerprintParser.parseDeviceFingerprintProto(this.context);
            return DeviceFingerprintParser.encodeFingerprintProto(this.context, parsed);
        } catch (FingerprintException | SecurityException e) {
            InstoreLogger.logErrorWithError("RiskHelper", "Failed to generate fingerprint.", e);
            return null;
        }
    }
}
