// Stand-in for the protocol buffers runtime: MessageLite.Builder.
package unnamed;

public interface MessageBuilderBase {
  MessageBuilderBase mergeFromAsBuilder(CodedInput input, ExtensionRegistry extensionRegistry);

  LiteMessageInterface buildPartialLite();

  LiteMessageInterface buildLite();
}
