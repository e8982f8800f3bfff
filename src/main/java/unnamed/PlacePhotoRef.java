/*
 * Wraps one photo row of a DataHolder, reading its photo_fife_url column once during construction.
 */
package unnamed;

import com.google.android.gms.common.data.DataHolder;

public final class PlacePhotoRef extends PlaceDataRow implements PlacePhotoSource {
    public PlacePhotoRef(DataHolder dataHolder, int i) {
        super(dataHolder, i);
        getString("photo_fife_url");
    }
}
