// Stand-in for the Butterfly animation library's styleable of ButterflyView (the stage scale type attribute).
package unnamed;

import com.google.android.apps.instore.consumer.R;

/** The attributes ButterflyView reads from XML: app:stageScaleType (enum fit_stage=0, scale_stage=1). */
public final class ButterflyStyleable {
  public static final int[] attrs = {R.attr.stageScaleType};
  public static final int scaleTypeIndex = 0;

  private ButterflyStyleable() {}
}
