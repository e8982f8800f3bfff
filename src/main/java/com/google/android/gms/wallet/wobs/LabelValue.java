/*
 * Holds one label and value pair of strings and writes them to a Parcel as ids 0x2 and 0x3, after
 * the version code at 0x1. The no-arg constructor leaves both strings null with version 1, and the
 * public constructor sets all three fields as given.
 */
package com.google.android.gms.wallet.wobs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.LabelValueCreator;
import unnamed.ParcelReader;

public final class LabelValue implements SafeParcelable {

    public final static Parcelable.Creator<LabelValue> CREATOR = new LabelValueCreator();
    final int versionCode;
    String label;
    String value;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int beginObjectHeader = ParcelReader.beginObjectHeader(dest);
        ParcelReader.writeInt(dest, 0x1, this.versionCode);
        ParcelReader.writeString(dest, 0x2, this.label, false);
        ParcelReader.writeString(dest, 0x3, this.value, false);
        ParcelReader.finishObjectHeader(dest, beginObjectHeader);
    }

    LabelValue() {
        versionCode = 1;
    }

    public LabelValue(int versionCode, String label, String value) {
        this.versionCode = versionCode;
        this.label = label;
        this.value = value;
    }

    @Override
    public final int describeContents() {
        return 0;
    }
}
