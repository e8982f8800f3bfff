package com.google.android.gms.wallet.shared;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.ParcelReader;
import unnamed.BrokerAndRelationshipsBuilder;
import unnamed.BrokerAndRelationshipsCreator;

/**
 * Encapsulates information about the caller, whether the caller is a broker or
 * a relationship.
 */
public final class BrokerAndRelationships implements SafeParcelable
{
    public static final Parcelable.Creator<BrokerAndRelationships> CREATOR = new BrokerAndRelationshipsCreator();
    /**
     * callers package name
     */
    public String packageName;
    /**
     * The relationships of the caller. A {@code null} value passed to the
     * constructor is stored as an empty array.
     */
    public String relationships[];
    final int version;

    BrokerAndRelationships()
    {
        // The default instance is version 1 with no package name; relationships still becomes an
        // empty array through the constructor below.
        this(1, null, null);
    }

    public BrokerAndRelationships(int version, String packageName, String relationships[])
    {
        this.version = version;
        this.packageName = packageName;
        // Substituting an empty array means relationships is never null right after construction;
        // the public field can still be set to null later.
        if (relationships == null)
        {
            relationships = new String[0];
        }
        this.relationships = relationships;
    }

    public static BrokerAndRelationshipsBuilder newBuilder()
    {
        return new BrokerAndRelationshipsBuilder(new BrokerAndRelationships());
    }

    @Override
    public final int describeContents()
    {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i)
    {
        // Field 3 is the relationships array, written after the package name in field 2.
        int header = ParcelReader.beginObjectHeader(parcel);
        ParcelReader.writeInt(parcel, 1, version);
        ParcelReader.writeString(parcel, 2, packageName, false);
        ParcelReader.writeStringArray(parcel, 3, relationships, false);
        ParcelReader.finishObjectHeader(parcel, header);
    }
}
