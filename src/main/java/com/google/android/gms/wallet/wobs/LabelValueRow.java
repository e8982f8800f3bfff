/*
 * Groups a title, a subtitle and a list of LabelValue columns, and writes them to a Parcel as ids
 * 0x2 to 0x4 after the version code at 0x1. Instances come from newBuilder, which wraps the no-arg
 * constructor, from the public constructor, or from CREATOR. CommonWalletObject writes a list of
 * these rows as its id 0x10.
 */
package com.google.android.gms.wallet.wobs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.ArrayList;
import java.util.Objects;

import unnamed.LabelValueRowBuilder;
import unnamed.LabelValueRowCreator;
import unnamed.ParcelReader;

public final class LabelValueRow implements SafeParcelable {

    public static final Parcelable.Creator<LabelValueRow> CREATOR = new LabelValueRowCreator();
    final int versionCode;

    String title;
    String subtitle;
    /**
     * The no-arg constructor fills this from ParcelReader.newArrayList. The public constructor
     * stores the given list by reference, so caller edits show up here.
     */
    ArrayList<LabelValue> columns;

    public static LabelValueRowBuilder newBuilder() {
        return new LabelValueRowBuilder(Objects.requireNonNull(new LabelValueRow()));
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int beginObjectHeader = ParcelReader.beginObjectHeader(dest);
        ParcelReader.writeInt(dest, 0x1, this.versionCode);
        ParcelReader.writeString(dest, 0x2, this.title, false);
        ParcelReader.writeString(dest, 0x3, this.subtitle, false);
        ParcelReader.writeTypedList(dest, 0x4, this.columns, false);
        ParcelReader.finishObjectHeader(dest, beginObjectHeader);
    }

    /**
     * Version is fixed at 1, and title and subtitle stay null.
     */
    LabelValueRow() {
        versionCode = 1;
        columns = ParcelReader.newArrayList();
    }

    public LabelValueRow(int versionCode, String title, String subtitle, ArrayList<LabelValue> columns) {
        this.versionCode = versionCode;
        this.title = title;
        this.subtitle = subtitle;
        this.columns = columns;
    }

    @Override
    public final int describeContents() {
        return 0;
    }
}
