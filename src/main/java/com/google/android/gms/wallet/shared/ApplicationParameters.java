/*
 * Gathers the settings a caller passes to set up a buy flow: account, environment, mode, an extras
 * Bundle, a UI requirement, flags and an optional custom theme. newBuilder starts from a default
 * instance with version 2, environment 1, mode 0, flags 0 and no UI requirement. writeToParcel
 * writes the eight fields under ids 1 to 8 and nests the Account and the theme as parcelables.
 */
package com.google.android.gms.wallet.shared;

import android.accounts.Account;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.wallet.firstparty.WalletCustomTheme;

import unnamed.ParcelReader;
import unnamed.ApplicationParametersBuilder;
import unnamed.ApplicationParametersCreator;

public final class ApplicationParameters implements SafeParcelable
{
    public static final Parcelable.Creator<ApplicationParameters> CREATOR = new ApplicationParametersCreator();
    /**
     * The account which will be used to load buyflow.
     */
    public Account account;
    /**
     * Custom theme to skin wallet with.
     */
    public WalletCustomTheme customTheme;
    /**
     * Flags controlling standalone Wallet behavior.
     */
    int flags;
    /**
     * Extra information associated with this application parameters.
     */
    public Bundle extras;
    public int environment;
    /**
     * Whether the UI is required for Wallet interaction.
     */
    boolean requiresUi;
    public int mode;
    /**
     * The application parameters version. Written to the parcel.
     */
    final int version;

    ApplicationParameters()
    {
        requiresUi = false;
        version = 2;
        environment = 1;
        mode = 0;
        flags = 0;
    }

    public ApplicationParameters(int version, int environment, Account account, Bundle extras, boolean requiresUi, int mode, WalletCustomTheme customTheme, int flags)
    {
        // The requiresUi argument replaces this value below, so the stored value always comes from
        // the argument.
        this.requiresUi = false;
        this.version = version;
        this.environment = environment;
        this.account = account;
        this.extras = extras;
        this.requiresUi = requiresUi;
        this.mode = mode;
        this.customTheme = customTheme;
        this.flags = flags;
    }

    public static ApplicationParametersBuilder newBuilder()
    {
        return new ApplicationParametersBuilder(new ApplicationParameters());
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
        ParcelReader.writeInt(parcel, 2, environment);
        // The write flags i are passed on to the nested Account and, at field 7, to the custom
        // theme, so both nested objects see the same flags as this one.
        ParcelReader.writeParcelable(parcel, 3, account, i, false);
        ParcelReader.writeBundle(parcel, 4, extras, false);
        ParcelReader.writeBoolean(parcel, 5, requiresUi);
        ParcelReader.writeInt(parcel, 6, mode);
        ParcelReader.writeParcelable(parcel, 7, customTheme, i, false);
        // Field 8 holds this object's own behavior flags, which are separate from the Parcel write
        // flags i received by this method.
        ParcelReader.writeInt(parcel, 8, flags);
        ParcelReader.finishObjectHeader(parcel, header);
    }

}
