package unnamed;

import com.google.protos.paymentfraud.mobile.Mi12Mobile;

/**
 * Builder for TokenInfo. Bit 0x01 of bits is set only by merging a message that had the token.
 */
public final class TokenInfoBuilder extends AbstractMessageBuilder implements FieldsOrBuilder {
  private int bits;

  @Override
  public final AbstractBuilder mergeFrom(CodedInput input, ExtensionRegistry extensionRegistry) {
    return mergeFromStream(input, extensionRegistry);
  }

  @Override
  public final AbstractBuilder mergeFrom(MessageInterface other) {
    return mergeFromMessage(other);
  }

  @Override
  public final AbstractLiteBuilder mergeFromLite(CodedInput input, ExtensionRegistry extensionRegistry) {
    return mergeFromStream(input, extensionRegistry);
  }

  @Override
  public final MessageBuilderInterface mergeFromAsBuilder(MessageInterface other) {
    return mergeFromMessage(other);
  }

  @Override
  public final MessageBuilderBase mergeFromAsBuilder(CodedInput input, ExtensionRegistry extensionRegistry) {
    return mergeFromStream(input, extensionRegistry);
  }

  @Override
  public final MessageInterface buildPartialMessage() {
    return buildPartial();
  }

  @Override
  public final MessageInterface buildMessage() {
    return build();
  }

  @Override
  public final LiteMessageInterface buildPartialLite() {
    return buildPartial();
  }

  @Override
  public final LiteMessageInterface buildLite() {
    return build();
  }

  @Override
  public final MessageInterface getDefaultInstanceForType() {
    return TokenInfo.getDefaultInstance();
  }


  @Override
  protected final FieldAccessTable internalGetFieldAccessorTable() {
    return Mi12Mobile.rawAccessorTable
        .ensureFieldAccessorsInitialized(
            TokenInfo.class, TokenInfoBuilder.class);
  }

  TokenInfoBuilder() {
  }

  TokenInfoBuilder(BuilderParent parent) {
    super(parent);
  }


  @Override
  public final Descriptor getDescriptorForType() {
    return Mi12Mobile.rawDescriptor;
  }

  
  /**
   * Private, so callers reach it through buildMessage() and buildLite(). TokenInfo.isInitialized() always returns true, so the
   * throw is never taken.
   */
  private TokenInfo build() {
    TokenInfo result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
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
    onBuilt();
    return result;
  }

  private TokenInfoBuilder mergeFromMessage(
      MessageInterface other) {
    if (other instanceof TokenInfo) {
      return mergeFromTokenInfo((TokenInfo) other);
    }
    super.mergeFrom(other);
    return this;
  }

  public final TokenInfoBuilder mergeFromTokenInfo(TokenInfo other) {
    // Merging the default instance is a no-op.
    if (other == TokenInfo.getDefaultInstance()) return this;
    // Only a present token overwrites this builder's value.
    if ((other.bits & 0x00000001) == 0x00000001) {
      bits |= 0x00000001;
      this.tokenValue = other.tokenValue;
      onChanged();
    }
    mergeUnknownFields(other.unknownFields);
    onChanged();
    return this;
  }

  @Override
  public final boolean isInitialized() {
    return true;
  }

  /**
   * Whatever was read before a parse failure is merged first, then the exception is rethrown
   * unchecked.
   */
  private TokenInfoBuilder mergeFromStream(
      CodedInput input,
      ExtensionRegistry extensionRegistry){
    try {
      TokenInfo parsedMessage = null;
      try {
        // lets the checked catch clause below compile
        if (false) {
          throw (InvalidMessageException) null;
        }
        parsedMessage = TokenInfo.PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidMessageException e) {
        parsedMessage = (TokenInfo) e.unfinishedMessage;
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
