/*
 * Pairs a header string with a body string and writes them to a Parcel as ids 0x2 and 0x3 after
 * version 0x1. There is no builder, so instances come from the two constructors or CREATOR.
 * CommonWalletObject keeps a list of these and writes it as id 0x13.
 */
package com.google.android.gms.wallet.wobs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.ParcelReader;
import unnamed.TextModuleDataCreator;

public final class TextModuleData implements SafeParcelable {

    public static final Parcelable.Creator<TextModuleData> CREATOR = new TextModuleDataCreator();
    final int versionCode;

    String header;
    String body;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int beginObjectHeader = ParcelReader.beginObjectHeader(dest);
        ParcelReader.writeInt(dest, 0x1, this.versionCode);
        ParcelReader.writeString(dest, 0x2, this.header, false);
        ParcelReader.writeString(dest, 0x3, this.body, false);
        ParcelReader.finishObjectHeader(dest, beginObjectHeader);
    }

    /**
     * header and body stay null.
     */
    TextModuleData() {
        versionCode = 1;
    }

    public TextModuleData(int versionCode, String header, String body) {
        this.versionCode = versionCode;
        this.header = header;
        this.body = body;
    }

    @Override
    public final int describeContents() {
        return 0;
    }
}
