package unnamed;

import com.google.protos.paymentfraud.mobile.Mi12Mobile;

/**
 * Builder for GeoLocation. Each setter sets one bit in bits, and only those bits reach the built
 * message's presenceBits. The values themselves are copied whether set or not.
 */
public final class TelemetryBuilder extends dub implements dvu {
  private int bits;
  private double firstReading;
  private double secondReading;
  private double thirdReading;
  private float precision;
  /**
   * Unset, this stays -1.0 rather than 0.0, and buildPartial still copies it into heading with bit
   * 0x10 clear.
   */
  private double timestamp = -1.0;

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
    return GeoLocation.getDefaultInstance();
  }

  @Override
  protected final dui d() {
    return Mi12Mobile.locationAccessorTable
        .a(
            GeoLocation.class, TelemetryBuilder.class);
  }

  TelemetryBuilder() {
  }

  TelemetryBuilder(dud parent) {
    super(parent);
  }

  @Override
  public final dsy e() {
    return Mi12Mobile.locationDescriptor;
  }

  public final GeoLocation build() {
    GeoLocation result = buildPartial();
    if (!result.s_()) {
      throw b(result);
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
    result.latitude = firstReading;
    if ((builderPresenceBits & 0x00000002) == 0x00000002) {
      resultPresenceBits |= 0x00000002;
    }
    result.longitude = secondReading;
    if ((builderPresenceBits & 0x00000004) == 0x00000004) {
      resultPresenceBits |= 0x00000004;
    }
    result.altitude = thirdReading;
    if ((builderPresenceBits & 0x00000008) == 0x00000008) {
      resultPresenceBits |= 0x00000008;
    }
    result.accuracy = precision;
    if ((builderPresenceBits & 0x00000010) == 0x00000010) {
      resultPresenceBits |= 0x00000010;
    }
    // timestamp is stored in heading, and mergeFromTelemetry reads heading back into timestamp, so
    // the two stay paired under bit 0x10.
    result.heading = timestamp;
    result.presenceBits = resultPresenceBits;
    m();
    return result;
  }


  private TelemetryBuilder mergeFromMessage(
      dvp other) {
    if (other instanceof GeoLocation) {
      return mergeFromTelemetry((GeoLocation) other);
    }
    super.a(other);
    return this;
  }

  public final TelemetryBuilder mergeFromTelemetry(GeoLocation other) {
    // Merging the default instance changes nothing, so it returns before touching bits or fields.
    if (other == GeoLocation.getDefaultInstance()) return this;
    // Only fields present in other overwrite this builder. A field absent there keeps its current
    // value and bit.
    if ((other.presenceBits & 0x00000001) == 0x00000001) {
      setFirstReading(other.latitude);
    }
    if ((other.presenceBits & 0x00000002) == 0x00000002) {
      setSecondReading(other.longitude);
    }
    if ((other.presenceBits & 0x00000004) == 0x00000004) {
      setThirdReading(other.altitude);
    }
    if ((other.presenceBits & 0x00000008) == 0x00000008) {
      setPrecision(other.accuracy);
    }
    if ((other.presenceBits & 0x00000010) == 0x00000010) {
      setTimestamp(other.heading);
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
   * On a parse failure the finally block still merges whatever the parser attached to the
   * exception, so fields read before the error stay in this builder. The exception is then
   * rethrown unchecked.
   */
  private TelemetryBuilder mergeFromStream(
      doz input,
      dtw extensionRegistry){
    try {
      GeoLocation parsedMessage = null;
      try {
        // lets the checked catch clause below compile
        if (false) {
          throw (dvb) null;
        }
        parsedMessage = GeoLocation.PARSER.a(input, extensionRegistry);
      } catch (dvb e) {
        // If nothing was attached, parsedMessage stays null and nothing is merged.
        parsedMessage = (GeoLocation) e.a;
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
    q();
    return this;
  }

  public final TelemetryBuilder setSecondReading(double value) {
    bits |= 0x00000002;
    secondReading = value;
    q();
    return this;
  }

  public final TelemetryBuilder setThirdReading(double value) {
    bits |= 0x00000004;
    thirdReading = value;
    q();
    return this;
  }

  public final TelemetryBuilder setPrecision(float value) {
    bits |= 0x00000008;
    precision = value;
    q();
    return this;
  }

  public final TelemetryBuilder setTimestamp(double value) {
    bits |= 0x00000010;
    timestamp = value;
    q();
    return this;
  }

  // Rethrows any throwable without having to declare it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
