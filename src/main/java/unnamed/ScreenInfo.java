/*
 * Holds an analytics screen name and an optional numeric screen id; the one-argument constructor
 * leaves the id null.
 */
package unnamed;

final class ScreenInfo {
    final String name;
    final Integer screenId;

    ScreenInfo(String name2) {
        this.name = name2;
        this.screenId = null;
    }

    ScreenInfo(String name2, int screenId2) {
        this.name = name2;
        this.screenId = Integer.valueOf(screenId2);
    }
}
