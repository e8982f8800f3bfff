// Stand-in for the protocol buffers runtime: BuilderParent, told when a nested builder changes.
package unnamed;

public interface BuilderParent {
  void markDirty();
}
