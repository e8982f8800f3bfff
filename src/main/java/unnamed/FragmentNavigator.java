/*
 * Navigation hook; the fragments here pass their own class when their step is done.
 */
package unnamed;

public interface FragmentNavigator {
    <F extends BaseFragment> void navigateTo(Class<F> cls);
}
