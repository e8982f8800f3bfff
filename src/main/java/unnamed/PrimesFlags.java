/*
 * Holds the application for metric senders and defines three remote flags for crash, memory and
 * network reporting. Each flag is off by default and is read statically by the matching config
 * class.
 */
package unnamed;

import android.app.Application;

public final class PrimesFlags {
    public static ConfigFlag<Boolean> crashReportingFlag = ConfigFlag.define("instore.consumer.managers.primes_manager.enable_primes_crash_reporting", false);
    static ConfigFlag<Boolean> memoryReportingFlag = ConfigFlag.define("instore.consumer.managers.primes_manager.enable_primes_memory_reporting", false);
    static ConfigFlag<Boolean> networkReportingFlag = ConfigFlag.define("instore.consumer.managers.primes_manager.enable_primes_network_reporting", false);
    public final Application application;

    public PrimesFlags(Application application) {
        this.application = application;
    }
}
