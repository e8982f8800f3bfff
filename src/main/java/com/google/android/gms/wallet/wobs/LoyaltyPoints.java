/*
 * Holds a loyalty label and account id together with a nested LoyaltyPointsBalance and
 * TimeInterval, and writes them to a Parcel as ids 0x2 to 0x5 after version 0x1. The two nested
 * objects go through writeParcelable with the caller's flags, between this object's begin and
 * finish header calls. Instances come from newBuilder, which wraps the no-arg constructor, from
 * the public constructor, or from CREATOR.
 */
package com.google.android.gms.wallet.wobs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.Objects;

import unnamed.LoyaltyPointsBuilder;
import unnamed.LoyaltyPointsCreator;
import unnamed.ParcelReader;

public final class LoyaltyPoints implements SafeParcelable {

    public static final Parcelable.Creator<LoyaltyPoints> CREATOR = new LoyaltyPointsCreator();
    final int versionCode;
    String label;
    LoyaltyPointsBalance balance;
    String accountId;
    /**
     * The public constructor names this parameter timeInterval. It is the same field, written as
     * id 0x5.
     */
    TimeInterval validTimeInterval;

    public static LoyaltyPointsBuilder newBuilder() {
        return new LoyaltyPointsBuilder(Objects.requireNonNull(new LoyaltyPoints()));
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int beginObjectHeader = ParcelReader.beginObjectHeader(dest);
        ParcelReader.writeInt(dest, 0x1, this.versionCode);
        ParcelReader.writeString(dest, 0x2, this.label, false);
        ParcelReader.writeParcelable(dest, 0x3, this.balance, flags, false);
        ParcelReader.writeString(dest, 0x4, this.accountId, false);
        ParcelReader.writeParcelable(dest, 0x5, this.validTimeInterval, flags, false);
        ParcelReader.finishObjectHeader(dest, beginObjectHeader);
    }

    /**
     * Every field except versionCode stays null.
     */
    LoyaltyPoints() {
        versionCode = 1;
    }

    public LoyaltyPoints(int versionCode, String label, LoyaltyPointsBalance balance, String accountId, TimeInterval timeInterval) {
        this.versionCode = versionCode;
        this.label = label;
        this.balance = balance;
        this.accountId = accountId;
        this.validTimeInterval = timeInterval;
    }

    @Override
    public final int describeContents() {
        return 0;
    }
}
