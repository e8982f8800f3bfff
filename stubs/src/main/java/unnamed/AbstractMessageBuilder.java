// Stand-in for the protocol buffers runtime: GeneratedMessage.Builder, base of the generated builders.
package unnamed;

import java.io.ByteArrayOutputStream;

public abstract class AbstractMessageBuilder<B extends AbstractMessageBuilder<B>> extends AbstractBuilder {
  private final BuilderParent builderParent;
  private final BuilderParent meAsParent = this::onChanged;
  /** True while what was last built is current; the parent is told of the next change only then. */
  protected boolean isClean;
  UnknownFieldSet unknownFields = UnknownFieldSet.getDefaultInstance();
  /** Encodings merged into a builder that keeps no fields of its own (see mergeFrom). */
  private final ByteArrayOutputStream merged = new ByteArrayOutputStream();

  protected AbstractMessageBuilder() {
    this(null);
  }

  protected AbstractMessageBuilder(BuilderParent parent) {
    this.builderParent = parent;
  }

  protected abstract FieldAccessTable internalGetFieldAccessorTable();

  @Override
  public Descriptor getDescriptorForType() {
    return internalGetFieldAccessorTable().descriptor;
  }

  @Override
  public boolean isInitialized() {
    return buildPartialMessage().isInitialized();
  }

  /**
   * A builder without fields of its own keeps each merged message as its encoding; building parses
   * them all in order, which merges them as the wire format does. Generated builders override this.
   */
  @Override
  public AbstractBuilder mergeFrom(CodedInput input, ExtensionRegistry extensionRegistry) {
    try {
      byte[] encoded = ((MessageInterface) parser().parsePartialFrom(input, extensionRegistry)).toByteArray();
      merged.write(encoded, 0, encoded.length);
    } catch (InvalidMessageException e) {
      throw new IllegalArgumentException(e);
    }
    onChanged();
    return this;
  }

  @Override
  public MessageInterface buildPartialMessage() {
    try {
      MessageInterface result = (MessageInterface) parser().parsePartialFrom(CodedInput.newInstance(merged.toByteArray()),
          ExtensionRegistry.getEmptyRegistry());
      onBuilt();
      return result;
    } catch (InvalidMessageException e) {
      throw new IllegalStateException(e);
    }
  }

  @SuppressWarnings("unchecked")
  public B mergeUnknownFields(UnknownFieldSet other) {
    unknownFields = UnknownFieldSet.newBuilder().mergeFrom(unknownFields).mergeFrom(other).build();
    onChanged();
    return (B) this;
  }

  protected BuilderParent getParentForChildren() {
    return meAsParent;
  }

  protected void onBuilt() {
    if (builderParent != null) {
      isClean = true;
    }
  }

  protected void onChanged() {
    if (isClean && builderParent != null) {
      builderParent.markDirty();
      isClean = false;
    }
  }

  private MessageParser<?> parser() {
    return getDefaultInstanceForType().getParserForType();
  }
}
