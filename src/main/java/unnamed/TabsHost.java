/*
 * Implemented by the host HomeFragment looks up to recolor and reset its tabs.
 */
package unnamed;

public interface TabsHost {
	public abstract int getTab();

	public abstract void resetTabs();

	public abstract void scrollTabs(int i, int j);
}
