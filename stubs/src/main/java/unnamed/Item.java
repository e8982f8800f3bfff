// Stand-in for the protocol buffers runtime: the uninterpreted-option entries (field 999) of an options message.
package unnamed;

import java.io.IOException;

/** Declares no fields of its own: everything read is kept as unknown fields and written back as read. */
public final class Item extends AbstractMessage {
  private static final Item DEFAULT_INSTANCE = new Item();
  private static final FieldAccessTable TABLE = new FieldAccessTable(new Descriptor("Item", new String[0], null), new String[0]);
  public static final MessageParser<Item> PARSER = new AbstractParser<Item>() {
    @Override
    public Item parsePartialFrom(CodedInput input, ExtensionRegistry extensionRegistry) throws InvalidMessageException {
      return new Item(input, extensionRegistry);
    }
  };

  private Item() {
  }

  private Item(CodedInput input, ExtensionRegistry extensionRegistry) throws InvalidMessageException {
    UnknownFieldSetBuilder fields = UnknownFieldSet.newBuilder();
    try {
      int tag = input.readTag();
      while (tag != 0 && parseUnknownField(input, fields, extensionRegistry, tag)) {
        tag = input.readTag();
      }
    } catch (InvalidMessageException e) {
      e.unfinishedMessage = this;
      throw e;
    } catch (IOException e) {
      InvalidMessageException wrapped = new InvalidMessageException(e.getMessage());
      wrapped.unfinishedMessage = this;
      throw wrapped;
    } finally {
      unknownFields = fields.build();
    }
  }

  @Override
  protected MessageBuilderInterface createBuilder(BuilderParent parent) {
    return new Builder(parent);
  }

  @Override
  protected FieldAccessTable internalGetFieldAccessorTable() {
    return TABLE.ensureFieldAccessorsInitialized(Item.class, Builder.class);
  }

  @Override
  public MessageInterface getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public MessageParser<Item> getParserForType() {
    return PARSER;
  }

  @Override
  public boolean isInitialized() {
    // Always true here: the real UninterpretedOption checks that each name part has its required
    // fields set, and this stub never parses name parts.
    return true;
  }

  @Override
  public void writeTo(CodedOutput output) throws CodecException {
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    return unknownFields.getSerializedSize();
  }

  /** Keeps what is merged as encodings (see AbstractMessageBuilder.mergeFrom). */
  static final class Builder extends AbstractMessageBuilder<Builder> {
    Builder(BuilderParent parent) {
      super(parent);
    }

    @Override
    public MessageInterface getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

    @Override
    protected FieldAccessTable internalGetFieldAccessorTable() {
      return TABLE;
    }
  }
}
