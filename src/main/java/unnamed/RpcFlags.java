/*
 * Holds the timeout and retry settings that ProtoConnection reads for each request: every setting
 * is a ConfigFlag, and a reader uses the matching default field whenever that flag is null.
 */
package unnamed;

/**
 * Configurable flags used in RPCs.
 */
public final class RpcFlags {
  float defaultBackoffFactor;
  int defaultConnectTimeout;
  int defaultInitialRetryDelay;
  int defaultMaxRetries;
  int defaultReadTimeout;
  ConfigFlag<Float> backoffFactor;
  ConfigFlag<Integer> connectTimeout;
  ConfigFlag<Integer> initialRetryDelay;
  ConfigFlag<Integer> maxRetries;
  ConfigFlag<Integer> readTimeout;

  static {
    new RpcFlags();
  }

  /**
   * Sets only the defaults and leaves every ConfigFlag null, so readers always use these values;
   * the retry defaults are 500 ms, factor 1.5 and 3 retries.
   */
  private RpcFlags(int connectTimeoutMillis, int readTimeoutMillis, int initialRetryDelayMillis,
      float backoffMultiplier, int retryLimit) {
    this.defaultConnectTimeout = connectTimeoutMillis;
    this.defaultReadTimeout = readTimeoutMillis;
    this.defaultInitialRetryDelay = 500;
    this.defaultBackoffFactor = 1.5f;
    this.defaultMaxRetries = 3;
  }

  /**
   * Sets only the flags; the default fields keep Java's zero values, so a null flag passed here
   * makes readers fall back to zero.
   */
  public RpcFlags(ConfigFlag<Integer> connectTimeout, ConfigFlag<Integer> readTimeout,
      ConfigFlag<Integer> initialRetryDelay, ConfigFlag<Float> backoffFactor,
      ConfigFlag<Integer> maxRetries) {
    this.connectTimeout = connectTimeout;
    this.readTimeout = readTimeout;
    this.initialRetryDelay = initialRetryDelay;
    this.backoffFactor = backoffFactor;
    this.maxRetries = maxRetries;
  }

  /**
   * Takes both timeout defaults from ConsumerApiFlags, narrowing their long values to int.
   */
  private RpcFlags() {
    this((int) ConsumerApiFlags.readTimeoutMillis.get().longValue(),
        (int) ConsumerApiFlags.readTimeoutMillisAlt.get().longValue(), 500, 1.5f, 3);
  }
}
