/*
 * Holds a payment method token and its integer type so they can be passed as a Parcel. The public
 * constructor sets every field, and writeToParcel emits the version, the type and the token under
 * field ids 1 to 3.
 */
package com.google.android.gms.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.ParcelReader;
import unnamed.PaymentMethodTokenCreator;

public final class PaymentMethodToken implements SafeParcelable
{
    public static final Parcelable.Creator<PaymentMethodToken> CREATOR = new PaymentMethodTokenCreator();
    /**
     * The token type.
     */
    int type;
    /**
     * The payment method token.
     */
    String token;
    /**
     * The version of the PaymentMethodToken.
     */
    final int version;

    /**
     * The private no-argument form fixes version at 1 and leaves type at 0 and token null.
     */
    private PaymentMethodToken()
    {
        version = 1;
    }

    public PaymentMethodToken(int version, int type, String token)
    {
        this.version = version;
        this.type = type;
        this.token = token;
    }

    @Override
    public final int describeContents()
    {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        int header = ParcelReader.beginObjectHeader(parcel);
        ParcelReader.writeInt(parcel, 1, version);
        ParcelReader.writeInt(parcel, 2, type);
        ParcelReader.writeString(parcel, 3, token, false);
        ParcelReader.finishObjectHeader(parcel, header);
    }
}
