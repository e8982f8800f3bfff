// Stand-in for the protocol buffers runtime: EnumLite, a proto enum constant with its wire number.
package unnamed;

public interface ProtocolEnum {
  int getNumber();
}
