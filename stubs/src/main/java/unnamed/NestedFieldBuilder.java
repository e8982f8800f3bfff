// Stand-in for the protocol buffers runtime: SingleFieldBuilder, a message field held as a message or as its builder.
package unnamed;

public class NestedFieldBuilder<M extends AbstractMessage, B extends AbstractMessageBuilder, P> implements BuilderParent {
  private final BuilderParent parent;
  private M message;
  private B builder;
  private boolean isClean;

  public NestedFieldBuilder(M message, BuilderParent parent, boolean isClean) {
    this.message = message;
    this.parent = parent;
    this.isClean = isClean;
  }

  /** Once the builder exists it holds the value, so the message is built from it. */
  @SuppressWarnings("unchecked")
  public M getMessage() {
    return builder == null ? message : (M) builder.buildPartialMessage();
  }

  public M build() {
    isClean = true;
    return getMessage();
  }

  public M getMessageOrBuilder() {
    return getMessage();
  }

  /** The builder of the field; changes made through it reach the parent. */
  @SuppressWarnings("unchecked")
  public B getBuilder() {
    if (builder == null) {
      builder = (B) message.createBuilder(this);
      builder.mergeFrom(message);
      builder.isClean = true;
    }
    return builder;
  }

  public NestedFieldBuilder<M, B, P> mergeFrom(M value) {
    if (builder == null && message == message.getDefaultInstanceForType()) {
      message = value;
    } else {
      getBuilder().mergeFrom(value);
    }
    markDirty();
    return this;
  }

  @Override
  public void markDirty() {
    if (isClean && parent != null) {
      parent.markDirty();
      isClean = false;
    }
  }
}
