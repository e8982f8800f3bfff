/*
 * Carries an environment code and a Bundle of extra tokenization parameters in a parcelable form.
 * Instances come from newBuilder or from the full constructor. newBuilder wraps a default instance
 * that has version 1 and an empty Bundle. writeToParcel writes the version, the environment and
 * the Bundle as fields 1 to 3.
 */
package com.google.android.gms.wallet;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.ParcelReader;
import unnamed.PaymentMethodTokenizationParametersBuilder;
import unnamed.PaymentMethodTokenizationParametersCreator;

/**
 * Specifies what type of payment method token should be produced when a user selects a
 * payment method.
 */
public final class PaymentMethodTokenizationParameters implements SafeParcelable
{
    public static final Parcelable.Creator<PaymentMethodTokenizationParameters> CREATOR = new PaymentMethodTokenizationParametersCreator();
    /**
     * Additional parameters for this method of tokenization.
     */
    Bundle parameters;
    int environment;
    final int version;

    private PaymentMethodTokenizationParameters()
    {
        parameters = new Bundle();
        version = 1;
    }

    public PaymentMethodTokenizationParameters(int version, int environment, Bundle parameters)
    {
        // The parameters argument overwrites this empty Bundle three lines below, so passing null
        // leaves the field null, not empty.
        this.parameters = new Bundle();
        this.version = version;
        this.environment = environment;
        this.parameters = parameters;
    }

    public static PaymentMethodTokenizationParametersBuilder newBuilder()
    {
        return new PaymentMethodTokenizationParametersBuilder(new PaymentMethodTokenizationParameters());
    }

    @Override
    public final int describeContents()
    {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        // Keeps the header value so it can be handed to finishObjectHeader once all three fields
        // are written.
        int header = ParcelReader.beginObjectHeader(parcel);
        ParcelReader.writeInt(parcel, 1, version);
        ParcelReader.writeInt(parcel, 2, environment);
        ParcelReader.writeBundle(parcel, 3, parameters, false);
        ParcelReader.finishObjectHeader(parcel, header);
    }
}
