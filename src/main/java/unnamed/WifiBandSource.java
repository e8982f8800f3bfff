/*
 * Supplies the Wi-Fi frequency band as an int, -1 when unreadable.
 */
package unnamed;

public interface WifiBandSource {
    int getFrequencyBand();
}
