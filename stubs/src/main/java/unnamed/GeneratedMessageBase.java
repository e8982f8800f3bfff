// Stand-in for the protocol buffers runtime: GeneratedMessage.ExtendableMessage, a message with extension fields.
package unnamed;

public abstract class GeneratedMessageBase<T extends GeneratedMessageBase<T>> extends AbstractMessage {
  protected final UnknownFieldHolder extensions = new UnknownFieldHolder();

  protected GeneratedMessageBase() {
  }

  protected GeneratedMessageBase(ExtensionBuilderParent<T, ?> builder) {
    super(builder);
  }

  protected UnknownFieldHolder getExtensionFields() {
    return extensions;
  }

  @Override
  protected void makeImmutable() {
    extensions.makeImmutable();
  }
}
