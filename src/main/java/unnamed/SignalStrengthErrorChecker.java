/*
 * Returns the type-4 error, with an action that opens the app's market intent, when the installed
 * version needs updating, and null otherwise. VersionFlags decides this: either isBadVersion is
 * true, or the version code is below the soft minimum flag or is in the soft bad-version list. Its
 * mode mask 3 makes the dispatcher run it for requests having bit 1 or bit 2.
 */
package unnamed;

import android.app.Activity;

public final class SignalStrengthErrorChecker extends ProximityErrorChecker {
    private final ProximityResourceProvider resources;
    private final VersionFlags deviceInfo;

    public SignalStrengthErrorChecker(ProximityResourceProvider resources, VersionFlags deviceInfo) {
        this.resources = resources;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public final int getMode() {
        return 3;
    }

    @Override
    public final ProximityUserError getUserError(Activity activity) {
        VersionFlags flags = this.deviceInfo;
        boolean updateRequired;
        // isBadVersion is consulted first; the soft minimum and bad-version list are checked
        // only when it is false.
        if (flags.isBadVersion(activity)) {
            updateRequired = true;
        } else {
            // the installed version is too old or explicitly listed as bad
            int versionCode = VersionFlags.getVersionCode(activity);
            // Example: minVersionSoft 40 and a parsed bad list containing 42 flag versions 39 and
            // 42, but not 41.
            updateRequired = versionCode < flags.minVersionSoft.get().intValue()
                    || VersionFlags.parseVersionList(flags.badVersionSoft.get()).contains(Integer.valueOf(versionCode));
        }

        if (updateRequired) {
            ProximityUserErrorBuilder builder = new ProximityUserErrorBuilder(activity);
            builder.titleResId = this.resources.getTitleResId(4);
            builder.textResId = this.resources.getTextResId(4);
            // The label comes from getImageResId(4); no action is attached if nothing handles the
            // market intent.
            return builder.withRecoveryAction(this.resources.getImageResId(4),
                    SettingsIntents.getMarketIntent(activity)).build();
        }
        return null;
    }
}
