// Stand-in for the protocol buffers runtime: MessageLite, a message that writes itself in the wire format.
package unnamed;

public interface LiteMessageInterface {
  void writeTo(CodedOutput output) throws CodecException;

  int getSerializedSize();

  MessageParser<?> getParserForType();

  MessageBuilderBase toBuilderForType();

  MessageBuilderBase newMessageBuilder();

  byte[] toByteArray();
}
