package unnamed;

import com.google.protos.paymentfraud.mobile.Mi12Mobile;

import java.io.IOException;

/**
 * Message with one optional string field, number 1. Bit 0x01 of bits records whether it was
 * present.
 */
public final class TokenInfo extends AbstractMessage implements FieldsOrBuilder {

  private static final long serialVersionUID = 0L;


  public static final MessageParser<TokenInfo> PARSER = new TokenInfoParser();

  @Override
  protected final MessageBuilderInterface createBuilder(BuilderParent parent) {
    return new TokenInfoBuilder(parent);
  }

  @Override
  public final MessageBuilderInterface newBuilderForType() {
    return newBuilder();
  }

  @Override
  public final MessageBuilderBase toBuilderForType() {
    return toBuilder();
  }

  @Override
  public final MessageBuilderBase newMessageBuilder() {
    return newBuilder();
  }


  TokenInfo(AbstractMessageBuilder<?> builder) {
    super(builder);
  }
  
  /**
   * An absent token reads as the empty string.
   */
  private TokenInfo() {
    this.tokenValue = "";
  }

  @Override
  public final UnknownFieldSet getUnknownFields() {
    return unknownFields;
  }
  
  TokenInfo(
      CodedInput input,
      ExtensionRegistry extensionRegistry){
    this();
    try {
      UnknownFieldSetBuilder unknownFields =
          UnknownFieldSet.newBuilder();
      boolean done = false;
      try {
        // lets the checked catch clauses below compile
        if (false) {
          throw (InvalidMessageException) null;
        }
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // 10 = field 1 × 8 + 2, the same field number writeTo writes for tokenValue.
            case 10: {
              ByteString bs = input.readBytes();
              bits |= 0x00000001;
              this.tokenValue = bs;
              break;
            }
            default: {
              // A false return ends the loop the same way tag 0 does.
              if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidMessageException e) {
        // Attaching this lets a caller keep the token if it was read before the failure.
        e.unfinishedMessage = this;
        throw e;
      } catch (IOException e) {
        InvalidMessageException wrapped = new InvalidMessageException(e.getMessage());
        wrapped.unfinishedMessage = this;
        throw wrapped;
      } finally {
        // Runs on success and on failure, so a partial message still has unknownFields set.
        this.unknownFields = unknownFields.build();
        makeImmutable();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final MessageParser<TokenInfo> getParserForType() {
    return PARSER;
  }
  volatile Object tokenValue;

  static final TokenInfo DEFAULT_INSTANCE = new TokenInfo();

  @Override
  protected final FieldAccessTable internalGetFieldAccessorTable() {
    return Mi12Mobile.rawAccessorTable
        .ensureFieldAccessorsInitialized(
            TokenInfo.class,
            TokenInfoBuilder.class);
  }
  private byte memoizedIsInitialized = -1;

  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // Nothing ever sets 0, so this always returns true.
    memoizedIsInitialized = 1;
    return true;
  }
  int bits;

  
  @Override
  public final void writeTo(CodedOutput output) throws CodecException {
    if ((bits & 0x00000001) == 0x00000001) {
      AbstractMessage.writeString(output, 1, this.tokenValue);
    }
    unknownFields.writeTo(output);
  }

  @Override
  public final int getSerializedSize() {
    // A value other than -1 in memoizedSize is returned as is, so the sum is computed once per instance.
    int size = this.memoizedSize;
    if (size != -1) return size;

    size = 0;
    if ((bits & 0x00000001) == 0x00000001) {
      size += AbstractMessage.computeStringSize(1, this.tokenValue);
    }
    size += unknownFields.getSerializedSize();
    this.memoizedSize = size;
    return size;
  }



  public static TokenInfoBuilder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  
  /**
   * The default instance has nothing to merge, so it gets a plain new builder.
   */
  public final TokenInfoBuilder toBuilder() {
    return this == DEFAULT_INSTANCE
        ? new TokenInfoBuilder() : new TokenInfoBuilder().mergeFromTokenInfo(this);
  }

  public static TokenInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }



  @Override
  public final MessageInterface getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  // Rethrows any throwable without having to declare it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
