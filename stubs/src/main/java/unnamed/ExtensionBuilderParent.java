// Stand-in for the protocol buffers runtime: GeneratedMessage.ExtendableBuilder.
package unnamed;

public abstract class ExtensionBuilderParent<M extends GeneratedMessageBase<M>, B extends ExtensionBuilderParent<M, B>>
    extends AbstractMessageBuilder<B> {
  protected ExtensionBuilderParent() {
  }

  protected ExtensionBuilderParent(BuilderParent parent) {
    super(parent);
  }
}
