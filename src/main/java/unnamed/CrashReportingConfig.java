/*
 * Enables crash reporting exactly when the shared crash flag reads true, and ignores the
 * constructor argument.
 */
package unnamed;

public final class CrashReportingConfig extends CrashReportingBase {
    public CrashReportingConfig(PrimesFlags primesFlags) {
    }

    @Override
    public final boolean isEnabled() {
        return PrimesFlags.crashReportingFlag.get().booleanValue();
    }
}
