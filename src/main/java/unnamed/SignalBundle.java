/*
 * Holds the parsed State fields and any unknown fields. The parsing constructor, reached through
 * PARSER, fills them from a CodedInput and records presence of the three scalars in bits;
 * SignalBundleBuilder fills them instead through buildPartial. writeTo and getSerializedSize emit
 * the package list, then each flagged field, then the unknown fields, so presence rather than a
 * non-default value decides what is written.
 */
package unnamed;

import com.google.protos.paymentfraud.mobile.Mi12Mobile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The State part of the parsed fingerprint. Of the fields Mi12Mobile.stateAccessorTable names it
 * carries InstalledPackages (1, repeated SessionInfo), GmtOffsetMillis (4, int32), LastGpsLocation
 * (6, GeoLocation) and Locale (11, string); other fields read are kept as unknown fields. Bits 0x1,
 * 0x2 and 0x4 of bits mark the last three present.
 */
public final class SignalBundle extends AbstractMessage implements FieldsOrBuilder {
  /**
   * Empty message; SignalBundleBuilder.mergeBundle compares against it by identity to skip
   * merging.
   */
  static final SignalBundle DEFAULT_INSTANCE = new SignalBundle();
  public static final MessageParser<SignalBundle> PARSER = new AbstractParser<SignalBundle>() {
    @Override
    public SignalBundle parsePartialFrom(CodedInput input, ExtensionRegistry extensionRegistry) throws InvalidMessageException {
      return new SignalBundle(input, extensionRegistry);
    }
  };

  int bits;
  List<SessionInfo> installedPackages = Collections.emptyList();
  int gmtOffsetMillis;
  GeoLocation lastGpsLocation;
  /** A String, or the ByteString read off the wire. */
  Object locale = "";

  private SignalBundle() {
  }

  /**
   * Fields are left at their defaults here; SignalBundleBuilder.buildPartial assigns them right
   * after.
   */
  SignalBundle(AbstractMessageBuilder<?> builder) {
    super(builder);
  }

  private SignalBundle(CodedInput input, ExtensionRegistry extensionRegistry) throws InvalidMessageException {
    UnknownFieldSetBuilder unknown = UnknownFieldSet.newBuilder();
    // Packages collect in a local list that the finally block wraps as unmodifiable, even when
    // parsing fails.
    List<SessionInfo> packages = new ArrayList<>();
    try {
      boolean done = false;
      while (!done) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          // Tags are field * 8 + wire type: 10 is field 1, 50 field 6 and 90 field 11, all
          // length-delimited; 32 is field 4 as a varint.
          case 10:
            packages.add(input.readMessage(SessionInfo.PARSER, extensionRegistry));
            break;
          case 32:
            bits |= 0x1;
            gmtOffsetMillis = input.readInt32();
            break;
          case 50:
            // A repeated message field merges into the value read before.
            GeoLocation location = input.readMessage(GeoLocation.PARSER, extensionRegistry);
            // On the first occurrence bit 0x2 is clear and the location is taken as is; on a later
            // one it is merged into the held value, and the bit is set only after this check.
            lastGpsLocation = (bits & 0x2) == 0 ? location : lastGpsLocation.toBuilder().mergeFromTelemetry(location).buildPartial();
            bits |= 0x2;
            break;
          case 90:
            bits |= 0x4;
            // The raw bytes are stored, not decoded; locale is later passed as an Object to
            // writeString and computeStringSize.
            locale = input.readBytes();
            break;
          default:
            done = !parseUnknownField(input, unknown, extensionRegistry, tag);
        }
      }
    } catch (InvalidMessageException e) {
      // The partly filled message rides on the exception so SignalBundleBuilder.mergeFrom can
      // still merge it.
      e.unfinishedMessage = this;
      throw e;
    } catch (IOException e) {
      // Other I/O failures are rewrapped with only their message, and also carry the partial
      // message.
      InvalidMessageException wrapped = new InvalidMessageException(e.getMessage());
      wrapped.unfinishedMessage = this;
      throw wrapped;
    } finally {
      installedPackages = Collections.unmodifiableList(packages);
      unknownFields = unknown.build();
    }
  }

  public static SignalBundle getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public SignalBundleBuilder toBuilder() {
    return new SignalBundleBuilder().mergeBundle(this);
  }

  @Override
  protected MessageBuilderInterface createBuilder(BuilderParent parent) {
    return new SignalBundleBuilder(parent);
  }

  @Override
  protected FieldAccessTable internalGetFieldAccessorTable() {
    return Mi12Mobile.stateAccessorTable.ensureFieldAccessorsInitialized(SignalBundle.class, SignalBundleBuilder.class);
  }

  @Override
  public MessageInterface getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public MessageParser<SignalBundle> getParserForType() {
    return PARSER;
  }

  @Override
  public boolean isInitialized() {
    return true;
  }

  @Override
  public void writeTo(CodedOutput output) throws CodecException {
    for (SessionInfo installedPackage : installedPackages) {
      output.writeMessage(1, installedPackage);
    }
    if ((bits & 0x1) != 0) {
      output.writeInt32(4, gmtOffsetMillis);
    }
    if ((bits & 0x2) != 0) {
      output.writeMessage(6, lastGpsLocation);
    }
    if ((bits & 0x4) != 0) {
      writeString(output, 11, locale);
    }
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // A memoizedSize of -1 means not yet computed; the result is cached on the first call.
    int size = memoizedSize;
    if (size == -1) {
      size = unknownFields.getSerializedSize();
      for (SessionInfo installedPackage : installedPackages) {
        size += CodedOutput.computeMessageSize(1, installedPackage);
      }
      if ((bits & 0x1) != 0) {
        size += CodedOutput.computeInt32Size(4, gmtOffsetMillis);
      }
      if ((bits & 0x2) != 0) {
        size += CodedOutput.computeMessageSize(6, lastGpsLocation);
      }
      if ((bits & 0x4) != 0) {
        size += computeStringSize(11, locale);
      }
      memoizedSize = size;
    }
    return size;
  }
}
