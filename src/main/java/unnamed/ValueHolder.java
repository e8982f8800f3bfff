/*
 * Mutable box that lets a listener reach an object created after it.
 */
package unnamed;

final class ValueHolder<T> {
    T value;
}
