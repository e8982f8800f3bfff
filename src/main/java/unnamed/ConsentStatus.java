/*
 * Lists three consent states: unknown, granted and rejected.
 */
package unnamed;

public enum ConsentStatus {
    UNKNOWN,
    GRANTED,
    REJECTED
}
