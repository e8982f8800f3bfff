/*
 * Holds a message with two optional submessages, properties as field 1 and state as field 2, whose
 * presence is tracked by bits in bitField0. The stream constructor reads tags until it reaches 0
 * or parseUnknownField says to stop. It merges a repeated occurrence of a field into the value
 * read before, keeps unrecognized fields, and freezes the object even when reading fails. writeTo
 * and getSerializedSize cover only the set fields, followed by the unknown fields, and the size is
 * memoized. Builders are ParsedBuilder instances, and defaultInstance is the shared empty message.
 */
package com.google.protos.paymentfraud.mobile;

import java.io.IOException;

import unnamed.AbstractMessage;
import unnamed.AbstractMessageBuilder;
import unnamed.BuilderParent;
import unnamed.CodecException;
import unnamed.CodedInput;
import unnamed.CodedOutput;
import unnamed.DeviceInfo;
import unnamed.DeviceInfoBuilder;
import unnamed.ExtensionRegistry;
import unnamed.FieldAccessTable;
import unnamed.FieldsOrBuilder;
import unnamed.InvalidMessageException;
import unnamed.MessageBuilderBase;
import unnamed.MessageBuilderInterface;
import unnamed.MessageInterface;
import unnamed.MessageParser;
import unnamed.ParsedBuilder;
import unnamed.ParsedParser;
import unnamed.SignalBundle;
import unnamed.SignalBundleBuilder;
import unnamed.UnknownFieldSet;
import unnamed.UnknownFieldSetBuilder;

/** Protobuffer type <code>DeviceFingerprinting.Parsed</code> */
public final class Mi12Mobile$DeviceFingerprinting$Parsed extends AbstractMessage implements FieldsOrBuilder {
  /**
   * memoizedIsInitialized is -1 until checked, then 1; isInitialized never stores 0, since it has
   * no required fields to test.
   */
  private static final long serialVersionUID = 0; private byte memoizedIsInitialized = -1;
  /** Field 1 ({@code Properties}). */
  public DeviceInfo properties;
  /** Field 2 ({@code State}). */
  public SignalBundle state;
  /**
   * Presence bits: 0x1 marks properties as read, 0x2 marks state.
   */
  public int bitField0;

  @Override
  protected final MessageBuilderInterface createBuilder(BuilderParent parent) {
    return new ParsedBuilder(parent);
  }
  @Override
  public final MessageBuilderInterface newBuilderForType() { return newBuilder(); }
  @Override
  public final MessageBuilderBase toBuilderForType() { return toBuilder(); }
  @Override
  public final MessageBuilderBase newMessageBuilder() { return newBuilder(); }
  @Override
  public final MessageInterface getDefaultInstanceForType() { return defaultInstance; }

