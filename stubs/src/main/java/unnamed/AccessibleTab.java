// Stand-in for the support library's ActionBar.Tab: tab views report its class name to accessibility services.
package unnamed;

public abstract class AccessibleTab {
}
