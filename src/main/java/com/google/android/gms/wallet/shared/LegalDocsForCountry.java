/*
 * A parcelable record of a country's code, its name and its legal document URLs. All three are
 * final fields set only by the constructor. writeToParcel writes the version, the code, the name
 * and the URL array under ids 1 to 4.
 */
package com.google.android.gms.wallet.shared;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.ParcelReader;
import unnamed.LegalDocsForCountryCreator;

public final class LegalDocsForCountry implements SafeParcelable
{
    public static final Parcelable.Creator<LegalDocsForCountry> CREATOR = new LegalDocsForCountryCreator();
    public final String countryCode;
    public final String countryName;
    public final String documentUrls[];
    final int version;

    public LegalDocsForCountry(int version, String countryCode, String countryName, String documentUrls[])
    {
        this.version = version;
        this.countryCode = countryCode;
        this.countryName = countryName;
        // A null URL array is replaced by an empty one, so documentUrls is never null; for
        // example, passing null as the fourth argument yields a zero-length array, which is then
        // parceled at field 4.
        if (documentUrls == null)
        {
            documentUrls = new String[0];
        }
        this.documentUrls = documentUrls;
    }

    @Override
    public final int describeContents()
    {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i)
    {
        int header = ParcelReader.beginObjectHeader(parcel);
        ParcelReader.writeInt(parcel, 1, version);
        ParcelReader.writeString(parcel, 2, countryCode, false);
        ParcelReader.writeString(parcel, 3, countryName, false);
        ParcelReader.writeStringArray(parcel, 4, documentUrls, false);
        ParcelReader.finishObjectHeader(parcel, header);
    }
}
