/*
 * Holds a message header and body together with a display TimeInterval and two UriData values, and
 * writes them to a Parcel as ids 0x2 to 0x6 after version 0x1. The three nested objects go through
 * writeParcelable with the caller's flags. Instances come from newBuilder, the public constructor,
 * or CREATOR, and CommonWalletObject writes a list of them as its id 0xb.
 */
package com.google.android.gms.wallet.wobs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.Objects;

import unnamed.ParcelReader;
import unnamed.WalletObjectMessageBuilder;
import unnamed.WalletObjectMessageCreator;

public final class WalletObjectMessage implements SafeParcelable {

    public static final Parcelable.Creator<WalletObjectMessage> CREATOR = new WalletObjectMessageCreator();
    final int versionCode;
    String header;
    String body;
    TimeInterval displayInterval;
    /**
     * linkUri and imageUri share the UriData type and differ only in id (0x5 versus 0x6) and in
     * constructor position. The compiler will not catch the two arguments being swapped.
     */
    UriData linkUri;
    UriData imageUri;

    public static WalletObjectMessageBuilder newBuilder() {
        return new WalletObjectMessageBuilder(Objects.requireNonNull(new WalletObjectMessage()));
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int beginObjectHeader = ParcelReader.beginObjectHeader(dest);
        ParcelReader.writeInt(dest, 0x1, this.versionCode);
        ParcelReader.writeString(dest, 0x2, this.header, false);
        ParcelReader.writeString(dest, 0x3, this.body, false);
        ParcelReader.writeParcelable(dest, 0x4, this.displayInterval, flags, false);
        ParcelReader.writeParcelable(dest, 0x5, this.linkUri, flags, false);
        ParcelReader.writeParcelable(dest, 0x6, this.imageUri, flags, false);
        ParcelReader.finishObjectHeader(dest, beginObjectHeader);
    }

    /**
     * Every field except versionCode stays null.
     */
    WalletObjectMessage() {
        versionCode = 1;
    }

    public WalletObjectMessage(int versionCode, String header, String body, TimeInterval timeInterval, UriData linkUri, UriData imageUri) {
        this.versionCode = versionCode;
        this.header = header;
        this.body = body;
        this.displayInterval = timeInterval;
        this.linkUri = linkUri;
        this.imageUri = imageUri;
    }

    @Override
    public final int describeContents() {
        return 0;
    }
}