  public Mi12Mobile$DeviceFingerprinting$Parsed(AbstractMessageBuilder<?> builder) {
    super(builder);
  }
  private Mi12Mobile$DeviceFingerprinting$Parsed() {
  }
  /**
   * Shared empty message; toBuilder compares against it by identity.
   */
  public static final Mi12Mobile$DeviceFingerprinting$Parsed defaultInstance = new Mi12Mobile$DeviceFingerprinting$Parsed();
  @Override
  public final UnknownFieldSet getUnknownFields() {
    return unknownFields;
  }
  public Mi12Mobile$DeviceFingerprinting$Parsed(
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
            // A tag is the field number shifted left by three, or-ed with the wire type: 10 is
            // field 1 and 18 is field 2, both length-delimited (type 2), and 0 marks the end of
            // input.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              case 10: {
                DeviceInfoBuilder subBuilder = null;
                // If field 1 already appeared, the new occurrence is merged into the earlier value
                // instead of replacing it.
                if (((bitField0 & 0x00000001) == 0x00000001)) {
                  subBuilder = this.properties.toBuilderImpl();
                }
                this.properties = input.readMessage(DeviceInfo.PARSER, extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(this.properties);
                  this.properties = subBuilder.buildPartialImpl();
                }
                bitField0 |= 0x00000001;
                break;
              }
              case 18: {
                SignalBundleBuilder subBuilder = null;
                if (((bitField0 & 0x00000002) == 0x00000002)) {
                  subBuilder = this.state.toBuilder();
                }
                this.state = input.readMessage(SignalBundle.PARSER, extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeBundle(this.state);
                  this.state = subBuilder.buildPartial();
                }
                bitField0 |= 0x00000002;
                break;
              }
              default: {
                // Unrecognized tags are kept in unknownFields; a false result from
                // parseUnknownField ends the loop.
                if (!this.parseUnknownField(input, unknownFields,
                              extensionRegistry, tag)) {
                  done = true;
                }
                break;
              }
            }
          } catch (InvalidMessageException unfinished) {
            // Attaches the partly parsed message to the exception so callers can inspect what was
            // read.
            unfinished.unfinishedMessage = this;
            throw unfinished;
          } catch (IOException exception) {
            // I/O failures are wrapped in the same exception type, carrying the partial message.
            InvalidMessageException unfinished = new InvalidMessageException(
                exception.getMessage());
            unfinished.unfinishedMessage = this;
            throw unfinished;
          }
        } catch (Throwable failure) {
          // Unknown fields and immutability are set before rethrowing, so the partial message is
          // finished the same way as a successful one.
          this.unknownFields = unknownFields.build();
          this.makeImmutable();
          throw failure;
        }
      }
      this.unknownFields = unknownFields.build();
      this.makeImmutable();
    } catch (Throwable undeclared) {
      // rethrow lets checked exceptions leave a constructor that declares none.
      throw rethrow(undeclared);
    }
  }
  @Override
  protected final FieldAccessTable internalGetFieldAccessorTable() {
    return Mi12Mobile.parsedAccessorTable
        .ensureFieldAccessorsInitialized(
            Mi12Mobile$DeviceFingerprinting$Parsed.class, ParsedBuilder.class);
  }

  /** Returns field 1, or its default instance when unset. */
  public final DeviceInfo getProperties() {
    return this.properties == null ? DeviceInfo.getDefaultInstance() : this.properties;
  }

  /** Returns field 2, or its default instance when unset. */
  public final SignalBundle getState() {
    return this.state == null ? SignalBundle.getDefaultInstance() : this.state;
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
    // Only fields whose presence bit is set are written, each under its field number.
    if (((bitField0 & 0x00000001) == 0x00000001)) {
      output.writeMessage(1, getProperties());
    }
    if (((bitField0 & 0x00000002) == 0x00000002)) {
      output.writeMessage(2, getState());
    }
    unknownFields.writeTo(output);
  }
  @Override
  public final int getSerializedSize() {
    // -1 means the size has not been computed yet; after the first call the cached value is
    // returned.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0 & 0x00000001) == 0x00000001)) {
      size += CodedOutput.computeMessageSize(1, getProperties());
    }
    if (((bitField0 & 0x00000002) == 0x00000002)) {
      size += CodedOutput.computeMessageSize(2, getState());
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  public static ParsedBuilder newBuilder() {
    return defaultInstance.toBuilder();
  }
  public final ParsedBuilder toBuilder() {
    // The default instance yields an empty builder, and any other instance is copied in through
    // mergeParsed.
    return this == defaultInstance
        ? new ParsedBuilder() : new ParsedBuilder().mergeParsed(this);
  }
  public static Mi12Mobile$DeviceFingerprinting$Parsed getDefaultInstance() { return defaultInstance; }
  public static final MessageParser<Mi12Mobile$DeviceFingerprinting$Parsed>
      PARSER = new ParsedParser();
  @Override
  public final MessageParser<Mi12Mobile$DeviceFingerprinting$Parsed> getParserForType() {
    return PARSER;
  }

  /** Rethrows any throwable without declaring it. */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The unchecked cast hides the checked type, and the RuntimeException return type lets callers
    // write throw rethrow(...).
    throw (T) thrown;
  }
}
