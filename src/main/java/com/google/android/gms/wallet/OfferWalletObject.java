package com.google.android.gms.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.wallet.wobs.CommonWalletObject;

import unnamed.ParcelReader;
import unnamed.CommonWalletObjectBuilder;
import unnamed.OfferWalletObjectBuilder;
import unnamed.OfferWalletObjectCreator;

/**
 * Contains an offer object representation.
 */
public final class OfferWalletObject implements SafeParcelable
{
    public static final Parcelable.Creator<OfferWalletObject> CREATOR = new OfferWalletObjectCreator();
    /**
     * The class id of this object.
     */
    String classId;
    /**
     * Common fields for an offer wallet object.
     */
    CommonWalletObject commonWalletObject;
    /**
     * The identifier of this object.
     */
    String objectId;
    /**
     * The version of the OfferWalletObject. Written to the parcel.
     */
    final int version;

    OfferWalletObject()
    {
        // Instances made for the builder are stamped version 3, so they carry their common fields
        // directly and never go through the pre-3 conversion below.
        version = 3;
    }

    public OfferWalletObject(int version, String objectId, String classId, CommonWalletObject commonWalletObject)
    {
        this.version = version;
        this.objectId = objectId;
        this.classId = classId;
        // For versions below 3 the commonWalletObject argument is ignored; for example, version 2
        // always ends with newly built common fields.
        if (version < 3)
        {
            // before version 3 the object id is moved into freshly built common fields
            CommonWalletObjectBuilder builder = CommonWalletObject.newBuilder();
            builder.walletObject.classId = objectId;
            this.commonWalletObject = builder.walletObject;
        }
        else
        {
            // From version 3 on, the common fields are stored exactly as passed, null included.
            this.commonWalletObject = commonWalletObject;
        }
    }

    public static OfferWalletObjectBuilder newBuilder()
    {
        return new OfferWalletObjectBuilder(new OfferWalletObject());
    }

    @Override
    public final int describeContents()
    {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        // Each value is tagged with a field number inside one header block; keep existing numbers
        // unchanged when adding fields.
        int header = ParcelReader.beginObjectHeader(parcel);
        ParcelReader.writeInt(parcel, 1, version);
        ParcelReader.writeString(parcel, 2, objectId, false);
        ParcelReader.writeString(parcel, 3, classId, false);
        ParcelReader.writeParcelable(parcel, 4, commonWalletObject, flags, false);
        ParcelReader.finishObjectHeader(parcel, header);
    }

}
