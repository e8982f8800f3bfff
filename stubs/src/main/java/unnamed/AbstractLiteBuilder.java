// Stand-in for the protocol buffers runtime: AbstractMessageLite.Builder.
package unnamed;

public abstract class AbstractLiteBuilder implements MessageBuilderBase {
  public abstract AbstractLiteBuilder mergeFromLite(CodedInput input, ExtensionRegistry extensionRegistry);
}
