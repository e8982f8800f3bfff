// Stand-in for the protocol buffers runtime: MessageOrBuilder, what messages and their builders both answer.
package unnamed;

public interface FieldsOrBuilder {
  MessageInterface getDefaultInstanceForType();

  Descriptor getDescriptorForType();

  boolean isInitialized();
}
