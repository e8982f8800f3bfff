/*
 * Holds two style attribute ids, the platform textStyle and the app's fontType, with their array
 * indexes.
 */
package unnamed;

import com.google.android.apps.instore.consumer.R;

public final class AttributeIds {
    public static final int[] ATTRS = new int[]{android.R.attr.textStyle, R.attr.fontType};
    public static final int INDEX_FIRST = 0;
    public static final int INDEX_SECOND = 1;
}
