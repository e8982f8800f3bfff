package unnamed;

import com.google.protos.paymentfraud.mobile.Mi12Mobile;

/**
 * Builder for SessionInfo. Presence bits and values are tracked apart: buildPartial copies every
 * value but only the bits that are set.
 */
public final class SessionInfoBuilder extends AbstractMessageBuilder implements FieldsOrBuilder {
  public int bits;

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
    return SessionInfo.getDefaultInstance();
  }


  @Override
  protected final FieldAccessTable internalGetFieldAccessorTable() {
    return Mi12Mobile.installedPackageAccessorTable
        .ensureFieldAccessorsInitialized(
            SessionInfo.class, SessionInfoBuilder.class);
  }

  SessionInfoBuilder() {
  }

  SessionInfoBuilder(BuilderParent parent) {
    super(parent);
  }


  @Override
  public final Descriptor getDescriptorForType() {
    return Mi12Mobile.installedPackageDescriptor;
  }

  /**
   * SessionInfo.isInitialized() always returns true, so this throw is never taken.
   */
  public final SessionInfo build() {
    SessionInfo result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  /**
   * The Object fields are assigned, not copied, so the builder and the message refer to the same
   * values.
   */
  private SessionInfo buildPartial() {
    SessionInfo result = new SessionInfo(this);
    int resultPresenceBits = 0;
    int builderPresenceBits = bits;
    if ((builderPresenceBits & 0x00000001) == 0x00000001) {
      resultPresenceBits |= 0x00000001;
    }
    result.deviceId = deviceId;
    if ((builderPresenceBits & 0x00000002) == 0x00000002) {
      resultPresenceBits |= 0x00000002;
    }
    result.sessionTag = sessionTag;
    if ((builderPresenceBits & 0x00000004) == 0x00000004) {
      resultPresenceBits |= 0x00000004;
    }
    result.startTime = startTime;
    if ((builderPresenceBits & 0x00000008) == 0x00000008) {
      resultPresenceBits |= 0x00000008;
    }
    result.endTime = endTime;
    if ((builderPresenceBits & 0x00000010) == 0x00000010) {
      resultPresenceBits |= 0x00000010;
    }
    result.extra = extra;
    result.bits = resultPresenceBits;
    onBuilt();
    return result;
  }

  private SessionInfoBuilder mergeFromMessage(
      MessageInterface other) {
    if (other instanceof SessionInfo) {
      return mergeFromSessionInfo((SessionInfo) other);
    }
    super.mergeFrom(other);
    return this;
  }

  public final SessionInfoBuilder mergeFromSessionInfo(SessionInfo other) {
    // Merging the default instance is a no-op, so it returns early.
    if (other == SessionInfo.getDefaultInstance()) return this;
    // Only fields present in other are taken, and each one sets its bit here. An absent field
    // keeps this builder's value.
    if ((other.bits & 0x00000001) == 0x00000001) {
      bits |= 0x00000001;
      this.deviceId = other.deviceId;
      onChanged();
    }
    if ((other.bits & 0x00000002) == 0x00000002) {
      bits |= 0x00000002;
      this.sessionTag = other.sessionTag;
      onChanged();
    }
    if ((other.bits & 0x00000004) == 0x00000004) {
      bits |= 0x00000004;
      this.startTime = other.startTime;
      onChanged();
    }
    if ((other.bits & 0x00000008) == 0x00000008) {
      bits |= 0x00000008;
      this.endTime = other.endTime;
      onChanged();
    }
    if ((other.bits & 0x00000010) == 0x00000010) {
      bits |= 0x00000010;
      this.extra = other.extra;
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
   * Fields read before a parse failure are merged first, then the exception is rethrown unchecked.
   */
  private SessionInfoBuilder mergeFromStream(
      CodedInput input,
      ExtensionRegistry extensionRegistry){
    try {
      SessionInfo parsedMessage = null;
      try {
        // lets the checked catch clause below compile
        if (false) {
          throw (InvalidMessageException) null;
        }
        parsedMessage = SessionInfo.PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidMessageException e) {
        parsedMessage = (SessionInfo) e.unfinishedMessage;
        throw e;
      } finally {
        if (parsedMessage != null) {
          mergeFromSessionInfo(parsedMessage);
        }
      }
      return this;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }
  /**
   * Field initializers run before the constructor body, so these defaults hold even though they
   * are declared last. They match SessionInfo's defaults.
   */
  public Object deviceId = "";

  public Object sessionTag = "";

  private long startTime = -1L;

  private long endTime = -1L;

  private Object extra = "";

  // Rethrows any throwable without having to declare it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
