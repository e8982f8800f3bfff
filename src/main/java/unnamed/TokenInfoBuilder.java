package unnamed;

import com.google.protos.paymentfraud.mobile.Mi12Mobile;

/**
 * Builder for TokenInfo. Bit 0x01 of bits is set only by merging a message that had the token.
 */
public final class TokenInfoBuilder extends dub implements dvu {
  private int bits;

  @Override
  public final don a(doz input, dtw extensionRegistry) {
    return mergeFromStream(input, extensionRegistry);
  }

  @Override
  public final don a(dvp other) {
    return mergeFromMessage(other);
  }

  @Override
  public final dop b(doz input, dtw extensionRegistry) {
    return mergeFromStream(input, extensionRegistry);
  }

  @Override
  public final dvq c(dvp other) {
    return mergeFromMessage(other);
  }

  @Override
  public final dvs c(doz input, dtw extensionRegistry) {
    return mergeFromStream(input, extensionRegistry);
  }

  @Override
  public final dvp i() {
    return buildPartial();
  }

  @Override
  public final dvp j() {
    return build();
  }

  @Override
  public final dvr k() {
    return buildPartial();
  }

  @Override
  public final dvr l() {
    return build();
  }

  @Override
  public final dvp t() {
    return TokenInfo.getDefaultInstance();
  }


  @Override
  protected final dui d() {
    return Mi12Mobile.rawAccessorTable
        .a(
            TokenInfo.class, TokenInfoBuilder.class);
  }

  TokenInfoBuilder() {
  }

  TokenInfoBuilder(dud parent) {
    super(parent);
  }


  @Override
  public final dsy e() {
    return Mi12Mobile.rawDescriptor;
  }

  
  /**
   * Private, so callers reach it through j() and l(). TokenInfo.s_() always returns true, so the
   * throw is never taken.
   */
  private TokenInfo build() {
    TokenInfo result = buildPartial();
    if (!result.s_()) {
      throw b(result);
    }
    return result;
  }

  /**
   * tokenValue is copied even when the bit is clear, so an absent token builds as "" with bit 0x01
   * off.
   */
  public final TokenInfo buildPartial() {
    TokenInfo result = new TokenInfo(this);
    int resultPresenceBits = 0;
    int builderPresenceBits = bits;
    if ((builderPresenceBits & 0x00000001) == 0x00000001) {
      resultPresenceBits |= 0x00000001;
    }
    result.tokenValue = tokenValue;
    result.bits = resultPresenceBits;
    m();
    return result;
  }

  private TokenInfoBuilder mergeFromMessage(
      dvp other) {
    if (other instanceof TokenInfo) {
      return mergeFromTokenInfo((TokenInfo) other);
    }
    super.a(other);
    return this;
  }

  public final TokenInfoBuilder mergeFromTokenInfo(TokenInfo other) {
    // Merging the default instance is a no-op.
    if (other == TokenInfo.getDefaultInstance()) return this;
    // Only a present token overwrites this builder's value.
    if ((other.bits & 0x00000001) == 0x00000001) {
      bits |= 0x00000001;
      this.tokenValue = other.tokenValue;
      q();
    }
    c(other.Q);
    q();
    return this;
  }

  @Override
  public final boolean s_() {
    return true;
  }

  /**
   * Whatever was read before a parse failure is merged first, then the exception is rethrown
   * unchecked.
   */
  private TokenInfoBuilder mergeFromStream(
      doz input,
      dtw extensionRegistry){
    try {
      TokenInfo parsedMessage = null;
      try {
        // lets the checked catch clause below compile
        if (false) {
          throw (dvb) null;
        }
        parsedMessage = TokenInfo.PARSER.a(input, extensionRegistry);
      } catch (dvb e) {
        parsedMessage = (TokenInfo) e.a;
        throw e;
      } finally {
        if (parsedMessage != null) {
          mergeFromTokenInfo(parsedMessage);
        }
      }
      return this;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }
  /**
   * Set here so a builder that was never merged builds an empty token.
   */
  private Object tokenValue = "";

  // Rethrows any throwable without having to declare it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
