package unnamed;

/**
 * Single-method contract: implementers supply refresh(), which takes no arguments and returns
 * nothing.
 */
public interface Refreshable {
    void refresh();
}
