/*
 * Holds the fields shared by a wallet object and writes them into an Android Parcel in the
 * SafeParcelable layout, one numbered id per field. Instances come from newBuilder, which wraps
 * one made by the no-arg constructor, from the full constructor, or from CREATOR. writeToParcel
 * opens an object header, writes the strings and ints, passes nested values and lists to
 * ParcelReader along with the caller's flags, and then closes the header.
 */
package com.google.android.gms.wallet.wobs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Objects;

import unnamed.CommonWalletObjectBuilder;
import unnamed.CommonWalletObjectCreator;
import unnamed.ParcelReader;

public class CommonWalletObject implements SafeParcelable {

    public static final Parcelable.Creator<CommonWalletObject> CREATOR = new CommonWalletObjectCreator();
    /**
     * Written first, as id 0x1. The no-arg constructor sets it to 1, and the full constructor
     * stores whatever value it is given.
     */
    final int versionCode;

    /**
     * classId is the only public field, so it is the only one that code outside this package can
     * set directly.
     */
    public String classId;
    String issuerName;
    String accountName;
    String accountId;
    String title;
    String header;
    String barcodeAlternateText;
    String barcodeValue;
    int state;
    ArrayList<WalletObjectMessage> walletObjectMessages;
    TimeInterval validTimeInterval;
    ArrayList<LatLng> locations;
    String hexBackgroundColor;
    String logoText;
    boolean notifyOnUpdate;
    ArrayList<LabelValueRow> labelValueRows;
    ArrayList<TextModuleData> textModulesData;
    ArrayList<UriData> imageUris;
    ArrayList<UriData> linkUris;

    public static CommonWalletObjectBuilder newBuilder() {
        return new CommonWalletObjectBuilder(Objects.requireNonNull(new CommonWalletObject()));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int returned here must reach finishObjectHeader unchanged, and every field write has
        // to sit between those two calls.
        int beginObjectHeader = ParcelReader.beginObjectHeader(dest);
        ParcelReader.writeInt(dest, 0x1, this.versionCode);
        ParcelReader.writeString(dest, 0x2, this.classId, false);
        ParcelReader.writeString(dest, 0x3, this.issuerName, false);
        ParcelReader.writeString(dest, 0x4, this.accountName, false);
        ParcelReader.writeString(dest, 0x5, this.accountId, false);
        ParcelReader.writeString(dest, 0x6, this.title, false);
        ParcelReader.writeString(dest, 0x7, this.header, false);
        ParcelReader.writeString(dest, 0x8, this.barcodeAlternateText, false);
        ParcelReader.writeString(dest, 0x9, this.barcodeValue, false);
        ParcelReader.writeInt(dest, 0xa, this.state);
        ParcelReader.writeTypedList(dest, 0xb, this.walletObjectMessages, false);
        ParcelReader.writeParcelable(dest, 0xc, this.validTimeInterval, flags, false);
        ParcelReader.writeTypedList(dest, 0xd, this.locations, false);
        ParcelReader.writeString(dest, 0xe, this.hexBackgroundColor, false);
        ParcelReader.writeString(dest, 0xf, this.logoText, false);
        // Ids are not written in numeric order here: 0x11 comes before 0x10 and 0x13 before 0x12.
        // Each id from 0x1 to 0x14 is used once, so keep every id paired with its field, because
        // changing one alters the layout a reader sees.
        ParcelReader.writeBoolean(dest, 0x11, this.notifyOnUpdate);
        ParcelReader.writeTypedList(dest, 0x10, this.labelValueRows, false);
        ParcelReader.writeTypedList(dest, 0x13, this.textModulesData, false);
        ParcelReader.writeTypedList(dest, 0x12, this.imageUris, false);
        ParcelReader.writeTypedList(dest, 0x14, this.linkUris, false);
        ParcelReader.finishObjectHeader(dest, beginObjectHeader);
    }

    /**
     * The six list fields get their values from ParcelReader.newArrayList. The strings and
     * validTimeInterval stay null, state stays 0 and notifyOnUpdate stays false.
     */
    CommonWalletObject() {
        versionCode = 1;
        walletObjectMessages = ParcelReader.newArrayList();
        locations = ParcelReader.newArrayList();
        labelValueRows = ParcelReader.newArrayList();
        imageUris = ParcelReader.newArrayList();
        textModulesData = ParcelReader.newArrayList();
        linkUris = ParcelReader.newArrayList();
    }

    /**
     * Parameter order does not follow the ids: labelValueRows comes before notifyOnUpdate, and
     * imageUris before textModulesData. Lists are stored by reference, so later changes the caller
     * makes to them appear in this object.
     */
    public CommonWalletObject(int versionCode, String classId, String issuerName, String accountName, String accountId, String title, String header, String barcodeAlternateText, String barcodeValue, int state, ArrayList<WalletObjectMessage> walletObjectMessages, TimeInterval validTimeInterval, ArrayList<LatLng> locations, String hexBackgroundColor, String logoText, ArrayList<LabelValueRow> labelValueRows, boolean notifyOnUpdate, ArrayList<UriData> imageUris, ArrayList<TextModuleData> textModulesData, ArrayList<UriData> linkUris) {
        this.versionCode = versionCode;
        this.classId = classId;
        this.issuerName = issuerName;
        this.accountName = accountName;
        this.accountId = accountId;
        this.title = title;
        this.header = header;
        this.barcodeAlternateText = barcodeAlternateText;
        this.barcodeValue = barcodeValue;
        this.state = state;
        this.walletObjectMessages = walletObjectMessages;
        this.validTimeInterval = validTimeInterval;
        this.locations = locations;
        this.hexBackgroundColor = hexBackgroundColor;
        this.logoText = logoText;
        this.labelValueRows = labelValueRows;
        this.notifyOnUpdate = notifyOnUpdate;
        this.imageUris = imageUris;
        this.textModulesData = textModulesData;
        this.linkUris = linkUris;
    }

    @Override
    public int describeContents() {
        // 0 tells Android the object carries no special contents such as file descriptors.
        return 0;
    }
}
