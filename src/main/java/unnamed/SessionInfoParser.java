package unnamed;

/**
 * Each call parses into a new SessionInfo, and on failure the partial one rides on the exception.
 */
final class SessionInfoParser extends dor {
  @Override
  public final Object a(
      doz input,
      dtw extensionRegistry)
   {
    return new SessionInfo(input, extensionRegistry);
  }
}
