package unnamed;

/**
 * Single-method contract for an object that can handle going back.
 */
public interface Navigable {
    void navigateBack();
}
