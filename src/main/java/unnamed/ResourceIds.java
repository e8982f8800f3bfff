/*
 * Holds fixed arrays of attribute resource ids, mixing named R.attr and android.R.attr references
 * with literal ids. Any code that reads values from these arrays by position depends on the
 * declared order, so entries keep their places.
 */
package unnamed;

import com.google.android.apps.instore.consumer.R;

public final class ResourceIds {
    public static final int[] firstAttrs = new int[]{android.R.attr.gravity, R.attr.indicatorSize, R.attr.indicatorSpacing, R.attr.indicatorSelectedColor, R.attr.indicatorUnselectedColor, R.attr.indicatorViewPager};
    public static final int[] fifthAttrs = new int[]{2130772113, 2130772114};
    public static final int[] fourthAttrs = new int[]{R.attr.cropGridStrokeWidth, R.attr.cropGridColor, R.attr.cropFrameStrokeWidth, R.attr.cropFrameColor, R.attr.cropHandleColor, R.attr.cropHandleWidth, R.attr.cropOverlayColor, R.attr.cropGridType};
    public static final int[] secondAttrs = new int[]{R.attr.maxFrameWidth, R.attr.maxFrameHeight};
    public static final int[] sixthAttrs = new int[]{R.attr.imageTint};
    public static final int[] thirdAttrs = new int[]{2130771977, 2130772035, 2130772036, 2130772037, 2130772038, 2130772039, 2130772040, 2130772041, 2130772042, 2130772043, 2130772044, 2130772045, 2130772046, 2130772047};
}
