/*
 * View saved state carrying a horizontal scroll position, written after the superclass state and
 * rebuilt through SavedStateCreator.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class HorizontalScrollViewSavedState extends View.BaseSavedState {
  public static final Parcelable.Creator<HorizontalScrollViewSavedState> CREATOR = new SavedStateCreator();
  public int scrollPosition;

  public HorizontalScrollViewSavedState(Parcelable superState) {
    super(superState);
  }

  public HorizontalScrollViewSavedState(Parcel source) {
    super(source);
    // Must read in the same order writeToParcel writes: superclass state first, then this int.
    this.scrollPosition = source.readInt();
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    super.writeToParcel(out, flags);
    out.writeInt(this.scrollPosition);
  }

  @Override
  public final String toString() {
    // Identifies the instance by its identity hash in hex. The length sum only sizes the builder.
    String hexString = String.valueOf(Integer.toHexString(System.identityHashCode(this)));
    int i = this.scrollPosition;
    return new StringBuilder(String.valueOf(hexString).length() + 60).append("HorizontalScrollView.SavedState{").append(hexString).append(" scrollPosition=").append(i).append("}").toString();
  }
}
