// Stand-in for the protocol buffers runtime: GeneratedMessage.FieldAccessorTable, tying a descriptor to its classes.
package unnamed;

public final class FieldAccessTable {
  public final Descriptor descriptor;
  private final String[] camelCaseNames;
  private volatile Class<?> messageClass;

  public FieldAccessTable(Descriptor descriptor, String[] camelCaseNames) {
    this.descriptor = descriptor;
    this.camelCaseNames = camelCaseNames;
  }

  /** Checks once that every named field belongs to the descriptor, and binds the classes. */
  public FieldAccessTable ensureFieldAccessorsInitialized(Class<?> messageClass, Class<?> builderClass) {
    if (this.messageClass == null) {
      for (String name : camelCaseNames) {
        if (descriptor.getFieldNumber(name) < 0) {
          throw new IllegalStateException(descriptor.getFullName() + " has no field " + name);
        }
      }
      this.messageClass = messageClass;
    }
    return this;
  }
}
