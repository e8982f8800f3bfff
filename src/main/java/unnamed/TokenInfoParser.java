package unnamed;

/**
 * Each call parses into a new TokenInfo, and on failure the partial one rides on the exception.
 */
final class TokenInfoParser extends AbstractParser {
  @Override
  public final Object parsePartialFrom(
      CodedInput input,
      ExtensionRegistry extensionRegistry)
   {
    return new TokenInfo(input, extensionRegistry);
  }
}
