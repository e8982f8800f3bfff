/*
 * Holds one publicly writable static InstanceHolder reference and no other state.
 */
package unnamed;

public final class InstanceHolder {
    public static InstanceHolder instance;
}
