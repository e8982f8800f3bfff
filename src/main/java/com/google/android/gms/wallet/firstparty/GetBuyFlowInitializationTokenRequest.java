/*
 * Wraps two opaque byte arrays, a primary and a secondary request payload, in a parcelable request
 * for a buy flow initialization token. The package-private constructor delegates to the full one
 * with version 1 and both payloads null. writeToParcel emits the version and the two arrays as
 * fields 1 to 3.
 */
package com.google.android.gms.wallet.firstparty;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.ParcelReader;
import unnamed.GetBuyFlowInitializationTokenRequestCreator;

/**
 * Request for a buy flow initialization token.
 */
public final class GetBuyFlowInitializationTokenRequest implements SafeParcelable
{
    public static final Parcelable.Creator<GetBuyFlowInitializationTokenRequest> CREATOR = new GetBuyFlowInitializationTokenRequestCreator();
    /**
     * Marshaled request payload.
     */
    byte[] payload;
    /**
     * Secondary marshaled request payload.
     */
    byte[] secondaryPayload;
    final int version;

    GetBuyFlowInitializationTokenRequest()
    {
        // Both payloads start null, unlike the matching response type, whose default token is an
        // empty array.
        this(1, null, null);
    }

    public GetBuyFlowInitializationTokenRequest(int version, byte[] payload, byte[] secondaryPayload)
    {
        this.version = version;
        this.payload = payload;
        this.secondaryPayload = secondaryPayload;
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
        ParcelReader.writeByteArray(parcel, 2, payload, false);
        ParcelReader.writeByteArray(parcel, 3, secondaryPayload, false);
        ParcelReader.finishObjectHeader(parcel, header);
    }
}
