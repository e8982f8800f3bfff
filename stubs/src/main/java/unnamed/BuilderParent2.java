// Stand-in for the protocol buffers runtime: the OrBuilder type slot of a nested field builder.
package unnamed;

public interface BuilderParent2 {
}
