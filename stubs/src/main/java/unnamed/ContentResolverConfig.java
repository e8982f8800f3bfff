// Stand-in for the Play Services Gservices reader: flag values kept as global settings behind the ContentResolver.
package unnamed;

import android.content.ContentResolver;
import android.provider.Settings;

import java.util.regex.Pattern;

/**
 * Reads flag overrides by key through the ContentResolver ({@link Settings.Global}). A test or the
 * start harness sets one with {@link #put}; an unset key reads as null, so the flag's default holds.
 */
public final class ContentResolverConfig {
  private static final Pattern TRUE = Pattern.compile("^(1|true|t|on|yes|y)$", Pattern.CASE_INSENSITIVE);
  private static final Pattern FALSE = Pattern.compile("^(0|false|f|off|no|n)$", Pattern.CASE_INSENSITIVE);

  private final ContentResolver resolver;

  public ContentResolverConfig(ContentResolver resolver) {
    this.resolver = resolver;
  }

  /** The stored value of the flag, or null when none is set. */
  public final String getString(String key) {
    try {
      return Settings.Global.getString(resolver, key);
    } catch (RuntimeException e) {
      return null;
    }
  }

  /** Stores a flag value (null clears it). */
  public static boolean put(ContentResolver resolver, String key, String value) {
    return Settings.Global.putString(resolver, key, value);
  }

  static Boolean parseBoolean(String raw, Boolean defaultValue) {
    String v = raw.trim();
    if (TRUE.matcher(v).matches()) {
      return Boolean.TRUE;
    }
    if (FALSE.matcher(v).matches()) {
      return Boolean.FALSE;
    }
    return defaultValue;
  }
}
