// Stand-in for Google Play services' SafeParcelable: a Parcelable written in the id-tagged field format of ParcelReader.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcelable;

public interface SafeParcelable extends Parcelable {
}
