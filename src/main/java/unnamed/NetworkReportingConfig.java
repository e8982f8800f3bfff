/*
 * Enables network reporting exactly when the shared network flag reads true, and ignores the
 * constructor argument.
 */
package unnamed;

public final class NetworkReportingConfig extends NetworkReportingBase {
    public NetworkReportingConfig(PrimesFlags primesFlags) {
    }

    @Override
    public final boolean isEnabled() {
        return PrimesFlags.networkReportingFlag.get().booleanValue();
    }
}
