package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.android.apps.instore.common.InstoreLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Flags that define whether or not a client application version is acceptable,
 * based on that client application's version code.
 */
public final class VersionFlags {
    /**
     * Soft minimum version code.
     */
    public final ConfigFlag<Integer> minVersionSoft;

    /**
     * Versions below this are treated as bad.
     */
    private ConfigFlag<Integer> minVersionHard;

    /**
     * A comma separated list of version codes, soft.
     */
    public final ConfigFlag<String> badVersionSoft;

    /**
     * A comma separated list of version codes that are treated as bad.
     */
    private ConfigFlag<String> badVersionHard;

    /**
     * Creates the flags, each named with the given prefix.
     */
    VersionFlags(String prefix) {
        // Each flag name is the prefix plus a fixed suffix. With the defaults of 0 and "", no
        // non-negative version code is below the minimum and none is listed.
        minVersionSoft = ConfigFlag.create(String.valueOf(prefix).concat(".min_version_soft"), 0);
        minVersionHard = ConfigFlag.create(String.valueOf(prefix).concat(".min_version_hard"), 0);
        badVersionSoft = ConfigFlag.create(String.valueOf(prefix).concat(".bad_version_soft"), "");
        badVersionHard = ConfigFlag.create(String.valueOf(prefix).concat(".bad_version_hard"), "");
    }

    /**
     * Whether the installed version is below the hard minimum or listed as a hard bad version.
     */
    public final boolean isBadVersion(Context context) {
        // Only the hard flags are consulted here. The soft flags are public for callers to read.
        int currentVersion = getVersionCode(context);
        if (currentVersion < minVersionHard.get()) {
            return true;
        }
        return parseVersionList(badVersionHard.get()).contains(currentVersion);
    }

    /**
     * Looks up this app's own package, so a missing package is treated as impossible: it is
     * logged, then rethrown unchecked.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            InstoreLogger.logWtf("VersionFlags", "can't find own pacakge info");
            throw new RuntimeException(e);
        }
    }

    /**
     * Null or empty input gives an immutable empty list. Entries are not trimmed, and each entry
     * that does not parse is logged and skipped. For example, "12,x, 14" gives [12], since " 14"
     * fails to parse.
     */
    public static List<Integer> parseVersionList(String versionListString) {
        if (TextUtils.isEmpty(versionListString)) {
            return Collections.emptyList();
        }
        String[] versionStrings = versionListString.split(",");
        List<Integer> versions = new ArrayList(versionStrings.length);
        for (String versionString : versionStrings) {
            try {
                versions.add(Integer.valueOf(versionString));
            } catch (NumberFormatException e) {
                String valueOf = String.valueOf(versionString);
                InstoreLogger.logDebug("VersionFlags", valueOf.length() != 0 ? "gservices flag value for bad version string does not parse:".concat(valueOf) : new String("gservices flag value for bad version string does not parse:"));
            }
        }
        return versions;
    }
}
