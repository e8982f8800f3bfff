/*
 * Holds the five optional location readings as a full protobuf message with presence bits, kept
 * unknown fields and a cached size. The stream constructor, reached through PARSER, sets a bit for
 * each field it reads; writeTo and getSerializedSize emit only fields whose bits are set, then the
 * unknown fields. Builders are TelemetryBuilder, and reflection goes through Mi12Mobile's location
 * accessor table.
 */
package unnamed;

import com.google.protos.paymentfraud.mobile.Mi12Mobile;

import java.io.IOException;

/**
 * The State's LastGpsLocation: fields 1 Altitude, 2 Latitude, 3 Longitude (doubles), 4 Accuracy
 * (float) and 5 TimeInMs (double), in Mi12Mobile.locationAccessorTable's order. Bits 0x01 to 0x10 of
 * presenceBits mark them present; TelemetryBuilder builds it.
 */
public final class GeoLocation extends AbstractMessage implements FieldsOrBuilder {
  /**
   * Returned by both getDefaultInstance and getDefaultInstanceForType; no presence bits are set on
   * it.
   */
  private static final GeoLocation DEFAULT_INSTANCE = new GeoLocation();
  public static final MessageParser<GeoLocation> PARSER = new AbstractParser<GeoLocation>() {
    @Override
    public GeoLocation parsePartialFrom(CodedInput input, ExtensionRegistry extensionRegistry) throws InvalidMessageException {
      return new GeoLocation(input, extensionRegistry);
    }
  };

  int presenceBits;
  double altitude;
  double latitude;
  double longitude;
  float accuracy;
  double timeInMs;

  private GeoLocation() {
  }

  GeoLocation(AbstractMessageBuilder<?> builder) {
    super(builder);
  }

  private GeoLocation(CodedInput input, ExtensionRegistry extensionRegistry) throws InvalidMessageException {
    UnknownFieldSetBuilder unknown = UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          // Tags 9, 17, 25 and 41 are fields 1, 2, 3 and 5 with wire type 1 (64-bit), e.g. 3*8+1 =
          // 25; tag 37 is field 4 with wire type 5 (32-bit), 4*8+5.
          case 9:
            // Presence is kept by bit, not by value, so an altitude of 0.0 that was read is still
            // written back.
            presenceBits |= 0x01;
            altitude = input.readDouble();
            break;
          case 17:
            presenceBits |= 0x02;
            latitude = input.readDouble();
            break;
          case 25:
            presenceBits |= 0x04;
            longitude = input.readDouble();
            break;
          case 37:
            presenceBits |= 0x08;
            accuracy = input.readFloat();
            break;
          case 41:
            presenceBits |= 0x10;
            timeInMs = input.readDouble();
            break;
          default:
            // parseUnknownField keeps other fields in unknown; a false return ends the loop.
            done = !parseUnknownField(input, unknown, extensionRegistry, tag);
        }
      }
    } catch (InvalidMessageException e) {
      // Attaching this lets the caller recover the fields parsed before the error.
      e.unfinishedMessage = this;
      throw e;
    } catch (IOException e) {
      InvalidMessageException wrapped = new InvalidMessageException(e.getMessage());
      wrapped.unfinishedMessage = this;
      throw wrapped;
    } finally {
      // Runs on failure too, so a partial message still carries the unknown fields read so far.
      unknownFields = unknown.build();
    }
  }

  public static GeoLocation getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public TelemetryBuilder toBuilder() {
    return new TelemetryBuilder().mergeFromTelemetry(this);
  }

  @Override
  protected MessageBuilderInterface createBuilder(BuilderParent parent) {
    return new TelemetryBuilder(parent);
  }

  @Override
  protected FieldAccessTable internalGetFieldAccessorTable() {
    return Mi12Mobile.locationAccessorTable.ensureFieldAccessorsInitialized(GeoLocation.class, TelemetryBuilder.class);
  }

  @Override
  public MessageInterface getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public MessageParser<GeoLocation> getParserForType() {
    return PARSER;
  }

  @Override
  public boolean isInitialized() {
    return true;
  }

  @Override
  public void writeTo(CodedOutput output) throws CodecException {
    if ((presenceBits & 0x01) != 0) {
      output.writeDouble(1, altitude);
    }
    if ((presenceBits & 0x02) != 0) {
      output.writeDouble(2, latitude);
    }
    if ((presenceBits & 0x04) != 0) {
      output.writeDouble(3, longitude);
    }
    if ((presenceBits & 0x08) != 0) {
      output.writeFloat(4, accuracy);
    }
    if ((presenceBits & 0x10) != 0) {
      output.writeDouble(5, timeInMs);
    }
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSize;
    // -1 marks no cached size; the first result is stored, so fields must not change afterwards.
    // Each present double adds 9 bytes (one tag byte plus 8) and the float 5.
    if (size == -1) {
      size = unknownFields.getSerializedSize();
      if ((presenceBits & 0x01) != 0) {
        size += CodedOutput.computeDoubleSize(1, altitude);
      }
      if ((presenceBits & 0x02) != 0) {
        size += CodedOutput.computeDoubleSize(2, latitude);
      }
      if ((presenceBits & 0x04) != 0) {
        size += CodedOutput.computeDoubleSize(3, longitude);
      }
      if ((presenceBits & 0x08) != 0) {
        size += CodedOutput.computeFloatSize(4, accuracy);
      }
      if ((presenceBits & 0x10) != 0) {
        size += CodedOutput.computeDoubleSize(5, timeInMs);
      }
      memoizedSize = size;
    }
    return size;
  }
}
