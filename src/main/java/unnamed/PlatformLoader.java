/*
 * Declares a package-private class that implements BuilderParent2 and has only a no-argument
 * constructor.
 */
package unnamed;

final class PlatformLoader implements BuilderParent2 {
    PlatformLoader() { }
}
