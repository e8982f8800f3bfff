/*
 * Holds a message with three optional submessages: raw as field 1, parsed as field 2 and metadata
 * as field 3. Their presence is tracked by bits 0x1, 0x2 and 0x4 of bitField0. The stream
 * constructor reads tag after tag, merges a repeated field into its earlier value, and collects
 * unknown fields. It makes the message immutable on success and on failure alike, and any
 * exception carries the partial message. Serialization writes the present fields in field-number
 * order, then the unknown fields, and caches the computed size. The parsed field is the nested
 * Parsed message, read with that class's PARSER.
 */
package com.google.protos.paymentfraud.mobile;

import java.io.IOException;

import unnamed.AbstractMessage;
import unnamed.AbstractMessageBuilder;
import unnamed.BuilderParent;
import unnamed.CodecException;
import unnamed.CodedInput;
import unnamed.CodedOutput;
import unnamed.DeviceSignal;
import unnamed.DeviceSignalBuilder;
import unnamed.ExtensionRegistry;
import unnamed.FieldAccessTable;
import unnamed.FieldsOrBuilder;
import unnamed.FingerprintBuilder;
import unnamed.FingerprintParser;
import unnamed.InvalidMessageException;
import unnamed.MessageBuilderBase;
import unnamed.MessageBuilderInterface;
import unnamed.MessageInterface;
import unnamed.MessageParser;
import unnamed.ParsedBuilder;
import unnamed.TokenInfo;
import unnamed.TokenInfoBuilder;
import unnamed.UnknownFieldSet;
import unnamed.UnknownFieldSetBuilder;

/** Protobuffer type <code>DeviceFingerprinting</code> */
public final class Mi12Mobile$DeviceFingerprinting extends AbstractMessage implements FieldsOrBuilder {
  /**
   * -1 means not yet checked; the check always settles on 1 because no field is required.
   */
  private static final long serialVersionUID = 0; private byte memoizedIsInitialized = -1;
  /** Field 1 ({@code Raw}). */
  public TokenInfo raw;
  /** Field 2 ({@code Parsed}). */
  public Mi12Mobile$DeviceFingerprinting$Parsed parsed;
  /** Field 3 ({@code Metadata}). */
  public DeviceSignal metadata;
  /**
   * 0x1 raw, 0x2 parsed, 0x4 metadata; set only by the stream constructor shown here.
   */
  public int bitField0;

  @Override
  protected final MessageBuilderInterface createBuilder(BuilderParent parent) {
    return new FingerprintBuilder(parent);
  }
  @Override
  public final MessageBuilderInterface newBuilderForType() { return newBuilder(); }
  @Override
  public final MessageBuilderBase toBuilderForType() { return toBuilder(); }
  @Override
  public final MessageBuilderBase newMessageBuilder() { return newBuilder(); }
  @Override
  public final MessageInterface getDefaultInstanceForType() { return defaultInstance; }

