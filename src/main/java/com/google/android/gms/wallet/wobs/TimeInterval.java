/*
 * Holds a start value and an end value as longs and writes them to a Parcel as ids 0x2 and 0x3
 * after version 0x1. CommonWalletObject, LoyaltyPoints and WalletObjectMessage each nest one
 * through writeParcelable.
 */
package com.google.android.gms.wallet.wobs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.ParcelReader;
import unnamed.TimeIntervalCreator;

public final class TimeInterval implements SafeParcelable {

    public static final Parcelable.Creator<com.google.android.gms.wallet.wobs.TimeInterval> CREATOR = new TimeIntervalCreator();
    final int versionCode;

    long startMillis;
    long endMillis;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int beginObjectHeader = ParcelReader.beginObjectHeader(dest);
        ParcelReader.writeInt(dest, 0x1, this.versionCode);
        ParcelReader.writeLong(dest, 0x2, this.startMillis);
        ParcelReader.writeLong(dest, 0x3, this.endMillis);
        ParcelReader.finishObjectHeader(dest, beginObjectHeader);
    }

    /**
     * Both bounds stay 0. The public constructor stores whatever bounds it is given without
     * comparing them.
     */
    TimeInterval() {
        versionCode = 1;
    }

    public TimeInterval(int versionCode, long startMillis, long endMillis) {
        this.versionCode = versionCode;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }

    @Override
    public final int describeContents() {
        return 0;
    }
}
