// Stand-in for the protocol buffers runtime: the extension fields of an extendable message.
package unnamed;

/**
 * Extensions are read only when the registry knows them, and the app registers none, so an
 * extension field on the wire goes to the message's unknown fields and this set stays empty.
 */
public final class UnknownFieldHolder {
  public void makeImmutable() {
  }

  public boolean isInitialized() {
    return true;
  }

  public int getSerializedSize() {
    return 0;
  }

  /** Writes the extensions numbered below end; there are none to write. */
  public void writeUntil(int end, CodedOutput output) {
  }
}
