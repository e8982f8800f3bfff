package unnamed;

/**
 * Each call parses into a new SessionInfo, and on failure the partial one rides on the exception.
 */
final class SessionInfoParser extends AbstractParser {
  @Override
  public final Object parsePartialFrom(
      CodedInput input,
      ExtensionRegistry extensionRegistry)
   {
    return new SessionInfo(input, extensionRegistry);
  }
}
