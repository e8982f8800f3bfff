// Stand-in for the support library's ViewPager.OnPageChangeListener: told of page scrolls, selections and scroll-state changes.
package unnamed;

public interface PageChangeListener {
  void onPageScrolled(int position, float positionOffset);

  void onPageSelected(int position);

  void onPageScrollStateChanged(int state);
}
