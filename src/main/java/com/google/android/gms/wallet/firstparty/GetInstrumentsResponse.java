/*
 * Returns instruments in a parcelable response as an array of string ids and an array of byte
 * arrays. newBuilder starts from a default instance with version 1. writeToParcel writes the
 * version, the id array and the array of byte arrays under ids 1 to 3.
 */
package com.google.android.gms.wallet.firstparty;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.ParcelReader;
import unnamed.GetInstrumentsResponseBuilder;
import unnamed.GetInstrumentsResponseCreator;

public final class GetInstrumentsResponse implements SafeParcelable
{
    public static final Parcelable.Creator<GetInstrumentsResponse> CREATOR = new GetInstrumentsResponseCreator();
    public byte instrumentData[][];
    public String instrumentIds[];
    final int version;

    GetInstrumentsResponse()
    {
        // The default has version 1 and zero-length id and data arrays, so a builder starting from
        // it sees empty arrays, not null ones.
        this(1, new String[0], new byte[0][]);
    }

    public GetInstrumentsResponse(int version, String instrumentIds[], byte instrumentData[][])
    {
        this.version = version;
        this.instrumentIds = instrumentIds;
        this.instrumentData = instrumentData;
    }

    public static GetInstrumentsResponseBuilder newBuilder()
    {
        return new GetInstrumentsResponseBuilder(new GetInstrumentsResponse());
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
        ParcelReader.writeStringArray(parcel, 2, instrumentIds, false);
        ParcelReader.writeByteArrayArray(parcel, 3, instrumentData, false);
        ParcelReader.finishObjectHeader(parcel, header);
    }
}
