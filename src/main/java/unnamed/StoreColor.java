/*
 * Carries the color HomeFragment uses to tint the tabs for the current store.
 */
package unnamed;

final class StoreColor {

    public final int color;

    StoreColor(int color, CheckinRequestData store) {
        this.color = color;
    }
}
