// Stand-in for the protocol buffers runtime: Parser, reading one message of type T from a stream.
package unnamed;

public interface MessageParser<T> {
  /** Reads until the end of the input or of the enclosing length; fields may be missing. */
  T parsePartialFrom(CodedInput input, ExtensionRegistry extensionRegistry) throws InvalidMessageException;
}
