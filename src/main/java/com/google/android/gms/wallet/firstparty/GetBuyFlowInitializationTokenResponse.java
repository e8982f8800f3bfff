/*
 * Carries the initialization token as a byte array in a Parcel, written as the version and then
 * the token under field ids 1 and 2.
 */
package com.google.android.gms.wallet.firstparty;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.ParcelReader;
import unnamed.GetBuyFlowInitializationTokenResponseCreator;

/**
 * Holds the buy flow initialization token.
 */
public final class GetBuyFlowInitializationTokenResponse implements SafeParcelable
{
    public static final Parcelable.Creator<GetBuyFlowInitializationTokenResponse> CREATOR = new GetBuyFlowInitializationTokenResponseCreator();
    /**
     * Initialization token.
     */
    byte[] token;
    final int version;

    GetBuyFlowInitializationTokenResponse()
    {
        // Defaults to version 1 with a zero-length token, so a default instance starts with a
        // non-null token.
        this(1, new byte[0]);
    }

    public GetBuyFlowInitializationTokenResponse(int version, byte[] token)
    {
        this.version = version;
        // The array is kept by reference, not copied, so later changes to the caller's array show
        // up when the object is written.
        this.token = token;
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
        ParcelReader.writeByteArray(parcel, 2, token, false);
        ParcelReader.finishObjectHeader(parcel, header);
    }
}
