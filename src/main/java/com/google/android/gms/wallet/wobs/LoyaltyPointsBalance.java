/*
 * Holds a balance in two forms, an int points count and a double money amount, each with its own
 * text, plus an expiration long and a decimals count. It writes them to a Parcel as ids 0x2 to 0x7
 * after version 0x1. Instances come from newBuilder, the public constructor, or CREATOR.
 */
package com.google.android.gms.wallet.wobs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.Objects;

import unnamed.LoyaltyPointsBalanceBuilder;
import unnamed.LoyaltyPointsBalanceCreator;
import unnamed.ParcelReader;

public final class LoyaltyPointsBalance implements SafeParcelable {

    public static final Parcelable.Creator<LoyaltyPointsBalance> CREATOR = new LoyaltyPointsBalanceCreator();
    final int versionCode;
    /**
     * Declared first but written last, as id 0x7. It is also the last parameter of the public
     * constructor.
     */
    int pointsDecimals;

    int points;
    String pointsText;
    double money;
    String moneyText;
    long expiration;

    public static LoyaltyPointsBalanceBuilder newBuilder() {
        return new LoyaltyPointsBalanceBuilder(Objects.requireNonNull(new LoyaltyPointsBalance()));
    }

    @Override
    public final void writeToParcel(Parcel dest, int i) {
        int beginObjectHeader = ParcelReader.beginObjectHeader(dest);
        ParcelReader.writeInt(dest, 0x1, this.versionCode);
        ParcelReader.writeInt(dest, 0x2, this.points);
        ParcelReader.writeString(dest, 0x3, this.pointsText, false);
        ParcelReader.writeDouble(dest, 0x4, this.money);
        ParcelReader.writeString(dest, 0x5, this.moneyText, false);
        ParcelReader.writeLong(dest, 0x6, this.expiration);
        ParcelReader.writeInt(dest, 0x7, this.pointsDecimals);
        ParcelReader.finishObjectHeader(dest, beginObjectHeader);
    }

    /**
     * points, money and pointsDecimals start at -1 rather than 0, so a builder-made object that
     * never sets them carries -1. expiration starts at 0 and both strings start null.
     */
    LoyaltyPointsBalance() {
        versionCode = 1;
        pointsDecimals = -1;
        points = -1;
        money = -1.0;
    }

    /**
     * Parameters follow id order from 0x2 to 0x7, which differs from the order the fields are
     * declared in.
     */
    public LoyaltyPointsBalance(int versionCode, int points, String pointsText, double money, String moneyText, long expiration, int pointsDecimals) {
        this.versionCode = versionCode;
        this.points = points;
        this.pointsText = pointsText;
        this.money = money;
        this.moneyText = moneyText;
        this.expiration = expiration;
        this.pointsDecimals = pointsDecimals;
    }

    @Override
    public final int describeContents() {
        return 0;
    }
}
