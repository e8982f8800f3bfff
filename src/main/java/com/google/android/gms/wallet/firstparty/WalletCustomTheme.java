/*
 * Holds an integer color theme and a Bundle of key/value properties in a parcelable form. The
 * public no-argument constructor gives version 1, theme 0 and an empty Bundle. The three-argument
 * form stores whatever it receives, null included. This class is not final, unlike the other
 * classes here, so subclasses can override describeContents and writeToParcel.
 */
package com.google.android.gms.wallet.firstparty;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.ParcelReader;
import unnamed.WalletCustomThemeCreator;

/**
 * Personalization data (themes, colors, etc) for Wallet
 */
public class WalletCustomTheme implements SafeParcelable
{
    public static final Parcelable.Creator<WalletCustomTheme> CREATOR = new WalletCustomThemeCreator();
    /**
     * Theme of color scheme to apply to the base theme
     */
    public int colorTheme;
    /**
     * Container for a set of key/value pairs
     */
    public Bundle properties;
    final int version;

    public WalletCustomTheme()
    {
        version = 1;
        colorTheme = 0;
        properties = new Bundle();
    }

    public WalletCustomTheme(int version, int colorTheme, Bundle properties)
    {
        this.version = version;
        // The Bundle is stored by reference; a null argument stays null and is passed as is to
        // writeBundle.
        this.properties = properties;
        this.colorTheme = colorTheme;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        int header = ParcelReader.beginObjectHeader(parcel);
        ParcelReader.writeInt(parcel, 1, version);
        ParcelReader.writeInt(parcel, 2, colorTheme);
        ParcelReader.writeBundle(parcel, 3, properties, false);
        ParcelReader.finishObjectHeader(parcel, header);
    }
}
