package unnamed;

/**
 * Each call parses into a new TokenInfo, and on failure the partial one rides on the exception.
 */
final class TokenInfoParser extends dor {
  @Override
  public final Object a(
      doz input,
      dtw extensionRegistry)
   {
    return new TokenInfo(input, extensionRegistry);
  }
}
