// Stand-in for the protocol buffers runtime: GeneratedMessage, base of the generated messages.
package unnamed;

import java.io.IOException;

public abstract class AbstractMessage implements MessageInterface {
  protected UnknownFieldSet unknownFields;
  /** The serialized size once computed, -1 before. */
  protected int memoizedSize = -1;

  protected AbstractMessage() {
    unknownFields = UnknownFieldSet.getDefaultInstance();
  }

  protected AbstractMessage(AbstractMessageBuilder<?> builder) {
    unknownFields = builder.unknownFields;
  }

  protected abstract MessageBuilderInterface createBuilder(BuilderParent parent);

  protected abstract FieldAccessTable internalGetFieldAccessorTable();

  public UnknownFieldSet getUnknownFields() {
    return unknownFields;
  }

  @Override
  public Descriptor getDescriptorForType() {
    return internalGetFieldAccessorTable().descriptor;
  }

  @Override
  public MessageBuilderInterface newBuilderForType() {
    return createBuilder(null);
  }

  @Override
  public MessageBuilderBase newMessageBuilder() {
    return newBuilderForType();
  }

  @Override
  public MessageBuilderBase toBuilderForType() {
    return newBuilderForType().mergeFromAsBuilder(this);
  }

  @Override
  public byte[] toByteArray() {
    byte[] result = new byte[getSerializedSize()];
    CodedOutput output = CodedOutput.newInstance(result);
    try {
      writeTo(output);
    } catch (CodecException e) {
      throw new IllegalStateException("Serializing to a byte array threw an IOException (should never happen).", e);
    }
    output.checkNoSpaceLeft();
    return result;
  }

  /** Keeps a field this type does not know; false for an end-group tag, which ends the message. */
  protected boolean parseUnknownField(CodedInput input, UnknownFieldSetBuilder unknownFields,
      ExtensionRegistry extensionRegistry, int tag) throws IOException {
    return unknownFields.mergeFieldFrom(tag, input);
  }

  /** Freezes what parsing left mutable; plain messages hold nothing mutable. */
  protected void makeImmutable() {
  }

  /** Writes a string field held as a String or as the ByteString it was read as. */
  public static void writeString(CodedOutput output, int fieldNumber, Object value) throws CodecException {
    if (value instanceof String) {
      output.writeString(fieldNumber, (String) value);
    } else {
      output.writeBytes(fieldNumber, (ByteString) value);
    }
  }

  public static int computeStringSize(int fieldNumber, Object value) {
    if (value instanceof String) {
      return CodedOutput.computeStringSize(fieldNumber, (String) value);
    }
    return CodedOutput.computeBytesSize(fieldNumber, (ByteString) value);
  }
}
