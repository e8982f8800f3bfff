/*
 * Builds five RPC flags for one group (connect timeout, read timeout, retry wait, backoff factor
 * and maximum retries), whose keys all start with the prefix given to the constructor. It bundles
 * them into one RpcFlags held in rpcSettings.
 */
package unnamed;

/**
 * Groups together the APIs (or other) that use the same retry policy.
 */
public final class RpcConfig {

  /**
   * Public and non-final; it is assigned once, in the constructor.
   */
  public RpcFlags rpcSettings;

  public RpcConfig(String prefix, int connectDefault, int readDefault, int retryDefault,
      float backoffDefault, int maxDefault) {
    // Each key is the prefix followed by a fixed suffix, so prefix p gives
    // p.rpc_connect_timeout_millis; the StringBuilder capacity only presizes the buffer and does
    // not change the key.
    ConfigFlag<Integer> connectTimeout = ConfigFlag.of(
        new StringBuilder(".rpc_connect_timeout_millis".length() + String.valueOf(prefix).length()).append(
        prefix).append(".rpc_connect_timeout_millis").toString(), connectDefault);

    ConfigFlag<Integer> readTimeout = ConfigFlag.of(
        new StringBuilder(".rpc_read_timeout_millis".length() + String.valueOf(prefix).length()).append(
        prefix).append(".rpc_read_timeout_millis").toString(), readDefault);

    ConfigFlag<Integer> retryTimeout = ConfigFlag.of(
        new StringBuilder(".rpc_retry_wait_millis".length() + String.valueOf(prefix).length()).append(
        prefix).append(".rpc_retry_wait_millis").toString(), retryDefault);

    ConfigFlag<Float> backoffFactor = ConfigFlag.of(
        new StringBuilder(".rpc_backoff_factor".length() + String.valueOf(prefix).length()).append(
        prefix).append(".rpc_backoff_factor").toString(), backoffDefault);

    ConfigFlag<Integer> maxRetries = ConfigFlag.of(
        new StringBuilder(".rpc_max_retries".length() + String.valueOf(prefix).length()).append(
        prefix).append(".rpc_max_retries").toString(), maxDefault);

    // The flag objects, not their current values, are passed into the RpcFlags.
    rpcSettings = new RpcFlags(connectTimeout, readTimeout, retryTimeout, backoffFactor,
        maxRetries);
  }
}