  public Mi12Mobile$DeviceFingerprinting(AbstractMessageBuilder<?> builder) {
    super(builder);
  }
  private Mi12Mobile$DeviceFingerprinting() {
  }
  /**
   * Private, so outside code reaches it only through getDefaultInstance or
   * getDefaultInstanceForType.
   */
  private static final Mi12Mobile$DeviceFingerprinting defaultInstance = new Mi12Mobile$DeviceFingerprinting();
  @Override
  public final UnknownFieldSet getUnknownFields() {
    return unknownFields;
  }
  public Mi12Mobile$DeviceFingerprinting(
      CodedInput input,
      ExtensionRegistry extensionRegistry)
      {
    this();
    try {
      UnknownFieldSetBuilder unknownFields =
          UnknownFieldSet.newBuilder();
      boolean done = false;
      while (!done) {
        try {
          try {
            // Expected tags: 10 for field 1, 18 for field 2 and 26 for field 3, each being the
            // field number times eight plus wire type 2; tag 0 ends the loop.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              case 10: {
                TokenInfoBuilder subBuilder = null;
                // A second occurrence of raw is merged into the first through mergeFromTokenInfo
                // and rebuilt with buildPartial.
                if (((bitField0 & 0x00000001) == 0x00000001)) {
                  subBuilder = this.raw.toBuilder();
                }
                this.raw = input.readMessage(TokenInfo.PARSER, extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFromTokenInfo(this.raw);
                  this.raw = subBuilder.buildPartial();
                }
                bitField0 |= 0x00000001;
                break;
              }
              case 18: {
                ParsedBuilder subBuilder = null;
                // Same merge rule for parsed, here through ParsedBuilder.mergeParsed.
                if (((bitField0 & 0x00000002) == 0x00000002)) {
                  subBuilder = this.parsed.toBuilder();
                }
                this.parsed = input.readMessage(Mi12Mobile$DeviceFingerprinting$Parsed.PARSER, extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeParsed(this.parsed);
                  this.parsed = subBuilder.buildPartial();
                }
                bitField0 |= 0x00000002;
                break;
              }
              case 26: {
                DeviceSignalBuilder subBuilder = null;
                // Same merge rule for metadata, through mergeSignal.
                if (((bitField0 & 0x00000004) == 0x00000004)) {
                  subBuilder = this.metadata.toBuilder();
                }
                this.metadata = input.readMessage(DeviceSignal.PARSER, extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeSignal(this.metadata);
                  this.metadata = subBuilder.buildPartial();
                }
                bitField0 |= 0x00000004;
                break;
              }
              default: {
                // When parseUnknownField returns false, parsing stops and the fields read so far
                // are kept.
                if (!this.parseUnknownField(input, unknownFields,
                              extensionRegistry, tag)) {
                  done = true;
                }
                break;
              }
            }
          } catch (InvalidMessageException unfinished) {
            // Rethrown with this partly built message attached.
            unfinished.unfinishedMessage = this;
            throw unfinished;
          } catch (IOException exception) {
            // The IOException's message is carried over into an InvalidMessageException, which
            // also gets the partial message.
            InvalidMessageException unfinished = new InvalidMessageException(
                exception.getMessage());
            unfinished.unfinishedMessage = this;
            throw unfinished;
          }
        } catch (Throwable failure) {
          // Finishes the object before rethrowing, so the message attached to the exception has
          // its unknown fields and is frozen.
          this.unknownFields = unknownFields.build();
          this.makeImmutable();
          throw failure;
        }
      }
      this.unknownFields = unknownFields.build();
      this.makeImmutable();
    } catch (Throwable undeclared) {
      // Lets any throwable, checked or not, escape the constructor unchanged.
      throw rethrow(undeclared);
    }
  }
  @Override
  protected final FieldAccessTable internalGetFieldAccessorTable() {
    // Binds the shared accessor table for this type to this class and FingerprintBuilder before it
    // is returned.
    return Mi12Mobile.deviceFingerprintingAccessorTable
        .ensureFieldAccessorsInitialized(
            Mi12Mobile$DeviceFingerprinting.class, FingerprintBuilder.class);
  }

  /** Returns field 1, or its default instance when unset. */
  public final TokenInfo getRaw() {
    return this.raw == null ? TokenInfo.getDefaultInstance() : this.raw;
  }

  /** Returns field 2, or its default instance when unset. */
  public final Mi12Mobile$DeviceFingerprinting$Parsed getParsed() {
    // Never returns null: an unset parsed field yields the Parsed default instance.
    return this.parsed == null ? Mi12Mobile$DeviceFingerprinting$Parsed.getDefaultInstance() : this.parsed;
  }

  /** Returns field 3, or its default instance when unset. */
  public final DeviceSignal getMetadata() {
    return this.metadata == null ? DeviceSignal.getDefaultInstance() : this.metadata;
  }

  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }
  @Override
  public final void writeTo(CodedOutput output)
      throws CodecException {
    // Each present field is written under its field number, in order 1, 2, 3, with unknown fields
    // last.
    if (((bitField0 & 0x00000001) == 0x00000001)) {
      output.writeMessage(1, getRaw());
    }
    if (((bitField0 & 0x00000002) == 0x00000002)) {
      output.writeMessage(2, getParsed());
    }
    if (((bitField0 & 0x00000004) == 0x00000004)) {
      output.writeMessage(3, getMetadata());
    }
    unknownFields.writeTo(output);
  }
  @Override
  public final int getSerializedSize() {
    // A stored value other than -1 is returned without recomputing.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0 & 0x00000001) == 0x00000001)) {
      size += CodedOutput.computeMessageSize(1, getRaw());
    }
    if (((bitField0 & 0x00000002) == 0x00000002)) {
      size += CodedOutput.computeMessageSize(2, getParsed());
    }
    if (((bitField0 & 0x00000004) == 0x00000004)) {
      size += CodedOutput.computeMessageSize(3, getMetadata());
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  public static FingerprintBuilder newBuilder() {
    return defaultInstance.toBuilder();
  }
  private FingerprintBuilder toBuilder() {
    // An empty builder for the default instance; otherwise a new builder merged from this message.
    return this == defaultInstance
        ? new FingerprintBuilder() : new FingerprintBuilder().mergeFingerprinting(this);
  }

  public static Mi12Mobile$DeviceFingerprinting getDefaultInstance() { return defaultInstance; }
  public static final MessageParser<Mi12Mobile$DeviceFingerprinting>
      PARSER = new FingerprintParser();
  @Override
  public final MessageParser<Mi12Mobile$DeviceFingerprinting> getParserForType() {
    return PARSER;
  }

  /** Rethrows any throwable without declaring it. */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The generic cast makes the compiler treat thrown as unchecked.
    throw (T) thrown;
  }
}
