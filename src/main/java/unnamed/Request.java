/*
 * Parses and serializes a message whose presence is tracked in bitField rather than by comparing
 * values with their defaults. The parsing constructor sets a bit for each field it reads, and
 * writeTo and getSerializedSize test the same bits. Unknown fields are kept and written after the
 * known ones. Size and initialization are cached on first use, so the cached values hold only
 * while the fields stay as they are.
 */
package unnamed;

import java.io.IOException;

/**
 * Message built by RequestBuilder: firstText (1), secondText (2), thirdText (3), nested Options (4),
 * enabled (5) and visible (6), numbered in the order of bitField's bits 0x1 to 0x20.
 */
public final class Request extends AbstractMessage implements FieldsOrBuilder {
  private static final Request DEFAULT_INSTANCE = new Request();
  static final MessageParser<Request> PARSER = new AbstractParser<Request>() {
    @Override
    public Request parsePartialFrom(CodedInput input, ExtensionRegistry extensionRegistry) throws InvalidMessageException {
      return new Request(input, extensionRegistry);
    }
  };

  /**
   * Reading only tags 10 and 40 leaves bitField at 0x01 | 0x10 = 0x11, so writeTo emits fields 1
   * and 5 even if their values are empty or false.
   */
  int bitField;
  /** Strings, or the ByteStrings read off the wire. */
  Object firstText = "";
  Object secondText = "";
  Object thirdText = "";
  Options nested;
  boolean enabled;
  boolean visible;
  private byte memoizedIsInitialized = -1;

  private Request() {
  }

  Request(AbstractMessageBuilder<?> builder) {
    super(builder);
  }

  /**
   * Tags are (field << 3) | wire type: 10, 18, 26 and 34 are length-delimited fields 1 to 4, while
   * 40 and 48 are varint fields 5 and 6. The texts are stored as the raw bytes read, not as
   * decoded strings.
   */
  private Request(CodedInput input, ExtensionRegistry extensionRegistry) throws InvalidMessageException {
    UnknownFieldSetBuilder unknown = UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          case 10:
            bitField |= 0x01;
            firstText = input.readBytes();
            break;
          case 18:
            bitField |= 0x02;
            secondText = input.readBytes();
            break;
          case 26:
            bitField |= 0x04;
            thirdText = input.readBytes();
            break;
          case 34:
            // A repeated message field merges into the value read before.
            Options value = input.readMessage(Options.PARSER, extensionRegistry);
            nested = hasNested() ? nested.toBuilder().mergeFrom(value).buildPartial() : value;
            bitField |= 0x08;
            break;
          case 40:
            bitField |= 0x10;
            enabled = input.readBool();
            break;
          case 48:
            bitField |= 0x20;
            visible = input.readBool();
            break;
          default:
            // An unrecognized tag goes to parseUnknownField together with the unknown-field
            // builder; a false result stops the loop.
            done = !parseUnknownField(input, unknown, extensionRegistry, tag);
        }
      }
    } catch (InvalidMessageException e) {
      // The partly parsed message is attached to the exception, so callers can see what was read
      // before the failure.
      e.unfinishedMessage = this;
      throw e;
    } catch (IOException e) {
      InvalidMessageException wrapped = new InvalidMessageException(e.getMessage());
      wrapped.unfinishedMessage = this;
      throw wrapped;
    } finally {
      // Runs on success and on failure alike, so unknownFields is set even on the partial message
      // an exception carries.
      unknownFields = unknown.build();
    }
  }

  public static Request getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public boolean hasNested() {
    return (bitField & 0x08) != 0;
  }

  public Options getNested() {
    // nested stays null while bit 0x08 is clear, so callers get the default Options instead of
    // null.
    return nested == null ? Options.getDefaultInstance() : nested;
  }

  @Override
  protected MessageBuilderInterface createBuilder(BuilderParent parent) {
    return new RequestBuilder(parent);
  }

  @Override
  protected FieldAccessTable internalGetFieldAccessorTable() {
    return DescriptorHolder.requestFieldAccessTable.ensureFieldAccessorsInitialized(Request.class, RequestBuilder.class);
  }

  @Override
  public MessageInterface getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public MessageParser<Request> getParserForType() {
    return PARSER;
  }

  /** Only a present nested Options can leave the message uninitialized. */
  @Override
  public boolean isInitialized() {
    if (memoizedIsInitialized == -1) {
      memoizedIsInitialized = (byte) (!hasNested() || getNested().isInitialized() ? 1 : 0);
    }
    return memoizedIsInitialized == 1;
  }

  @Override
  public void writeTo(CodedOutput output) throws CodecException {
    // Presence comes from bits, not values. writeString receives the Object field, which may hold
    // a String or the bytes read.
    if ((bitField & 0x01) != 0) {
      writeString(output, 1, firstText);
    }
    if ((bitField & 0x02) != 0) {
      writeString(output, 2, secondText);
    }
    if ((bitField & 0x04) != 0) {
      writeString(output, 3, thirdText);
    }
    if (hasNested()) {
      output.writeMessage(4, getNested());
    }
    if ((bitField & 0x10) != 0) {
      output.writeBool(5, enabled);
    }
    if ((bitField & 0x20) != 0) {
      output.writeBool(6, visible);
    }
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // A memoizedSize of -1 means not yet computed; the sum of unknown fields and every present
    // field is cached on the first call.
    int size = memoizedSize;
    if (size == -1) {
      size = unknownFields.getSerializedSize();
      if ((bitField & 0x01) != 0) {
        size += computeStringSize(1, firstText);
      }
      if ((bitField & 0x02) != 0) {
        size += computeStringSize(2, secondText);
      }
      if ((bitField & 0x04) != 0) {
        size += computeStringSize(3, thirdText);
      }
      if (hasNested()) {
        size += CodedOutput.computeMessageSize(4, getNested());
      }
      if ((bitField & 0x10) != 0) {
        size += CodedOutput.computeBoolSize(5, enabled);
      }
      if ((bitField & 0x20) != 0) {
        size += CodedOutput.computeBoolSize(6, visible);
      }
      memoizedSize = size;
    }
    return size;
  }
}
