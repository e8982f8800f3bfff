// Stand-in for the protocol buffers runtime: AbstractParser, base of the generated parsers.
package unnamed;

public abstract class AbstractParser<T> implements MessageParser<T> {
}
