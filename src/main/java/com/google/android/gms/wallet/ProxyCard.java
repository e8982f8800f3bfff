package com.google.android.gms.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.ParcelReader;
import unnamed.ProxyCardCreator;

/**
 * <p>A ProxyCard specifies a proxy card.
 * </p>
 */
public final class ProxyCard implements SafeParcelable
{
    public static final Parcelable.Creator<ProxyCard> CREATOR = new ProxyCardCreator();
    /**
     * The year of the card expiration date.
     */
    int expirationYear;
    /**
     * The month of the card's expiration date.
     */
    int expirationMonth;
    /**
     * The name on card.
     */
    String name;
    /**
     * The proxy card number.
     */
    String number;
    /**
     * The version of the ProxyCard
     */
    final int version;

    /**
     * This is the only constructor, so every instance carries an explicitly supplied version; no
     * value is checked, month and year included.
     */
    public ProxyCard(int version, String number, String name, int expirationMonth, int expirationYear)
    {
        this.version = version;
        this.number = number;
        this.name = name;
        this.expirationMonth = expirationMonth;
        this.expirationYear = expirationYear;
    }

    @Override
    public final int describeContents()
    {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        // Month and year go out as separate int fields 4 and 5, after number at 2 and name at 3.
        int header = ParcelReader.beginObjectHeader(parcel);
        ParcelReader.writeInt(parcel, 1, version);
        ParcelReader.writeString(parcel, 2, number, false);
        ParcelReader.writeString(parcel, 3, name, false);
        ParcelReader.writeInt(parcel, 4, expirationMonth);
        ParcelReader.writeInt(parcel, 5, expirationYear);
        ParcelReader.finishObjectHeader(parcel, header);
    }
}
