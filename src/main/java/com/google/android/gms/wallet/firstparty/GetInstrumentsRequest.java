/*
 * A parcelable request listing the instrument type codes to fetch. newBuilder wraps a default
 * instance, with version 1 and a null type array, for the builder to fill. writeToParcel writes
 * the version and the int array under ids 1 and 2.
 */
package com.google.android.gms.wallet.firstparty;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.ParcelReader;
import unnamed.GetInstrumentsRequestBuilder;
import unnamed.GetInstrumentsRequestCreator;

/**
 * Helper object for getting a list of Instruments
 */
public final class GetInstrumentsRequest implements SafeParcelable
{
    public static final Parcelable.Creator<GetInstrumentsRequest> CREATOR = new GetInstrumentsRequestCreator();
    /**
     * Instrument types to request.
     */
    public int instrumentTypes[];
    final int version;

    GetInstrumentsRequest()
    {
        this(1, null);
    }

    public GetInstrumentsRequest(int version, int instrumentTypes[])
    {
        this.version = version;
        // The array is stored by reference and the field is public, so callers can still replace
        // or change it before writing.
        this.instrumentTypes = instrumentTypes;
    }

    public static GetInstrumentsRequestBuilder newBuilder()
    {
        return new GetInstrumentsRequestBuilder(new GetInstrumentsRequest());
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
        ParcelReader.writeIntArray(parcel, 2, instrumentTypes, false);
        ParcelReader.finishObjectHeader(parcel, header);
    }
}
