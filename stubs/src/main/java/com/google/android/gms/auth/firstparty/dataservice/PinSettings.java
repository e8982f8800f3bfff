// Stand-in for Google Play services' first-party auth parcelable PinSettings: its fields, written in the id-tagged format PinSettingsCreator reads.
package com.google.android.gms.auth.firstparty.dataservice;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.PinSettingsCreator;
import unnamed.ParcelReader;

public class PinSettings implements SafeParcelable {
  public static final PinSettingsCreator CREATOR = new PinSettingsCreator();

  public final int pinSettingsVersionCode;
  public final String pinPolicy;
  public final String changePinUrl;
  public final String rptMessage;
  public final String removeMessage;
  public final int minimumPinLength;

  public PinSettings(int pinSettingsVersionCode, String pinPolicy, String changePinUrl, String rptMessage, String removeMessage, int minimumPinLength) {
    this.pinSettingsVersionCode = pinSettingsVersionCode;
    this.pinPolicy = pinPolicy;
    this.changePinUrl = changePinUrl;
    this.rptMessage = rptMessage;
    this.removeMessage = removeMessage;
    this.minimumPinLength = minimumPinLength;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    int start = ParcelReader.beginObjectHeader(dest);
    ParcelReader.writeInt(dest, 1, pinSettingsVersionCode);
    ParcelReader.writeString(dest, 2, pinPolicy, false);
    ParcelReader.writeString(dest, 3, changePinUrl, false);
    ParcelReader.writeString(dest, 4, rptMessage, false);
    ParcelReader.writeString(dest, 6, removeMessage, false);
    ParcelReader.writeInt(dest, 5, minimumPinLength);
    ParcelReader.finishObjectHeader(dest, start);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
