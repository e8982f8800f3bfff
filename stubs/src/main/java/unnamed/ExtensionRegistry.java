// Stand-in for the protocol buffers runtime: ExtensionRegistry. The app declares no extensions, so it stays empty.
package unnamed;

public final class ExtensionRegistry {
  private static final ExtensionRegistry EMPTY = new ExtensionRegistry();

  private ExtensionRegistry() {
  }

  public static ExtensionRegistry getEmptyRegistry() {
    return EMPTY;
  }
}
