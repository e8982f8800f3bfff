// Stand-in for the support library's PagerAdapter: supplies a ViewPager's pages and tells which view shows which page.
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapterBase {
  public abstract int getCount();

  /** Creates or restores the page at the position in the container, returning its key object. */
  public abstract Object instantiateItem(ViewGroup container, int position);

  public abstract void destroyItem(ViewGroup container, int position, Object object);

  public abstract boolean isViewFromObject(View view, Object object);

  /** Called with the page the pager shows. */
  public void setPrimaryItem(ViewGroup container, int position, Object object) {
  }

  /** Called when a round of instantiate and destroy calls is over. */
  public void finishUpdate(ViewGroup container) {
  }
}
