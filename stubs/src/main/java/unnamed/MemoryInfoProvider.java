// Stand-in for the Primes performance library: the memory monitor's source of memory readings.
package unnamed;

/** Readings are taken by ParcelReader.createMemoryMetric when a memory event is recorded. */
public final class MemoryInfoProvider {
}
