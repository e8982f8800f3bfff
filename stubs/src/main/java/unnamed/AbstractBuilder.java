// Stand-in for the protocol buffers runtime: AbstractMessage.Builder, the merges and builds all builders share.
package unnamed;

public abstract class AbstractBuilder extends AbstractLiteBuilder implements MessageBuilderInterface {
  public abstract AbstractBuilder mergeFrom(CodedInput input, ExtensionRegistry extensionRegistry);

  /** Merges a message of this builder's type given as another class: set fields win, repeated ones append. */
  public AbstractBuilder mergeFrom(MessageInterface other) {
    if (other.getDescriptorForType() != getDescriptorForType()) {
      throw new IllegalArgumentException("mergeFrom(Message) can only merge messages of the same type.");
    }
    // Parsing an encoding over what is set is the wire format's own merge.
    return mergeFrom(CodedInput.newInstance(other.toByteArray()), ExtensionRegistry.getEmptyRegistry());
  }

  @Override
  public AbstractLiteBuilder mergeFromLite(CodedInput input, ExtensionRegistry extensionRegistry) {
    return mergeFrom(input, extensionRegistry);
  }

  @Override
  public MessageBuilderBase mergeFromAsBuilder(CodedInput input, ExtensionRegistry extensionRegistry) {
    return mergeFrom(input, extensionRegistry);
  }

  @Override
  public MessageBuilderInterface mergeFromAsBuilder(MessageInterface other) {
    return mergeFrom(other);
  }

  @Override
  public MessageInterface buildMessage() {
    MessageInterface result = buildPartialMessage();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  protected static RuntimeException newUninitializedMessageException(MessageInterface message) {
    return new IllegalStateException("Message missing required fields: " + message.getDescriptorForType().getFullName());
  }

  @Override
  public LiteMessageInterface buildPartialLite() {
    return buildPartialMessage();
  }

  @Override
  public LiteMessageInterface buildLite() {
    return buildMessage();
  }
}
