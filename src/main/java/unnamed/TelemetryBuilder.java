package unnamed;

import com.google.protos.paymentfraud.mobile.Mi12Mobile;

/**
 * Builder for GeoLocation. Each setter sets one bit in bits, and only those bits reach the built
 * message's presenceBits. The values themselves are copied whether set or not.
 */
public final class TelemetryBuilder extends AbstractMessageBuilder implements FieldsOrBuilder {
  private int bits;
  private double firstReading;
  private double secondReading;
  private double thirdReading;
  private float precision;
  /**
   * Unset, this stays -1.0 rather than 0.0, and buildPartial still copies it into timeInMs with bit
   * 0x10 clear.
   */
  private double timestamp = -1.0;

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
    return GeoLocation.getDefaultInstance();
  }

  @Override
  protected final FieldAccessTable internalGetFieldAccessorTable() {
    return Mi12Mobile.locationAccessorTable
        .ensureFieldAccessorsInitialized(
            GeoLocation.class, TelemetryBuilder.class);
  }

  TelemetryBuilder() {
  }

  TelemetryBuilder(BuilderParent parent) {
    super(parent);
  }

  @Override
  public final Descriptor getDescriptorForType() {
    return Mi12Mobile.locationDescriptor;
  }

  public final GeoLocation build() {
    GeoLocation result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  /**
   * Bit n of bits maps to the same bit of presenceBits. After setFirstReading and setPrecision
   * only, presenceBits is 0x01 | 0x08 = 0x09.
   */
  public final GeoLocation buildPartial() {
    GeoLocation result = new GeoLocation(this);
    int resultPresenceBits = 0;
    int builderPresenceBits = bits;
    if ((builderPresenceBits & 0x00000001) == 0x00000001) {
      resultPresenceBits |= 0x00000001;
    }
    result.altitude = firstReading;
    if ((builderPresenceBits & 0x00000002) == 0x00000002) {
      resultPresenceBits |= 0x00000002;
    }
    result.latitude = secondReading;
    if ((builderPresenceBits & 0x00000004) == 0x00000004) {
      resultPresenceBits |= 0x00000004;
    }
    result.longitude = thirdReading;
    if ((builderPresenceBits & 0x00000008) == 0x00000008) {
      resultPresenceBits |= 0x00000008;
    }
    result.accuracy = precision;
    if ((builderPresenceBits & 0x00000010) == 0x00000010) {
      resultPresenceBits |= 0x00000010;
    }
    // timestamp is stored in timeInMs, and mergeFromTelemetry reads timeInMs back into timestamp, so
    // the two stay paired under bit 0x10.
    result.timeInMs = timestamp;
    result.presenceBits = resultPresenceBits;
    onBuilt();
    return result;
  }


  private TelemetryBuilder mergeFromMessage(
      MessageInterface other) {
    if (other instanceof GeoLocation) {
      return mergeFromTelemetry((GeoLocation) other);
    }
    super.mergeFrom(other);
    return this;
  }

  public final TelemetryBuilder mergeFromTelemetry(GeoLocation other) {
    // Merging the default instance changes nothing, so it returns before touching bits or fields.
    if (other == GeoLocation.getDefaultInstance()) return this;
    // Only fields present in other overwrite this builder. A field absent there keeps its current
    // value and bit.
    if ((other.presenceBits & 0x00000001) == 0x00000001) {
      setFirstReading(other.altitude);
    }
    if ((other.presenceBits & 0x00000002) == 0x00000002) {
      setSecondReading(other.latitude);
    }
    if ((other.presenceBits & 0x00000004) == 0x00000004) {
      setThirdReading(other.longitude);
    }
    if ((other.presenceBits & 0x00000008) == 0x00000008) {
      setPrecision(other.accuracy);
    }
    if ((other.presenceBits & 0x00000010) == 0x00000010) {
      setTimestamp(other.timeInMs);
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
   * On a parse failure the finally block still merges whatever the parser attached to the
   * exception, so fields read before the error stay in this builder. The exception is then
   * rethrown unchecked.
   */
  private TelemetryBuilder mergeFromStream(
      CodedInput input,
      ExtensionRegistry extensionRegistry){
    try {
      GeoLocation parsedMessage = null;
      try {
        // lets the checked catch clause below compile
        if (false) {
          throw (InvalidMessageException) null;
        }
        parsedMessage = GeoLocation.PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidMessageException e) {
        // If nothing was attached, parsedMessage stays null and nothing is merged.
        parsedMessage = (GeoLocation) e.unfinishedMessage;
        throw e;
      } finally {
        if (parsedMessage != null) {
          mergeFromTelemetry(parsedMessage);
        }
      }
      return this;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public final TelemetryBuilder setFirstReading(double value) {
    bits |= 0x00000001;
    firstReading = value;
    onChanged();
    return this;
  }

  public final TelemetryBuilder setSecondReading(double value) {
    bits |= 0x00000002;
    secondReading = value;
    onChanged();
    return this;
  }

  public final TelemetryBuilder setThirdReading(double value) {
    bits |= 0x00000004;
    thirdReading = value;
    onChanged();
    return this;
  }

  public final TelemetryBuilder setPrecision(float value) {
    bits |= 0x00000008;
    precision = value;
    onChanged();
    return this;
  }

  public final TelemetryBuilder setTimestamp(double value) {
    bits |= 0x00000010;
    timestamp = value;
    onChanged();
    return this;
  }

  // Rethrows any throwable without having to declare it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
