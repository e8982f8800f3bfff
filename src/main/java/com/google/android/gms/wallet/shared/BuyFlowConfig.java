/*
 * Groups a merchant id, an account id, an API key, a return URL and nested ApplicationParameters
 * into one parcelable configuration. newBuilder wraps a default instance whose only set value is
 * version 2, leaving every reference field null for the builder to fill. writeToParcel writes the
 * six fields under ids 1 to 6 and passes its write flags on to the nested parameters.
 */
package com.google.android.gms.wallet.shared;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.ParcelReader;
import unnamed.BuyFlowConfigBuilder;
import unnamed.BuyFlowConfigCreator;

/**
 * Contains generic buy flow configuration.
 */
public final class BuyFlowConfig implements SafeParcelable
{

    public static final Parcelable.Creator<BuyFlowConfig> CREATOR = new BuyFlowConfigCreator();
    /**
     * The API key.
     */
    public String apiKey;
    /**
     * User account id.
     */
    public String accountId;
    /**
     * Application parameters.
     */
    public ApplicationParameters parameters;
    /**
     * The merchant ID.
     */
    public String merchantId;
    final int version;
    /**
     * Unlike the other string fields this one is not public, yet it is still written to the parcel
     * as field 6.
     */
    String returnUrl;

    BuyFlowConfig()
    {
        version = 2;
    }

    public BuyFlowConfig(int version, String merchantId, ApplicationParameters parameters, String accountId, String apiKey, String returnUrl)
    {
        this.version = version;
        this.merchantId = merchantId;
        // Stored by reference, so changes made to the parameters object after construction are
        // what gets written at field 3.
        this.parameters = parameters;
        this.accountId = accountId;
        this.apiKey = apiKey;
        this.returnUrl = returnUrl;
    }

    public static BuyFlowConfigBuilder newBuilder()
    {
        return new BuyFlowConfigBuilder(new BuyFlowConfig());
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
        ParcelReader.writeString(parcel, 2, merchantId, false);
        ParcelReader.writeParcelable(parcel, 3, parameters, i, false);
        ParcelReader.writeString(parcel, 4, accountId, false);
        ParcelReader.writeString(parcel, 5, apiKey, false);
        ParcelReader.writeString(parcel, 6, returnUrl, false);
        ParcelReader.finishObjectHeader(parcel, header);
    }
}
