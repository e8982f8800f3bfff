// Stand-in for the Play Services Gservices typed flag: a key with the default the code gives, overridable through the installed store.
package unnamed;

/** A typed flag read from {@link #store} by key, falling back to the default value. */
public final class ConfigFlag<T> {
  /** Guards the installation of {@link #store}. */
  public static final Object lock = new Object();
  /** Where overrides are read from; null until the application installs one. */
  public static ContentResolverConfig store;

  private final String key;
  private final T defaultValue;

  private ConfigFlag(String key, T defaultValue) {
    this.key = key;
    this.defaultValue = defaultValue;
  }

  public static <T> ConfigFlag<T> of(String key, T defaultValue) {
    return new ConfigFlag<>(key, defaultValue);
  }

  public static <T> ConfigFlag<T> create(String key, T defaultValue) {
    return new ConfigFlag<>(key, defaultValue);
  }

  public static <T> ConfigFlag<T> define(String key, T defaultValue) {
    return new ConfigFlag<>(key, defaultValue);
  }

  public static ConfigFlag<Boolean> ofBoolean(String key, boolean defaultValue) {
    return new ConfigFlag<>(key, defaultValue);
  }

  public static ConfigFlag<Long> ofLong(String key, long defaultValue) {
    return new ConfigFlag<>(key, defaultValue);
  }

  public static ConfigFlag<String> ofString(String key, String defaultValue) {
    return new ConfigFlag<>(key, defaultValue);
  }

  /** The stored value parsed to the default's type; the default when unset or unparsable. */
  @SuppressWarnings("unchecked")
  public final T get() {
    ContentResolverConfig config;
    synchronized (lock) {
      config = store;
    }
    String raw = config == null ? null : config.getString(key);
    if (raw == null) {
      return defaultValue;
    }
    try {
      Object d = defaultValue;
      if (d instanceof Boolean) {
        return (T) ContentResolverConfig.parseBoolean(raw, (Boolean) d);
      } else if (d instanceof Integer) {
        return (T) Integer.valueOf(raw.trim());
      } else if (d instanceof Long) {
        return (T) Long.valueOf(raw.trim());
      } else if (d instanceof Float) {
        return (T) Float.valueOf(raw.trim());
      } else if (d instanceof Double) {
        return (T) Double.valueOf(raw.trim());
      }
      return (T) raw;
    } catch (NumberFormatException e) {
      return defaultValue;
    }
  }
}
