// Stand-in for Google Play services' SafeParcel reader error: a parcel whose fields do not fit their object.
package unnamed;

import android.os.Parcel;

public class ParcelReadException extends RuntimeException {
  public ParcelReadException(String message, Parcel parcel) {
    super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
  }
}
