/*
 * Single-method consumer; MemoryMetricMonitor pushes integer state codes through it to
 * MemoryEventListener.
 */
package unnamed;

interface Sink<T> {
    void accept(T event);
}
