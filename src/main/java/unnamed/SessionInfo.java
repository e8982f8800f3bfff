package unnamed;

import com.google.protos.paymentfraud.mobile.Mi12Mobile;

import java.io.IOException;

/**
 * Message with five optional fields, numbered 1 to 5. bits records which were present, one bit per
 * field from 0x01 to 0x10.
 */
public final class SessionInfo extends AbstractMessage implements FieldsOrBuilder {

  public static SessionInfoBuilder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
  }

  SessionInfo(AbstractMessageBuilder<?> builder) {
    super(builder);
  }

  public static SessionInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }


  private static final long serialVersionUID = 0L;


  /**
   * Absent fields read as empty strings, and both times read as -1, not 0.
   */
  private SessionInfo() {
    this.deviceId = "";
    this.sessionTag = "";
    this.startTime = -1L;
    this.endTime = -1L;
    this.extra = "";
  }


  @Override
  public final UnknownFieldSet getUnknownFields() {
    return unknownFields;
  }

  /**
   * Reads tags until tag 0, or until the default branch says to stop. The fields are filled into
   * this instance in place.
   */
  SessionInfo(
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
          // Each tag is the field number times 8 plus a low type value: 10 = 1×8+2, 24 = 3×8+0, 42
          // = 5×8+2. The field numbers match those written in writeTo.
          switch (tag) {
            case 0:
              done = true;
              break;
            case 10: {
              ByteString bs = input.readBytes();
              // A repeated field overwrites the earlier value, and its bit stays set.
              bits |= 0x00000001;
              this.deviceId = bs;
              break;
            }
            case 18: {
              ByteString bs = input.readBytes();
              bits |= 0x00000002;
              this.sessionTag = bs;
              break;
            }
            case 24: {
              bits |= 0x00000004;
              this.startTime = input.readInt64();
              break;
            }
            case 32: {
              bits |= 0x00000008;
              this.endTime = input.readInt64();
              break;
            }
            case 42: {
              ByteString bs = input.readBytes();
              bits |= 0x00000010;
              this.extra = bs;
              break;
            }
            default: {
              if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidMessageException e) {
        // The partly read message rides on the exception so mergeFromStream can keep the fields
        // read before the failure.
        e.unfinishedMessage = this;
        throw e;
      } catch (IOException e) {
        // IOException is rewrapped so callers see one exception type carrying the partial message.
        InvalidMessageException wrapped = new InvalidMessageException(e.getMessage());
        wrapped.unfinishedMessage = this;
        throw wrapped;
      } finally {
        // Runs on success and on failure, so even a partial message has unknownFields set.
        this.unknownFields = unknownFields.build();
        makeImmutable();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }



  static final MessageParser<SessionInfo> PARSER = new SessionInfoParser();


  @Override
  public final MessageParser<SessionInfo> getParserForType() {
    return PARSER;
  }

  /**
   * Object so the field can hold either the String default or the ByteString read from input.
   */
  volatile Object deviceId;
  int bits;
  volatile Object sessionTag;
  long startTime;
  long endTime;
  volatile Object extra;

  @Override
  protected final FieldAccessTable internalGetFieldAccessorTable() {
    return Mi12Mobile.installedPackageAccessorTable
        .ensureFieldAccessorsInitialized(
            SessionInfo.class,
            SessionInfoBuilder.class);
  }
  private byte memoizedIsInitialized = -1;

  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // Nothing here ever sets 0, so this always returns true.
    memoizedIsInitialized = 1;
    return true;
  }


  @Override
  public final void writeTo(CodedOutput output) throws CodecException {
    // Fields go out in field-number order, then unknownFields. getSerializedSize must count the same fields under the same
    // bits.
    if ((bits & 0x00000001) == 0x00000001) {
      AbstractMessage.writeString(output, 1, this.deviceId);
    }
    if ((bits & 0x00000002) == 0x00000002) {
      AbstractMessage.writeString(output, 2, this.sessionTag);
    }
    if ((bits & 0x00000004) == 0x00000004) {
      output.writeInt64(3, this.startTime);
    }
    if ((bits & 0x00000008) == 0x00000008) {
      output.writeInt64(4, this.endTime);
    }
    if ((bits & 0x00000010) == 0x00000010) {
      AbstractMessage.writeString(output, 5, this.extra);
    }
    unknownFields.writeTo(output);
  }

  @Override
  public final int getSerializedSize() {
    // A value other than -1 in memoizedSize is returned unchanged, so the sum is computed once per instance.
    int size = this.memoizedSize;
    if (size != -1) return size;

    size = 0;
    if ((bits & 0x00000001) == 0x00000001) {
      size += AbstractMessage.computeStringSize(1, this.deviceId);
    }
    if ((bits & 0x00000002) == 0x00000002) {
      size += AbstractMessage.computeStringSize(2, this.sessionTag);
    }
    if ((bits & 0x00000004) == 0x00000004) {
      size += CodedOutput.computeInt64Size(3, this.startTime);
    }
    if ((bits & 0x00000008) == 0x00000008) {
      size += CodedOutput.computeInt64Size(4, this.endTime);
    }
    if ((bits & 0x00000010) == 0x00000010) {
      size += AbstractMessage.computeStringSize(5, this.extra);
    }
    size += unknownFields.getSerializedSize();
    this.memoizedSize = size;
    return size;
  }


  @Override
  public final MessageInterface getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  
  private SessionInfoBuilder toBuilder() {
    // The default instance has nothing to merge, so it gets a plain new builder.
    return this == DEFAULT_INSTANCE
        ? new SessionInfoBuilder() : new SessionInfoBuilder().mergeFromSessionInfo(this);
  }

  @Override
  protected final MessageBuilderInterface createBuilder(BuilderParent parent) {
    SessionInfoBuilder builder = new SessionInfoBuilder(parent);
    return builder;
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

  /**
   * Declared after PARSER, so static initialization creates it last. newBuilder relies on it being
   * set.
   */
  private static final SessionInfo DEFAULT_INSTANCE = new SessionInfo();

  // Rethrows any throwable without having to declare it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
