package unnamed;

/**
 * Outcome of handling an offline consumer response. No outcome is reported yet:
 * OfflineConsumerRequestStrategy.handleResponse returns null on every path.
 */
public final class RequestResult {
}
