// Stand-in for the protocol buffers runtime: Message.Builder.
package unnamed;

public interface MessageBuilderInterface extends MessageBuilderBase, FieldsOrBuilder {
  MessageBuilderInterface mergeFromAsBuilder(MessageInterface other);

  MessageInterface buildPartialMessage();

  MessageInterface buildMessage();
}
