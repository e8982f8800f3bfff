/*
 * Pairs a uri string with a description and writes them to a Parcel as ids 0x2 and 0x3 after
 * version 0x1. CommonWalletObject holds two lists of these, and WalletObjectMessage holds two
 * single instances.
 */
package com.google.android.gms.wallet.wobs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.ParcelReader;
import unnamed.UriDataCreator;

public final class UriData implements SafeParcelable {

    public static final Parcelable.Creator<UriData> CREATOR = new UriDataCreator();
    final int versionCode;

    String uri;
    String description;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int beginObjectHeader = ParcelReader.beginObjectHeader(dest);
        ParcelReader.writeInt(dest, 0x1, this.versionCode);
        ParcelReader.writeString(dest, 0x2, this.uri, false);
        ParcelReader.writeString(dest, 0x3, this.description, false);
        ParcelReader.finishObjectHeader(dest, beginObjectHeader);
    }

    /**
     * uri and description stay null.
     */
    UriData() {
        versionCode = 1;
    }

    public UriData(int versionCode, String uri, String description) {
        this.versionCode = versionCode;
        this.uri = uri;
        this.description = description;
    }

    @Override
    public final int describeContents() {
        return 0;
    }
}
