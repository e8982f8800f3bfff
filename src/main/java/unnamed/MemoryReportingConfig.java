/*
 * Enables memory reporting exactly when the shared memory flag reads true, and ignores the
 * constructor argument.
 */
package unnamed;

public final class MemoryReportingConfig extends MemoryReportingBase {
    public MemoryReportingConfig(PrimesFlags primesFlags) {
    }

    @Override
    public final boolean isEnabled() {
        return PrimesFlags.memoryReportingFlag.get().booleanValue();
    }
}
