/*
 * Parcelable creator that rebuilds HorizontalScrollViewSavedState from a parcel and allocates
 * typed arrays of it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
  SavedStateCreator() {
  }

  @Override
  public final Object createFromParcel(Parcel in) {
    return new HorizontalScrollViewSavedState(in);
  }

  @Override
  public final Object[] newArray(int size) {
    return new HorizontalScrollViewSavedState[size];
  }
}
