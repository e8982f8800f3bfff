/*
 * Implemented by pages that react to pager scrolling. The offsets passed in range from -1 to 1.
 */
package unnamed;

public interface ScrollAware {

    void onScroll(float offset);
}
